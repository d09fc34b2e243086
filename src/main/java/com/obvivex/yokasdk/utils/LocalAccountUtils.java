package com.obvivex.yokasdk.utils;

import android.content.Context;

import com.obvivex.yokasdk.YokaSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The accounts that signed in on this device, newest first, with each one's password, for the
 * history login screen.
 */
public class LocalAccountUtils {
	private static final String KEY_LIST = "account_list";
	private static final String KEY_PASSWORD = "account_p_";

	private static Context context() {
		return YokaSdk.getInstance().getActivity();
	}

	public static List<String> getAccountList() {
		List<String> list = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(Preferences.getString(context(), KEY_LIST, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			LogUtils.printDebug("LocalAccountUtils", "bad account list: " + e.getMessage());
		}
		return list;
	}

	public static void saveAccoutList(List<String> list) {
		Preferences.setString(context(), KEY_LIST, new JSONArray(list).toString());
	}

	public static String getAccountP(String account) {
		return Preferences.getString(context(), KEY_PASSWORD + account, null);
	}

	/** Puts the account first in the list and keeps its password. */
	public static void saveAccount(String account, String password) {
		List<String> list = getAccountList();
		list.remove(account);
		list.add(0, account);
		saveAccoutList(list);
		Preferences.setString(context(), KEY_PASSWORD + account, password);
	}
}
