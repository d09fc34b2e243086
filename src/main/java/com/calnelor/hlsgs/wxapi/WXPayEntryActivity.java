/*
 * Receives WeChat payment results and reports each one to the game's script engine as a
 * YokaPayManager callback, optionally logging the purchase through GameReportHelper. It shares the
 * IWXAPI from WXEntryActivity.getApi and closes itself once a payment response arrives.
 */
package com.calnelor.hlsgs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.game.GameReportHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.calnelor.hlsgs.MainActivity;

import layaair.game.browser.ConchJNI;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared api is fetched only here, so onNewIntent depends on onCreate having run
        // first.
        api = WXEntryActivity.getApi();
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so the getIntent call below hands over the new intent, not the one
        // that started the activity.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        // Responses of any other type are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            this.onBackPressed();//关闭支付界面

            String cmd;
            // errCode 0 builds YokaPayManager.GetInstance().CallbackSuccess(200, ""), -2 builds
            // CallbackClosePayWindow(), and any other code builds CallbackFail(201, "").
            if(resp.errCode == 0){
                cmd = String.format("YokaPayManager.GetInstance().CallbackSuccess(%d, \"%s\")", 200, "");
                // The purchase report uses the item name and amount stored statically on
                // MainActivity, passing true here for success and false in the failure branch
                // below.
                if (MainActivity.rangers_app_Log){
                    GameReportHelper.onEventPurchase("shopItem",MainActivity.payItemName,"0",1,"wechat","¥",true,MainActivity.payAmount);
                }
            }else if(resp.errCode == -2){
                cmd = String.format("YokaPayManager.GetInstance().CallbackClosePayWindow()");
            }else{
                cmd = String.format("YokaPayManager.GetInstance().CallbackFail(%d, \"%s\")", 201, "");
                if (MainActivity.rangers_app_Log){
                    GameReportHelper.onEventPurchase("shopItem",MainActivity.payItemName,"0",1,"wechat","¥",false,MainActivity.payAmount);
                }
            }
            Log.d("hlsgs", "jsCmd=" + cmd);
            ConchJNI.RunJS(cmd);
        }
    }

}
