package h5.sgs.plugin;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the host activity for the plugins and hands its lifecycle calls on to every registered
 * PluginListener.
 */
public class PluginWrapper {
	public interface ListenerCall {
		void callOn(PluginListener listener);
	}

	private static Activity sActivity = null;
	private static final List<PluginListener> sListeners = new ArrayList<PluginListener>();

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static Context getContext() {
		return sActivity;
	}

	public static void addListener(PluginListener listener) {
		if (!sListeners.contains(listener))
			sListeners.add(listener);
	}

	public static void removeListener(PluginListener listener) {
		sListeners.remove(listener);
	}

	public static void runOnMainThread(Runnable r) {
		sActivity.runOnUiThread(r);
	}

	/**
	 * Calls every listener, on a copy of the list so that a listener may remove itself.
	 */
	public static void dispatch(ListenerCall call) {
		for (PluginListener listener : new ArrayList<PluginListener>(sListeners)) {
			call.callOn(listener);
		}
	}
}
