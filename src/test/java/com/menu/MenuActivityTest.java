/*
 * Robolectric tests of MenuActivity's list. The top menu has five rows, and each swaps in a
 * submenu with its own title image; submenu rows play videos from "Interview Prep" on external
 * storage or open the add-on or web links. mount marks the storage as mounted for every test. open
 * creates the folder before starting the activity, because without it the activity shows the
 * not-found dialog. tap clicks rows in turn on the same list.
 */
package com.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.singleton.Data;

import gus.cawley.interview.R;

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

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	private File dir;
	private MenuActivity menu;
	private ListView list;

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The folder MenuActivity looks in; open creates it, and the dialog test leaves it absent.
		dir = new File(Environment.getExternalStorageDirectory(), "Interview Prep");
	}

	private void open() {
		// The folder must exist before the activity is created, because the check happens at
		// creation.
		dir.mkdir();
		menu = Robolectric.setupActivity(MenuActivity.class);
		list = (ListView) menu.findViewById(R.id.MainListView);
	}

	/** Taps the rows in turn and returns what the last tap started, if anything. */
	private Intent tap(int... rows) {
		for (int row : rows)
			list.performItemClick(null, row, row);
		// In every use the earlier rows only switch the list, so the one intent read here comes
		// from the last tap.
		return shadowOf(menu).getNextStartedActivity();
	}

	private void assertShows(Object firstRow, int titleImage) {
		assertEquals(firstRow, list.getAdapter().getItem(0));
		// The title image's source resource tells which level of the menu is showing.
		assertEquals(titleImage, shadowOf(((ImageView) menu.findViewById(R.id.MainTitle)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void rowOpensItsSubmenuAndTheButtonOrBackReturnsToTheTopThenCloses() {
		open();
		assertEquals(5, list.getAdapter().getCount());
		assertShows(Data.getInstance().getMenu().get(0), R.drawable.title_mainmenu);
		tap(0);
		assertShows(Data.getInstance().getOne().get(0), R.drawable.item_video1);
		menu.findViewById(R.id.MainButtonLike).performClick();
		assertShows(Data.getInstance().getMenu().get(0), R.drawable.title_mainmenu);
		tap(2);
		assertShows(Data.getInstance().getThree().get(0), R.drawable.item_training_3_1);
		// Back from a submenu returns to the top menu; only a second Back closes the screen.
		menu.onBackPressed();
		assertShows(Data.getInstance().getMenu().get(0), R.drawable.title_mainmenu);
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void missingFolderOrStorageShowsADialogWhoseExitCloses() {
		// No open call, so the folder is absent and the activity shows the restart dialog as it is
		// created.
		menu = Robolectric.setupActivity(MenuActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Files not found\n Please restart the application", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
		// With the storage unmounted, a different message is shown than for a missing folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Robolectric.setupActivity(MenuActivity.class);
		assertEquals("Please insert SDCard", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void videoRowPlaysItsFileAndAnEmptyOneIsDeletedAsNotFound() throws Exception {
		open();
		File video = new File(dir, Data.getInstance().getVideoTwo().get(0));
		// One byte is enough, because only an empty file counts as not found.
		Files.write(video.toPath(), new byte[] { 1 });
		// Row 1 opens Answer Training, and row 0 there plays videoTwo's first file, 3.mp4.
		Intent play = tap(1, 0);
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals(Uri.fromFile(video), play.getData());
		File empty = new File(dir, Data.getInstance().getVideoTwo().get(1));
		empty.createNewFile();
		// The list stays in that submenu, so row 1 is 4.mp4, created empty: it starts nothing,
		// shows the toast and is deleted.
		assertNull(tap(1));
		assertEquals("Files not found please restart the appliaction", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.exists());
	}

	@Test
	public void addOnRowPlaysTheLocalFileElseOpensTheAddOnOrItsStorePage() throws Exception {
		open();
		String addon = menu.getString(R.string.ADDON_PACKAGE_NAME);
		// With no 16.mp4 and the add-on not installed, row 0 of Add-on Videos opens the store page
		// for ADDON_PACKAGE_NAME.
		assertEquals("market://details?id=" + addon, tap(3, 0).getDataString());
		PackageInfo installed = new PackageInfo();
		installed.packageName = addon;
		shadowOf(menu.getPackageManager()).installPackage(installed);
		// Once the package is installed, row 1 launches the add-on's Two_min_addon1Activity
		// instead of the store page.
		assertEquals(addon + "/.Two_min_addon1Activity", tap(1).getComponent().flattenToShortString());
		Files.write(new File(dir, Data.getInstance().getVideoFour().get(0)).toPath(), new byte[] { 1 });
		// With 16.mp4 present, row 0 plays it locally even though the add-on is installed.
		assertEquals("video/*", tap(0).getType());
	}

	@Test
	public void webRowsOpenTheirLinks() {
		open();
		// Row 2 of the add-on submenu is a link, not a video; Back returns to the top menu so that
		// row 4 opens Web Links.
		assertEquals(menu.getString(R.string.URL_FOUR), tap(3, 2).getDataString());
		menu.onBackPressed();
		tap(4);
		// Web Links rows 0 to 3 map in order to these URL strings.
		int[] links = { R.string.URL_FIVE_ONE, R.string.URL_FIVE_TWO, R.string.URL_FIVE_THREE, R.string.URL_FIVE_FOUR };
		for (int row = 0; row < links.length; row++)
			assertEquals(menu.getString(links[row]), tap(row).getDataString());
	}
}
