/*
 * Keeps one shared instance that overlays a splash on the UnityPlayer view. The splash is a
 * screen-sized background image plus either a centred logo bitmap or a frame animation. Resources
 * are looked up by name through UnityPlayer.currentActivity, so that activity must exist before
 * onShowSplash runs. onHideSplash removes the views on the UI thread and stops the animation.
 */
package com.renlavio.utility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

public class UnitySplash {

	static final String TAG = "UnitySplash";
	private static UnitySplash mInstance = null;
	private ImageView bgView = null;
	private View view = null ;

	AnimationDrawable animationDrawable = null;

	private UnityPlayer mUnityPlayer = null;

	// 单例
	public static UnitySplash getInstance() {
		if (mInstance == null) {
			synchronized (UnitySplash.class) {
				// Checked again inside the lock, so a thread that waited for it doesn't create a
				// second instance.
				if (mInstance == null) {
					mInstance = new UnitySplash();
				}
			}
		}
		return mInstance;
	}

	public void onCreate(UnityPlayer mUnityPlayer) {
		this.mUnityPlayer = mUnityPlayer;
		onShowSplash(false);
	}
	public void onCreate(UnityPlayer mUnityPlayer ,int options) {
		this.mUnityPlayer = mUnityPlayer;
		// This form always shows the animated splash, while the one-argument form shows the static
		// logo.
		onShowSplash(true);
	}

	/* 释放 */
	public void onHideSplash() {
		try {
			if (this.bgView != null) {
				// View removal is posted to the UI thread. Each field is cleared inside its task,
				// so it stays non-null until that task has run.
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					public void run() {
						mUnityPlayer.removeView(bgView);
						bgView = null;
					}
				});
			}
			if (this.view != null) {
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					public void run() {
						mUnityPlayer.removeView(view);
						view = null;
					}
				});
			}

			// Stopped right away on the calling thread, before the posted removals run.
			if (animationDrawable != null) {
				animationDrawable.stop();
				animationDrawable = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onShowSplash(boolean isAnim) {
		// A non-null bgView means a splash is already showing, so repeated calls add nothing.
		if (bgView == null) {
			try {
				bgView = new ImageView(UnityPlayer.currentActivity);

				String packageName = UnityPlayer.currentActivity.getPackageName();
				Resources resources = UnityPlayer.currentActivity.getResources();
				int bgId = resources.getIdentifier("tenlon_background", "drawable",packageName);
				bgView.setBackgroundResource(bgId);

				// In animated mode the background is added first, so the animation view added
				// afterwards sits above it. In logo mode the bitmap is set on bgView before that
				// view is added.
				if (isAnim) {
					mUnityPlayer.addView(bgView,resources.getDisplayMetrics().widthPixels,resources.getDisplayMetrics().heightPixels);
					onShowSplashAnim();
				}else{
					onShowSplashLogo();
					mUnityPlayer.addView(bgView,resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void onShowSplashAnim() {

		Resources resources = UnityPlayer.currentActivity.getResources();
		String packageName = UnityPlayer.currentActivity.getPackageName();

		view = LayoutInflater.from(UnityPlayer.currentActivity).inflate(resources.getIdentifier("tenlon_splash_2", "layout", packageName), null);

		int AnimId = resources.getIdentifier("splash_anim", "anim", packageName);
		int FrameId = view.getResources().getIdentifier("splash_frame","id", packageName);

		ImageView frame = (ImageView) view.findViewById(FrameId);

		frame.setBackgroundResource(AnimId);
		frame.setScaleType(ImageView.ScaleType.CENTER);

		mUnityPlayer.addView(view);

		// The cast needs splash_anim to be an animation-list drawable.
		animationDrawable = (AnimationDrawable) frame.getBackground();
		animationDrawable.start();
	}

	public void onShowSplashLogo() {
		String packageName = UnityPlayer.currentActivity.getPackageName();
		Resources resources = UnityPlayer.currentActivity.getResources();

		int logoId = resources.getIdentifier("tenlon_splash", "drawable", packageName);
		// The decoded logo is set on the same ImageView that carries the background, centred
		// without scaling.
		Bitmap logo = BitmapFactory.decodeResource(resources, logoId);

		bgView.setImageBitmap(logo);
		bgView.setScaleType(ImageView.ScaleType.CENTER);
	}
}
