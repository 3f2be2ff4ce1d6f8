/*
 * Robolectric tests that drive sharing from the main screen's Like button to the Facebook and
 * Twitter screens, which use the stubbed clients. share builds Two_MinActivity, opens its share
 * dialog and launches whichever activity the chosen item started. signIn plays the Facebook
 * sign-in round trip by hand, because the activity is never really started for a result here. Each
 * test then taps buttons and checks the toasts, the stored preferences and whether the screen is
 * finishing.
 */
package com.belviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;

import gus.cawley.interview.R;
import gus.cawley.interview.Two_MinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/** Like on the main screen, then the share item, as the user taps them. */
	private static <T extends Activity> T share(int item, Class<T> screen) {
		Two_MinActivity main = Robolectric.setupActivity(Two_MinActivity.class);
		main.findViewById(R.id.Menu_ScreenLike).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// Building the activity from the recorded intent creates the next screen exactly as it was
		// launched, extras included; setup runs create, start and resume.
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Opens the sign-in screen that FacebookPost asked for, taps a button and hands back its result. */
	private static void signIn(FacebookPost post, int button) {
		ShadowActivity.IntentForResult request = shadowOf(post).getNextStartedActivityForResult();
		Activity login = Robolectric.buildActivity(Facebook.LoginActivity.class, request.intent).setup().get();
		// android.R.id.content holds the LinearLayout that LoginActivity sets, so child 0 is Log
		// in and child 1 is Cancel.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(button).performClick();
		// Hands the login screen's result code and intent back to FacebookPost, as the platform
		// would when the login screen closes.
		shadowOf(post).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
	}

	@Test
	public void facebookSignsInThenPublishesAndCloses() {
		FacebookPost post = share(0, FacebookPost.class);
		signIn(post, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs any tasks still queued on the main looper after the click, before checking that the
		// screen is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(post.isFinishing());
	}

	@Test
	public void facebookCancelAtSignInOrPublishShowsItsToastAndCloses() {
		FacebookPost post = share(0, FacebookPost.class);
		// Button 1 is Cancel, which returns no token, so the cancel toast appears and no publish
		// dialog follows.
		signIn(post, 1);
		assertEquals("facebook cancelled", ShadowToast.getTextOfLatestToast());
		assertTrue(post.isFinishing());
		post = share(0, FacebookPost.class);
		signIn(post, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("post cancel", ShadowToast.getTextOfLatestToast());
		assertTrue(post.isFinishing());
	}

	@Test
	public void twitterSignsInOnceKeepsTheKeysPostsAndCloses() {
		MakeTwitter tweet = share(1, MakeTwitter.class);
		tweet.findViewById(R.id.mTwitterPostSubmit).performClick();
		assertEquals("Please type a message", ShadowToast.getTextOfLatestToast());
		assertFalse(tweet.isFinishing());
		((EditText) tweet.findViewById(R.id.mTwitterPostMessage)).setText("Ready for my interview");
		tweet.findViewById(R.id.mTwitterPostSubmit).performClick();
		assertEquals("Posted: Ready for my interview", ShadowToast.getTextOfLatestToast());
		assertTrue(tweet.isFinishing());
		// These preferences outlive each MakeTwitter instance within the test, and the later
		// shares rely on that.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(tweet);
		String token = prefs.getString("oauth_token", null);
		assertNotNull(token);
		assertNotNull(prefs.getString("oauth_token_secret", null));
		// The second share finds the stored token, so MakeTwitter skips signIn and the token read
		// below must be unchanged.
		tweet = share(1, MakeTwitter.class);
		((EditText) tweet.findViewById(R.id.mTwitterPostMessage)).setText("Again");
		tweet.findViewById(R.id.mTwitterPostSubmit).performClick();
		assertEquals(token, prefs.getString("oauth_token", null));
		tweet = share(1, MakeTwitter.class);
		tweet.findViewById(R.id.mTwitterPostCancel).performClick();
		assertTrue(tweet.isFinishing());
	}
}
