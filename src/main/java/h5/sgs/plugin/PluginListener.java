package h5.sgs.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity lifecycle calls that PluginWrapper hands on from the host activity to each plugin.
 */
public interface PluginListener {
	public void onCreate(Activity activity);

	public void onResume();

	public void onPause();

	public void onDestroy();

	public void onStart();

	public void onStop();

	public void onRestart();

	public void onConfigurationChanged(Configuration configuration);

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onNewIntent(Intent intent);

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
