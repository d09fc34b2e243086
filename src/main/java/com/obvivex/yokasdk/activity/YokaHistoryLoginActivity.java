/*
 * Lets a player sign in again with an account saved on the device, picked from a drop-down of the
 * saved names. onCreate loads the account list and wires the drop-down, the login button and the
 * other-account link. login sends the chosen account with its stored password. On success the
 * account moves to the front of the saved list. listPosition indexes the shared list, so it is
 * kept in step both by item clicks and by deletions reported through onListItemDeleted.
 */
package com.obvivex.yokasdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.listener.ListenerManager;
import com.obvivex.yokasdk.listener.OnAccountListChangeListener;
import com.obvivex.yokasdk.utils.LocalAccountUtils;
import com.obvivex.yokasdk.utils.ResUtils;
import com.obvivex.yokasdk.view.AccountDropDown;
import com.obvivex.yokasdk.view.Loading;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YokaHistoryLoginActivity extends BaseActivity implements OnAccountListChangeListener{

	
	Button btn_login;
	TextView tv_history_account;
	TextView tv_other_account;
	String account, accountP;
	/**
	 * Saved account names from LocalAccountUtils, in stored order; index 0 is shown first and is
	 * where a successful login puts its account.
	 */
	private List<String> list;
	private AccountDropDown accountDropDown;
	/**
	 * Index into list of the account currently shown; login reads it, and onListItemDeleted shifts
	 * it so it keeps pointing at the same entry.
	 */
	private int listPosition = 0;
	/**
	 * When the drop-down closes, the arrow on the account field goes back to the closed image; the
	 * click handler sets the open image when it shows the pop-up.
	 */
	private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			setTextImage(ResUtils.getDrawableId(YokaHistoryLoginActivity.this, "sdk_btn_closing"));
		}
	};
	
	/**
	 * Closes the pop-up, then shows the tapped name and remembers its index, so the next login
	 * uses that account.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			accountDropDown.dismiss();
			tv_history_account.setText(list.get(position));
			listPosition = position;
		}
	};
	
	int icon_width, icon_height;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init account list
		initData();
		// Built before the views are looked up; it gets the same list object and this click
		// listener.
		accountDropDown = new AccountDropDown(this, list, itemClickListener);

		accountDropDown.setOnDismissListener(dismissListener);
		
		icon_width = (int) getResources().getDimension(ResUtils.getDimenId(this, "sdk_image_playericon_width"));
		icon_height = (int) getResources().getDimension(ResUtils.getDimenId(this, "sdk_image_playericon_height"));
		
		tv_history_account = (TextView) findViewById(ResUtils.getId(this, "sdk_history_login_account"));
		// Needs at least one saved account: list.get(0) throws on an empty list.
		tv_history_account.setText(list.get(0));
		tv_history_account.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int width = (int) getResources().getDimension(ResUtils.getDimenId(YokaHistoryLoginActivity.this, "sdk_edittext_width"));
				int itemHeight = (int) getResources().getDimension(ResUtils.getDimenId(YokaHistoryLoginActivity.this, "sdk_edittext_height"));
				accountDropDown.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
				accountDropDown.setBackgroundDrawable(ContextCompat.getDrawable(YokaHistoryLoginActivity.this, ResUtils.getDrawableId(YokaHistoryLoginActivity.this, "sdk_dropdown_border")));
				accountDropDown.setWidth(width);
				int maxShowCount;
				// The pop-up grows by one row per account but stops at three rows: 2 accounts give
				// 2 * itemHeight, 5 give 3 * itemHeight and the rest scroll.
				if (list.size() < 3) {
					maxShowCount = list.size();
				} else {
					maxShowCount = 3;
				}
				accountDropDown.setHeight(maxShowCount * itemHeight);    //设置弹出窗口的高度
				accountDropDown.showAsDropDown(tv_history_account, 0, 0);
				setTextImage(ResUtils.getDrawableId(YokaHistoryLoginActivity.this, "sdk_btn_opening"));
			}
		});
		
		// Sets the field's initial icons: the player icon on the left and the closed arrow on the
		// right, both sized to icon_width by icon_height.
		Drawable drawablePlayer = ContextCompat.getDrawable(this, ResUtils.getDrawableId(this, "sdk_icon_player"));
		drawablePlayer.setBounds(0, 0, icon_width, icon_height);
		Drawable drawableOpening = ContextCompat.getDrawable(this, ResUtils.getDrawableId(this, "sdk_btn_closing"));
		drawableOpening.setBounds(0, 0, icon_width, icon_height);
		tv_history_account.setCompoundDrawables(drawablePlayer, null, drawableOpening, null);
		
		// login button
		btn_login = (Button) findViewById(ResUtils.getId(this,
				"sdk_history_login_login"));
		btn_login.setText(getString(ResUtils.getStringId(this,
				"sdk_login")));
		btn_login.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		
		// other account login button
		tv_other_account = (TextView) findViewById(ResUtils.getId(this,
				"sdk_history_login_other"));
		tv_other_account.setText(getString(ResUtils.getStringId(this,
				"sdk_other_account_login")));
		tv_other_account.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled so a second tap cannot start another login screen before this one
				// finishes; reset turns it back on.
				tv_other_account.setClickable(false);
				startActivity(new Intent(YokaHistoryLoginActivity.this, YokaLoginActivity.class));
				finish();
			}
		});
		// Registers this activity to receive onListItemDeleted when an account is removed from the
		// list.
		ListenerManager.getListenerManager().setOnAccountListChangeListener(this);
	}
	
	@Override
	public int getLayoutResource() {
		return ResUtils.getLayoutId(this,
				"sdk_activity_history_login");
	}

	@Override
	protected void clickCloseButton() {
		// Both the close and the return button leave for WelcomeActivity and end this screen.
		startActivity(new Intent(this, WelcomeActivity.class));
		finish();
	}

	@Override
	protected void clickReturnButton() {
		clickCloseButton();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNetworkResponseSuccess() {
		// Moves the account that just logged in to the front: [a, b, c] with listPosition 2
		// becomes [c, a, b] before it is saved.
		list.remove(listPosition);
		list.add(0, account);
		LocalAccountUtils.saveAccoutList(list);
		Loading.closeLoading();
		finish();
	}

	@Override
	public void onNetworkResponseFail() {
		reset();
	}

	@Override
	public void noNetwork() {
		reset();
	}

	private void login() {
		// Blocks repeat taps while a request is in flight; reset re-enables it when the request
		// fails or there is no network.
		btn_login.setClickable(false);
		Loading.showLoginLoading(this);
		account = list.get(listPosition);
		// The password is not typed here; it is looked up from local storage by account name.
		accountP = LocalAccountUtils.getAccountP(account);

		YokaSdkEvent.yokaLogin(account, accountP);
		// The account and password are also kept in Variable as action parameters alongside the
		// login event.
		Map<String, String> actionParams = new HashMap<String, String>();
		actionParams.put("account", account);
		actionParams.put("password", accountP);
		Variable.getInstance().setActionParams(actionParams);
	}

	@Override
	public void onListItemDeleted(int count, int positionDeleted) {
		// count is the number of accounts left. The pop-up height is recomputed with the same
		// three-row cap as when it opens.
		if (count > 0) {
			int height = (int) getResources().getDimension(ResUtils.getDimenId(this, "sdk_edittext_height"));
			int maxShowCount;
			if (count < 3) {
				maxShowCount = count;
			} else {
				maxShowCount = 3;
			}
			accountDropDown.update(accountDropDown.getWidth(), maxShowCount * height);
			// If the shown account was removed, fall back to the first entry. If an earlier entry
			// was removed, step back one: listPosition 2 with entry 0 deleted becomes 1.
			if (listPosition == positionDeleted) {
				listPosition = 0;
				tv_history_account.setText(list.get(0));
			} else if (listPosition > positionDeleted) {
				listPosition--;
			}
		} else { // have not account, go to login activity
			// With no saved accounts left this screen has nothing to show, so it switches to
			// YokaLoginActivity.
			listPosition = 0;
			accountDropDown.dismiss();
			startActivity(new Intent(this, YokaLoginActivity.class));
			finish();
		}
	}
	
	/**
	 * Rebuilds both compound drawables, because setCompoundDrawables replaces all four at once;
	 * only the right-hand image changes between calls.
	 */
	private void setTextImage(int imageId) {
		Drawable drawablePlayer = ContextCompat.getDrawable(this, ResUtils.getDrawableId(this, "sdk_icon_player"));
		drawablePlayer.setBounds(0, 0, icon_width, icon_height);
		Drawable drawableOpening = ContextCompat.getDrawable(this, imageId);
		drawableOpening.setBounds(0, 0, icon_width, icon_height);
		tv_history_account.setCompoundDrawables(drawablePlayer, null, drawableOpening, null);
	}
	
	private void initData() {
		list = LocalAccountUtils.getAccountList();
	}
	
	/**
	 * Undoes what login and the other-account tap disabled, and hides the loading indicator.
	 */
	private void reset() {
		btn_login.setClickable(true);
		tv_other_account.setClickable(true);
		Loading.closeLoading();
	}
}
