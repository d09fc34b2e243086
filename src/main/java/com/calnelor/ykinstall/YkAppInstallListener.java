package com.calnelor.ykinstall;

/**
 * Told the install parameters once the install service (or the cache) has answered.
 */
public interface YkAppInstallListener {
    void onInstallFinish(String param);

    void onInstallError(int code, String message);
}
