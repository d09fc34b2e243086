/*
 * Sends HTTP requests, each on its own new thread, and hands the body or the failure to an
 * HttpListener. sendGetRequest and sendPostRequest share the static flag isConnectWithIpOfHttpDns.
 * A timeout or refused connection turns the flag on, calls YokaSdkEvent.getIp for the host and
 * reports onTimeOut. While the flag is on, the next request swaps the host for the IP stored in
 * Variable's host map and sends a Host header. Any request that gets an HTTP status turns the flag
 * off again. Both methods write the status, host, URL and timing into Variable's upload data and
 * pass it to YokaSdkEvent.upload; sendOtherGetRequest does none of this.
 */
package com.obvivex.yokasdk.action;

import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class HttpUtils {
	private static final String TAG = HttpUtils.class.getSimpleName();
	/**
	 * One flag for the whole process, read and written by every request thread, so the outcome of
	 * one request decides whether the next one goes to a name or to an IP, whatever its host.
	 */
	private static boolean isConnectWithIpOfHttpDns = false;

	
	/**
	 * Starts a GET and returns at once; the listener is called on the worker thread, not on the
	 * caller's thread.
	 */
	public static void sendGetRequest(final String urlString,
			final HttpListener listener) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				URL url = null;
				try {
					url = new URL(urlString);
				} catch (MalformedURLException e) {
				}
				// The host comes from the URL as given, before any IP swap, and is used for the
				// map lookup, the Host header, the certificate check and the upload data.
				String host = url.getHost();
				long requestTime = System.currentTimeMillis();
				try {
					LogUtils.printDebug(TAG, "get isConnectWithIpOfHttpDns = "
							+ isConnectWithIpOfHttpDns);
					if (isConnectWithIpOfHttpDns) {
						String realIp = Variable.getInstance().getHostParams()
								.get(host);
						LogUtils.printDebug(TAG, "get ip = " + realIp);
						if (null != realIp && !"".equals(realIp)) {
							url = new URL(urlString.replaceFirst(host, realIp));
						}
					}
					// This must run before openConnection, because a connection takes the default
					// socket factory that is in place when it is opened.
					useSystemTrust();
					if (url.getProtocol().toLowerCase().equals("https")) {
						HttpsURLConnection https = (HttpsURLConnection) url
								.openConnection();
						// The URL may now hold an IP, so the certificate is checked against the
						// original host name instead.
						https.setHostnameVerifier(hostnameVerifier(host));
						conn = https;
					} else {
						conn = (HttpURLConnection) url.openConnection();
					}
					if (isConnectWithIpOfHttpDns) {
						// With an IP in the URL, the Host header still names the original host for
						// the server.
						conn.setRequestProperty("Host", host);
						conn.setRequestProperty("YkHttpDns", "1");

					}

					conn.setRequestMethod("GET");
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					// getResponseCode sends the request and blocks until the status line arrives,
					// bounded by the two 10 s timeouts set above.
					LogUtils.printDebug(TAG,
							"get:code = " + conn.getResponseCode());
					// The measured time covers the connect and the wait for the status, not the
					// reading of the body below.
					long timeConsuming = (System.currentTimeMillis() - requestTime);
					Variable.getInstance().getUploadData()
							.setResponseCode(conn.getResponseCode() + "");
					Variable.getInstance().getUploadData().setHost(host);
					Variable.getInstance().getUploadData().setUrl(urlString);
					Variable.getInstance().getUploadData()
							.setRequestTime(timeConsuming);
					Variable.getInstance().getUploadData()
							.setConnectWithIpOfHttpDns(isConnectWithIpOfHttpDns);
					InputStream inputStream;
					// For 200, 201 and 202 the body comes from the input stream; for any other
					// status it comes from the error stream, because getInputStream throws for
					// error statuses.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
							|| conn.getResponseCode() == HttpURLConnection.HTTP_CREATED
							|| conn.getResponseCode() == HttpURLConnection.HTTP_ACCEPTED) {
						inputStream = conn.getInputStream();
					} else {
						inputStream = conn.getErrorStream();
						if (inputStream == null) // an error status may come with no body
							inputStream = new ByteArrayInputStream(new byte[0]);
					}
					BufferedInputStream bis = new BufferedInputStream(
							inputStream);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();// 创建一个output对象。
					byte[] buffer = new byte[1024];
					int len = 0;
					// Copies the body in chunks of up to 1024 bytes until read returns -1.
					while ((len = bis.read(buffer)) != -1) {// 使用read()方法将字节读到buffer[]中，直到返回 -1
						baos.write(buffer, 0, len);// 将buffer[]中的数据逐段写到output中。
					}
					bis.close();
					inputStream.close();
					// toString decodes the bytes with the platform's default charset.
					String response = baos.toString();// 从output中读出数据，放到String中。
					LogUtils.printDebug(TAG, "get:response received");

					// Any status, even an error status, counts as reaching the server, so the next
					// request goes back to using the host name.
					isConnectWithIpOfHttpDns = false;
					LogUtils.printDebug(TAG, "set isConnectWithIpOfHttpDns = "
							+ isConnectWithIpOfHttpDns);

					if (null != listener) {
						// Both 200 and 400 bodies go to onResponse, so callers must handle a 400
						// body there; 201, 202 and every other status go to onError with the body
						// and the code as a string.
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK || conn.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
							listener.onResponse(response);
						} else {
							listener.onError(response,
									String.valueOf(conn.getResponseCode()));
						}
					}

					YokaSdkEvent.upload(Variable.getInstance().getUploadData());
				} catch (Exception e) {
					e.printStackTrace();
					// In the TEST environment an exception goes straight to onError, with no
					// upload and no change to the flag.
					if ("TEST".equals(Server.environment)) {
						if (null != listener)
							listener.onError(e.getMessage(), "");
					} else {
						long timeConsuming = (System.currentTimeMillis() - requestTime);
						// A code of "0" marks a request that got no HTTP status.
						Variable.getInstance().getUploadData()
								.setResponseCode("0");
						Variable.getInstance().getUploadData().setHost(host);
						Variable.getInstance().getUploadData().setUrl(urlString);
						Variable.getInstance().getUploadData()
								.setRequestTime(timeConsuming);
						Variable.getInstance().getUploadData()
								.setConnectWithIpOfHttpDns(isConnectWithIpOfHttpDns);
						YokaSdkEvent.upload(Variable.getInstance().getUploadData());
						// Only timeouts and refused connections toggle the flag. A failure by name
						// sets it to true, so the next try uses the IP; a failure while using the
						// IP sets it back to false. Other exceptions leave the flag as it was.
						if (e instanceof SocketTimeoutException | e instanceof ConnectException) {
							if (!isConnectWithIpOfHttpDns) {
								isConnectWithIpOfHttpDns = true;
							} else {
								isConnectWithIpOfHttpDns = false;
							}
							LogUtils.printDebug(TAG, "set isConnectWithIpOfHttpDns = "
									+ isConnectWithIpOfHttpDns);
						}
						// When the flag is now on, a fresh IP is requested for the original host
						// and the caller gets onTimeOut. When it is off, the caller gets onError
						// with the exception message and an empty code. Example: an SSL error
						// while the flag is already on leaves it on, so this branch runs again.
						if (isConnectWithIpOfHttpDns) {
							try {
								YokaSdkEvent.getIp(new URL(urlString)
										.getHost());
							} catch (MalformedURLException e1) {
								e1.printStackTrace();
							}
							if (null != listener)
								listener.onTimeOut();
						} else {
							if (null != listener)
								listener.onError(e.getMessage(), "");
						}
					}
				} finally {
					// The connection is released whether the request succeeded, failed or threw.
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * Works like sendGetRequest, with the IP swap, the timing, the upload and the flag handling,
	 * but sends the body and reads a response body only for status 200.
	 */
	public static void sendPostRequest(final String urlString,final String body,
			final HttpListener listener) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				URL url = null;
				try {
					url = new URL(urlString);
				} catch (MalformedURLException e) {
				}
				String host = url.getHost();
				long requestTime = System.currentTimeMillis();
				try {
					LogUtils.printDebug(TAG, "get isConnectWithIpOfHttpDns = "
							+ isConnectWithIpOfHttpDns);
					if (isConnectWithIpOfHttpDns) {
						String realIp = Variable.getInstance().getHostParams()
								.get(host);
						if (null != realIp && !"".equals(realIp)) {
							url = new URL(urlString.replaceFirst(host, realIp));
						}
					}
					useSystemTrust();
					if (url.getProtocol().toLowerCase().equals("https")) {
						HttpsURLConnection https = (HttpsURLConnection) url
								.openConnection();
						https.setHostnameVerifier(hostnameVerifier(host));
						conn = https;
					} else {
						conn = (HttpURLConnection) url.openConnection();
					}
					if (isConnectWithIpOfHttpDns) {
						conn.setRequestProperty("Host", host);
						conn.setRequestProperty("YkHttpDns", "1");
					}
					conn.setRequestMethod("POST");  
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    OutputStream out = conn.getOutputStream();
                    BufferedOutputStream bufOutputStream = new BufferedOutputStream(out);
                    // getBytes encodes the body with the platform's default charset.
                    bufOutputStream.write(body.getBytes());
                    bufOutputStream.flush();
                    bufOutputStream.close();
					out.close();
					// The status is read only after the body has been written and the stream
					// closed.
					LogUtils.printDebug(TAG, "post:code = " + conn.getResponseCode());
					long timeConsuming = (System.currentTimeMillis() - requestTime);
					Variable.getInstance().getUploadData().setResponseCode(conn.getResponseCode()+ "");
					Variable.getInstance().getUploadData().setHost(host);
					Variable.getInstance().getUploadData().setUrl(urlString);
					Variable.getInstance().getUploadData().setRequestTime(timeConsuming);
					Variable.getInstance().getUploadData().setConnectWithIpOfHttpDns(isConnectWithIpOfHttpDns);
					// Unlike the GET path, a 400 here goes to onError, and for any status other
					// than 200 the error body is not read; onError gets an empty message and the
					// code.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {// 连接成功
						InputStream inputStream = conn.getInputStream();
						BufferedInputStream bis = new BufferedInputStream(inputStream);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();// 创建一个output对象。
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = bis.read(buffer)) != -1) {// 使用read()方法将字节读到buffer[]中，直到返回 -1
							baos.write(buffer, 0, len);// 将buffer[]中的数据逐段写到output中。
						}
						inputStream.close();
						bis.close();
						String result = baos.toString();
						LogUtils.printDebug(TAG, "post:response received");

						isConnectWithIpOfHttpDns = false;

						if (null != listener)
							listener.onResponse(result);
					} else {

						// As on success, any HTTP status clears the flag.
						isConnectWithIpOfHttpDns = false;

						if (null != listener)
							listener.onError("",
									String.valueOf(conn.getResponseCode()));
					}

					  YokaSdkEvent.upload(Variable.getInstance().getUploadData());


				} catch (Exception e) {
					e.printStackTrace();
					// The exception handling below matches sendGetRequest: TEST reports at once,
					// and otherwise the upload runs and the flag toggles on timeouts and refused
					// connections.
					if ("TEST".equals(Server.environment)) {
						if (null != listener)
							listener.onError(e.getMessage(), "");
					} else {
						long timeConsuming = (System.currentTimeMillis() - requestTime);
						Variable.getInstance().getUploadData().setResponseCode("0");
						Variable.getInstance().getUploadData().setHost(host);
						Variable.getInstance().getUploadData().setUrl(urlString);
						Variable.getInstance().getUploadData().setRequestTime(timeConsuming);
						Variable.getInstance().getUploadData().setConnectWithIpOfHttpDns(isConnectWithIpOfHttpDns);
						YokaSdkEvent.upload(Variable.getInstance().getUploadData());
						if (e instanceof SocketTimeoutException
								| e instanceof ConnectException) {
							if (!isConnectWithIpOfHttpDns) {
								isConnectWithIpOfHttpDns = true;
							} else {
								isConnectWithIpOfHttpDns = false;
							}
							LogUtils.printDebug(TAG, "set isConnectWithIpOfHttpDns = "
									+ isConnectWithIpOfHttpDns);
						}
						
						if (isConnectWithIpOfHttpDns) {
							try {
								YokaSdkEvent.getIp(new URL(urlString)
										.getHost());
							} catch (MalformedURLException e1) {
								e1.printStackTrace();
							}
							if (null != listener)
								listener.onTimeOut();
						} else {
							if (null != listener)
								listener.onError(e.getMessage(), "");
						}
					}
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
		thread.start();
	}

	
	
	/**
	 * Sends a plain GET to the URL as given: no IP swap, no Host header, no use of the flag and no
	 * upload data. Statuses are handled as in sendGetRequest, and any exception goes straight to
	 * onError with an empty code.
	 */
	public static void sendOtherGetRequest(final String urlString,
			final HttpListener listener) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				URL url = null;
				try {
					url = new URL(urlString);
					useSystemTrust();
					if (url.getProtocol().toLowerCase().equals("https")) {
						HttpsURLConnection https = (HttpsURLConnection) url
								.openConnection();
						https.setHostnameVerifier(hostnameVerifier(url.getHost()));
						conn = https;
					} else {
						conn = (HttpURLConnection) url.openConnection();
					}
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					InputStream inputStream;
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
							|| conn.getResponseCode() == HttpURLConnection.HTTP_CREATED
							|| conn.getResponseCode() == HttpURLConnection.HTTP_ACCEPTED) {
						inputStream = conn.getInputStream();
					} else {
						inputStream = conn.getErrorStream();
						if (inputStream == null) // an error status may come with no body
							inputStream = new ByteArrayInputStream(new byte[0]);
					}
					BufferedInputStream bis = new BufferedInputStream(
							inputStream);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();// 创建一个output对象。
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = bis.read(buffer)) != -1) {// 使用read()方法将字节读到buffer[]中，直到返回 -1
						baos.write(buffer, 0, len);// 将buffer[]中的数据逐段写到output中。
					}
					bis.close();
					inputStream.close();
					String response = baos.toString();// 从output中读出数据，放到String中。
					if (null != listener) {
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK || conn.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
							listener.onResponse(response);
						} else {
							listener.onError(response,
									String.valueOf(conn.getResponseCode()));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (null != listener)
						listener.onError(e.getMessage(), "");
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * Checks the certificate against the host the request names, also when it goes to that host's
	 * HTTP-DNS IP with a Host header.
	 */
	static HostnameVerifier hostnameVerifier(final String host) {
		return new HostnameVerifier() {
			// The hostname argument, which may be an IP, is ignored; the platform's default
			// verifier checks the session against the captured host.
			public boolean verify(String hostname, SSLSession session) {
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
			}
		};
	}

	/** Installs a TLS context that checks server certificates with the system's trusted CAs. */
	private static void useSystemTrust() {
		try {
			// Passing null key and trust managers to init makes the context use the platform
			// defaults. Each call builds a new context and replaces the process-wide default
			// factory, which then applies to every HttpsURLConnection opened after it.
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new java.security.SecureRandom());
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sc.getSocketFactory());
	} catch (Exception e) {
			// If this fails, only the stack trace is printed and the earlier default factory stays
			// in use.
			e.printStackTrace();
		}
	}

}
