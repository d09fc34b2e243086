/*
 * Handles the server's reply to a real-name identity verification. onResponse maps return_code 0
 * to onBindIDCardSuccess with an IDCardInfo built from data, and any other code to
 * onBindIDCardFail with the server's failReason, which is also shown as a toast. Parse and
 * transport errors also end in onBindIDCardFail, and every path first tells the network action
 * listener. onTimeOut resubmits the verification through YokaSdkEvent using the name, id and
 * validate values in Variable's action params.
 */
package com.obvivex.yokasdk.action.realNameVerify;

import android.content.Context;

import com.obvivex.yokasdk.YokaSdk;
import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.action.BaseAction;
import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.data.IDCardInfo;
import com.obvivex.yokasdk.listener.ListenerManager;
import com.obvivex.yokasdk.utils.LogUtils;
import com.obvivex.yokasdk.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameVerifyAction extends BaseAction {

    private static final String TAG = "RealNameVerifyAction";

    public RealNameVerifyAction(Context context, int type) {
        super(context, type);
    }

    @Override
    public String getURL() {

        return Server.realNameVerify;
    }

    @Override
    public void onResponse(String response) {

        LogUtils.printDebug(TAG, "response = " + response);

        try {

            JSONObject object = new JSONObject(response);

            int code = object.getInt("return_code");
            // data is fetched before the code is checked, so a reply without it lands in the catch
            // branch even when return_code is 0.
            JSONObject data = object.getJSONObject("data");
            if (code == 0) {
                LogUtils.printDebug(TAG, "onLoginSuccess:message = real name verify success");

                ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseSuccess();

                if (!YokaSdk.getInstance().isIdCardCallbackNull()) {
                    YokaSdk.getInstance().getIdCardCallback().onBindIDCardSuccess(new IDCardInfo(data));
                }

            } else {

                // A nonzero code is recorded in the inherited errorCode, and failReason must
                // exist, or the parse-error branch runs instead.
                errorCode = code;
                message = data.getString("failReason");
                LogUtils.printDebug(TAG, "onFailure:code = " + code + " message = " + message);

                ToastUtils.showToast(message);
                ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

                if (!YokaSdk.getInstance().isIdCardCallbackNull()) {
                    YokaSdk.getInstance().getIdCardCallback().onBindIDCardFail(message);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.printDebug(TAG, "onError");
            ToastUtils.showToastErrorParseJson();
            ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

            if (!YokaSdk.getInstance().isIdCardCallbackNull()) {
                YokaSdk.getInstance().getIdCardCallback().onBindIDCardFail(e.getMessage());
            }

        }

    }

    @Override
    public void onError(String message, String code) {

        // The only toast shown here is the one built from code; the message itself goes to the
        // callback.
        LogUtils.printDebug(TAG, "onError:message = " + message);
        ToastUtils.showToastErrorNetworkTimeout(code);
        ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

        if (!YokaSdk.getInstance().isIdCardCallbackNull()) {
            YokaSdk.getInstance().getIdCardCallback().onBindIDCardFail(message);
        }

    }

    @Override
    public void onTimeOut() {

        Map<String, String> variableParams = Variable.getInstance().getActionParams();
        // validate becomes true only for the exact string "1", so "0", "true" or a missing key all
        // give false.
        YokaSdkEvent.realNameVerify(variableParams.get("name"),variableParams.get("id"),
                "1".equals(variableParams.get("validate")));
    }

}
