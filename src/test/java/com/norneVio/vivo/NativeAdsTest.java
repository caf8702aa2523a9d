/*
 * Tests native ads through the adapter: loading into NativeAdData, native banner and plaque views
 * drawn by the adapter, ads the host renders itself, and video material tied to the activity
 * lifecycle. Each test starts from the base class's fresh host. The inventory here maps codes to
 * an ad with one image, a missing image file, video material, two images, no image, and an error.
 * render plays the host drawing and registering its own views, and recorder writes MediaListener
 * events into media so a test can compare their order.
 */
package com.norneVio.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.ad.nat.NativeBannerView;
import com.vimedia.ad.nat.NativePlaqueView;
import com.vimedia.core.common.ui.DipUtils;
import com.vivo.mobilead.manager.AdInventory;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsTest extends AdapterTestBase {
    /**
     * Each test gets a new JUnit instance, so this list starts empty in every test.
     */
    private final List<String> media = new ArrayList<>();
    private final NativeAdData.MediaListener recorder = new NativeAdData.MediaListener() {
        @Override
        public void onVideoLoad() {
            media.add("load");
        }

        @Override
        public void onVideoAdStartPlay() {
            media.add("start");
        }

        @Override
        public void onVideoAdPaused() {
            media.add("pause");
        }

        @Override
        public void onVideoAdContinuePlay() {
            media.add("play");
        }

        @Override
        public void onVideoAdComplete() {
            media.add("complete");
        }

        @Override
        public void onVideoError(int code, String msg) {
            media.add("error");
        }
    };

    @Before
    public void fillInventory() {
        AdInventory.put("n1", new AdInventory.Ad("Native", "desc", 0, IMAGE));
        // The URI names a file that does not exist, so the image step fails when the ad opens, not
        // when it loads.
        AdInventory.put("bad-image", new AdInventory.Ad("Native", "desc", 0, "file:/no/such/image.png"));
        AdInventory.put("video", new AdInventory.Ad("Video", "desc", 4));
        AdInventory.put("two-images", new AdInventory.Ad("Group", "desc", 1, IMAGE, IMAGE));
        AdInventory.put("no-image", new AdInventory.Ad("Plain", "desc", 0));
        // Loading code none yields this error, which the callback shows as loadfail 40218.
        AdInventory.putError("none", 40218, "no fill");
    }

    /** The host renders the data in its own group, attaches it and registers it. */
    private Button render(ADParam param) {
        NativeAdData data = param.getNativeData();
        LinearLayout group = new LinearLayout(activity);
        if (data.getMediaView() != null) {
            group.addView(data.getMediaView());
        }
        Button button = new Button(activity);
        button.setId(View.generateViewId());
        button.setText(data.getButtonText());
        group.addView(button);
        screen.addView(group, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<View> clickViews = new ArrayList<>();
        clickViews.add(button);
        // Registration moves the group's children into the SDK's container, which the
        // self-rendered test checks; the button is the only click view.
        data.registerView(group, clickViews, null);
        idle(100);
        return button;
    }

    @Test
    public void firstLoadWaitsFiveSecondsAndFillsTheData() {
        AdInventory.Ad ad = new AdInventory.Ad("Title", "Desc", 0, IMAGE);
        ad.iconUrl = "icon";
        ad.adMarkText = "AD";
        AdInventory.put("full", ad);
        ADParam param = param("yuans", "full");
        manager.loadAD(param);
        // Nothing is reported at 4999 ms; one more millisecond brings the native data and then the
        // loaded status, in that order.
        idle(4999);
        assertEquals(List.of(), events);
        idle(1);
        assertEquals(List.of("yuans:native", "yuans:loaded"), events);
        NativeAdData data = param.getNativeData();
        assertEquals("Title", data.getTittle());
        assertEquals("Desc", data.getDesc());
        assertEquals("icon", data.getIconBitmapUrl());
        // The button text depends on appStatus: the default 0 here gives one text, and appStatus 1
        // on the second load gives another.
        assertEquals("安装应用", data.getButtonText());
        assertEquals("model", data.getRenderType());
        assertEquals(List.of(IMAGE), data.getImageList());
        assertNotNull(data.getAdLogo());

        ad.adMarkUrl = IMAGE;
        ad.appStatus = 1;
        ADParam second = param("msg", "full");
        // The second load of the same code needs only idle(0), so the five-second wait applies
        // just to the first native load.
        manager.loadAD(second);
        idle(0);
        assertEquals("打开应用", second.getNativeData().getButtonText());
        // Once adMarkUrl is set, the logo comes from that image, which is fetched off the main
        // thread; the test therefore waits with await.
        await(() -> second.getNativeData().getAdLogo() != null);
    }

    @Test
    public void nativeLoadFailures() {
        // A natPlaque with two images or with none fails to load with -12, while natBanner accepts
        // the no-image ad. The yuans error carries the inventory's 40218, and the natSplash marked
        // isSplash adds no event at all.
        load("natPlaque", "two-images");
        load("natPlaque", "no-image");
        load("natBanner", "no-image");
        load("yuans", "none");
        ADParam splash = param("natSplash", "n1");
        splash.setValue("isSplash", "Splash");
        manager.loadAD(splash);
        idle(0);
        assertEquals(List.of("natPlaque:loadfail -12", "natPlaque:loadfail -12", "natBanner:native", "natBanner:loaded", "yuans:loadfail 40218"), events);
    }

    @Test
    public void natBannerShowsAtTheBottomAndCloses() {
        // Opening a param that was never loaded fails with -10 before anything else happens.
        manager.openAD(param("natBanner", "n1"), container);
        ADParam banner = load("natBanner", "n1");
        manager.openAD(banner, container);
        NativeBannerView view = (NativeBannerView) screen.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The banner is 50 dp tall and anchored at the bottom centre of the screen.
        assertEquals(DipUtils.dip2px(activity, 50), params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);

        // The banner view's second child acts as its close control: clicking it removes the view
        // and reports closed.
        view.getChildAt(1).performClick();
        assertEquals(0, screen.getChildCount());
        assertEquals(List.of("natBanner:fail -10", "natBanner:native", "natBanner:loaded", "natBanner:closed"), events);
    }

    @Test
    public void natPlaqueShowsRegisteredAndCloses() {
        ADParam plaque = load("natPlaque", "n1");
        manager.openAD(plaque, container);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The plaque goes into the activity's content view, not the container's screen, and can
        // arrive later, so the test waits for it as the last child.
        await(() -> content.getChildAt(content.getChildCount() - 1) instanceof NativePlaqueView);
        NativePlaqueView view = (NativePlaqueView) content.getChildAt(content.getChildCount() - 1);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Width is 90% of the shorter screen side, and height is half that width (60/120) plus 54
        // dp. For example, a shorter side of 320 px gives width 288 and height 144 px plus 54 dp.
        int width = Math.min(metrics.widthPixels, metrics.heightPixels) * 9 / 10;
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(width * 60 / 120 + DipUtils.dip2px(activity, 54), view.getLayoutParams().height);

        idle(100);
        // After 100 ms the plaque holds one child, the SDK's container, whose first child takes
        // the click. Success is reported only with the close, after the click.
        VivoNativeAdContainer adContainer = (VivoNativeAdContainer) view.getChildAt(0);
        assertEquals(1, view.getChildCount());
        adContainer.getChildAt(0).performClick();
        manager.closeAD(plaque);
        assertFalse(view.isAttachedToWindow());
        assertEquals(List.of("natPlaque:native", "natPlaque:loaded", "natPlaque:show", "natPlaque:click", "natPlaque:success", "natPlaque:closed"), events);
    }

    @Test
    public void natPlaqueOpenFailures() {
        ADParam plaque = load("natPlaque", "n1");
        ADParam video = load("natPlaque", "video");
        ADParam badImage = load("natPlaque", "bad-image");
        events.clear();
        // A null container and a container without an activity each fail with -10, and video
        // material in a plaque fails with -12. The missing image fails with an empty code; it
        // comes from a download, so the test waits for four events.
        manager.openAD(plaque, null);
        manager.openAD(plaque, new ADContainer(null, screen));
        manager.openAD(video, container);
        manager.openAD(badImage, container);
        await(() -> events.size() == 4);
        assertEquals(List.of("natPlaque:fail -10", "natPlaque:fail -10", "natPlaque:fail -12", "natPlaque:fail "), events);
    }

    @Test
    public void selfRenderedAdMovesIntoTheSdkContainerAndTakesClicks() {
        ADParam param = load("yuans", "n1");
        Button button = render(param);
        ViewGroup group = (ViewGroup) screen.getChildAt(0);
        // The host's button now sits inside VivoNativeAdContainer, which is the group's only
        // child.
        assertEquals(1, group.getChildCount());
        assertTrue(group.getChildAt(0) instanceof VivoNativeAdContainer);
        assertTrue(button.getParent() instanceof VivoNativeAdContainer);
        button.performClick();
        assertEquals(List.of("yuans:native", "yuans:loaded", "yuans:show", "yuans:click"), events);

        // Data without the SDK's response fails to open and leaves the host's views where they are.
        events.clear();
        ADParam empty = load("yuans", "n1");
        empty.getNativeData().setData(null);
        Button kept = render(empty);
        // The first group stays at index 0, so the second render's group is child 1 and keeps its
        // button.
        assertEquals(screen.getChildAt(1), kept.getParent());
        assertEquals(List.of("yuans:native", "yuans:loaded", "yuans:fail -10"), events);
    }

    @Test
    public void videoMaterialReportsToTheHostAndFollowsTheLifecycle() {
        ADParam param = load("msg", "video");
        NativeAdData data = param.getNativeData();
        // Video material gets render type video, while image material gets model.
        assertEquals("video", data.getRenderType());
        data.setMediaListener(recorder);
        render(param);
        manager.onPause();
        manager.onResume();
        // PLAY_MILLIS plays the video to its end. onBackPressed reports back as not handled, and a
        // resume after onDestroy brings the error event.
        idle(NativeVideoView.PLAY_MILLIS);
        assertFalse(manager.onBackPressed());
        manager.onDestroy();
        manager.onResume();
        // In order: load and start from the render, pause from onPause, play from onResume,
        // complete at the end of play, and error from the resume after destroy.
        assertEquals(List.of("load", "start", "pause", "play", "complete", "error"), media);

        // The closed status of the ad releases its video: later lifecycle calls reach nothing.
        media.clear();
        ADParam other = load("msg", "video");
        other.getNativeData().setMediaListener(recorder);
        render(other);
        other.setStatusClosed();
        manager.onResume();
        assertEquals(List.of("load", "start", "pause"), media);
    }

    @Test
    public void resumeWaitsWhileASplashHasStartedAndIsNotClosed() {
        ADParam param = load("msg", "video");
        param.getNativeData().setMediaListener(recorder);
        render(param);
        // A splash is loaded but never opened, so its close never comes.
        manager.loadAD(param("splash", "s1"));
        manager.onPause();
        media.clear();
        manager.onResume();
        // The resume's play is held back 5000 ms: there is nothing at 4999, and play arrives at
        // 5000.
        idle(4999);
        assertEquals(List.of(), media);
        idle(1);
        assertEquals(List.of("play"), media);
    }
}
