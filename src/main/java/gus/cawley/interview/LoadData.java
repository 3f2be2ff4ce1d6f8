/*
 * Shows a loading layout while a background AsyncTask copies each asset in the asset root into the
 * "Interview Prep" folder on external storage, then opens Two_MinActivity and closes itself. Files
 * already in the folder are skipped, so only missing ones are written; ApplicationClass removes
 * empty copies beforehand so they get copied again. The copying runs in doInBackground off the
 * main thread, and the switch of screens happens in onPostExecute back on it.
 */
package gus.cawley.interview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LoadData extends Activity{
	    private File cachedir;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			System.out.println("LOAD DATA");
			setContentView(R.layout.loaddata);
			// Must resolve to the same folder as ApplicationClass.getDir, which decides whether
			// this screen is shown at all.
			cachedir = getDir();
			Copy copy = new Copy();
			// The null cast passes no arguments; doInBackground ignores its parameters.
			copy.execute((Void[]) null);
			}
		private File getDir() {
			File file =
	            new File(Environment.getExternalStorageDirectory(),
	                     "Interview Prep");
	    	if (!file.exists()) {
	    		file.mkdir();
	    	}
	    	return file;
		}
		
		private void CopyAssets() {
			    AssetManager assetManager = getAssets();
			    String[] files = null;
			    try {
			        files = assetManager.list("");
			        System.out.println("XXXXXXXXXXx"+files.length);
			    } catch (IOException e) {
			        Log.e("tag", e.getMessage());
			    }
			    // Each file has its own try, so a failed copy is logged and the loop goes on with
			    // the next name.
			    for(String filename : files) {
			        	File file = new File(cachedir, filename);
			        	try {
				            if(file.exists()){
				            	Log.v("LoadData", "FILE EXISTS");
				            }else{
				            	Log.v("LoadData", "FILE NOOTT");
				                try (InputStream in = assetManager.open(filename);
				                     OutputStream out = new FileOutputStream(file)) {
				                    copyFile(in, out);
				                    out.flush();
				                } catch (IOException e) {
				                    // a part copy would pass for a whole one on the next launch
				                    file.delete();
				                    throw e;
				                }
			                    // keeps the copied media out of the gallery
			                    File checkNo = new File(cachedir, ".nomedia");
			                    // The marker is made once, after the first file a run copies;
			                    // later copies find it present.
			                    if(!checkNo.exists()){
			                    	checkNo.createNewFile();
			                    }
			                    
			                }
			            } catch(Exception e) {
			                Log.e("MMMMMMMMM", e.getMessage());
			            }
			    }
			}
			private void copyFile(InputStream in, OutputStream out) throws IOException {
			    // Copies in 1024-byte chunks and writes only the bytes read: a 2348-byte file
			    // gives writes of 1024, 1024 and 300.
			    byte[] buffer = new byte[1024];
			    int read;
			    while((read = in.read(buffer)) != -1){
			      out.write(buffer, 0, read);
			    }
			}
			@Override
			public void onBackPressed() {
				// The AsyncTask is not cancelled when the screen closes, so copying goes on and
				// onPostExecute still opens Two_MinActivity.
				Toast.makeText(this, "Loading in background", Toast.LENGTH_SHORT).show();
				super.onBackPressed();
			}
			class Copy extends AsyncTask<Void, Void, Void>{

				@Override
				protected Void doInBackground(Void... params) {
					CopyAssets();
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					// Reached after CopyAssets returns whether or not each file copied, since its
					// errors are caught and logged inside.
					Intent intent = new Intent(LoadData.this, Two_MinActivity.class);
					startActivity(intent);
					finish();
				}
			}
			

	}
