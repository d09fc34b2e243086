/*
 * Connects a plugin host to the Tencent QQ SDK for login, token handling, user info and sharing.
 * initSdk creates the Tencent instance that the other calls share; login, logout, isLogined and
 * the token getters use it without a null check, so initSdk has to run before them. Login outcomes
 * come either straight from login() or through loginListener once the host forwards
 * onActivityResult, and they are reported through the base class's success, fail and JS callbacks.
 * Image shares re-encode the picture as share.png through saveImageToGallery and hand QQ a local
 * file path. User info comes back in a listener and reaches JS through mHandler, which the
 * constructor creates on the main thread.
 */
package h5.sgs.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import h5.sgs.plugin.PluginListener;
import h5.sgs.plugin.PluginUserBase;
import h5.sgs.plugin.PluginWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import org.json.JSONObject;

public class UserQQ extends PluginUserBase implements PluginListener{
    /**
     * Result codes passed to initSucess, loginSucess, loginFail and callBackToJs;
     * ACTION_RET_INIT_SUCCESS is also reused as the code for the user info callback in mHandler.
     */
    public static int ACTION_RET_INIT_SUCCESS    = 400;
    public static int ACTION_RET_INIT_FAIL       = 401;
    public static int ACTION_RET_LOGIN_SUCCESS   = 402;
    public static int ACTION_RET_LOGIN_TIMEOUT   = 403;
    public static int ACTION_RET_LOGIN_FAIL      = 405;
    public static int ACTION_RET_LOGIN_CANCEL    = 406;
    public static int ACTION_RET_LOGOUT_SUCCESS  = 407;
    public static int ACTION_RET_EXIT_PAGE       = 412;
    public static int ACTION_RET_ACCOUNTSWITCH_SUCCESS = 415;
    /**
     * Receives user info responses posted by reqUserInfo; it stays null until the runnable queued
     * by the constructor has run.
     */
    private Handler mHandler;


    /**
     * Created only by initSdk; isQQAppInstalled and onActivityResult check it for null, while
     * login, logout, isLogined and the token getters do not.
     */
    private Tencent mTencent;

    public UserQQ() {
        super(PluginWrapper.getContext());
        // Registering with PluginWrapper is what routes host callbacks such as onActivityResult
        // here; removeListener undoes it.
        PluginWrapper.addListener(this);
        TAG = "UserQQ";
        // The Handler is built inside this runnable so that it binds to the looper of the thread
        // that runOnMainThread uses, not to the thread that constructs the plugin.
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initUIHandle();
            }
        });

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before initSdk are dropped, because there is no SDK instance to pass
        // them to.
        if (mTencent != null){
            // 11101 and 10102 are the login request codes
            if (requestCode == 11101 || requestCode == 10102) {
                Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
            } else {
                // Every other request code goes to otherListener.
                Tencent.onActivityResultData(requestCode, resultCode, data, otherListener);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart() {

    }
    @Override
    public void onCreate(Activity activity) {

    }
    public void removeListener() {
        PluginWrapper.removeListener(this);
    }


    @Override
    public void initSdk(Hashtable<String, String> cpInfo)
    {
        // A missing "appId" key yields null, which is passed to createInstance unchanged.
        String appId = cpInfo.get("appId");

        Log.v(TAG, "initSdk need createNew api");
        // The FileProvider authority is the package name plus ".fileprovider", the same authority
        // that saveImageToGallery uses for the Uri it grants to QQ.
        mTencent = Tencent.createInstance(appId,mActivity,mActivity.getApplicationContext().getPackageName()+".fileprovider");
        // Success is reported as soon as the instance exists; the permission flag is set after the
        // callback has already fired.
        initSucess(ACTION_RET_INIT_SUCCESS);
        Tencent.setIsPermissionGranted(true, Build.MODEL);
    }

    @Override
    public void login() {
        // With a valid session the SDK login page is skipped and success is reported at once, so
        // the login listener is never involved.
        if (!mTencent.isSessionValid()) {
            Log.v(TAG, "loginListener1");
            mTencent.login(mActivity, "all", loginListener);
        }else{
            loginSucess(ACTION_RET_LOGIN_SUCCESS);
        }
    }

    @Override
    public void logout() {
        mTencent.logout(mActivity);
    }

    @Override
    public boolean isLogined() {
        return mTencent.isSessionValid();
    }

    @Override
    public String getSessionID() {
        // Returns the QQ open id; it serves as the session id.
        return mTencent.getOpenId();
    }

    @Override
    public String getAccessToken() {
        return mTencent.getAccessToken();
    }

    /**
     * Expiry string from the last token applied by setOpenIdAndAccessToken or by a login; null
     * until one of them succeeds.
     */
    private String mTokenExpires;

    /**
     * All three keys are read before anything is stored, so a missing key throws, gets logged, and
     * leaves the SDK token, the open id and mTokenExpires unchanged.
     */
    public void setOpenIdAndAccessToken(JSONObject openinfo){
        try {
            String openId = openinfo.getString("openId");
            String accessToken = openinfo.getString("accessToken");
            String expires = openinfo.getString("expires");

            mTencent.setOpenId(openId);
            mTencent.setAccessToken(accessToken, expires);

            mTokenExpires = expires;
        }
        catch (Exception e){
            LogE("Exception in shareToQQ", e);
        }
    }


    public String getAccessTokenExpires()
    {
        return mTokenExpires;
    }

    public void shareToQQ(JSONObject param) {
        final JSONObject newParam = param;
        Log.w(TAG, "shareToQQ param" + newParam.toString());
        // The bundle is built and the share started on the main thread; any missing key among
        // title, desc, url, imageUrl and tofriend throws JSONException, which is logged, and no
        // share starts.
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bundle params = new Bundle();
                    String title = newParam.getString("title");
                    String desc = newParam.getString("desc");
                    String url = newParam.getString("url");
                    String imageUrl = newParam.getString("imageUrl");
                    boolean toFriend = newParam.getBoolean("tofriend");

                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("summary", desc);
                    params.putString("targetUrl", url);
                    params.putString("imageUrl", imageUrl);


                    // cflag is 2 when tofriend is true and 1 otherwise.
                    if (toFriend) {
                        params.putInt("cflag", 2);
                    }
                    else {
                        params.putInt("cflag", 1);
                    }

                    mTencent.shareToQQ(mActivity, params, shareListener);
                }
                catch (Exception e) {
                    LogE("Exception in shareToQQ", e);
                }
            }
        });
    }

    /**
     * Unlike the other share methods, this one runs on the calling thread.
     */
    public void shareBase64ImgToQQ(String param) {
        // strip the data URI prefix before the base64 payload
        final String base64Img = param.substring(22);
        try {
            final byte[] bytes = Base64.decode(base64Img, Base64.DEFAULT);
            // Bytes that do not decode to an image give a null bitmap; the compress call in
            // saveImageToGallery then throws, and the catch below logs it.
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            String filePath = saveImageToGallery(bmp);
            File imgFile = new File(filePath);
            // If the saved file is missing, the method returns without sharing and without
            // reporting anything.
            if(!imgFile.exists()){
                return;
            }
            final Bundle params = new Bundle();
            params.putString("imageLocalUrl", filePath);
            String appName = "\u6b22\u4e50\u4e09\u56fd\u6740]";
            params.putString("appName",  appName);
            // Image shares always use req_type 5; here cflag is fixed at 2, with no tofriend
            // choice.
            params.putInt("req_type", 5);
            params.putInt("cflag", 2);

            mTencent.shareToQQ(mActivity, params, shareListener);
        }
        catch (Exception e) {
            LogE("Exception in shareToQQ", e);
        }
    }

    public void shareScreenToQQ(JSONObject param) {

        final JSONObject newParam = param;
        Log.w(TAG, "shareScreenToQQ param" + newParam.toString());
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String imgfileName = newParam.getString("path");
                    String appName = newParam.getString("name");
                    boolean toFriend = newParam.getBoolean("tofriend");

                    // decodeFile returns null for an unreadable path, so saving throws and the
                    // catch logs it instead of sharing.
                    Bitmap bmp = BitmapFactory.decodeFile(imgfileName);
                    String filePath = saveImageToGallery(bmp);
                    File imgFile = new File(filePath);
                    if(!imgFile.exists()){
                        return;
                    }

                    final Bundle params = new Bundle();
                    params.putString("imageLocalUrl", filePath);
                    params.putString("appName",  appName);
                    params.putInt("req_type", 5);

                    if (toFriend) {
                        params.putInt("cflag", 2);
                    }
                    else {
                        params.putInt("cflag", 1);
                    }

                    mTencent.shareToQQ(mActivity, params, shareListener);
                }
                catch (Exception e) {
                    LogE("Exception in shareToQQ", e);
                }
            }
        });
    }

    /**
     * 保存bitmap到文件，Android 10 及以上保存到应用私有目录并通过 FileProvider 授权给QQ
     */
    public String saveImageToGallery(Bitmap bmp) throws IOException {
        // On API 29 and later the image goes to app-specific storage and QQ is given a
        // FileProvider Uri; earlier versions write share.png to the external storage root and
        // return that path directly.
        if(Build.VERSION.SDK_INT >= 29){
            // For example, this gives a path ending in "/test/"; mkdir creates only that last
            // folder.
            String mCurFile = this.mContext.getExternalFilesDir(null) + "/" +"test/";
            File mDir = new File(mCurFile);
            if (!mDir.exists()) {
                mDir.mkdir();
            }
            // The file name is fixed, so each share overwrites the image from the previous one.
            File mImg = new File(mDir, "share.png");
            try (FileOutputStream outStream = new FileOutputStream(mImg)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
            }
            Uri mUri = FileProvider.getUriForFile(this.mContext, this.mContext.getPackageName() + ".fileprovider", mImg);
            this.mContext.grantUriPermission("com.tencent.mobileqq", mUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The content Uri is turned back into a path; for a FileProvider Uri this usually ends
            // in a copy in the external cache dir (see getFilePathFromContentUri), so the path
            // returned is the copy, not the file written above.
            return getFileFromUri(this.mContext, mUri);
        }else{
            String externalRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File mDir = new File(externalRootPath);
            if (!mDir.exists()) {
                mDir.mkdir();
            }
            File mImg = new File(mDir, "share.png");
            try (FileOutputStream outStream = new FileOutputStream(mImg)) {
                bmp.compress(Bitmap.CompressFormat.PNG,100,outStream);
                outStream.flush();
            }
            String curFilePath = externalRootPath+"/share.png";
            return curFilePath;
        }
    }


    /**
     * Returns null for a null Uri; "file" and any other scheme except "content" are treated the
     * same way and mapped to the Uri's own path.
     */
    public String getFileFromUri(Context ctx, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path;
        String uriScheme = uri.getScheme();
        switch (uriScheme) {
            case "file": //file协议类型，直接获取文件的绝对路径
                path = new File(uri.getPath()).getAbsolutePath();
                break;
            case "content": //content协议类型，调用getFilePathFromContentUri获取文件路径
                path = getFilePathFromContentUri(ctx, uri);
                break;
            default:
                path = new File(uri.getPath()).getAbsolutePath();
                break;
        }
        return path;
    }


    /**
     * 查询content uri对应的文件路径，没有路径列时把内容复制到缓存文件
     */
    private String getFilePathFromContentUri(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        final String columnData = MediaStore.MediaColumns.DATA;
        final String columnDisplayName = MediaStore.MediaColumns.DISPLAY_NAME;
        String[] contentUriProjection = {columnData, columnDisplayName};
        // FileProvider answers queries only with display name and size, so for its Uris the DATA
        // index is -1 and the content is copied instead.
        Cursor cursor = context.getContentResolver().query(uri, contentUriProjection, null, null, null);
        String filePath = null;
        if (cursor != null) {
            // An empty cursor leaves filePath null; the cursor is closed whether or not a row was
            // found.
            if(cursor.moveToFirst()){
                int index = cursor.getColumnIndex(columnData);
                if (index > -1) {
                    filePath=cursor.getString(index);
                }else{
                    filePath=getPathFromInputStreamUri(context,uri,cursor.getString(cursor.getColumnIndex(columnDisplayName)));
                }
            }
            cursor.close();
        }
        return filePath;
    }

    /**
     * 把uri内容复制到缓存目录下的同名文件并返回其路径
     */
    private String getPathFromInputStreamUri(Context context, Uri uri,String displayName) {
        String authority = uri.getAuthority();
        String path = null;
        // A Uri without an authority returns null. Any failure while opening or copying is
        // swallowed and also yields null; for example, a null stream makes createTemporalFileFrom
        // return null, and the getPath call that follows throws inside the try.
        if (authority != null) {
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                File file = createTemporalFileFrom(context,inputStream, displayName);
                path = file.getPath();
            } catch (Exception e) {
            } finally {
                // The input stream is closed here; the output stream is closed by
                // createTemporalFileFrom.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return path;
    }

    /**
     * 把输入流写入外部缓存目录下的文件
     */
    private static File createTemporalFileFrom(Context context, InputStream inputStream,String targetFileName) throws IOException {
        File targetFile = null;
        // A null stream returns null without creating a file.
        if (inputStream != null) {
            int read;
            // The content is copied in 8192-byte chunks until read returns -1.
            byte[] buffer = new byte[8 * 1024];
            targetFile = new File(context.getExternalCacheDir(), targetFileName);
            // Any older file with the same display name is deleted first, so the copy replaces it.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            OutputStream outputStream = new FileOutputStream(targetFile);
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return targetFile;
    }

    public boolean isQQAppInstalled()
    {
        if (mTencent != null)
        {
            // Returns false before initSdk, because there is no SDK instance to ask.
            return mTencent.isQQInstalled(mContext);
        }

        return false;
    }

    private  void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            Log.v(TAG, "token received");
            Log.v(TAG, "openId ="+openId);
            // The token, expiry and open id are applied only when all three are non-empty. A
            // missing key throws, and the exception is swallowed here, so the caller in
            // loginListener still goes on to report login success.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                mTokenExpires = expires;
            }
        } catch(Exception e) {
        }
    }

    private void initUIHandle() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 0 is handled, the value reqUserInfo sends. A response without
                // "nickname" is dropped and never reaches JS.
                if (msg.what == 0) {
                    JSONObject response = (JSONObject)msg.obj;
                    if(response.has("nickname")){
                        callBackToJs(UserQQ.ACTION_RET_INIT_SUCCESS,response.toString());
                    }
                }
            }
        };
    }

    private IUiListener loginListener = new IUiListener(){
            @Override
            public void onComplete(Object response)
            {
                Log.v(TAG, "loginonComplete1");
                // Null or empty JSON responses count as failures; anything else counts as success
                // once initOpenidAndToken has run.
                if (null == response) {
                    loginFail(ACTION_RET_LOGIN_FAIL);
                    return;
                }
                JSONObject jsonResponse = (JSONObject) response;
                if (null != jsonResponse && jsonResponse.length() == 0) {
                    loginFail(ACTION_RET_LOGIN_FAIL);
                    return;
                }
                Log.v(TAG, "loginonComplete2");
                initOpenidAndToken(jsonResponse);
                Log.v(TAG, "loginonComplete3");
                loginSucess(ACTION_RET_LOGIN_SUCCESS);
            }

            @Override
            public void onError(UiError uiError)
            {
                loginFail(ACTION_RET_LOGIN_FAIL);
            }

            @Override
            public void onCancel()
            {
                Log.v(TAG, "loginonComplete2");
                // Cancel goes to JS as code 406 with a text message, not through loginFail.
                callBackToJs(UserQQ.ACTION_RET_LOGIN_CANCEL, "Login canceled~");
            }

            @Override
                    public void onWarning(int i) {

                    }
    };

    /**
     * Receives the activity results for request codes other than the login ones.
     */
    private IUiListener otherListener = new IUiListener(){

        @Override
        public void onComplete(Object response)
        {

        }

        @Override
        public void onError(UiError uiError)
        {

        }

        @Override
        public void onCancel()
        {

        }

        @Override
        public void onWarning(int i) {

        }
    };


    public void reqUserInfo() {
        // Does nothing before initSdk or without a valid session, so no callback reaches JS in
        // that case.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response)
                {
                    //通过向父类的消息队列中发送消息
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    // mHandler must already exist here, which means the runnable queued by the
                    // constructor has to have run before a user info response arrives.
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int i) {

                }
            };
            // A new UserInfo request is built on every call from the current session's QQToken.
            UserInfo mInfo = new UserInfo(mActivity, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    /**
     * Listener passed to every shareToQQ call.
     */
    private IUiListener shareListener = new IUiListener() {
        @Override
        public void onCancel() {// 用户点击分享结束后返回应用时触发
        }

        @Override
        public void onComplete(Object response) {// 点击完成
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onWarning(int i) {

        }

    };



}
