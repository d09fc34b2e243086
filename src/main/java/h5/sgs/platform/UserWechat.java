/*
 * Connects a JS game layer to the WeChat open SDK for login and sharing. initSdk creates and
 * registers the static IWXAPI on its first call, and every request to WeChat goes out through that
 * shared object. Login and the webpage, image and screenshot shares check it first and return or
 * report failure while it is still null. Results arrive later through onWXResp: on a successful
 * SendAuth response it stores the auth code as the token and reports success through the
 * base-class callbacks. Each share wraps a webpage, mini-program or image object in a
 * WXMediaMessage, usually with a 150x150 thumbnail, and sends it to a chat or the timeline.
 */
package h5.sgs.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import h5.sgs.platform.libwechat.R;
import h5.sgs.plugin.PluginUserBase;
import h5.sgs.plugin.PluginWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserWechat extends PluginUserBase {
	/**
	 * Within this class it is set only just before a screenshot share is sent, and read only by
	 * onWXResp, which clears it.
	 */
	private boolean isSharing = false;
	/**
	 * Auth code from the last successful SendAuth response. It is null before login and after
	 * logout, and it is returned both as access token and as session ID.
	 */
	private String token;
	/**
	 * Shared by all instances and created once by initSdk; the methods that check it treat null as
	 * not initialized.
	 */
	public static IWXAPI api;
	/**
	 * Refers to the most recently constructed object.
	 */
	public static UserWechat instance;
	
	/**
	 * Returns false without asking the SDK while initSdk has not yet created api.
	 */
	public boolean isWXAppInstalled(){
		Log.d(TAG,"isWXAppInstalled 1");
		boolean ret = false;
        if(api != null){
            ret = api.isWXAppInstalled();
            Log.d(TAG,"isWXAppInstalled 2");
        }
        Log.d(TAG,"isWXAppInstalled: " + ret);
        return ret;
	}
	
	/**
	 * The base constructor casts the wrapper's context to Activity and stores it in static fields,
	 * so the context must be an Activity.
	 */
	public UserWechat(){
		super(PluginWrapper.getContext());
		TAG = "UserWeiXin";
		isSharing = false;
		instance = this;
	}
    @Override
	public void initSdk(Hashtable<String,String> param)
	{
    	Log.v(TAG,"initSdk");
    	
    	// The api is created only on the first call. Later calls keep it, ignore any new appId,
    	// and still report init success.
    	if(api == null){
			Log.v(TAG,"initSdk need createNew api");
			String appId = param.get("appId");
			api = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), appId, false);
			api.registerApp(appId);
		}
		
    	isSharing = false;
		initSucess(ACTION_RET_INIT_SUCCESS);
	}
    
    @Override
	public void login()
	{
    	// With no api there is nothing to send through, so failure is reported at once.
    	if(api == null){
    		loginFail(ACTION_RET_LOGIN_FAIL);
    		return;
		}
    	
		Log.v(TAG,"login 1");
		// The result comes later to onWXResp as a SendAuth.Resp; this method returns before it is
		// known.
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "none";
		api.sendReq(req);
	}
    
    @Override
	public void logout()
	{
		// Only local state is cleared and no request reaches WeChat; logoutSucess clears mLogined
		// again and notifies JS.
		mLogined = false;
		token = null;
		logoutSucess(ACTION_RET_LOGOUT_SUCCESS);
	}
	
	// 账号信息字段
	@Override
	public String getAccessToken()
	{
		return token;
	}
	@Override
	public String getSessionID()
	{
		return token;
	}
	
	/**
	 * Result codes placed in the code field of callBackToJs. They are public static but not final,
	 * so any code can reassign them.
	 */
	static public  int ACTION_RET_INIT_SUCCESS= 100;
    static public  int ACTION_RET_INIT_FAIL = 101;
    static public  int ACTION_RET_LOGIN_SUCCESS = 102;
    static public  int ACTION_RET_LOGIN_TIMEOUT = 103;
    static public  int ACTION_RET_LOGIN_FAIL = 105;
    static public  int ACTION_RET_LOGIN_CANCEL = 106;
    static public  int ACTION_RET_LOGOUT_SUCCESS = 107;
    static public  int ACTION_RET_EXIT_PAGE = 112;//闪退回调
    static public  int ACTION_RET_ACCOUNTSWITCH_SUCCESS = 115;//切换账号返回

	/**
	 * title, desc, url and tofriend are read before posting to the main thread, so a missing key
	 * throws JSONException, which is logged, and nothing is sent.
	 */
	public void shareToWX(final JSONObject newParam){
		if(api == null)
			return;
		Log.w(TAG, "shareToWX param" + newParam.toString());
		try {
			final String title = newParam.getString("title");
			final String desc = newParam.getString("desc");
			final String url = newParam.getString("url");
			final boolean tofriend = newParam.getBoolean("tofriend");
			PluginWrapper.runOnMainThread(new Runnable(){
				@Override
				public void run() {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = url;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = title;
					msg.description = desc;
					
					// The thumbnail is always the bundled icon scaled to 150x150; the full-size
					// bitmap is recycled once the scaled copy is made.
					Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.icon);
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
					bmp.recycle();
					msg.setThumbImage(thumbBmp);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("webpage");
					req.message = msg;
					// tofriend true sends to a chat session; false posts to the timeline.
					if(tofriend)
						req.scene = SendMessageToWX.Req.WXSceneSession;
					else
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
					api.sendReq(req);
				}
			});
		} catch (Exception e) {
			LogE("Exception in shareToWX", e);
		}
	}
    
	/**
	 * Runs entirely on the calling thread, including a blocking HTTP GET for the cover image with
	 * 5 second connect and read timeouts. Any failure, such as a null imgurl making new URL throw,
	 * is only logged and nothing is sent.
	 */
	public void shareWXMiniProgramObjectToWX(Hashtable<String,String> param){
		try {
			String webpageUrl = param.get("webpageUrl");
			String userName = param.get("userName");
			String path = param.get("path");
			String title = param.get("title");
			String description = param.get("description");
			String imgurl = param.get("imgurl");

			WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
			miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
			miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;//正式版:0，测试版:1，体验版:2
			// 小程序原始id
			miniProgramObj.userName = userName;
			// 小程序页面路径
			miniProgramObj.path = path;

			WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
			// 小程序消息title
			msg.title = title;
			// 小程序消息desc
			msg.description = description;
			
			//图片
			URL myURL = new URL(imgurl);
			HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();  
			conn.setRequestMethod("GET");  
			conn.setConnectTimeout(5 * 1000);  
			conn.setReadTimeout(5 * 1000);
			InputStream inStream = conn.getInputStream();
			// The downloaded bytes become thumbData as they are, without decoding or resizing.
			byte[] thumb = readInputStream(inStream);
			
			msg.thumbData = thumb;// 小程序消息封面图片

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("miniProgram");
			req.message = msg;
			// Mini-program cards always go to a chat session.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
			
		} catch (Exception e) {
			LogE("Exception in shareToWX", e);
		}
	}
	
	/**
	 * Asks WeChat to open the release build of the mini-program userName at path; exceptions are
	 * only logged.
	 */
	public void openWxMiniProgra(Hashtable<String,String> param){
		try {
			String userName = param.get("userName");
			String path = param.get("path");
			
			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			req.userName = userName; // 填小程序原始id
			req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
			api.sendReq(req);
		} catch (Exception e) {
			LogE("Exception in shareToWX", e);
		}
		    
	}
	
	/**
	 * Tags a request with the type followed by the current time in milliseconds, e.g. type "img"
	 * at 12345 ms gives "img12345"; a null type gives just "12345".
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Requests coming from WeChat are only logged.
	 */
	public void onWXReq(BaseReq baseReq) {
		Log.v(TAG,"weixin onWXReq 1");
	}
	
	/**
	 * Every response clears isSharing, but only SendAuth responses are handled, so share results
	 * are just logged. errCode 0 stores the code and reports ACTION_RET_LOGIN_SUCCESS; any nonzero
	 * code reports ACTION_RET_LOGIN_FAIL.
	 */
	public void onWXResp(BaseResp resp) {
		if(isSharing)
			isSharing = false;
		Log.v(TAG,"weixin onResp="+resp);
		if(resp instanceof SendAuth.Resp)
		{
			Log.v(TAG,"weixin sendAuth err="+resp.errCode + " code=" + ((SendAuth.Resp) resp).code);
			if(resp.errCode == 0)
			{
				token = ((SendAuth.Resp) resp).code;
				loginSucess(ACTION_RET_LOGIN_SUCCESS);
			}
			else
			{
				loginFail(ACTION_RET_LOGIN_FAIL);
			}
		}
	}
    
	/**
	 * Drops the first 22 characters of src before Base64 decoding and runs on the calling thread.
	 * A shorter string, bad Base64 or undecodable image throws somewhere along the way; the
	 * exception is logged and nothing is sent.
	 */
	public void shareBase64ImgToWX(String src){
		if(api == null)
			return;
		try {
			byte[] decode=Base64.decode(src.substring(22), Base64.DEFAULT);
			Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length); 
			
	        WXImageObject imgObj = new WXImageObject(bmp);

	        WXMediaMessage msg = new WXMediaMessage();
	        msg.mediaObject = imgObj;
	        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
	        // bmp is recycled only after the image object and the thumbnail have both been built
	        // from it.
	        bmp.recycle();
	        msg.setThumbImage(thumbBmp);

	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = buildTransaction("img");
	        req.message = msg;
	        req.scene = SendMessageToWX.Req.WXSceneSession;
	        api.sendReq(req);
		} catch (Exception e) {
			LogE("Exception in shareBase64ImgToWX", e);
		}
	}
	
	/**
	 * Decodes the image at path, re-saves it as PNG through saveImageToGallery, and shares the
	 * saved file by its path with a thumbnail decoded back from it. All of this runs on the main
	 * thread. A missing key throws JSONException inside the Runnable, where it is printed rather
	 * than passed to LogE.
	 */
	public void shareScreenToWX(final JSONObject newParam){
		if(api == null)
			return;
		Log.w(TAG, "shareScreenToWX param" + newParam.toString());
		try {
			PluginWrapper.runOnMainThread(new Runnable(){
				@Override
				public void run() {
					try {
						Bitmap bmp = BitmapFactory.decodeFile(newParam.getString("path"));
						if (bmp == null) // no file there, or not an image
							return;
						String filePath = saveImageToGallery(bmp);
						final boolean tofriend = newParam.getBoolean("tofriend");
						File file = new File(filePath);
				        // saveImageToGallery returns the path even after a failed write deletes
				        // the file, so this check is what stops the share in that case.
				        if(!file.exists()){
				            return;
				        }
				        isSharing = true;
						WXImageObject imgObj = new WXImageObject();
						imgObj.setImagePath(filePath);
						
						WXMediaMessage msg = new WXMediaMessage();
						msg.mediaObject = imgObj;
						// The thumbnail comes from the saved file, not from bmp.
						Bitmap savedBmp = BitmapFactory.decodeFile(filePath);
						Bitmap thumbBmp = Bitmap.createScaledBitmap(savedBmp, 150, 150, true);
						savedBmp.recycle();
						msg.setThumbImage(thumbBmp);
						
						SendMessageToWX.Req req = new SendMessageToWX.Req();
				        req.transaction = buildTransaction("img");
				        req.message = msg;
				        if(tofriend)
							req.scene = SendMessageToWX.Req.WXSceneSession;
						else
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
				        api.sendReq(req);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			LogE("Exception in shareScreenToWX", e);
		}
	}
	
	/**
	 * Encodes as JPEG at quality 100. With needRecycle the bitmap is recycled after encoding and
	 * must not be used again.
	 */
	public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {  
        ByteArrayOutputStream output = new ByteArrayOutputStream();  
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);  
        if (needRecycle) {  
            bitmap.recycle();  
        }  
          
        byte[] result = output.toByteArray();  
        try {  
            output.close();  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return result;  
    }
	// 保存图片到sd卡，用于微信分享截屏到微信
	public String saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(storePath);
        if (!dir.exists())
            dir.mkdir();
        // Always the same name at the storage root, so each screenshot share overwrites the
        // previous file.
        File file = new File(dir, "share.png");

        // Android's PNG encoder is lossless and ignores the quality value. On IOException the
        // partly written file is deleted.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        // Returned whether or not the write succeeded; a failed write leaves no file there.
        return storePath + "/share.png";
    }
	
	/**
	 * Reads until read returns -1, at most 1024 bytes per read, and writes each chunk with its own
	 * length. For example, a 2500-byte body may arrive as 1024, 1024 and 452. The stream is closed
	 * after the last read.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception{  
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
		//创建一个缓冲区  
		byte[] buffer = new byte[1024];  
		//每次读取的字节数，如果为-1，代表全部读取完毕  
		int len = 0;  
		//从输入流把数据读取到buffer里  
		while( (len=inStream.read(buffer)) != -1 ){  
			//用输出流写入buffer中的数据，中间参数代表起始位置，len代表写入的长度  
			outStream.write(buffer, 0, len);  
	    }  
		//关闭输入流  
		inStream.close();  
		//返回读取到的全部数据    
		
		return outStream.toByteArray();  
	}
}
