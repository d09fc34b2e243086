/*
 * Public entry point of the SDK, a lazily created singleton that holds the host activity, login
 * status, ticket and the five result callbacks. init must run first. It builds YokaContext and,
 * for each of four service hosts, either reuses an IP cached in Preferences or requests one
 * through YokaSdkEvent. showYokaWindow picks a panel from the stored auto-login key: a guest
 * bind-phone prompt, the login screens, or an auto-login request with a network listener. showPay
 * lets a purchase through only when the login status is neither -1 nor 1, and logout clears the
 * stored session. Most other setters forward login and payment button switches to YokaConfig.
 */
package com.obvivex.yokasdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.obvivex.yokasdk.activity.BindIDNumberActivity;
import com.obvivex.yokasdk.activity.GuestPayPhoneBindActivity;
import com.obvivex.yokasdk.activity.PayActivity;
import com.obvivex.yokasdk.activity.WelcomeActivity;
import com.obvivex.yokasdk.activity.YokaHistoryLoginActivity;
import com.obvivex.yokasdk.activity.YokaLoginActivity;
import com.obvivex.yokasdk.common.Account;
import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.listener.ListenerManager;
import com.obvivex.yokasdk.listener.NetworkActionListener;
import com.obvivex.yokasdk.listener.YokaIDCardCallback;
import com.obvivex.yokasdk.listener.YokaLoginCallback;
import com.obvivex.yokasdk.listener.YokaPayCallback;
import com.obvivex.yokasdk.listener.YokaPhoneBoundCallback;
import com.obvivex.yokasdk.listener.YokaRegisterCallback;
import com.obvivex.yokasdk.utils.LocalAccountUtils;
import com.obvivex.yokasdk.utils.LogUtils;
import com.obvivex.yokasdk.utils.Preferences;
import com.obvivex.yokasdk.utils.ToastUtils;
import com.obvivex.yokasdk.utils.Utils;
import com.obvivex.yokasdk.view.BindPhoneDialog;
import com.obvivex.yokasdk.view.Loading;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * sdk接口
 *
 */
public class YokaSdk {
    private static final String TAG = YokaSdk.class.getSimpleName();
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static YokaSdk sYokaSdk;

    /**
     * 登录状态 -1:未登录，1:游客登录
     */
    private int loginStatus = -1;

    /**
     * Set by init; every method that reads it assumes init has already run.
     */
    private YokaContext yokaContext;
    /**
     * 三方登录类型
     */
    private String thirdLoginType = "0";

    /**
     * Returned by getTicket only while loginStatus is not -1.
     */
    private String ticket;

    private String packageType;

    /**
     * Reset to 0 by logout; otherwise it changes only through its setter.
     */
    private int wechatEntryRespCount;
    /**
     * Host activity kept by init and used as the Context for Preferences in logout, setSndaId and
     * initAliyunIp.
     */
    private Activity activity;
    private String productUrl;

    private YokaRegisterCallback registerCallback;
    private YokaLoginCallback loginCallback;
    private YokaPayCallback payCallback;
    private YokaIDCardCallback idCardCallback;
    private YokaPhoneBoundCallback phoneBoundCallback;

    public static YokaSdk getInstance() {
        if (null == sYokaSdk) {
            sYokaSdk = new YokaSdk();
        }
        return sYokaSdk;
    }

    /**
     * 初始化 from manifest
     *
     * @param activity 当前activity
     */
    public void init(Activity activity) {
        yokaContext = YokaContext.getYokaContext(activity);
        // Must be assigned before the initAliyunIp calls, because they read Preferences through
        // this field.
        this.activity = activity;
        // 初始化接口ip
        initAliyunIp(Server.cas);
        initAliyunIp(Server.reguser);
        initAliyunIp(Server.userapi);
        initAliyunIp(Server.pay);
    }

    /**
     * 初始化，参数覆盖manifest中的配置
     *
     * @param activity  当前activity
     * @param appId     应用ID
     * @param areaId    区域ID
     * @param productId 产品ID
     */
    public void init(Activity activity, String appId, String areaId, String productId) {
        // The base init runs first so that yokaContext exists. The three values then replace the
        // manifest ones, even when a value is null.
        init(activity);
        yokaContext.setAppId(appId);
        yokaContext.setAreaId(areaId);
        yokaContext.setProductId(productId);
    }

    /**
     * 获取当前sdk版本
     */
    public String getSdkVersion() {
        return yokaContext.getSdkVer();
    }

    public YokaContext getYokaContext() {
        return yokaContext;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 设置区域id并打开登录面板
     *
     * @param activity 当前activity
     * @param areaId   区域ID
     */
    public void showYokaWindow(final Activity activity, String areaId) {
        // The area id is overwritten on every call, before the panel is chosen.
        yokaContext.setAreaId(areaId);
        final String autoLoginSessionKey = yokaContext.getAutoLoginSessionKey();
        // The literal key "guest" means a guest session and opens the bind-phone prompt. An empty
        // key opens login. Any other key starts an auto-login.
        if ("guest".equals(autoLoginSessionKey)) { // GUEST
            showRemindBindPhone(activity);
        } else if (Utils.isNullOrEmpty(autoLoginSessionKey)) { // 无缓存，显示登录
            showLogin(activity);
        } else {
            Loading.showLoginLoading(activity);
            // The listener is registered before the request is sent so it can close the loading
            // view; only a failed response falls back to the login panel, shown on the same
            // activity.
            ListenerManager.getListenerManager().setNetworkActionListener(new NetworkActionListener() {
                @Override
                public void onNetworkResponseSuccess() {
                    Loading.closeLoading();
                }

                @Override
                public void onNetworkResponseFail() {
                    Loading.closeLoading();
                    showLogin(activity);
                }

                @Override
                public void noNetwork() {
                    Loading.closeLoading();
                }
            });
            // 自动登录
            YokaSdkEvent.autoLogin(autoLoginSessionKey);
            // The session key is also stored in Variable as the action params, in a fresh map.
            Map<String, String> params = new HashMap<String, String>();
            params.put("autoLoginSessionKey", autoLoginSessionKey);
            Variable.getInstance().setActionParams(params);
        }
    }

    /**
     * 显示登录面板
     *
     * @param activity 当前activity
     */
    public void showLogin(Activity activity) {
        // With the phone field hidden, the history-login screen opens when at least one saved
        // account exists, and the plain login screen opens otherwise. Without that setting the
        // welcome screen opens.
        if (YokaConfig.getInstance().isHidePhone()) { //隐藏手机号输入框
            boolean isHasHistoryLogin = false;
            List<String> acckeys = LocalAccountUtils.getAccountList();
            if (acckeys != null && !acckeys.isEmpty()) {
                isHasHistoryLogin = true;
            }
            if (isHasHistoryLogin) {
                Intent intent = new Intent(activity, YokaHistoryLoginActivity.class);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, YokaLoginActivity.class);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, WelcomeActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 显示游客绑定提示面板
     *
     * @param activity 当前activity
     */
    public void showRemindBindPhone(Activity activity) {
        new BindPhoneDialog.Builder(activity).setMessage(null).createDialog(activity).show();
    }

    /**
     * 显示手机绑定界面
     *
     * @param activity 当前activity
     */
    public void showGuestPayBindPhone(Activity activity) {
        Intent intent = new Intent(activity, GuestPayPhoneBindActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 显示身份证绑定界面
     *
     * @param activity 当前activity
     */
    public void showBindIDCard(Activity activity, boolean isForceValidate) {
        // The flag is put into the shared Variable before the activity starts.
        Variable.getInstance().setForceValidate(isForceValidate);
        Intent intent = new Intent(activity, BindIDNumberActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 显示支付界面
     * @param activity 当前activity
     * @param price 用户点击支付时显示的价格
     * @param item 商品名称
     * @param user App中的角色id
     * @param serverName App中的服务器名称
     * @param appOrderId App内部订单号
     * @param anothersno 透传参数
     * @param extension 透传参数
     */
    public void showPay(Activity activity,float price, String item, String user, String serverName,
                        String appOrderId,String anothersno,String extension) {

        // Status -1 shows only a toast. Status 1 (guest) opens the phone-bind screen and shows a
        // toast. Any other value fills the pay info and opens PayActivity.
        if (getLoginStatus() == -1) {
            ToastUtils.showToastResString("sdk_error_pay_not_login");
        }else if (getLoginStatus() == 1) {
            showGuestPayBindPhone(activity);
            ToastUtils.showToastResString("sdk_error_pay_guest_login");
        } else {
            Variable.getInstance().setAppOrderId(appOrderId);
            //支付信息
            Variable.getInstance().getPayInfo().clear();
            Variable.getInstance().getPayInfo().put("price",price+"");
            Variable.getInstance().getPayInfo().put("item", item);
            Variable.getInstance().getPayInfo().put("user", user);
            Variable.getInstance().getPayInfo().put("serverName", serverName);
            Variable.getInstance().getPayInfo().put("anothersno", anothersno);
            Variable.getInstance().getPayInfo().put("extension", extension);

            Intent intent = new Intent(activity, PayActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 注销登录
     * @return true:注销成功
     */
    public boolean logout() {
        // Clears the session both in Preferences and in memory and resets the status to -1, so the
        // next showYokaWindow opens the login panel; the method always returns true.
        Preferences.setString(activity, "guest_account", null);
        Preferences.setString(activity, "auto_login_session_key", null);
        yokaContext.setGuestAccount(null);
        yokaContext.setAutoLoginSessionKey(null);
        loginStatus = -1;
        wechatEntryRespCount = 0;
        return true;
    }

    /**
     * 设置日志开关
     * @param debug true:打开，false:关闭
     */
    public void setDebug(boolean debug) {
        YokaConfig.getInstance().setDebug(debug);
    }

    /**
     * 设置运行环境
     * @param environment 环境名称
     */
    public void setEnvironment(String environment) {
        Server.setEnvironment(environment);
    }

    /**
     * 设置注册界面的身份证入口是否显示
     * @param openIdCard
     */
    public void openIdCard(int openIdCard) {
        YokaConfig.getInstance().setOpenIdCard(openIdCard);
    }

    /**
     * 注册回调是否为空
     * @return true:为空，false:不为空
     */
    public boolean isRegisterCallbackNull() {
        // Each is*Null check logs an error and returns true when its callback is unset; none of
        // them throws.
        if(registerCallback == null) {
            Log.e(TAG, "register callback is null,please set it");
            return true;
        }
        return false;
    }

    /**
     * 登录回调是否为空
     * @return true:为空，false:不为空
     */
    public boolean isLoginCallbackNull() {
        if(loginCallback == null) {
            Log.e(TAG, "login callback is null,please set it");
            return true;
        }
        return false;
    }

    /**
     * 支付回调是否为空
     * @return true:为空，false:不为空
     */
    public boolean isPayCallbackNull() {
        if(payCallback == null) {
            Log.e(TAG, "pay callback is null,please set it");
            return true;
        }
        return false;
    }

    /**
     * 身份证回调是否为空
     * @return true:为空，false:不为空
     */
    public boolean isIdCardCallbackNull() {
        if(idCardCallback == null) {
            Log.e(TAG, "id card callback is null,please set it");
            return true;
        }
        return false;
    }


    /**
     * 手机绑定回调是否为空
     * @return true:为空，false:不为空
     */
    public boolean isPhoneBoundCallbackNull() {
        if(phoneBoundCallback == null) {
            Log.e(TAG, "phone bound callback is null,please set it");
            return true;
        }
        return false;
    }

    public YokaRegisterCallback getRegisterCallback() {
        return registerCallback;
    }

    /**
     * 设置注册回调
     * @param registerCallback
     */
    public void setRegisterCallback(YokaRegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    public YokaLoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * 设置登录回调
     * @param loginCallback
     */
    public void setLoginCallback(YokaLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public YokaPayCallback getPayCallback() {
        return payCallback;
    }
    /**
     * 设置支付回调
     * @param payCallback
     */
    public void setPayCallback(YokaPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public YokaIDCardCallback getIdCardCallback() {
        return idCardCallback;
    }
    /**
     * 设置实名回调
     * @param idCardCallback
     */
    public void setIdCardCallback(YokaIDCardCallback idCardCallback) {
        this.idCardCallback = idCardCallback;
    }

    public YokaPhoneBoundCallback getPhoneBoundCallback() {
        return phoneBoundCallback;
    }
    /**
     * 设置手机绑定回调
     * @param phoneBoundCallback
     */
    public void setPhoneBoundCallback(YokaPhoneBoundCallback phoneBoundCallback) {
        this.phoneBoundCallback = phoneBoundCallback;
    }

    public void setQQAppId(String qqAppId) {
        YokaConfig.getInstance().setQQAppId(qqAppId);
    }
    public void setWechatAppId(String wechatAppId) {
        YokaConfig.getInstance().setWechatAppId(wechatAppId);
    }

    /**
     * 获取此部手机唯一ID
     */
    public String getDeviceId() {
        return this.yokaContext.getDeviceId();
    }

    /**
     * 获取三方登录类型
     */
    public String getThirdLoginType() {
        return thirdLoginType;
    }

    public void setThirdLoginType(String thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }
    public int getLoginStatus() {
        return loginStatus;
    }
    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }



    /**
     * The id is saved as the auto-login key in memory and in Preferences, so a later
     * showYokaWindow takes the auto-login branch unless the id equals "guest" or is empty.
     */
    public void setSndaId(String accountId, String sndaId) {
        Account.getInstance().setUserId(accountId);
        this.yokaContext.setAutoLoginSessionKey(sndaId);
        Preferences.setString(activity, "auto_login_session_key", sndaId);
    }

    public String getTicket() {
        // Any status other than -1 returns the stored ticket, including guest status 1.
        if (loginStatus == -1) {
            LogUtils.printDebug(TAG, "no ticket, please login first");
            return null;
        } else {
            return ticket;
        }
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setYmn(boolean ymn) {
        YokaConfig.getInstance().setYmn(ymn);
    }

    public String getSdkType() {
        // The type name depends only on the ymn flag stored in YokaConfig.
        if (YokaConfig.getInstance().isYmn()) {
            return "ymnsdk";
        } else {
            return "yokasdk";
        }
    }

    /**
     * 初始化IP
     * @param host
     */
    private void initAliyunIp(String host) {
        // The cached IP is stored under the host string itself as the preference key. A missing or
        // empty value triggers a lookup through YokaSdkEvent. A cached value goes straight into
        // the shared host map.
        String ip = Preferences.getString(activity, host, null);
        if (Utils.isNullOrEmpty(ip)) {
            YokaSdkEvent.getIp(host);
        } else {
            Variable.getInstance().getHostParams().put(host, ip);
        }
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public int getWechatEntryRespCount() {
        return wechatEntryRespCount;
    }

    public void setWechatEntryRespCount(int wechatEntryRespCount) {
        this.wechatEntryRespCount = wechatEntryRespCount;
    }

    public String getProductUrl() {return productUrl;}

    public void setProductUrl(String productUrl) {this.productUrl = productUrl;}



    /**
     * 设置是否隐藏游客登录按钮
     * @param isYoukeLoginOff
     */
    public void setYoukeLoginOff(boolean isYoukeLoginOff) {
        YokaConfig.getInstance().setYoukeLoginOff(isYoukeLoginOff);
    }

    /**
     * 设置qq登录按钮
     *
     * @param isLoginOff
     */
    public void setQQLoginOff(boolean isLoginOff) {
        YokaConfig.getInstance().setQQLoginOff(isLoginOff);
    }

    /**
     * 设置是否隐藏微信登录按钮
     *
     * @param isLoginOff
     */
    public void setWeixinLoginOff(boolean isLoginOff) {
        YokaConfig.getInstance().setWeixinLoginOff(isLoginOff);
    }

    /**
     * 设置是否隐藏迷你号登录按钮
     *
     * @param isLoginOff
     */
    public void setYokaLoginOff(boolean isLoginOff) {
        YokaConfig.getInstance().setYokaLoginOff(isLoginOff);
    }

    /**
     * 设置是否隐藏支付宝支付按钮
     *
     * @param isPayOff
     */
    public void setAlipayPayOff(boolean isPayOff) {
        YokaConfig.getInstance().setAlipayPayOff(isPayOff);
    }

    /**
     * 设置是否隐藏微信支付按钮
     *
     * @param isPayOff
     */
    public void setWeixinPayOff(boolean isPayOff) {
        YokaConfig.getInstance().setWeixinPayOff(isPayOff);
    }

    /**
     * 设置是否隐藏手机号登录
     * @param hide
     */
    public void hidePhone(boolean hide) {
        YokaConfig.getInstance().hidePhone(hide);
    }

    /**
     * 设置是否隐藏游客登录
     * @param hide
     */
    public void hideYouke(boolean hide) {
        YokaConfig.getInstance().hideYouke(hide);
    }

    /**
     * 设置是否隐藏微信入口
     * @param hide
     */
    public void hideWeixin(boolean hide) {
        YokaConfig.getInstance().hideWeixin(hide);
    }

    /**
     * 设置是否隐藏QQ入口
     * @param hide
     */
    public void hideQQ(boolean hide) {
        YokaConfig.getInstance().hideQQ(hide);
    }

    /**
     * 设置是否隐藏迷你号入口
     * @param hide
     */
    public void hideYoka(boolean hide) {
        YokaConfig.getInstance().hideYoka(hide);
    }

    /**
     * 设置手机验证码的提示
     * @param str
     */
    public void setPhoneCodeHintStr(String str) {
        YokaConfig.getInstance().setPhoneCodeHintStr(str);
    }

    /**
     * 设置是否隐藏欢迎提示
     * @param hide
     */
    public void hideWelcomeToast(boolean hide) {
        YokaConfig.getInstance().hideWelcomeToast(hide);
    }
}
