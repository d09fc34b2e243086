/*
 * Interprets the server's answer to a payment status query and forwards it to the pay callback,
 * tagged with the pay type held in Variable. onResponse treats a paystatus above zero as paid and
 * anything else as unpaid. JSON lacking code, data or paystatus goes to the parse-error branch,
 * and onError covers transport failures. Each outcome tells the network action listener, and the
 * pay callback is called only if one is registered.
 */
package com.obvivex.yokasdk.action.pay;

import android.content.Context;

import com.obvivex.yokasdk.YokaSdk;
import com.obvivex.yokasdk.action.BaseAction;
import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.data.PayInfo;
import com.obvivex.yokasdk.listener.ListenerManager;
import com.obvivex.yokasdk.utils.LogUtils;
import com.obvivex.yokasdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayQueryAction extends BaseAction {

    private static final String TAG = "PayQueryAction";

    public PayQueryAction(Context context, int type) {
        super(context, type);
    }

    @Override
    public String getURL() {

        return Server.payQuery;
    }

    @Override
    public void onResponse(String response) {

        LogUtils.printDebug(TAG, "response =" + response);

        // message starts as the raw body and keeps it on success; only the unpaid branch replaces
        // it.
        this.message = response;

        try {
            JSONObject object = new JSONObject(response);

            // code must be present, but it does not decide the outcome; it is kept as errorCode
            // only when the order is unpaid.
            int code = object.getInt("code");
            JSONObject data = object.getJSONObject("data");

            int payStatus = data.getInt("paystatus");

            // For example, paystatus 1 reports success with a PayInfo built from data, while 0 or
            // -1 reports "order not pay".
            if (payStatus > 0) {

                ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseSuccess();

                if (!YokaSdk.getInstance().isPayCallbackNull()) {
                    YokaSdk.getInstance().getPayCallback().onPaySuccess(Variable.getInstance().getPayType(), new PayInfo(data));
                }

            } else {

                errorCode = code;
                message = "order not pay";
                LogUtils.printDebug(TAG, "onFailure:code = " + code + " message = " + message);

                ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
                if (!YokaSdk.getInstance().isPayCallbackNull()) {
                    YokaSdk.getInstance().getPayCallback().onPayFail(Variable.getInstance().getPayType(), message);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.printDebug(TAG, "onError");
            ToastUtils.showToastErrorParseJson();
            ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

            if (!YokaSdk.getInstance().isPayCallbackNull()) {
                YokaSdk.getInstance().getPayCallback().onPayFail(Variable.getInstance().getPayType(), e.getMessage());
            }

        }

    }

    @Override
    public void onError(String message, String code) {

        this.message = message;

        LogUtils.printDebug(TAG, "onError:message = " + message);

        // The code string goes to the toast helper unchanged, and the callback receives the error
        // message passed in.
        ToastUtils.showToastErrorNetworkTimeout(code);
        ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

        if (!YokaSdk.getInstance().isPayCallbackNull()) {
            YokaSdk.getInstance().getPayCallback().onPayFail(Variable.getInstance().getPayType(), message);
        }

    }

    /**
     * Nothing is done here when the query times out.
     */
    @Override
    public void onTimeOut() {

    }

}
