/*
 * Keeps one process-wide instance holding the current network-action listener and the current
 * account-list listener. Each setter replaces whatever was set before, so only the screen that set
 * a listener last is told. Both getters return null until something has set them.
 */
package com.obvivex.yokasdk.listener;

/**
 * Holds the screen listeners that the actions and views report to.
 */
public class ListenerManager {
	private static final ListenerManager sListenerManager = new ListenerManager();

	private NetworkActionListener networkActionListener;
	private OnAccountListChangeListener onAccountListChangeListener;

	public static ListenerManager getListenerManager() {
		return sListenerManager;
	}

	public NetworkActionListener getNetworkActionListener() {
		return networkActionListener;
	}

	public void setNetworkActionListener(NetworkActionListener networkActionListener) {
		this.networkActionListener = networkActionListener;
	}

	public OnAccountListChangeListener getOnAccountListChangeListener() {
		return onAccountListChangeListener;
	}

	public void setOnAccountListChangeListener(OnAccountListChangeListener onAccountListChangeListener) {
		this.onAccountListChangeListener = onAccountListChangeListener;
	}
}
