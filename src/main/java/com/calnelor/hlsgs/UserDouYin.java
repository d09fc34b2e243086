/*
 * Plugs an authorization-based login into the plugin framework through PluginUserBase. The
 * constructor registers the instance with PluginWrapper as a listener until removeListener is
 * called; the lifecycle and initSdk hooks do nothing. login asks the IAwemeService from
 * GBCommonSDK to authorize with the "user_info" scope. It reports the outcome through loginSucess
 * with one of the ACTION_RET codes and keeps the returned auth code for getAccessToken.
 */
package com.calnelor.hlsgs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;

import h5.sgs.plugin.PluginListener;
import h5.sgs.plugin.PluginUserBase;
import h5.sgs.plugin.PluginWrapper;

import java.util.Hashtable;

public class UserDouYin extends PluginUserBase implements PluginListener{

    /**
     * Status codes in the 400 range, passed back through the base class's result callbacks.
     */
    public static int ACTION_RET_INIT_SUCCESS = 400;
    public static int ACTION_RET_INIT_FAIL = 401;
    public static int ACTION_RET_LOGIN_SUCCESS = 402;
    public static int ACTION_RET_LOGIN_TIMEOUT = 403;
    public static int ACTION_RET_EXIT_PAGE= 412;
    public static int ACTION_RET_ACCOUNTSWITCH_SUCCESS = 415;
    public static int ACTION_RET_LOGIN_CANCEL = 406;
    public static int ACTION_RET_LOGIN_FAIL = 405;
    public static int ACTION_RET_LOGOUT_SUCCESS = 407;
    public boolean isDYAppInstalled() {

            return true;
    }

    private String mAuthCode;
    public UserDouYin() {
        super(PluginWrapper.getContext());
        PluginWrapper.addListener(this);
        TAG="UserdouYin";
    }

    public void removeListener(){
        PluginWrapper.removeListener(this);
    }

    @Override
    public void onCreate(Activity activity) {

    }
    @Override
    public void onResume() {

    }
    @Override
    public void onPause() {

    }
    @Override
    public void onDestroy() {

    }
    @Override
    public void onStart() {

    }
    @Override
    public void onStop() {

    }
    @Override
    public void onRestart() {

    }
    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    @Override
    public void onNewIntent(Intent intent) {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void initSdk(Hashtable<String, String> map) {

    }

    @Override
    public boolean isLogined() {
        // Reports whether GBCommonSDK has been initialized, not whether an authorization has
        // completed.
        return GBCommonSDK.isInited();
    }


    @Override
    public void login() {
        // mActivity comes from PluginUserBase; the callback fires later, while the returned int is
        // checked right away.
        int result = GBCommonSDK.getService(IAwemeService.class).authorize(mActivity, "user_info", new AwemeAuthCallback() {
            @Override
            public void onResponse(AuthResponse response) {
                if (response.isSuccess()) {
                    mAuthCode = response.authCode;
                    // Success, cancel and failure all go through loginSucess and differ only in
                    // the code passed.
                    loginSucess(ACTION_RET_LOGIN_SUCCESS);
                } else if (response.isCancel()) {
                    loginSucess(ACTION_RET_LOGIN_CANCEL);
                } else {
                    loginSucess(ACTION_RET_LOGIN_FAIL);
                }

            }
        });

        // A return value of 1 reports a failure at once, without waiting for the callback.
        if (result == 1) {
            loginSucess(ACTION_RET_LOGIN_FAIL);
        }
    }

    @Override
    public void logout() {

    }

    @Override
    public String getAccessToken() {

        // Null until a successful authorization has stored a code.
        return mAuthCode;
    }

    @Override
    public String getSessionID() {

        return "";
    }
}
