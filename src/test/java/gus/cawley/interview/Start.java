/*
 * Walks the startup chain hop by hop. The loop reads the intent the current screen started, builds
 * the named activity from it and gives that screen time to finish, then repeats. It stops when a
 * screen has started nothing.
 */
package gus.cawley.interview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * The start (mvn -q test -Dtest=Start): plays the phone and its launcher. It mounts external
 * storage, launches ApplicationClass, follows each screen that the app starts, and prints where it
 * ended and the files in "Interview Prep".
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity screen = Robolectric.setupActivity(ApplicationClass.class);
		Intent next;
		// getNextStartedActivity consumes the intent, so each hop is followed once.
		while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
			System.out.println(screen.getClass().getSimpleName() + " opens " + next.getComponent().getShortClassName());
			// Class.forName on the intent's component rebuilds the screen that the previous one
			// asked for, with that intent as its launch intent.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// LoadData copies on a background thread; the main looper delivers its end.
			for (int i = 0; i < 1000 && !screen.isFinishing(); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		System.out.println("Reached " + screen.getClass().getSimpleName());
		String[] files = new File(Environment.getExternalStorageDirectory(), "Interview Prep").list();
		Arrays.sort(files);
		System.out.println("Interview Prep holds " + Arrays.toString(files));
	}
}
