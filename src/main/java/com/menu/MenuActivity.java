/*
 * Shows a two-level list menu filled from the Data singleton, with a scripted web view and one
 * button that acts as like or back. onCreate checks that the "Interview Prep" folder exists on
 * mounted external storage, then fills the top menu. A tap at level 0 swaps listViewList for a
 * sub-list and raises Level to 1. A tap at level 1 plays a video from that folder, opens a web
 * URL, or launches or offers an add-on app. The button and the back key return from level 1 to the
 * top menu, or close the screen at level 0.
 */
package com.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.singleton.Data;

import gus.cawley.interview.R;

import java.io.File;
import java.util.ArrayList;

public class MenuActivity extends Activity  implements AdapterView.OnItemClickListener,View.OnClickListener{

	private ListView listView = null;
	private ImageView title = null;
	private Button like = null;
	private WebView webView = null;
	/**
	 * Menu depth: 0 for the top menu, 1 for a sub-menu; onItemClick, onClick and onBackPressed all
	 * branch on it.
	 */
	private int Level = 0;
	/**
	 * Top-menu position chosen last, kept so that level-1 taps know which sub-menu they belong to.
	 */
	private int menuitem = 0;
	/**
	 * Top-menu positions, matched against the tapped list index.
	 */
	private final int MENUITEMONE = 0;
	private final int MENUITEMTWO = 1;
	private final int MENUITEMTHREE = 2;
	private final int MENUITEMFOUR = 3;
	private final int MENUITEMFIVE = 4;

	/**
	 * Status codes returned by getDir, kept apart from the menu positions 0 to 4.
	 */
	private final int OK = 10;
	private final int NOTFOUND = 11;
	private final int NOSDCARD 		= 12;
	private int position;
	/**
	 * The list that EAdapter reads directly; it is replaced, not edited, so notifyDataSetChanged
	 * must follow each swap.
	 */
	private ArrayList<String>listViewList;
	private EAdapter adapter = null;
	/**
	 * Set by getDir and used by showVideo as the folder that video file names are resolved
	 * against.
	 */
	private File cacheDir ;
	
    /** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		webView = (WebView) findViewById(R.id.Main_ScreenWeb);
		webView.getSettings().setJavaScriptEnabled(true);
		// JavaScript is enabled so the HTML from Data can run its script.
		webView.loadData(Data.getInstance().getAddScript(), "text/html", null);
		adapter = new EAdapter();

		listView = (ListView) findViewById(R.id.MainListView);
		listView.setCacheColorHint(Color.TRANSPARENT);
		title = (ImageView) findViewById(R.id.MainTitle);
		like = (Button) findViewById(R.id.MainButtonLike);
		like.setOnClickListener(this);
		// Must be non-null before setAdapter, since the adapter's getCount reads it as soon as the
		// list is attached.
		listViewList = new ArrayList<String>();
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(this);
		// If the folder or SD card is missing, the menu stays empty and a dialog lets the user
		// leave.
		if(isDirectoryFound())
			setvaluesForMenuScreen();
	}
	/**
	 * Turns getDir's code into a yes or no, showing an exit dialog for NOTFOUND or NOSDCARD; only
	 * OK returns true.
	 */
	private boolean isDirectoryFound()
	{
		boolean 	exist = false;
		int 		error = getDir();
		switch (error) {
		case OK:{
			exist = true;
			break;
			}
		case NOTFOUND:
		{
		       getDialog(this, "Files not found\n Please restart the application").show();
		       break;
		}
		case NOSDCARD:
		{
			getDialog(this, "Please insert SDCard").show();
			break;
		}
		default:
			break;
		} 
		return exist;
	}
	/**
	 * helper method to get the dialog
	 * */
	private AlertDialog getDialog(MenuActivity menuActivity,String str) 
	{
		 // Exit and cancel both finish the activity, so leaving this dialog either way also leaves
		 // the screen.
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage(str);
	        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	                finish();
	                }
	            });
	        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
	        	@Override
	        	public void onCancel(DialogInterface dialog) {
	           finish();
	        }
	      });
	        return builder.create();
	}
	
	private int getDir()
	{
		int ret = OK;
		// Returns NOSDCARD when storage is not mounted, NOTFOUND when the folder is absent, and
		// otherwise OK with cacheDir set.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
   	    if(sdCardExist)
   	    {
   	    	cacheDir = new File(Environment.getExternalStorageDirectory(),"Interview Prep");
   	      	if(!cacheDir.exists())
   	      		return NOTFOUND;
   	    }else
   	    {
   	      return NOSDCARD;
   	    }
		return ret;
	}

	/**
	 * Helper method to set the values for Menu Screen
	 * */
	private void setvaluesForMenuScreen() 
	{
		// Restores the top menu at Level 0; used at start and to go back from a sub-menu.
		title.setImageResource(R.drawable.title_mainmenu);
		listViewList = Data.getInstance().getMenu();
		adapter.notifyDataSetChanged();
		showAllMenuButtons();
	}

	private void showAllMenuButtons() 
	{
		// Resetting here is what lets a later setSubMenuLevel raise Level back to exactly 1.
		Level = 0;
		like.setVisibility(View.VISIBLE);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if(Level == 0)
		{
			// Stored before the list changes, since level-1 taps read it.
			menuitem = position;
		switch (position) {
		case MENUITEMONE:
			showOne();
			break;
		case MENUITEMTWO:
			showTwo();
			break;
		case MENUITEMTHREE:
			showThree();
			break;
		case MENUITEMFOUR:
			showFour();
			break;
		case MENUITEMFIVE:
			showFive();
			break;
		default:
			break;
		}
		}else if(Level == 1)
		{
			//dealing with sub menus
			if(menuitem == MENUITEMONE||menuitem == MENUITEMTWO||menuitem == MENUITEMTHREE)
			{
				// Menus one to three play the video at the tapped row; any result other than OK is
				// shown as a toast.
				String str = getVideoPath(position,menuitem);
				String response = showVideo(str);
				if(!response.equalsIgnoreCase("OK"))
				{
					Log.v("SHOWVIDEO", "EROOR");
					Toast.makeText(this, response, Toast.LENGTH_LONG).show();
				}
			}else if(menuitem == MENUITEMFOUR)
			{
				// In menu four, rows 0 and 1 are videos. A missing SD card is reported, but any
				// other failure opens the add-on app if installed, or otherwise its store page.
				// Other rows open URL_FOUR.
				if(position == 0||position == 1)
				{
					String str = getVideoPath(position,menuitem);
					String response = showVideo(str);
					if(response.equalsIgnoreCase("Please insert SDCard"))
					{
						Log.v("SHOWVIDEO", "EROOR");
						Toast.makeText(this, response, Toast.LENGTH_LONG).show();
					}else if(!response.equalsIgnoreCase("OK"))
					{
						if(appInstalledOrNot(getResources().getString(R.string.ADDON_PACKAGE_NAME)))
						{
							Intent intent = new Intent("android.intent.action.XYZ");
							// The explicit component, the add-on package plus its activity class,
							// decides which activity starts.
							intent.setComponent(ComponentName.unflattenFromString(getResources().getString(R.string.ADDON_PACKAGE_NAME)+"/.Two_min_addon1Activity"));
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							startActivity(intent); 
						}else
						{
							installApplication(getResources().getString(R.string.ADDON_PACKAGE_NAME));
						}
					}
				}
				else
				{
				showWeb(getResources().getString(R.string.URL_FOUR));
				}
			}else if(menuitem == MENUITEMFIVE)
			{
				// Menu five maps rows 0 to 3 to four URL resources; other rows do nothing.
				switch (position) 
				{
				case 0:
					showWeb(getResources().getString(R.string.URL_FIVE_ONE));
					break;
				case 1:
					showWeb(getResources().getString(R.string.URL_FIVE_TWO));
					break;
				case 2:
					showWeb(getResources().getString(R.string.URL_FIVE_THREE));
					break;	
				case 3:
					showWeb(getResources().getString(R.string.URL_FIVE_FOUR));
					break;
				default:
					break;
				}
			}
		}
	}
	private void showWeb(String string) 
	{
		// Opens the URL in whichever app handles ACTION_VIEW for it.
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(string));
		startActivity(intent);
	}
	private String showVideo(String filename)
	{
		Intent intent;
		// Stays as the result when the file is missing or empty. "OK" is returned only after the
		// viewer is launched, "Please insert SDCard" when storage is unmounted, and null for a
		// null name.
		String result = "Files not found please restart the appliaction";
		if(filename != null)
		{
			final boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if(sdCardExist)
	    	{
				File file = new File(cacheDir,filename);
				Log.v("MENUACT", file.getAbsolutePath());
				// A zero-length file is deleted rather than played, and the not-found message is
				// returned.
				if(file.exists())
					if(file.length()> 0)
					{
						Log.v("MENUACT",""+file.exists());
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "video/*");
						startActivity(intent);result =  "OK";
					}
					else{file.delete();}
	    		
			}
	    	else
	    	{
	    		result =  "Please insert SDCard";
	    	}
		}
		else{ result =  null;}
		return result;
	}
	/**
	 * Looks up the file name for a row in the video list of the chosen top-menu item; menu four
	 * has videos only at rows 0 and 1, so its other rows fall through to the null return.
	 */
	private String getVideoPath(int position,int value)
	{
		switch (value) {
		case MENUITEMONE:
			return Data.getInstance().getVideoone().get(position);
		case MENUITEMTWO:
			return Data.getInstance().getVideoTwo().get(position);
		case MENUITEMTHREE:
			return Data.getInstance().getVideoThree().get(position);
		case MENUITEMFOUR:
			if(position == 0||position == 1)
			return Data.getInstance().getVideoFour().get(position);
		default:
			break;
		}
		return null;
	}
	/**
	 * helper method for showing menu 5
	 * */
	private void showFive() 
	{
		listViewList = Data.getInstance().getFive();
		setSubMenuLevel();
		title.setImageResource(R.drawable.item_mod1);
	}
	/**
	 * helper method for showing menu 4
	 * */
	private void showFour() 
	{
		listViewList = Data.getInstance().getFour();
		setSubMenuLevel();
		title.setImageResource(R.drawable.item_mod1);
	}
	/**
	 * helper method for showing menu 3
	 * */
	private void showThree() 
	{
		listViewList = Data.getInstance().getThree();
		setSubMenuLevel();
		title.setImageResource(R.drawable.item_training_3_1);
	}
	/**
	 * helper method for showing menu 2
	 * */
	private void showTwo() 
	{
		listViewList = Data.getInstance().getTwo();
		setSubMenuLevel();
		title.setImageResource(R.drawable.item_training_2_1);
	}
	/**
	 * helper method for showing menu 1
	 * */
	private void showOne() 
	{
		listViewList = Data.getInstance().getOne();
		setSubMenuLevel();
		title.setImageResource(R.drawable.item_video1);
	}
	/**
	 * Called once per top-menu tap, taking Level from 0 to 1; the new listViewList must already be
	 * set so the adapter redraws the sub-list.
	 */
	private void setSubMenuLevel() 
	{
		Level++;
		adapter.notifyDataSetChanged();
		showBackButtonForSubMenu();
	}
	/**
	 * sets the button background for the sub menus
	 * */
	private void showBackButtonForSubMenu() 
	{
		like.setVisibility(View.VISIBLE);
		// At level 1 the same button shows a back image, and onClick returns to the top menu.
		like.setBackgroundResource(R.drawable.menu_6);
	}
	@Override
	public void onClick(View v) 
	{
		// Level 1 goes back to the top menu and Level 0 closes the screen, as onBackPressed does.
		if(v == like)
		{
			if(Level == 1)
			{
				setvaluesForMenuScreen();
			}
			else if(Level == 0)
			{
				finish();
			}
		}
	}
	@Override
	public void onBackPressed() 
	{
		if(Level == 1)
		{
			setvaluesForMenuScreen();
		}
		else if(Level == 0)
		{
			finish();
		}
	}
	private boolean appInstalledOrNot(String uri) {
	    PackageManager pm = getPackageManager();
	    boolean app_installed = false;
	    try {
	           // getPackageInfo throws NameNotFoundException when no package has that name, which
	           // is read as not installed.
	           pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	           app_installed = true;
	        }
	     catch (PackageManager.NameNotFoundException e) 
	     {
	        app_installed = false;
	     }
	     return app_installed ;
	}
	private boolean installApplication(String uri)
	{
		boolean result = false;
		try {
			// Opens the store listing for the package; the catch covers a device with no app for
			// the market link and returns false.
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="+uri));
			startActivity(goToMarket);
			result = true;
		} catch (Exception e) 
		{
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	private class EAdapter extends BaseAdapter
	{
		public EAdapter()
		{
		}

		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(MenuActivity.this);
		
		@Override
		public int getCount() {
			// Reads the activity's current listViewList, so the count changes as soon as the list
			// is swapped and notified.
			return listViewList.size();
		}

		@Override
		public Object getItem(int position) {
			return listViewList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Recycled rows reuse their ViewHolder from the tag instead of searching the layout
			// again.
			if(convertView == null)
			{
				convertView = inflater.inflate(R.layout.item, null);
				holder = new ViewHolder();
				holder.layout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
				holder.textView = (TextView) convertView.findViewById(R.id.itemTextView);
				convertView.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Row backgrounds go by position: rows 0 and 1 each have their own image, and every
			// later row shares item_blank3.
			switch (position) {
			case 0:
				holder.layout.setBackgroundResource(R.drawable.item_blank);
				break;
			case 1:
				holder.layout.setBackgroundResource(R.drawable.item_blank1);
				break;
			default:
				holder.layout.setBackgroundResource(R.drawable.item_blank3);
				break;
			}
			holder.textView.setText(listViewList.get(position));
			return convertView;
		}
		class ViewHolder
		{
			RelativeLayout layout;
			TextView textView;
		}
	}
}
