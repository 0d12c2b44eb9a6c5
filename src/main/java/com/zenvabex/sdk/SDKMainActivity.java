/*
 * Activity that uses the Fan SDK on its own. onCreate sets up the SDK and wires a start button
 * that registers this activity as login observer and shows the SDK start dialog. update shows each
 * login notification as a toast, and onActivityResult passes results on to the SDK. onResume and
 * onPause report app activation to Facebook's AppEventsLogger. Two helpers log display metrics and
 * pick a scale factor from the screen size class.
 */
package com.zenvabex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;

import com.facebook.appevents.AppEventsLogger;
import com.zenvabex.sdk.util.FanSDK;
import com.zenvabex.sdk.util.LoginOberser.LoginResultNotify;
import com.zenvabex.sdk.util.ToastUtil;

import java.util.Observable;
import java.util.Observer;

public class SDKMainActivity extends Activity implements Observer{

    static Dialog DIALOG_PRESENT = null;
    public static final String TAG = "SDKMainActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdkmain);
        // An init failure is only logged; the button still tries to show the dialog.
        try {
            //FanSDK note :在進 Activity裡呼叫 FanSDK.init
            FanSDK.init(this);
        }catch(Exception e){
            Log.e(TAG,"",e);
        }
        Button btn = (Button)findViewById(R.id.btn_main_start);
        // Registration happens on each click, before the dialog is shown, so the observer is in
        // place when a login completes.
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //FanSDK note: USER 登入一些動作,可配合Observer監聽之.
                registerOnLoginSuccess();
                try{
                //FanSDK note: 取得 START Dialog並且show出來
                Dialog d = FanSDK.getStartDialog( SDKMainActivity.this);
                d.show();}
                catch(Throwable e){
                    Log.e(TAG,"",e);
                }
            }});
    }



    //Facebook Analytics:在 OnResume裡呼叫 AppEventsLogger.activateApp(Activity).
    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * 註冊登入結果通知
     */
    private void registerOnLoginSuccess() {
        FanSDK.registerOnLoginNotify(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every notification from the login notifier is shown, successful or not, using the string
        // form of data as the message.
        if(observable instanceof LoginResultNotify) {
            // 接收並且通知使用者已登入
            Log.d(getClass().getName(),
                    "使用者成功登入LoginSuccessNotification：" + data.toString());
            ToastUtil.showToastCenterShort(getApplication(), data.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the SDK after the framework's own handling.
        FanSDK.onActivityResult(requestCode, resultCode, data);
    }

    public void verifyW(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float density = getResources().getDisplayMetrics().density;
        // Dividing pixels by density gives dp; for example 1920 px at density 3.0 is 640 dp.
        float dpHeight = dm.heightPixels / density;
        float dpWidth = dm.widthPixels / density;
        Log.d("verifyW",String.format("heightPixels:%s,widthPixels:%s",dm.heightPixels,dm.widthPixels));
        Log.d("verifyW",String.format("density:%s,dpHeight:%s,dpWidth:%s",density,dpHeight,dpWidth));
    }

    public double getScreenSizeRatio() {
        double result=1.0;
        // 依螢幕尺寸類別決定縮放比例
        switch(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK )
        {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                result=1.333;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                result=2;
                break;
        }
        return result;
    }
}
