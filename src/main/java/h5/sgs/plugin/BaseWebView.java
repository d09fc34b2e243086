package h5.sgs.plugin;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that the app's pages are shown in.
 */
public class BaseWebView extends WebView {
	public BaseWebView(Context context) {
		super(context);
	}
}
