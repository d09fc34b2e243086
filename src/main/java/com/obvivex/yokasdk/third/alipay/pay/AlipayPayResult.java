/*
 * Parses the semicolon-separated key=value answer once, in the constructor, and keeps only the
 * resultStatus and result values with their surrounding braces removed. Both stay null when the
 * input is null or the key is absent.
 */
package com.obvivex.yokasdk.third.alipay.pay;

/**
 * PayTask's answer, "resultStatus={9000};memo={...};result={...}", split into its three parts.
 */
public class AlipayPayResult {
	private String resultStatus;
	private String result;

	public AlipayPayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			int eq = part.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = part.substring(0, eq).trim();
			String value = part.substring(eq + 1).trim();
			// For the part "resultStatus={9000}", the key is resultStatus and the value becomes
			// 9000. Parts without '=' were skipped above.
			if (value.startsWith("{") && value.endsWith("}")) {
				value = value.substring(1, value.length() - 1);
			}
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			} else if ("result".equals(key)) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
