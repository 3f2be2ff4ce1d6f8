/* Stand-in for Facebook's sign-in screen: Log in hands back a fresh local token, Cancel or Back none. */
package Facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.UUID;

/**
 * Makes a random UUID on the device as the token, unlike Facebook's real sign-in, whose tokens are
 * issued by Facebook's servers.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	static final String ACCESS_TOKEN = "access_token";
	private Button login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Facebook");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		login = new Button(this);
		login.setText("Log in");
		login.setOnClickListener(this);
		layout.addView(login);
		Button cancel = new Button(this);
		cancel.setText("Cancel");
		cancel.setOnClickListener(this);
		layout.addView(cancel);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		if (v == login)
			setResult(RESULT_OK, new Intent().putExtra(ACCESS_TOKEN, UUID.randomUUID().toString()));
		finish();
	}
}
