/*
 * Main screen: a WebView shows the HTML string held in Data, a Menu button opens MenuActivity, and
 * a Like button opens a share chooser. Both buttons use this activity as their click listener and
 * onClick tells them apart by reference. Back removes the stored OAuth token entries from the
 * default shared preferences before closing.
 */
package gus.cawley.interview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.menu.MenuActivity;
import com.belviria.FacebookPost;
import com.belviria.MakeTwitter;
import com.singleton.Data;

public class Two_MinActivity extends Activity implements View.OnClickListener{
	private Button menu,like;
	private WebView webView;
	@Override
  	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen);
		menu = (Button)findViewById(R.id.Menu_ScreenMenu);
		menu.setOnClickListener(this);
		webView = (WebView)findViewById(R.id.Menu_ScreenWeb);
		// JavaScript is turned on so any script inside the loaded HTML runs.
		webView.getSettings().setJavaScriptEnabled(true);
		// Relies on ApplicationClass having stored the string in Data earlier in the same process.
		webView.loadData(Data.getInstance().getAddScript(), "text/html", null);
		like = (Button) findViewById(R.id.Menu_ScreenLike);
		like.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v == menu){
			Intent intent = new Intent(Two_MinActivity.this,MenuActivity.class);
			startActivity(intent);
		}else if(v == like){
			makeDialog("Share");
		}
	}
	private void makeDialog(String Title){
		final CharSequence[] items = {"Facebook","Twitter","LinkedIn"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // item is the index into items, so 0 is Facebook, 1 Twitter and 2 LinkedIn; the
                // array order and the cases must stay in step.
                switch(item){
                case 0:
         		    startActivity(new Intent(Two_MinActivity.this, FacebookPost.class));
	           		break; 
                case 1:
           		    startActivity(new Intent(Two_MinActivity.this, MakeTwitter.class));
        		    break;
                case 2:
                	// LinkedIn gets no screen of its own; ACTION_VIEW hands the URL to whatever
                	// app handles web links.
                	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com/")); 
                	startActivity(browserIntent);
                	break; 
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
	}
	
	@Override
	public void onBackPressed() {
		SharedPreferences prefs = PreferenceManager
		.getDefaultSharedPreferences(this);
		
		SharedPreferences.Editor edit = prefs.edit();
		// This is important, otherwise the
		// credentials will be stored forever
		edit.remove("oauth_token");
		edit.remove("oauth_token_secret");
		// commit writes synchronously, so the entries are already removed when the screen closes.
		edit.commit();

		// Calling finish directly takes the place of super.onBackPressed and closes the screen the
		// same way.
		finish();
	}
}
