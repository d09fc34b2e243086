/*
 * Initializes GBCommonSDK with this Application as soon as the process's application object is
 * created.
 */
package com.calnelor.hlsgs;

import android.app.Application;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;

public class SgsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GBCommonSDK.onCreate(this);
    }
}
