package com.obvivex.yokasdk.common;

import com.obvivex.yokasdk.YokaSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared between the SDK's screens, actions and requests.
 */
public class Variable {
	private static final Variable sVariable = new Variable();

	/** host -> IP from HTTP-DNS, used when a host cannot be reached by name. */
	private final Map<String, String> hostParams = new HashMap<String, String>();
	/** The last request's arguments, kept so an action can resend it after a timeout. */
	private Map<String, String> actionParams = new HashMap<String, String>();
	private final Map<String, String> payInfo = new HashMap<String, String>();
	private final UploadData uploadData = new UploadData();
	private String appOrderId;
	private String orderId;
	private int payType;
	private String checkCodeSessionKey;
	private String guId;
	/** 2: the SMS code is for a phone login, 3: for a guest activation, 0: none. */
	private int smsCodeType;
	private boolean forceValidate;

	public static Variable getInstance() {
		return sVariable;
	}

	public Map<String, String> getHostParams() {
		return hostParams;
	}

	public Map<String, String> getActionParams() {
		return actionParams;
	}

	public void setActionParams(Map<String, String> actionParams) {
		this.actionParams = actionParams;
	}

	public Map<String, String> getPayInfo() {
		return payInfo;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	/** The login ticket is the one YokaSdk.getTicket gives. */
	public void setTgt(String tgt) {
		YokaSdk.getInstance().setTicket(tgt);
	}

	public String getCheckCodeSessionKey() {
		return checkCodeSessionKey;
	}

	public void setCheckCodeSessionKey(String checkCodeSessionKey) {
		this.checkCodeSessionKey = checkCodeSessionKey;
	}

	public String getGuId() {
		return guId;
	}

	public void setGuId(String guId) {
		this.guId = guId;
	}

	public int getSmsCodeType() {
		return smsCodeType;
	}

	public void setSmsCodeType(int smsCodeType) {
		this.smsCodeType = smsCodeType;
	}

	public boolean isForceValidate() {
		return forceValidate;
	}

	public void setForceValidate(boolean forceValidate) {
		this.forceValidate = forceValidate;
	}

	public UploadData getUploadData() {
		return uploadData;
	}

	/**
	 * Statistics of the last request, uploaded after each one.
	 */
	public static class UploadData {
		private String responseCode;
		private String host;
		private String url;
		private long requestTime;
		private boolean connectWithIpOfHttpDns;

		public String getResponseCode() {
			return responseCode;
		}

		public void setResponseCode(String responseCode) {
			this.responseCode = responseCode;
		}

		public String getHost() {
			return host;
		}

		public void setHost(String host) {
			this.host = host;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public long getRequestTime() {
			return requestTime;
		}

		public void setRequestTime(long requestTime) {
			this.requestTime = requestTime;
		}

		public boolean isConnectWithIpOfHttpDns() {
			return connectWithIpOfHttpDns;
		}

		public void setConnectWithIpOfHttpDns(boolean connectWithIpOfHttpDns) {
			this.connectWithIpOfHttpDns = connectWithIpOfHttpDns;
		}
	}
}
