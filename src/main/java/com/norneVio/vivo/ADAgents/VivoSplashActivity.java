/*
 * Shows a vivo splash ad in its own activity, reading the app id, ad code and an optional ADParam
 * from intent extras. Each outcome (shown, no ad, click, dismiss, timeout, permission result) is
 * reported to the ADParam when one was passed. Otherwise it is tracked with ADParam.splashTrack
 * under the ad code. Every path that ends the screen goes through closeSplash, which cancels the
 * timeout timer, reports the close, sets the shared splash-closed flag in VivoADAPI and finishes.
 * canJump and isDismissed, set by the SDK callbacks, decide what onResume and the delayed click
 * check do.
 */
package com.norneVio.vivo.ADAgents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.norneVio.vivo.VivoUtils.VivoADAPI;
import com.vimedia.ad.common.ADParam;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.LogUtil;
import com.vimedia.core.kinetic.config.ConfigVigame;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * VIVO 开屏，单独使用acitivity做展示
 *
 */
public class VivoSplashActivity extends Activity implements SplashAdListener {

    /**
     * Set once the ad is dismissed or clicked. onResume then closes the splash as shown, and
     * jumpHandler resets it.
     */
    public boolean canJump = false;
    /**
     * Read by jumpHandler, and true only after onADDismissed.
     */
    public boolean isDismissed = false;

    public static final String AD_CODE = "ad_code";
    public static final String AD_PARAM = "ad_param";
    public static final String AD_APPID = "ad_appid";

    private String adCode = "";
    private ADParam adParam = null;
    private String appId;
    private VivoSplashAd splashAd;
	private Timer timeoutTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation and full screen are applied before super.onCreate, so the window starts in
        // the configured mode.
        setRequestedOrientation(ConfigVigame.getInstance().getScreenOrientation());
        ConfigVigame.getInstance().setFullScreen(this);
        super.onCreate(savedInstanceState);
        // The background drawable is looked up by name at runtime in this app's package.
        getWindow().getDecorView().setBackgroundResource(getResources().getIdentifier("bg_splash_vigame", "drawable", getPackageName()));

        appId = getIntent().getStringExtra(AD_APPID);
        adCode = getIntent().getStringExtra(AD_CODE);
        adParam = (ADParam) getIntent().getSerializableExtra(AD_PARAM);
        // The SDK is started here only when an app id was passed and VivoADAPI has not started it
        // yet.
        if (appId != null && !VivoADAPI.getInstance().isInited()) {
            VivoADAPI.getInstance().init(getApplication(), appId);
        }
        // Loading needs both an app id and a non-empty ad code. Without them the open fails at
        // once and the activity closes.
        if(appId != null && !TextUtils.isEmpty(adCode)){
            ConfigVigame.getInstance().setFullScreen(this);
            loadSplashAd(this, adCode, this);
			// Safety timer: 6000 ms after the load request, the splash is reported as shown and
			// closed. run() hands this to the UI thread, where it is skipped once another path
			// has closed the splash.
			timeoutTimer = new Timer();
			timeoutTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isFinishing()) {
								return;
							}
							if(adParam != null){
								adParam.openSuccess();
							} else {
								ADParam.splashTrack("vivo", ADParam.EVENTStatus.SHOW, adCode);
							}
							closeSplash();
						}
					});
				}
			}, 6000);
        } else {
            if(adParam != null){
                adParam.openFail("-10", "ad code is null");
            } else {
                ADParam.splashTrack("vivo", ADParam.EVENTStatus.LOADFAIL, adCode);
            }
            closeSplash();
        }
    }

    /** 加载开屏 */
    private void loadSplashAd(final Activity activity, final String code, final SplashAdListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashAdParams.Builder builder = new SplashAdParams.Builder(code);
                // The SDK waits at most 3000 ms for an ad, half the 6000 ms safety timer.
                builder.setFetchTimeout(3000);
                try {
                    PackageManager pm = getPackageManager();
                    PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
                    // The title and description shown with the splash come from the app's label
                    // resource and versionName.
                    int labelRes = packageInfo.applicationInfo.labelRes;

                    builder.setAppTitle(getResources().getString(labelRes));
                    builder.setAppDesc(packageInfo.versionName);
                    // Orientation 2 is used for landscape and 1 for portrait, based on the
                    // activity's current screen orientation.
                    if (!UIConmentUtil.isScreenPortrait(activity)) {
                        builder.setSplashOrientation(2);
                    } else {
                        builder.setSplashOrientation(1);
                    }
                    // This sleep runs on the UI thread and holds it for 150 ms before the ad is
                    // created.
                    Thread.sleep(150);
                    splashAd = new VivoSplashAd(activity, listener, builder.build());
                    splashAd.loadAd();
                } catch (PackageManager.NameNotFoundException e) {
                    // On either exception no ad is created, and only the 6000 ms timer then closes
                    // the splash.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true for an empty result array, since no entry in it is denied.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void closeSplash(){
		if(timeoutTimer != null){
			// Cancelling stops the timeout from reporting another show and close after an earlier
			// path already closed the splash.
			timeoutTimer.cancel();
		}
        if(adParam != null){
            adParam.setStatusClosed();
        } else {
            ADParam.splashTrack("vivo", ADParam.EVENTStatus.CLOSE, adCode);
        }
        // Other code can read this flag through VivoADAPI.isSplashClose.
        VivoADAPI.getInstance().setSplashClose(true);
        finish();
        // Passing zero for both animations turns off the exit transition.
        overridePendingTransition(0, 0);
    }

    /*** 跳过 */
    @Override
    public void onADDismissed() {
        Log.d("Splash -- ", "vivo测试 -- onADDismissed");
        // Both flags are set before the dismiss is reported as a show and the screen closes.
        isDismissed = true;
        canJump = true;
        if(adParam != null){
            adParam.openSuccess();
        } else {
            ADParam.splashTrack("vivo", ADParam.EVENTStatus.SHOW, adCode);
        }
        closeSplash();
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.d("Splash -- ", "vivo测试 -- onNoAD:" + adError.getErrorMsg());
        if(adParam != null){
            adParam.openFail("" + adError.getErrorCode(), adError.getErrorMsg());
        } else {
            ADParam.splashTrack("vivo", ADParam.EVENTStatus.LOADFAIL, adCode);
        }
        // The ad is only closed if loadSplashAd got far enough to create it.
        if(splashAd != null){
            splashAd.close();
        }
        closeSplash();
    }

    @Override
    public void onADPresent() {
        LogUtil.d("Splash -- ", "vivo测试 -- onADPresent");
        // Presence is reported as a show to an ADParam, but as a load success when only tracking.
        if(adParam != null){
            adParam.onADShow();
        }else {
            ADParam.splashTrack("vivo", ADParam.EVENTStatus.LOADSUCC, adCode);
        }
    }

    @Override
    public void onADClicked() {
		if(timeoutTimer != null){
			// Cancelled so the 6000 ms timeout cannot close the screen while the click is handled.
			timeoutTimer.cancel();
		}
        LogUtil.d("Splash -- ", "vivo测试 -- onADClicked");
        if(adParam != null){
            adParam.onClicked();
        } else {
            ADParam.splashTrack("vivo", ADParam.EVENTStatus.CLICKED, adCode);
        }
        canJump = true;
        // Posts message 0 to run after 1000 ms. If the click takes the user away, onPause removes
        // it and onResume on return closes as shown. If it fires while still here after a dismiss,
        // the splash closes as an open failure.
        jumpHandler.sendEmptyMessageDelayed(0, 1000);
    }

	// 点击后延时检查，若已跳过则按打开失败关闭开屏
	@SuppressLint("HandlerLeak")
	private Handler jumpHandler = new Handler() {
		@Override
		public void handleMessage(@NonNull Message msg) {
			if (isDismissed) {
				LogUtil.d("Splash -- ", "vivo测试 -- handleMessage -- toNextActivity");
                if(adParam != null){
                    adParam.openFail("-10", "Unknown error, click no response");
                } else {
                    ADParam.splashTrack("vivo", ADParam.EVENTStatus.LOADFAIL, adCode);
                }
                closeSplash();
			}
			// Reset whether or not the splash closed, so a later onResume does not close it as
			// shown.
			canJump = false;
		}
	};

    @Override
    protected void onResume() {
        super.onResume();
		// True after a dismiss or click, so returning here from the click target closes the splash
		// as shown.
		if (canJump) {
			LogUtil.d("Splash -- ", "vivo测试 -- onResume");
            if(adParam != null){
                adParam.openSuccess();
            } else {
                ADParam.splashTrack("vivo", ADParam.EVENTStatus.SHOW, adCode);
            }
			closeSplash();
		}
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A message posted by a click is removed only while canJump is set, so the delayed failure
        // check does not run while away.
        if (jumpHandler != null && canJump) {
            jumpHandler.removeMessages(0);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home, so these keys do not leave the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) return true;
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1024 with every permission granted reloads the ad. Any other code or
        // any denial fails and closes the splash.
        if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
            loadSplashAd(this, adCode, this);
        } else {
            if(adParam != null){
                adParam.openFail("-5", "No permission has been applied");
            } else {
                ADParam.splashTrack("vivo", ADParam.EVENTStatus.LOADFAIL, adCode);
            }
            closeSplash();
        }
    }

}
