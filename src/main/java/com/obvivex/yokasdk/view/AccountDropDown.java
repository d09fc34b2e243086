/*
 * Builds a focusable popup whose rows show the account names from the given list, and sends row
 * taps to the caller's listener. A row's delete button removes that entry from the same list the
 * adapter shows, saves the shortened list and refreshes the rows. It then reports the new size and
 * the removed position to the account-list listener, when one is set.
 */
package com.obvivex.yokasdk.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvivex.yokasdk.listener.ListenerManager;
import com.obvivex.yokasdk.listener.OnAccountListChangeListener;
import com.obvivex.yokasdk.utils.LocalAccountUtils;
import com.obvivex.yokasdk.utils.ResUtils;

import java.util.List;

/**
 * The saved accounts as a drop-down list. Each row deletes its account from the list it was given
 * (and from the saved list), then tells the OnAccountListChangeListener.
 */
public class AccountDropDown extends PopupWindow {

	public AccountDropDown(final Activity activity, final List<String> list, AdapterView.OnItemClickListener itemClickListener) {
		super(activity);
		final ListView listView = new ListView(activity);
		final int rowLayout = ResUtils.getLayoutId(activity, "sdk_item_account");
		final int accountId = ResUtils.getId(activity, "sdk_item_account_name");
		listView.setAdapter(new ArrayAdapter<String>(activity, rowLayout, accountId, list) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				row.findViewById(ResUtils.getId(activity, "sdk_item_account_delete")).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is captured when the row is bound, and notifyDataSetChanged
						// makes the rows bind again, so later taps use the new positions. Removing
						// position 1 from three accounts reports size 2 and position 1.
						list.remove(position);
						LocalAccountUtils.saveAccoutList(list);
						notifyDataSetChanged();
						OnAccountListChangeListener listener = ListenerManager.getListenerManager().getOnAccountListChangeListener();
						if (listener != null) {
							listener.onListItemDeleted(list.size(), position);
						}
					}
				});
				return row;
			}
		});
		listView.setOnItemClickListener(itemClickListener);
		setContentView(listView);
		setFocusable(true);
		setOutsideTouchable(true);
	}
}
