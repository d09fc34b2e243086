/*
 * Builds a non-cancelable dialog from the sdk_dialog_bind_phone layout and can replace its message
 * text. The bind button closes the dialog and opens the guest phone-binding screen. The later
 * button closes it, shows the login loading dialog, installs a network-action listener that closes
 * the loading on any outcome, and then starts a guest login.
 */
package com.obvivex.yokasdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obvivex.yokasdk.YokaSdk;
import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.listener.ListenerManager;
import com.obvivex.yokasdk.listener.NetworkActionListener;
import com.obvivex.yokasdk.utils.ResUtils;

/**
 * Reminds a guest to bind a phone: bind opens the phone-binding screen, later goes on as guest.
 */
public class BindPhoneDialog {

	public static class Builder {
		private final Activity activity;
		private String message;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		/** null keeps the standard reminder text. */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * The activity passed here, not the one given to the Builder, is used for the dialog, its
		 * resources and both buttons.
		 */
		public Dialog createDialog(final Activity activity) {
			final Dialog dialog = new Dialog(activity, ResUtils.getStyleId(activity, "sdk_dialog_activity"));
			dialog.setContentView(ResUtils.getLayoutId(activity, "sdk_dialog_bind_phone"));
			// Back and outside taps do not dismiss the dialog, so one of its two buttons must be
			// used.
			dialog.setCancelable(false);
			if (message != null) {
				((TextView) dialog.findViewById(ResUtils.getId(activity, "sdk_dialog_bind_phone_message"))).setText(message);
			}
			dialog.findViewById(ResUtils.getId(activity, "sdk_dialog_bind_phone_bind")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					YokaSdk.getInstance().showGuestPayBindPhone(activity);
				}
			});
			dialog.findViewById(ResUtils.getId(activity, "sdk_dialog_bind_phone_later")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Loading.showLoginLoading(activity);
					// This listener is set before guestLogin starts and replaces any listener set
					// earlier. Every one of its callbacks closes the loading dialog shown above.
					ListenerManager.getListenerManager().setNetworkActionListener(new NetworkActionListener() {
						@Override
						public void onNetworkResponseSuccess() {
							Loading.closeLoading();
						}

						@Override
						public void onNetworkResponseFail() {
							Loading.closeLoading();
						}

						@Override
						public void noNetwork() {
							Loading.closeLoading();
						}
					});
					YokaSdkEvent.guestLogin();
				}
			});
			return dialog;
		}
	}
}
