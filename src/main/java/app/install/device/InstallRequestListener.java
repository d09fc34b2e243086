/*
 * Handles the server's reply to an install request. On success it reads a JSON body with code,
 * message and data, stores data.param in shared preferences, and reports the outcome to an
 * optional YkAppInstallListener. A failed request and an unreadable reply are both reported as
 * error 400 with an empty message.
 */
package app.install.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.yk.nohttp.rest.Response;
import com.yk.nohttp.rest.SimpleResponseListener;
import com.calnelor.ykinstall.InstallUtils;
import com.calnelor.ykinstall.YkAppInstallListener;

import device.InstallPrefs;

import org.json.JSONObject;

public final class InstallRequestListener extends SimpleResponseListener {

    public final Context context;
    public final String installKey;
    public final YkAppInstallListener listener;

    /**
     * listener may be null; every callback below checks it first.
     */
    public InstallRequestListener(Context context, String installKey, YkAppInstallListener listener) {
        this.context = context;
        this.installKey = installKey;
        this.listener = listener;
    }

    @Override
    public final void onFailed(int what, Response response) {
        super.onFailed(what, response);
        if (this.listener != null) {
            this.listener.onInstallError(400, "");
        }
    }

    @Override
    public final void onSucceed(int what, Response response) {
        super.onSucceed(what, response);
        try {
            String result = (String) response.get();
            Log.d("", "res = " + result);
            JSONObject obj = new JSONObject(result);
            // optInt gives 0 when "code" is absent, so a reply with no code is treated as success.
            int code = obj.optInt("code");
            String message = obj.optString("message");
            JSONObject data = obj.optJSONObject("data");
            if (code == 0) {
                // If "data" is absent, data is null and this throws. The catch below turns that
                // into error 400.
                String param = data.optString("param");
                // An empty param is not stored, but onInstallFinish is still called with it.
                if (!TextUtils.isEmpty(param)) {
                    // lazily create the shared preferences holder
                    if (InstallPrefs.instance == null) {
                        // Checked again under the lock so that two threads arriving together
                        // create only one holder.
                        synchronized (InstallPrefs.class) {
                            if (InstallPrefs.instance == null) {
                                InstallPrefs.instance = new InstallPrefs(context);
                            }
                        }
                    }
                    InstallPrefs prefs = InstallPrefs.instance;
                    // The key is the INSTALL_DATA prefix followed by installKey, so each install
                    // key gets its own stored param.
                    String key = InstallUtils.INSTALL_DATA + installKey;
                    SharedPreferences.Editor editor = prefs.prefs.edit();
                    editor.putString(key, param);
                    // commit writes synchronously, so the param is saved before the listener is
                    // told the install finished.
                    editor.commit();
                }
                if (this.listener != null)
                    this.listener.onInstallFinish(param);
            } else {
                // A nonzero code is passed on with the server's own message.
                if (this.listener != null)
                    this.listener.onInstallError(code, message);
            }
        } catch (Exception e) {
            // an unreadable answer, or one without its data, fails like a failed request
            if (this.listener != null)
                this.listener.onInstallError(400, "");
        }
    }
}
