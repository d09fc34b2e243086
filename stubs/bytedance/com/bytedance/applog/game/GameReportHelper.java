/*
 * Stand-in for the analytics SDK's GameReportHelper: each purchase event is kept and printed
 * instead of being uploaded.
 */
package com.bytedance.applog.game;

import java.util.ArrayList;
import java.util.List;

public class GameReportHelper {
	/** Every purchase event reported, oldest first. */
	public static final List<String> events = new ArrayList<String>();

	public static void onEventPurchase(String type, String name, String id, int num, String channel,
			String currency, boolean isSuccess, int amount) {
		String event = "purchase type=" + type + " name=" + name + " id=" + id + " num=" + num + " channel=" + channel
				+ " currency=" + currency + " success=" + isSuccess + " amount=" + amount;
		events.add(event);
		System.out.println("[applog] " + event);
	}
}
