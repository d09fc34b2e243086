package com.calnelor.ykinstall;

/**
 * Told the query of an openapp link that woke the app.
 */
public interface YkWakeUpListener {
    void onWakeUpFinish(String query);
}
