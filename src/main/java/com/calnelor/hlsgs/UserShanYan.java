/*
 * Implements one-tap phone-number login on top of OneKeyLoginManager for the plugin framework.
 * initSdk parses the app data and initializes the manager on the main thread; on success it chains
 * into preGetPhonenumber. preGetPhonenumber stores the number, carrier and raw result, then
 * reports init success or failure. login runs the manager's auth flow on the main thread and keeps
 * the returned token for getAccessToken. Results go back through the base class's initSucess,
 * initFail, loginSucess and loginFail with the ACTION_RET_SHANYAN codes; the lifecycle hooks and
 * logout do nothing.
 */
package com.calnelor.hlsgs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;

import h5.sgs.plugin.PluginListener;
import h5.sgs.plugin.PluginUserBase;
import h5.sgs.plugin.PluginWrapper;

import org.json.JSONObject;

import java.util.Hashtable;

public class UserShanYan extends PluginUserBase implements PluginListener {
    /**
     * Status codes in the 300 range, passed to the base class's result callbacks.
     */
    public static int ACTION_RET_SHANYAN_INIT_SUCCESS = 300;
    public static int ACTION_RET_SHANYAN_INIT_FAIL = 301;
    public static int ACTION_RET_SHANYAN_LOGIN_SUCCESS = 302;
    public static int ACTION_RET_SHANYAN_LOGIN_FAIL = 303;
    private String phoneInfo;

    public UserShanYan() {
        super(PluginWrapper.getContext());
        PluginWrapper.addListener(this);
        TAG = "UserShanYan";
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
    public void logout() {
    }

    //闪验平台token
    private String token;
    //手机号
    private String phoneNumber;
    //运营商category
    private String telecom;


    @Override
    public String getAccessToken() {
        return token;
    }

    /**
     * These getters return null until preGetPhonenumber has parsed a successful result.
     */
    public String getNumber(){
        return phoneNumber;
    }
    public String getTelecom(){
        return telecom;
    }

    public String getPhoneInfo(){
        return phoneInfo;
    }

    /***
     * 预取号
     */
    public void preGetPhonenumber() {
        // Runs on the main thread through PluginWrapper; the listener answers later, so callers
        // should read the number getters only after init success has been reported.
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                    @Override
                    public void getPhoneInfoStatus(int code, String result) {
                        Log.d(TAG, "preGetPhonenumber 3 CODE="+code + "==="+result);
                        // Only code 1022 counts as success. A JSON parse error is logged, but init
                        // success is still reported, and any field not yet assigned keeps its
                        // previous value.
                        if (code ==1022){
                            try {
                                JSONObject jsonObject= new JSONObject(result);

                                UserShanYan.this.phoneNumber = jsonObject.getString("number");
                                UserShanYan.this.telecom = jsonObject.getString("telecom");
                                UserShanYan.this.phoneInfo = result;

                            } catch (Exception e) {
                                LogE("Exception in jsonObject",e);
                            }
                            initSucess(ACTION_RET_SHANYAN_INIT_SUCCESS);
                        }else{
                            initFail(ACTION_RET_SHANYAN_INIT_FAIL);
                        }
                    }
                });

            }
        });
    }


    public void initSdk(String appData) {
        // The app data is a JSON string that the base class converts to a table; its "appId" entry
        // is the id passed to init.
        Hashtable<String,String> map =convertJsonToTable(appData);
        String appid= map.get("appId");

        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                //初始化闪验SDK

                OneKeyLoginManager.getInstance().setDebug(true);

                OneKeyLoginManager.getInstance().init(mContext, appid, new InitListener() {
                    @Override
                    public void getInitStatus(int code, String result) {
                        // Init success is not reported here; it is reported only after the
                        // follow-up number prefetch succeeds.
                        if (code==1022){
                            preGetPhonenumber();
                        }else {
                            Log.d(TAG, "initSdk 4");
                            initFail(ACTION_RET_SHANYAN_INIT_FAIL);
                        }

                    }
                });
            }
        });

    }

    @Override
    public void login() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneKeyLoginManager.getInstance().loginAuth(new LoginAuthListener() {
                    @Override
                    public void getLoginTokenStatus(int code, String result) {
                        Log.d(TAG, "login 3 CODE="+code + "==="+result);
                        // Only code 1000 counts as a successful login. As with the prefetch, a
                        // JSON error is logged and success is still reported, with token keeping
                        // its previous value.
                        if (code ==1000){
                            try {
                                JSONObject jsonObject= new JSONObject(result);
                                UserShanYan.this.token = jsonObject.getString("token");
                            } catch (Exception e) {
                                LogE("Exception in jsonObject",e);
                            }
                            loginSucess(ACTION_RET_SHANYAN_LOGIN_SUCCESS);
                        }else{
                            loginFail(ACTION_RET_SHANYAN_LOGIN_FAIL);
                        }
                    }
                });
            }
        });
    }


}
