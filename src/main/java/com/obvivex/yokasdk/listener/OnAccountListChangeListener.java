package com.obvivex.yokasdk.listener;

/**
 * Told when an account was deleted from the saved account list.
 */
public interface OnAccountListChangeListener {
	void onListItemDeleted(int count, int positionDeleted);
}
