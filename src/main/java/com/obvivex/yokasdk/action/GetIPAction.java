/*
 * Asks a randomly chosen lookup server for the IP addresses of a host, then picks one of the
 * returned IPs at random. It stores that host-to-IP pair in Variable's host map, which HttpUtils
 * reads when it sends requests to an IP, and also saves it to Preferences under the host name.
 */
package com.obvivex.yokasdk.action;

import android.content.Context;

import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.utils.LogUtils;
import com.obvivex.yokasdk.utils.Preferences;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetIPAction extends BaseAction {
	private static final String TAG = GetIPAction.class.getSimpleName();
	public GetIPAction(Context context, int action) {
		super(context, action);
	}

	@Override
	public String getURL() {
		Random random = new Random();
		// Picks one entry of Server.getip with equal chance, so with three entries each is used a
		// third of the time, then appends the fixed path segments.
		String url =  Server.getip[random.nextInt(Server.getip.length)] + "/" + "177023" + "/" +"sign_d";
		return url;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.printDebug(TAG, "response = " + response);
		try {
			JSONObject rootObj = new JSONObject(response);
			// A missing "host" or "ips" key throws JSONException, which is caught below, so
			// nothing is stored.
			String host = rootObj.getString("host");	
			JSONArray jArr = rootObj.getJSONArray("ips");
			String ip = "";
			// An empty list leaves ip empty and stores nothing, so any earlier mapping for this
			// host stays in place.
			if (jArr != null && jArr.length() != 0) {
				Random random = new Random();
				int index = random.nextInt(jArr.length());
				ip = jArr.getString(index);	
				Variable.getInstance().getHostParams().put(host, ip);
				// The host string is the preference key, so a new lookup for the same host
				// overwrites the saved IP.
				Preferences.setString(context, host, ip);
			}
			
			LogUtils.printDebug(TAG, "host = " + host);
			LogUtils.printDebug(TAG, "ip = " + ip);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String msg, String error) {
		LogUtils.printDebug(TAG, "onError:message = " + msg);
	}
	
	@Override
	public void onTimeOut() {
		
	}

}
