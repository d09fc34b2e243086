/*
 * Base class for user-account plugins: it keeps the activity, the context, the init and login
 * flags, and sends results to the JS game layer. Configuration arrives as JSON through
 * configDeveloperInfo, is flattened into a string table and handed to initSdk. Subclasses override
 * initSdk, login, logout and the session getters, and report outcomes through the success and
 * failure helpers, which update mInited or mLogined and then call callBackToJs. callBackToJs
 * serializes the code and message and runs a JS snippet that passes them to
 * SDK_Bridge.NotifySdkParam.
 */
package h5.sgs.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.Hashtable;
import java.util.Iterator;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;

public class PluginUserBase implements InterfaceUser {
	/**
	 * These fields are static, so all instances share them: a subclass that sets TAG, or any
	 * construction with a context, changes them for everyone.
	 */
	protected static String TAG = "PluginUserBase";
	protected static Activity mActivity;
	protected static Context mContext;
	/**
	 * true 表示已初始化成功， false 表示未初始化成功
	 */
	protected boolean mInited = false;
	/**
	 * true 表示已经登录，false 表示未登录
	 */
	protected boolean mLogined = false;
	/**
	 * 正式渠道包设置为false
	 */
	protected static boolean isDebug = false;

	/**
	 * Set to this by the context constructor; stays null with the no-argument one.
	 */
	protected InterfaceUser mAdapter = null;

	public String getSDKVersion() {
		return "";
	};

	public String getPluginVersion() {
		return "0.2.0";
	}

	public PluginUserBase(){
		
	}
	
	public PluginUserBase(Context context) {
		// Throws ClassCastException when context is not an Activity.
		mActivity = (Activity) context;
		mContext = context;
		mAdapter = this;

	}

	public void setDebugMode(boolean arg) {
		isDebug = arg;
	}

	/*
	 * 将JSON数据转HashTable
	 */
	@SuppressWarnings("unchecked")
	public static Hashtable<String, String> convertJsonToTable(String json) {
		// Returns null for null or empty input and for any parse failure, so callers must handle
		// null.
		if (json == null || "".equals(json)) {
			return null;
		}

		Hashtable<String, String> map = null;
		try {
			map = new Hashtable<String, String>();
			JSONObject objs = new JSONObject(json);
			Log.v("convertJsonToTable", "convert json 1");
			Iterator<String> it = objs.keys();
			while (it.hasNext()) {
				String k = it.next();
				// getString turns non-string values into text, e.g. 5 becomes "5" and a nested
				// object becomes its JSON text.
				map.put(k, objs.getString(k));
				Log.v("convertJsonToTable", String.format("convert json 2 k,v %s:%s", k, objs.getString(k)));
			}

		} catch (Exception e) {
			map = null;
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Logs at error level under the shared TAG whatever isDebug is.
	 */
	protected static void LogE(String log, Exception e)
	{
		Log.e(TAG, log, e);
		e.printStackTrace();
	}
	protected static void LogD(String log)
	{
		// Dropped unless setDebugMode(true) was called.
		if(isDebug)
			Log.d(TAG, log);
	}
	public void showDebugMsgBox(final String msg)
	{
		if(!isDebug)
			return;
		showMsgBox(msg);
	}
	public void showMsgBox(final String msg)
	{
		// The toast is posted through runOnMainThread, not shown on the calling thread.
		PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
	    });
	}
	/**
	 * 是否已经初始化
	 * 
	 * @return 若已经初始化，此方法返回true,否则false
	 */
	public boolean isInited() {
		return mInited;
	}

	/**
	 * 切换账号
	 */
	public void switchUser() {
		// Switching user is just logout, so a subclass's logout override runs.
		logout();
	}

	/**
	 * 闪屏，没有可不写
	 */
	public void flashScreen() {

	}

	/**
	 * 退出游戏
	 * 
	 * @return 成功退出游戏false,取消退出游戏true
	 */
	public boolean appExit() {
		// The default false means the exit is not cancelled.
		return false;
	}

	/**
	 * 配置开发者信息, 外部调用sdk的DoAction使用此方法
	 * 
	 * @param arg
	 *            json格式的字符串
	 */
	public void configDeveloperInfo(String arg) {
		Hashtable<String, String> map = convertJsonToTable(arg);
		// Null or bad JSON means initSdk is never called and nothing is reported.
		if(map != null)
			configDeveloperInfo(map);
	}

	/**
	 * 配置开发者信息, 转交给 initSdk 处理.
	 * 
	 * @param map
	 *            配置开发者信息
	 * 
	 */
	public void configDeveloperInfo(Hashtable<String, String> map) {
		initSdk(map);
	}

	/**
	 * 初始化sdk, 由 configDeveloperInfo(Hashtable<String,String> map) 调用.
	 * 
	 * @param map
	 *            配置开发者信息
	 */
	public void initSdk(Hashtable<String, String> map) {

	}

	/**
	 * 账号登录
	 */
	public void login() {
	}

	/**
	 * 判断是否登陆
	 * 
	 * @return 已登录返回true,否则返回false
	 */
	public boolean isLogined() {
		return mLogined;
	};

	/**
	 * 游戏账号的Session标识 该方法是同步的
	 * 
	 * @return 游戏账号的Session标识,字符串类型
	 */
	public String getSessionID() {
		return "";
	}
	
	public String getAccessToken(){
		return "";
	}

	/**
	 * 做登出处理
	 */
	public void logout() {
	}

	/**
	 * 传递json数据给平台
	 */
	public void submitExtendData(String arg) {

	}

	/**
	 * 展示常驻悬浮窗口
	 */
	public void showFloat() {

	}

	/**
	 * 隐藏常驻悬浮窗口
	 */
	public void hideFloat() {

	}

	/**
	 * 周期回调方法，默认为空实现
	 * 
	 */
	public void Update() {

	}

	/**
	 * 回调通知游戏层
	 */
	protected void callBackToJs(int code, String msg) {
		// Any failure, whether building JSON or running RunJS, is printed and swallowed, so
		// callers never see it.
		try {
			Log.d(TAG,"callbacktojs 1");
			JSONObject obj = new JSONObject();
			obj.put("code", code);
			obj.put("msg", msg);

			// Backslashes, then quotes, are escaped so the JSON fits inside a double-quoted JS
			// string: {"code":100} becomes {\"code\":100}. Errors on the JS side are logged to the
			// console and not returned.
			String jsCmd = String.format(
					"try{SDK_Bridge.NotifySdkParam(\"%s\");}catch(e){console.log('SDK_Bridge.NotifySdkParam err: ' + e);}",
					obj.toString().replace("\\", "\\\\").replace("\"", "\\\""));

			Log.d(TAG, "jsCmd=" + jsCmd);
			ConchJNI.RunJS(jsCmd);
			Log.d(TAG,"callbacktojs 2");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Hands the result straight to ExportJavaFunction.CallBackToJS for the named method on obj.
	 */
	protected void callBackToJsExportJavaFunc(Object obj, String methodName, Object result){
		ExportJavaFunction.CallBackToJS(obj, methodName, result);
	}

	public void initSucess(int code) {
		// Each helper changes its flag before sending the callback.
		mInited = true;
		callBackToJs(code,"init sdk sucess!");
	}

	public void initFail(int code) {
		mInited = false;
		callBackToJs(code,"init sdk sucess!");
	}

	public void loginSucess(int code) {
		mLogined = true;
		callBackToJs(code,"logined sucess!");
	}

	/**
	 * A failed login leaves mLogined as it was.
	 */
	public void loginFail(int code) {
		callBackToJs(code,"logined fail!");
	}
	public void loginFail(int code,String brief) {
		callBackToJs(code,brief);
	}
	public void logoutSucess(int code) {
		mLogined = false;
		callBackToJs(code,"loginout sucess!");
	}
	/**
	 * An invalid login is reported exactly like a logout, with the given code.
	 */
	public void loginInvalid(int code) {
		logoutSucess(code);
	}
	
	public void exitSucess(int code) {
		callBackToJs(code,"eixt sucess!");
	}
	
	public void payForProduct(Hashtable<String, String> map){
		
	}
	
	/**
	 * json格式的字符串
	 */
	public void payForProduct(String arg){
		// Keeps every value as text through get().toString(). A parse error is printed, and the
		// Hashtable overload, which does nothing by default, is not called.
		try {
			JSONObject objs = new JSONObject(arg);
			Iterator<String> it = objs.keys();
			Hashtable<String, String> map = new Hashtable<String, String>();
			while (it.hasNext()) {
				String k = it.next();
				map.put(k, objs.get(k).toString());
			}
			payForProduct(map);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The payment helpers only notify JS and change no state.
	 */
	public void paySucess(int code) {
		callBackToJs(code,"pay success!");
	}
	
	public void payFail(int code) {
		callBackToJs(code,"pay fail!");
	}
	
	public void payFail(int code, String brief) {
		callBackToJs(code,brief);
	}
	public void payCancel(int code) {
		callBackToJs(code,"pay cancel!");
	}
	
	public void payTimeout(int code) {
		callBackToJs(code,"pay timeout!");
	}
	public void payUseless(int code){
		callBackToJs(code,"pay USERLESS!");
	}
}
