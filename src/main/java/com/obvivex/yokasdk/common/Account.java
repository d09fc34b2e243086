/*
 * Process-wide holder, shared through getInstance, of the signed-in user id, username and
 * phone-binding value. During a phone login the username holds the number being verified.
 */
package com.obvivex.yokasdk.common;

/**
 * The signed-in account.
 */
public class Account {
	private static final Account sAccount = new Account();

	private String userId;
	private String username;
	private int mobileBind;

	public static Account getInstance() {
		return sAccount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setMobileBind(int mobileBind) {
		this.mobileBind = mobileBind;
	}
}
