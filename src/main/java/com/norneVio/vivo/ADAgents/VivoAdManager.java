/*
 * Routes ad requests from the host to Vivo ad agents by the type string of each ADParam. VivoAgent
 * serves the SDK's own splash, banner, interstitial and video, VivoNativeAgent serves the native
 * types, and VivoNativeMAgent serves "plaqueVideo". init() must run before any load, open, close
 * or lifecycle call, because those dereference the agents. initSDK or openSplash start VivoADAPI
 * once with the app id, which openAD later hands to the splash. onPause pauses the agents and
 * cancels a pending resume, and onResume delays the resume while a started splash is not reported
 * closed.
 */
package com.norneVio.vivo.ADAgents;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.norneVio.vivo.VivoUtils.VivoADAPI;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.utils.LogUtil;

public class VivoAdManager {
    public static String TAG = "VivoAdManager";

    /**
     * Created on the first getInstance call and then shared by every caller in the process.
     */
    private static VivoAdManager instance = null;
    /**
     * The three agents stay null until init() creates them.
     */
    private VivoAgent vivoAgent;
    private VivoNativeAgent nativeAgent;
    private VivoNativeMAgent nativeMAgent;
    private String appId;
    /**
     * Set by loadAD for "splash" or "natSplash" and never cleared here. While it is true, onResume
     * defers the agents' resume unless VivoADAPI reports the splash closed.
     */
    private boolean splashStarted;

    /**
     * Drops any queued what=1 message first, so a delayed resume queued by an earlier onResume
     * cannot fire after this pause.
     */
    private void pauseSplash(){
        LogUtil.i(TAG,"splashPause");
        resumeHandler.removeMessages(1);
        vivoAgent.onPause();
        nativeAgent.onPause();
    }
    private void resumeSplash(){
        LogUtil.i(TAG,"splashResume");
        vivoAgent.onResume();
        nativeAgent.onResume();
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the manager. Message
     * code 1 is the only one sent, and it leads to resumeSplash.
     */
    private Handler resumeHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                resumeSplash();
            }
        }
    };

    public static VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    /**
     * Only the four types below have a close path. Any other type, such as "msg" or "video", is
     * only logged.
     */
    public void closeAD(ADParam adParam) {
        String tag = adParam.getType();
        LogUtil.i(TAG, "Close type " + tag + ",openType=" + adParam.getOpenType());
        switch (tag) {
            case "banner":
                vivoAgent.closeBanner(adParam);
                break;
            case "natBanner":
                nativeAgent.closeBanner(adParam);
                break;
            case "plaque"://插屏广告
                vivoAgent.closeIntersitial(adParam);
                break;
            case "natPlaque"://原生插屏
                nativeAgent.closeIntersitial(adParam);
                break;
            default:
        }
    }

    /**
     * Always returns true. Calling it again replaces the agents and drops any ads the old ones
     * still hold.
     */
    public boolean init() {
        vivoAgent = new VivoAgent();
        nativeAgent = new VivoNativeAgent();
        nativeMAgent = new VivoNativeMAgent();
        return true;
    }

    /**
     * appId is stored on every call, even when the SDK is already started, so a later splash open
     * uses the latest id. The isInited guard keeps VivoADAPI from starting twice.
     */
    public void initSDK(ADSourceParam adSourceParam) {
        appId = adSourceParam.getAppId();
        if (!VivoADAPI.getInstance().isInited()) {
            VivoADAPI.getInstance().init(SDKManager.getInstance().getApplication(), adSourceParam.getAppId());
        }
    }

    public void loadAD(ADParam adParam) {
        String tag = adParam.getType();
        LogUtil.i(TAG, "loadAD type " + tag);
        switch (tag) {
            case "splash":
                splashStarted = true;
                vivoAgent.loadSplash(adParam);
                break;
            case "natSplash":
                splashStarted = true;
                nativeAgent.loadAD(adParam);
                break;
            case "banner":
                vivoAgent.loadBanner(adParam);
                break;
            case "natBanner":
            case "yuans":
            case "msg":
            case "natPlaque":
                // For type "msg", an openType of "plaque" loads an SDK interstitial and a native
                // ad for the same param. Example: "msg" with "plaque" runs loadIntersitial and
                // then nativeAgent.loadAD, while "msg" with "banner" runs only the native load.
                if (tag.equals("msg") && "plaque".equals(adParam.getOpenType())) {
                    vivoAgent.loadIntersitial(adParam);
                }
                nativeAgent.loadAD(adParam);
                break;
            case "plaque":
                vivoAgent.loadIntersitial(adParam);
                break;
            case "plaqueVideo":
                nativeMAgent.loadVideoIntersitial(adParam);
                break;
            case "video":
                vivoAgent.loadVideo(adParam);
                break;
            case "natVideo":
                break;
            default:
        }
    }

    /**
     * Returns true only when the agent's video bridge exists and consumes the press.
     */
    public boolean onBackPressed() {
        return vivoAgent.onBackPressed();
    }

    public void onDestroy() {
        nativeAgent.onDestroy();
    }

    /**
     * Resets the splash-close flag before pausing. After this, the next onResume defers the resume
     * unless something marks the splash closed in between.
     */
    public void onPause() {
        VivoADAPI.getInstance().setSplashClose(false);
        pauseSplash();
    }

    /**
     * Example: after a "splash" load, a pause followed by a resume with the flag still false
     * queues message 1, so the agents resume 5000 ms later. If no splash was loaded, or the splash
     * is marked closed, they resume at once.
     */
    public void onResume() {
        if (splashStarted && !VivoADAPI.getInstance().isSplashClose()) {
            resumeHandler.sendEmptyMessageDelayed(1, 5000);
        } else {
            resumeSplash();
        }
    }

    public void openAD(ADParam adParam, ADContainer adContainer) {
        String tag = adParam.getType();
        LogUtil.i(TAG, "openAD type " + tag + ",openType=" + adParam.getOpenType());
        switch (tag) {
            case "splash":
                vivoAgent.openSplash(appId, adParam);
                break;
            case "banner":
                vivoAgent.openBanner(adParam, adContainer);
                break;
            case "natBanner":
                nativeAgent.openBanner(adParam, adContainer);
                break;
            case "msg":
                // For "msg", the openType picks the SDK path. The "splash" and "msg" openTypes do
                // nothing here, because the native side shows its own ads.
                switch (adParam.getOpenType()) {
                    case "banner":
                        vivoAgent.openBanner(adParam, adContainer);
                        break;
                    case "splash":
                        break;
                    case "plaque":
                        vivoAgent.openIntersitial(adParam);
                        break;
                    case "msg":
                        break;
                    default:
                }
                break;
            case "plaque":
                vivoAgent.openIntersitial(adParam);
                break;
            case "natPlaque":
                nativeAgent.openIntersitial(adParam, adContainer);
                break;
            case "plaqueVideo":
                nativeMAgent.openVideoIntersitial(adParam, adContainer);
                break;
            case "video":
                vivoAgent.openVideo(adParam);
                break;
            default:
        }
    }

    /**
     * Opens a splash without an ADParam and starts the SDK if needed. Below API 19 (KITKAT) it
     * records a LOADFAIL through splashTrack instead of failing a param.
     * overridePendingTransition(0, 0) removes the transition animation for the new activity.
     */
    public void openSplash(String code, String appId, String posId, String reqId) {
        this.appId = appId;
        if (!VivoADAPI.getInstance().isInited()) {
            VivoADAPI.getInstance().init(SDKManager.getInstance().getApplication(), appId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(SDKManager.getInstance().getCurrentActivity(), VivoSplashActivity.class);
            intent.putExtra("ad_appid", appId);
            intent.putExtra("ad_code", code);
            SDKManager.getInstance().getCurrentActivity().startActivity(intent);
            SDKManager.getInstance().getCurrentActivity().overridePendingTransition(0, 0);
        } else {
            ADParam.splashTrack("vivo", ADParam.EVENTStatus.LOADFAIL, code);
            LogUtil.d(TAG, "openSplash: Build.VERSION.SDK_INT < 19 , is too old for vivo sdk.");
        }
    }
}
