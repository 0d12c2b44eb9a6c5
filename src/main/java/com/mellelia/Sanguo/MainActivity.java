/*
 * Checks five runtime permissions before the game activity is started. onCreate calls
 * requestPower, which on Android 6.0 and later asks for the whole set under request code 321 as
 * soon as it finds one missing. When all are granted, or on older versions, create starts
 * SanguoActivity at once. Otherwise onRequestPermissionsResult either starts the game or shows a
 * dialog, and both of that dialog's buttons finish this activity.
 */
package com.mellelia.Sanguo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.logging.Level;
import java.util.logging.Logger;

public class MainActivity extends Activity {
	private String[] permissions = new String[]
	{		
    	Manifest.permission.WRITE_EXTERNAL_STORAGE,
    	Manifest.permission.READ_PHONE_STATE,
    	Manifest.permission.ACCESS_FINE_LOCATION,
    	Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.RECORD_AUDIO
	};
	private AlertDialog dialog;
	
	/**
	 * Finishing removes this gate from the back stack, so pressing Back in the game doesn't return
	 * here.
	 */
	private void create(){
		Intent intent = new Intent(MainActivity.this, SanguoActivity.class);
    	MainActivity.this.startActivity(intent);
    	MainActivity.this.finish();
	}
	
	private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI naming this app selects this app's own details page in system settings.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }
	
	private void showDialogTipUserGoToAppSettting() {

        dialog = new AlertDialog.Builder(this)
            .setTitle("\u6b0a\u9650\u4e0d\u53ef\u7528")
            .setMessage("\u8acb\u5728-\u61c9\u7528\u8a2d\u7f6e-\u6b0a\u9650\u4e2d\uff0c\u6253\u958b\u4fe1\u4efb\u6b64\u61c9\u7528")
            .setPositiveButton("\u7acb\u5373\u958b\u555f",
                new DialogInterface.OnClickListener() {//退出

                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                        MainActivity.this.finish();
                    }
                })
            .setNegativeButton("\u53d6\u6d88",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                        	MainActivity.this.finish();
                        }
                    }).setCancelable(false).show();
    }
	
	private void startRequestPermission(){
		
		ActivityCompat.requestPermissions(this, this.permissions, 321);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {	
		requestPower();
        super.onCreate(savedInstanceState);
    }
	
	@Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
		super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
		Logger logger = Logger.getLogger("lavasoft");
		switch(permsRequestCode){
			
			// Only the code sent by startRequestPermission is handled; other codes do nothing.
			case 321:
				boolean bAllGranted = true;
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
					return;
				// The loop stops at the first denial, so the dialog appears once. For example,
				// results {granted, denied, granted} show the dialog and skip create.
				for(int i = 0; i < grantResults.length;i++){
					if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
						bAllGranted = false;
						showDialogTipUserGoToAppSettting();
						break;
					}
					logger.log(Level.INFO, "onRequestPermissionsResult success");
				}
				if(bAllGranted){
					this.create();
				}
				break;
		}
	}
	
	public void requestPower() {
		Logger logger = Logger.getLogger("lavasoft");
		logger.log(Level.INFO, "requestPower");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean bAllGranted = true;
			// Stops at the first missing permission so that a single request covers all five, and
			// the game then starts only from the result callback.
			for (int i = 0; i < this.permissions.length; i++) {
				if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
						this,
						this.permissions[i])) {
					logger.log(Level.INFO, "startRequestPermission");
					startRequestPermission();
					bAllGranted = false;
					break;
				}
			}
			if(bAllGranted){
				this.create();
			}
		}else{
			
			this.create();
		}
	}

}
