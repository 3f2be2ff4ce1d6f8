/*
 * Publishes a post to Facebook through the SDK's stream.publish dialog, signing in first when no
 * valid session exists. onCreate either posts at once or starts authorization, and the
 * authorization listener posts on success. onActivityResult forwards results to the SDK so a
 * sign-in can finish. Every error or cancel shows a toast and closes the activity, as does a
 * completed post.
 */
package com.belviria;

import Facebook.DialogError;
import Facebook.FacebookError;
import Facebook.Facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class FacebookPost extends Activity 
{
	/**
	 * Created in onCreate and read by every later callback, so nothing else here may run before
	 * onCreate.
	 */
	private  Facebook 	facebookClient = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		facebookClient = new Facebook("YOUR_FACEBOOK_APP_ID");
		if(facebookClient.isSessionValid()){
			makepost();
		}else {
			// The post is not made here; it waits for AuthorizeListener.onComplete after the user
			// signs in.
			facebookClient.authorize(this, new AuthorizeListener());
		}
	}

	class AuthorizeListener implements Facebook.DialogListener
	{

		@Override
		public void onComplete(Bundle values) 
		{
			makepost();
		}

		@Override
		public void onFacebookError(FacebookError e) 
		{	
			e.printStackTrace();
			DisplayMessageForFacebook("unable to connect to facebook");
		}

		@Override
		public void onError(DialogError e) 
		{
			DisplayMessageForFacebook("Error in facebook");
			e.printStackTrace();
		}

		@Override
		public void onCancel() 
		{
			DisplayMessageForFacebook("facebook cancelled");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, a sign-in that returns through an activity result would never
		// reach AuthorizeListener.
		facebookClient.authorizeCallback(requestCode, resultCode, data);
	}

	private void makepost() 
	{
		Bundle postParam = new Bundle();
		postParam.putString("message", "");
		facebookClient.dialog(this, "stream.publish", postParam, new Facebook.DialogListener() {
			
			@Override
			public void onFacebookError(FacebookError e) 
			{
				e.printStackTrace();
				DisplayMessageForFacebook("Dialog facebook error");
			}
			
			@Override
			public void onError(DialogError e) 
			{
				e.printStackTrace();
				DisplayMessageForFacebook("dialog facebook error");
			}
			
			@Override
			public void onComplete(Bundle values) 
			{
				finish();
			}
			
			@Override
			public void onCancel() {
				DisplayMessageForFacebook("post cancel");
			}
		});
	}

	/**
	 * Shows the toast on the UI thread so it can be called from any thread; finish follows the
	 * toast, so each message also ends the screen.
	 */
	protected void DisplayMessageForFacebook(final String str) 
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(FacebookPost.this, str, Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}

}
