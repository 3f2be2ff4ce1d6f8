/*
 * Lets the user type a tweet and post it through TwitterClient, signing in only when the default
 * preferences hold no oauth_token. onCreate wires the message field and both buttons to this
 * activity, and onClick tells the buttons apart by identity. Cancel closes the screen and an empty
 * message only shows a prompt. Otherwise onClick signs in if needed, posts, shows the posted text
 * in a toast and closes.
 */
package com.belviria;

import Twitter.TwitterClient;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import gus.cawley.interview.R;

/**
 * Posts the typed message to Twitter. The credentials are kept as oauth_token and
 * oauth_token_secret in the default preferences until the main screen's Back clears them.
 */
public class MakeTwitter extends Activity implements View.OnClickListener
{
	private EditText message;
	private Button submit, cancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitterpost);
		message = (EditText) findViewById(R.id.mTwitterPostMessage);
		submit = (Button) findViewById(R.id.mTwitterPostSubmit);
		submit.setOnClickListener(this);
		cancel = (Button) findViewById(R.id.mTwitterPostCancel);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		if(v == cancel)
		{
			finish();
			return;
		}
		// Trimming makes a message of only spaces count as empty, so it gets the prompt and the
		// screen stays open.
		String text = message.getText().toString().trim();
		if(text.length() == 0)
		{
			Toast.makeText(this, "Please type a message", Toast.LENGTH_SHORT).show();
			return;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Only the token is checked, so a stored token with no secret skips signIn.
		if(prefs.getString("oauth_token", null) == null)
		{
			String[] credentials = TwitterClient.signIn();
			// The pair is stored before the client is built, so later posts skip signIn until
			// something removes these keys; signIn's array holds the token first, then the secret.
			prefs.edit().putString("oauth_token", credentials[0]).putString("oauth_token_secret", credentials[1]).commit();
		}
		TwitterClient twitter = new TwitterClient(prefs.getString("oauth_token", null), prefs.getString("oauth_token_secret", null));
		Toast.makeText(this, "Posted: " + twitter.updateStatus(text), Toast.LENGTH_LONG).show();
		finish();
	}
}
