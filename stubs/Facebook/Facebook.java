/*
 * Stand-in for the Facebook client: the sign-in is a local screen (LoginActivity) that hands back
 * a fresh token, and the publish dialog is a local dialog. The network is never called.
 */
package Facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

public class Facebook {
	private static final int AUTHORIZE_REQUEST = 32665;
	private String accessToken;
	private DialogListener authorizeListener;

	public interface DialogListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	/**
	 * The app id is ignored here, while the SDK's client rejects a null id.
	 */
	public Facebook(String appId) {
	}

	/**
	 * Only a present token counts here; the SDK's client also checks the token's expiry time.
	 */
	public boolean isSessionValid() {
		return accessToken != null;
	}

	/** Opens the sign-in screen; its result reaches the listener through authorizeCallback. */
	public void authorize(Activity activity, DialogListener listener) {
		authorizeListener = listener;
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), AUTHORIZE_REQUEST);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != AUTHORIZE_REQUEST || authorizeListener == null)
			return;
		// Any result other than OK reaches onCancel here; the SDK's client also reports errors
		// through onFacebookError or onError.
		if (resultCode == Activity.RESULT_OK) {
			accessToken = data.getStringExtra(LoginActivity.ACCESS_TOKEN);
			authorizeListener.onComplete(data.getExtras());
		} else {
			authorizeListener.onCancel();
		}
	}

	/** Shows the action with the "message" parameter in an editable field, and Share or Cancel. */
	public void dialog(Context context, String action, Bundle parameters, final DialogListener listener) {
		final EditText message = new EditText(context);
		message.setText(parameters.getString("message"));
		new AlertDialog.Builder(context).setTitle(action).setView(message)
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Bundle values = new Bundle();
						values.putString("message", message.getText().toString());
						listener.onComplete(values);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						listener.onCancel();
					}
				})
				.show();
	}
}
