/*
 * Holds one process-wide instance of the app's shared text: the script HTML, set at run time, and
 * fixed lists for the top menu, its submenus and the video files. getInstance creates the instance
 * lazily under the class lock, so every screen gets the same lists. The getters hand out the live
 * ArrayLists rather than copies, so a change made through one caller is seen by every other.
 */
package com.singleton;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shared by all screens: the HTML of script.html, the row texts of the top menu and its five
 * submenus, and the video file names under "Interview Prep", index for index with the rows.
 */
public class Data {
	private static Data instance = null;
	/**
	 * Null until setAddScript is first called.
	 */
	private String addScript;
	/**
	 * Five rows, one for each submenu list below and in the same order, from one to five.
	 */
	private final ArrayList<String> menu = list("Interview Videos", "Answer Training", "Question Training", "Add-on Videos", "Web Links");
	private final ArrayList<String> one = list("Dressing for the Interview", "First Impressions");
	private final ArrayList<String> two = list("Tell Me About Yourself", "Your Strengths and Weaknesses");
	private final ArrayList<String> three = list("Questions to Ask", "Closing the Interview");
	private final ArrayList<String> four = list("Add-on Video: Salary Talk", "Add-on Video: Follow Up", "More Add-on Videos");
	private final ArrayList<String> five = list("Writing a Resume", "Writing a Cover Letter", "Job Hunting", "Business Casual");
	/**
	 * videoOne to videoThree pair entry for entry with one to three: for example, row 0 of two,
	 * "Tell Me About Yourself", plays 3.mp4.
	 */
	private final ArrayList<String> videoOne = list("1.mp4", "2.mp4");
	private final ArrayList<String> videoTwo = list("3.mp4", "4.mp4");
	private final ArrayList<String> videoThree = list("5.mp4", "6.mp4");
	// The add-on app's videos: they are not bundled with this app.
	private final ArrayList<String> videoFour = list("16.mp4", "17.mp4");

	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private Data() {
	}

	public static synchronized Data getInstance() {
		if (instance == null)
			instance = new Data();
		return instance;
	}

	/**
	 * Copies into a new ArrayList because Arrays.asList alone gives a fixed-size list whose add
	 * and remove throw.
	 */
	private static ArrayList<String> list(String... items) {
		return new ArrayList<String>(Arrays.asList(items));
	}

	public String getAddScript() {
		return addScript;
	}

	public void setAddScript(String addScript) {
		this.addScript = addScript;
	}

	public ArrayList<String> getMenu() {
		return menu;
	}

	public ArrayList<String> getOne() {
		return one;
	}

	public ArrayList<String> getTwo() {
		return two;
	}

	public ArrayList<String> getThree() {
		return three;
	}

	public ArrayList<String> getFour() {
		return four;
	}

	public ArrayList<String> getFive() {
		return five;
	}

	public ArrayList<String> getVideoone() {
		return videoOne;
	}

	public ArrayList<String> getVideoTwo() {
		return videoTwo;
	}

	public ArrayList<String> getVideoThree() {
		return videoThree;
	}

	public ArrayList<String> getVideoFour() {
		return videoFour;
	}
}
