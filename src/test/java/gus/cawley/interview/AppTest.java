/*
 * Robolectric tests of the startup chain and the main screen. ApplicationClass puts the script
 * into Data and opens LoadData or Two_MinActivity, depending on whether every asset has a
 * non-empty copy in "Interview Prep". LoadData copies the bundled assets on a background thread
 * and then opens the main screen. Two_MinActivity shows the script, opens the menu and the share
 * dialog, and drops the Twitter keys on Back. assertOpens checks both the screen that was started
 * and that the launching screen finished.
 */
package gus.cawley.interview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.singleton.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private File dir;

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dir = new File(Environment.getExternalStorageDirectory(), "Interview Prep");
	}

	private static void assertOpens(Activity from, Class<?> screen) {
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		assertTrue(from.isFinishing());
	}

	@Test
	public void launchOpensLoadDataUntilEveryAssetHasACopy() throws Exception {
		Activity launch = Robolectric.setupActivity(ApplicationClass.class);
		assertTrue(Data.getInstance().getAddScript().contains("Interview Prep"));
		assertOpens(launch, LoadData.class);
		// the list holds the platform's assets too, by their paths
		for (String name : launch.getAssets().list("")) {
			// mkdirs covers asset paths with subfolders, so each copy lands under dir at the same
			// relative path.
			new File(dir, name).getParentFile().mkdirs();
			// One byte per copy is enough to pass the launch check.
			Files.write(new File(dir, name).toPath(), new byte[] { 1 });
		}
		assertOpens(Robolectric.setupActivity(ApplicationClass.class), Two_MinActivity.class);
		File empty = new File(dir, "script.html");
		// A zero-length script.html counts as missing: launch falls back to LoadData and deletes
		// the empty file.
		Files.write(empty.toPath(), new byte[0]);
		assertOpens(Robolectric.setupActivity(ApplicationClass.class), LoadData.class);
		assertFalse(empty.exists());
	}

	@Test
	public void loadDataCopiesInTheBackgroundThenOpensTheMainScreen() throws Exception {
		LoadData load = Robolectric.setupActivity(LoadData.class);
		// Back during the copy only shows a toast; the copy goes on and still opens the main
		// screen.
		load.onBackPressed();
		assertEquals("Loading in background", ShadowToast.getTextOfLatestToast());
		// Polls for up to about ten seconds: the copy ends off the main thread, and idling the
		// looper delivers the step that starts Two_MinActivity.
		for (int i = 0; i < 1000 && shadowOf(load).peekNextStartedActivity() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertOpens(load, Two_MinActivity.class);
		String[] copied = dir.list();
		Arrays.sort(copied);
		// Only the bundled videos 1 to 6, script.html and .nomedia are present; Android's media
		// scanner skips a folder that holds .nomedia.
		assertArrayEquals(new String[] { ".nomedia", "1.mp4", "2.mp4", "3.mp4", "4.mp4", "5.mp4", "6.mp4", "script.html" }, copied);
		// The copy's size must equal the asset's size, read here through available().
		assertEquals(load.getAssets().open("1.mp4").available(), new File(dir, "1.mp4").length());
	}

	@Test
	public void mainScreenShowsTheScriptOpensTheMenuAndBackForgetsTwitterCredentials() {
		Data.getInstance().setAddScript("<p>Good luck</p>");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
		// The unrelated key checks that Back removes only the two Twitter entries.
		prefs.edit().putString("oauth_token", "t").putString("oauth_token_secret", "s").putString("other", "o").commit();
		Two_MinActivity main = Robolectric.setupActivity(Two_MinActivity.class);
		// The HTML in Data reaches the WebView's loadData unchanged.
		assertEquals("<p>Good luck</p>", shadowOf((WebView) main.findViewById(R.id.Menu_ScreenWeb)).getLastLoadData().data);
		main.findViewById(R.id.Menu_ScreenMenu).performClick();
		assertEquals("com.menu.MenuActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertFalse(prefs.contains("oauth_token") || prefs.contains("oauth_token_secret"));
		assertTrue(prefs.contains("other"));
	}

	@Test
	public void shareOffersThreeServicesAndLinkedInOpensItsPage() {
		Two_MinActivity main = Robolectric.setupActivity(Two_MinActivity.class);
		main.findViewById(R.id.Menu_ScreenLike).performClick();
		ShadowAlertDialog share = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Share", share.getTitle());
		assertArrayEquals(new CharSequence[] { "Facebook", "Twitter", "LinkedIn" }, share.getItems());
		// Item 2 is LinkedIn, which opens a web page rather than one of the app's screens.
		share.clickOnItem(2);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.linkedin.com/", page.getDataString());
	}
}
