/*
 * Tests ads that the SDK draws itself: banner, interstitial (plaque), plaque video, reward video,
 * and the unified reward video reached through VivoAgent. Each test loads and opens through the
 * base class's fresh host, moves the looper by multiples of the inventory's step time, and then
 * compares the list of type:event strings. Code p1 maps to a playable ad and code none to a 40218
 * error.
 */
package com.norneVio.vivo;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.norneVio.vivo.ADAgents.VivoAgent;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vivo.mobilead.manager.AdInventory;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class SdkAdsTest extends AdapterTestBase {
    /**
     * Three inventory steps, enough in these tests for a shown plaque or video to reach its close.
     */
    private static final long PLAY_MILLIS = 3 * AdInventory.STEP_MILLIS;

    @Before
    public void fillInventory() {
        AdInventory.put("p1", new AdInventory.Ad("Ad", "desc", 0, IMAGE));
        AdInventory.putError("none", 40218, "no fill");
    }

    @Test
    public void bannerShowsInTheContainerAndCloses() {
        ADParam banner = load("banner", "p1");
        manager.openAD(banner, container);
        idle(0);
        ViewGroup bannerView = (ViewGroup) screen.getChildAt(0);
        bannerView.performClick();
        manager.closeAD(banner);
        assertEquals(0, screen.getChildCount());
        // The banner reports loaded at load time, then show and success at open; click and closed
        // come from the test's own actions.
        assertEquals(List.of("banner:loaded", "banner:show", "banner:success", "banner:click", "banner:closed"), events);

        events.clear();
        // A msg param with open type banner is opened without any load and still shows; the
        // banner's second child then closes it.
        manager.openAD(param("msg", "p1", "banner"), container);
        idle(0);
        ((ViewGroup) screen.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(0, screen.getChildCount());
        assertEquals(List.of("msg:show", "msg:success", "msg:closed"), events);
    }

    @Test
    public void msgOfOpenTypePlaqueShowsItsInterstitial() {
        ADParam msg = param("msg", "p1", "plaque");
        manager.loadAD(msg);
        // The load's events are cleared so that only the open's events are compared.
        idle(5000);
        events.clear();
        manager.openAD(msg, container);
        idle(PLAY_MILLIS);
        assertEquals(List.of("msg:show", "msg:success", "msg:closed"), events);
    }

    @Test
    public void bannerWithoutAdFails() {
        // A banner with no fill still reports loaded at load time; the 40218 error comes only at
        // open.
        manager.openAD(load("banner", "none"), container);
        idle(0);
        assertEquals(List.of("banner:loaded", "banner:fail 40218"), events);
    }

    @Test
    public void plaqueShowsOnceThenCloses() {
        ADParam plaque = load("plaque", "p1");
        manager.openAD(plaque, container);
        idle(PLAY_MILLIS);
        assertEquals(List.of("plaque:loaded", "plaque:show", "plaque:success", "plaque:closed"), events);

        events.clear();
        manager.openAD(plaque, container);
        // A second open of the same plaque fails with -10 and nothing more.
        assertEquals(List.of("plaque:fail -10"), events);
    }

    @Test
    public void plaqueThatFailedToLoadFailsToOpen() {
        ADParam plaque = load("plaque", "none");
        manager.openAD(plaque, container);
        // The load fails with 40218, then the open fails with -10 at once, with no idle in
        // between.
        assertEquals(List.of("plaque:loadfail 40218", "plaque:fail -10"), events);
    }

    @Test
    public void plaqueVideoParksASecondLoadUntilTheFirstCloses() {
        ADParam first = load("plaqueVideo", "p1");
        ADParam second = load("plaqueVideo", "p1");
        // The second load is held: only one loaded event appears until the first ad closes.
        assertEquals(List.of("plaqueVideo:loaded"), events);

        manager.openAD(first, container);
        idle(PLAY_MILLIS);
        // This idle(0) runs the held load's report, which the close posted.
        idle(0);
        assertEquals(List.of("plaqueVideo:loaded", "plaqueVideo:show", "plaqueVideo:success", "plaqueVideo:closed", "plaqueVideo:loaded"), events);

        events.clear();
        manager.openAD(second, container);
        idle(PLAY_MILLIS);
        // Opening an already shown plaque video again fails with -10 and reports closed a second
        // time.
        manager.openAD(second, container);
        assertEquals(List.of("plaqueVideo:show", "plaqueVideo:success", "plaqueVideo:closed", "plaqueVideo:fail -10", "plaqueVideo:closed"), events);

        // An open without the host's activity frees the slot, so the next load is not parked.
        events.clear();
        manager.openAD(load("plaqueVideo", "p1"), new ADContainer(null, screen));
        load("plaqueVideo", "p1");
        assertEquals(List.of("plaqueVideo:loaded", "plaqueVideo:fail -10", "plaqueVideo:closed", "plaqueVideo:loaded"), events);
    }

    @Test
    public void videoPlaysToTheEnd() {
        ADParam video = load("video", "p1");
        manager.openAD(video, container);
        // A single step is enough for the reward video to reach its end.
        idle(AdInventory.STEP_MILLIS);
        assertEquals(List.of("video:loaded", "video:show", "video:success", "video:closed"), events);

        // The close has reported the result, so the host's resume reports nothing more.
        manager.onResume();
        assertEquals(List.of("video:loaded", "video:show", "video:success", "video:closed"), events);
    }

    @Test
    public void videoFailures() {
        ADParam video = load("video", "p1");
        manager.openAD(video, container);
        // Finishing the activity during play ends the video early, giving fail -17 and then
        // closed.
        activity.finish();
        idle(AdInventory.STEP_MILLIS);
        assertEquals(List.of("video:loaded", "video:show", "video:fail -17", "video:closed"), events);

        events.clear();
        // An unloaded param fails with -10 and closes; a video load of code none fails with -5,
        // not the inventory's 40218.
        manager.openAD(param("video", "p1"), container);
        load("video", "none");
        assertEquals(List.of("video:fail -10", "video:closed", "video:loadfail -5"), events);
    }

    @Test
    public void unifiedRewardVideoLoadsAndPlaysOnce() {
        // VivoAgent is built directly, outside the manager, and its loadNewVideo and openNewVideo
        // report through the same host callback.
        VivoAgent agent = new VivoAgent();
        ADParam video = param("video", "p1");
        agent.loadNewVideo(video);
        idle(0);
        agent.openNewVideo(video);
        idle(PLAY_MILLIS);
        agent.openNewVideo(video);
        assertEquals(List.of("video:loaded", "video:show", "video:success", "video:closed", "video:fail -10", "video:closed"), events);

        // Left before the end, it earns no reward.
        events.clear();
        agent.loadNewVideo(video);
        idle(0);
        agent.openNewVideo(video);
        activity.finish();
        idle(PLAY_MILLIS);
        assertEquals(List.of("video:loaded", "video:show", "video:fail -17", "video:closed"), events);
    }
}
