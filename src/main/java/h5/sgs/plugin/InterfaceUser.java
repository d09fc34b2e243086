package h5.sgs.plugin;

import java.util.Hashtable;

/**
 * Contract for account plugins, typed as PluginType 5. login and logout return nothing, so
 * implementations report outcomes separately.
 */
public interface InterfaceUser {
	final public static int PluginType = 5;

    public String getPluginVersion();
	
	public void setDebugMode(boolean isDebug);

	/**
	 * 账号登录
	 */
	public void login();

	/**
	 * 账号注销
	 */
	public void logout();

	/**
	 * 判断是否登陆
	 * 
	 * @return 已登录返回true,否则返回false
	 */
	public boolean isLogined();

	/**
	 * 游戏账号的Session标识 该方法是同步的
	 * 
	 * @return 游戏账号的Session标识,字符串类型
	 */
	public String getSessionID();

	/**
	 * 配置开发者信息.
	 * 
	 * @param arg
	 *            配置开发者信息
	 * 
	 */
	public void configDeveloperInfo(Hashtable<String, String> arg);

	/**
	 * 获取sdk版本名称
	 * 
	 * @return sdk版本名称
	 */
	public String getSDKVersion();

	public void Update();
}
