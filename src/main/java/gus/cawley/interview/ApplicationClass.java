/*
 * Launch step that loads the bundled script.html asset into the shared Data holder, then checks
 * whether the app's assets have been copied to the "Interview Prep" folder on external storage. If
 * any asset is missing there, or a copy is empty, it opens LoadData to copy them; otherwise it
 * goes straight to Two_MinActivity. It finishes itself either way, so it only runs as a
 * pass-through.
 */
package gus.cawley.interview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.singleton.Data;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class ApplicationClass extends Activity{
	private File cacheDir;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // getDir creates the folder when absent; LoadData builds the same path, and both must
	    // agree or files would always look missing.
	    cacheDir = getDir();
	    boolean loadata = false;
	    AssetManager assetManager = getAssets(); 
	    try {
	    	Data data = Data.getInstance();
	    	InputStream inputStream = assetManager.open("script.html");
			int chr;
			StringBuffer tempString = new StringBuffer();
			try {
				// Reads one byte per call, stopping at -1 for end of stream, and turns each byte
				// into one char.
				while ((chr = inputStream.read()) != -1){
					tempString = tempString.append((char)chr);
				}
			} finally {
				inputStream.close();
			}
			// Kept in the Data singleton so Two_MinActivity can hand the same string to its
			// WebView without reopening the asset.
			data.setAddScript(tempString.toString());
			System.out.println(data.getAddScript());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] files = null; 
		List<String> systemFiles = null;
		// The asset root is listed. Every name there, but those the system adds, must exist in
		// cacheDir under the same name.
		try { files = assetManager.list(""); systemFiles = Arrays.asList(Resources.getSystem().getAssets().list("")); } catch (IOException e) { Log.e("tag", e.getMessage()); }
       // any asset not yet copied to the external directory triggers loading
       for(String filename : files) { 
			// For example, an asset named "1.mp4" is looked for at <external storage>/Interview
			// Prep/1.mp4.
			File outFile = new File(cacheDir, filename); 
			System.out.println(outFile.exists());
			if(!outFile.exists() && !systemFiles.contains(filename)){
				// One missing file is enough to need the copy screen, so the loop stops at the
				// first.
				loadata = true;
				break;
			}
		}
       // empty copies are removed and loaded again
       for(String filename : files) { 
			File outFile = new File(cacheDir, filename); 
			System.out.println(outFile.getName());
			System.out.println(outFile.length());
			// Deleting matters because LoadData skips any file that already exists; a zero-length
			// file left in place would never be rewritten.
			if(outFile.exists() && outFile.length() == 0){
				outFile.delete();
				loadata = true;
			}
				
		}
		Intent intent;
		if(loadata)
		 intent = new Intent(this,LoadData.class);
		else
		 intent = new Intent(this,Two_MinActivity.class);
		// Each launch runs these checks again; finish drops this screen from the back stack so
		// Back from the next screen does not return here.
		startActivity(intent);
		finish();
    }
	/**
	 * mkdir creates only the last folder of the path, and its result is not checked.
	 */
	private File getDir() {
		File file =
            new File(Environment.getExternalStorageDirectory(),
                     "Interview Prep");
    	if (!file.exists()) {
    		file.mkdir();
    	}
    	return file;
	}
	private boolean isRestVideoAvailable(){
		boolean isItAvailable = true;
		for(int i = 16; i <= 19; i++){
			File video = new File(Environment.getExternalStorageDirectory()+"/"+i+".mp4");
			System.out.println(video.exists());
			if(!video.exists()){
				isItAvailable = false;
				break;
			}
		}
		if(isItAvailable){
			for(int i = 22; i <= 24; i++){
				File video = new File(Environment.getExternalStorageDirectory()+"/"+i+".mp4");
				System.out.println(video.exists());
				if(!video.exists()){
					isItAvailable = false;
					break;
				}
			}
		}
		return isItAvailable;
	}
	private boolean appInstalledOrNot(String uri)
    {
       PackageManager pm = getPackageManager();
       boolean app_installed;
       try
       {
          pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
          app_installed = true;
       }
       catch (PackageManager.NameNotFoundException e)
       {
          app_installed = false;
       }

       return app_installed ;
    }
}
