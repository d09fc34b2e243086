/*
 * Stand-in for androidx.core's ContextCompat (androidx is not served by Maven Central): only the
 * call the app makes.
 */
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
	public static Drawable getDrawable(Context context, int id) {
		return context.getDrawable(id);
	}
}
