package device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The install client's stored values (the cached install parameters).
 */
public final class InstallPrefs {
    public static InstallPrefs instance;

    public final SharedPreferences prefs;

    public InstallPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ykinstall", Context.MODE_PRIVATE);
    }
}
