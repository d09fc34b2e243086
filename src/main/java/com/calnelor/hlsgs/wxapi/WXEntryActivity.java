/*
 * Receives callbacks from the WeChat app and forwards each request and response to
 * UserWechat.instance, closing itself after a response. getApi lazily creates and registers one
 * shared IWXAPI for APP_ID, which WXPayEntryActivity also uses.
 */
package com.calnelor.hlsgs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calnelor.hlsgs.MainActivity;

import h5.sgs.platform.UserWechat;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private final static String APP_ID = "YOUR_WECHAT_APP_ID";

    private static String TAG = "WeixinEntryActivity";

    private static IWXAPI api;
    /**
     * Created on the first call from MainActivity's application context, so
     * MainActivity.getInstance() must be set by then; later calls return the same object.
     */
    public static IWXAPI getApi(){
        if (null == api) {
            api = WXAPIFactory.createWXAPI(MainActivity.getInstance().getApplicationContext(), APP_ID, false);
            api.registerApp(APP_ID);
        }
        return api;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Stores the intent so getIntent returns the latest one when the activity is reused
        // through onNewIntent.
        setIntent(intent);
        // Dispatches through UserWechat.api rather than getApi, calling back onReq or onResp on
        // this activity.
        boolean bRet = UserWechat.api.handleIntent(intent, this);
        Log.v(TAG,"handleIntent ret="+bRet);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.v(TAG,"onReq="+baseReq);
        UserWechat.instance.onWXReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.v(TAG,"onResp="+baseResp);
        UserWechat.instance.onWXResp(baseResp);


        // Finishing after forwarding keeps this activity alive for a single response only.
        finish();
    }

    public static String getAppId(){
        return APP_ID;
    }

}
