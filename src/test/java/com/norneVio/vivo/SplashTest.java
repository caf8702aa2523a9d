/*
 * Tests the splash ad, which openAD shows in a separate VivoSplashActivity rather than in the
 * container. launch builds that activity from the intent the host activity started, as Android
 * would, and keeps its controller. The tests cover a timed show that ends in close, failures with
 * no code or no ad, and openSplash without a param, which logs tracks under the ADParam tag
 * instead of calling back. They also cover the return after a click and the handling of permission
 * results.
 */
package com.norneVio.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.norneVio.vivo.ADAgents.VivoSplashActivity;
import com.norneVio.vivo.VivoUtils.VivoADAPI;
import com.vimedia.ad.common.ADParam;
import com.vivo.mobilead.manager.AdInventory;
import com.vivo.mobilead.splash.VivoSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class SplashTest extends AdapterTestBase {
    /**
     * Controller of the launched splash, kept so that a test can pause and resume it.
     */
    private ActivityController<VivoSplashActivity> splash;

    @Before
    public void fillInventory() {
        AdInventory.put("s1", new AdInventory.Ad("Splash", "ad", 0, IMAGE));
        AdInventory.putError("none", 40218, "no fill");
    }

    private VivoSplashActivity openSplash(String code) {
        ADParam param = param("splash", code);
        // Load and open run back to back, with no idle between them.
        manager.loadAD(param);
        manager.openAD(param, container);
        return launch();
    }

    /** Launches the activity that the adapter started, as Android would. */
    private VivoSplashActivity launch() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Fails the test if the adapter started any activity other than VivoSplashActivity.
        assertEquals(VivoSplashActivity.class.getName(), started.getComponent().getClassName());
        splash = Robolectric.buildActivity(VivoSplashActivity.class, started).setup();
        idle(0);
        return splash.get();
    }

    private static List<String> splashTracks() {
        List<String> tracks = new ArrayList<>();
        // The openSplash path reports through log lines under the ADParam tag, read back here in
        // order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADParam")) {
            tracks.add(item.msg);
        }
        return tracks;
    }

    @Test
    public void openAdSplashShowsTheSplashThenClosesIt() {
        VivoSplashActivity activity = openSplash("s1");
        assertEquals(List.of("splash:loaded", "splash:show"), events);

        // After SHOW_MILLIS the splash reports success and closed, marks the API's splash as
        // closed and finishes its activity.
        idle(VivoSplashAd.SHOW_MILLIS);
        assertEquals(List.of("splash:loaded", "splash:show", "splash:success", "splash:closed"), events);
        assertTrue(VivoADAPI.getInstance().isSplashClose());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashFailsWithoutCodeOrAd() {
        // An empty code still reports loaded at load time, then fails with -10 when the splash
        // opens.
        VivoSplashActivity noCode = openSplash("");
        assertEquals(List.of("splash:loaded", "splash:fail -10", "splash:closed"), events);
        assertTrue(noCode.isFinishing());

        events.clear();
        VivoSplashActivity noAd = openSplash("none");
        assertEquals(List.of("splash:loaded", "splash:fail 40218", "splash:closed"), events);
        assertTrue(noAd.isFinishing());
    }

    @Test
    public void openSplashWithoutParamTracksTheSplash() {
        manager.openSplash("s1", "app1", "pos", "req");
        launch();
        idle(VivoSplashAd.SHOW_MILLIS);
        assertEquals(List.of("splashTrack vivo LOADSUCC s1", "splashTrack vivo SHOW s1", "splashTrack vivo CLOSE s1"), splashTracks());
        assertTrue(VivoADAPI.getInstance().isSplashClose());
    }

    @Test
    public void comingBackAfterAClickSucceeds() {
        VivoSplashActivity activity = openSplash("s1");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last content child is the splash view. Clicking it, then pausing and resuming as on
        // a return from the click target, gives success and closed.
        content.getChildAt(content.getChildCount() - 1).performClick();
        splash.pause();
        splash.resume();
        assertEquals(List.of("splash:loaded", "splash:show", "splash:click", "splash:success", "splash:closed"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionResultReloadsOnlyWhenGranted() {
        VivoSplashActivity activity = openSplash("s1");
        String[] permissions = {"android.permission.READ_PHONE_STATE"};
        // Request code 1024 with the permission granted shows the splash again; when it is denied,
        // the splash fails with -5, closes and finishes.
        activity.onRequestPermissionsResult(1024, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(0);
        assertEquals(List.of("splash:loaded", "splash:show", "splash:show"), events);

        activity.onRequestPermissionsResult(1024, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("splash:loaded", "splash:show", "splash:show", "splash:fail -5", "splash:closed"), events);
        assertTrue(activity.isFinishing());
    }
}
