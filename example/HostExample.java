/*
 * Drives the adapter through one session as the host framework would, printing every callback
 * instead of asserting. playTheHost builds a Robolectric activity whose content is a FrameLayout
 * wrapped in an ADContainer. It registers the host callback with ADManager, fills AdInventory with
 * ads keyed by code, and starts the adapter with init then initSDK before any load. Each ad type
 * then passes through the load and loadAndOpen helpers, and pass advances the main looper's clock
 * so timed shows and background downloads can finish. The steps share the fields set at the start:
 * the activity, the screen, the container and a counter that hands out param ids.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneVio.vivo.ADAgents.VivoAdManager;
import com.norneVio.vivo.ADAgents.VivoSplashActivity;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADDefine;
import com.vimedia.ad.common.ADError;
import com.vimedia.ad.common.ADManager;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;
import com.vivo.mobilead.manager.AdInventory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

/**
 * Plays the host ad framework's part under Robolectric: starts the adapter, loads and opens each
 * type of ad and prints what the host's callback sees. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private Activity activity;
    private FrameLayout screen;
    private ADContainer container;
    /**
     * Fetched once from the singleton; every load, open and lifecycle call below goes through this
     * one instance.
     */
    private final VivoAdManager adapter = VivoAdManager.getInstance();
    /**
     * Each ADParam takes the next id, so printed lines can be told apart: splash is 1, banner 2,
     * plaque 3, and so on in load order up to msg at 9.
     */
    private int nextId = 1;

    @Test
    public void playTheHost() throws InterruptedException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
        container = new ADContainer(activity, screen);
        // SDKManager holds the application and the current activity for the ad code; both are set
        // here, before any adapter call.
        SDKManager.getInstance().setApplication(activity.getApplication());
        SDKManager.getInstance().setCurrentActivity(activity);
        ADManager.getInstance().addADParamCallback(new ADManager.ADParamCallback() {
            @Override
            public void onOpenResult(ADParam param, ADDefine.ADResult result, ADError error) {
                print(param, "open " + result + (error == null ? "" : " " + error));
            }

            @Override
            public void onNativeLoaded(ADParam param) {
                print(param, "native data loaded: " + param.getNativeData().getTittle());
            }

            @Override
            public void onStatusChanged(ADParam param, int status) {
                // The status is an index into this array: 0 init, 1 load success, 2 load fail with
                // the param's load error, 3 closed. Any other value would throw
                // ArrayIndexOutOfBoundsException.
                String[] names = {"init", "load success", "load fail " + param.getLoadError(), "closed"};
                print(param, "status " + names[status]);
            }

            @Override
            public void onClicked(ADParam param) {
                print(param, "clicked");
            }
        });

        // The splash, plaque, video and native ads use a local placeholder file given as a file:
        // URI; the banner ad gets no image.
        String image = new File("stubs/placeholder.png").toURI().toString();
        AdInventory.put("splash1", new AdInventory.Ad("Splash ad", "Full screen", 0, image));
        AdInventory.put("banner1", new AdInventory.Ad("Banner ad", "A strip", 0));
        AdInventory.put("plaque1", new AdInventory.Ad("Interstitial ad", "A picture", 0, image));
        AdInventory.put("video1", new AdInventory.Ad("Video ad", "A video", 4, image));
        AdInventory.put("native1", new AdInventory.Ad("Native ad", "Rendered by the host", 0, image));
        // native2 differs from native1 by an ad mark text, set on the field after construction.
        AdInventory.Ad videoAd = new AdInventory.Ad("Native video ad", "Rendered by the host", 4, image);
        videoAd.adMarkText = "AD";
        AdInventory.put("native2", videoAd);

        // init comes before initSDK, and both come before any loadAD; the app id is given only
        // here.
        adapter.init();
        adapter.initSDK(new ADSourceParam("app1"));

        ADParam splash = loadAndOpen("splash", "splash1", "splash");
        // The splash open does not draw in the container; it starts another activity. Robolectric
        // does not launch it, so the started intent is built into a VivoSplashActivity by hand,
        // and 6000 ms then pass so the timed show can end.
        Robolectric.buildActivity(VivoSplashActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        pass(6000);

        ADParam banner = loadAndOpen("banner", "banner1", "banner");
        // After the open, the banner's view is the screen's first child; clicking it gives the
        // callback a click before the close.
        screen.getChildAt(0).performClick();
        adapter.closeAD(banner);

        loadAndOpen("plaque", "plaque1", "plaque");
        pass(2000);
        loadAndOpen("plaqueVideo", "video1", "plaqueVideo");
        pass(4000);
        loadAndOpen("video", "video1", "video");
        pass(2000);

        // The native banner is only loaded, then 5000 ms pass before openAD, which matches the
        // wait for a first native load.
        ADParam natBanner = load("natBanner", "native1", "natBanner");
        pass(5000);
        adapter.openAD(natBanner, container);
        adapter.closeAD(natBanner);

        // The native plaque opens at once; 100 ms let its view come up before closeAD takes it
        // down.
        ADParam natPlaque = loadAndOpen("natPlaque", "native1", "natPlaque");
        pass(100);
        adapter.closeAD(natPlaque);

        // yuans and msg are self-rendered: the host draws them in renderItself instead of leaving
        // the layout to the adapter.
        ADParam yuans = load("yuans", "native1", "yuans");
        renderItself(yuans);
        ADParam msg = load("msg", "native2", "msg");
        renderItself(msg);

        // Pause, then resume, then 5000 ms let the native video in msg follow the lifecycle before
        // the host closes it.
        adapter.onPause();
        adapter.onResume();
        pass(5000);
        // The host is done with its own renderings.
        yuans.setStatusClosed();
        msg.setStatusClosed();
        adapter.onDestroy();
    }

    private ADParam load(String type, String code, String openType) throws InterruptedException {
        // In this class the open type is always the type passed again, as every caller does.
        ADParam param = new ADParam(nextId++, type, code, openType);
        adapter.loadAD(param);
        // pass(0) runs only the tasks already due, then sleeps and idles ten times, which gives
        // background work about 300 ms to post back.
        pass(0);
        return param;
    }

    private ADParam loadAndOpen(String type, String code, String openType) throws InterruptedException {
        ADParam param = load(type, code, openType);
        adapter.openAD(param, container);
        pass(0);
        return param;
    }

    /** A self-rendered native ad: the host shows the data in its own views and registers them. */
    private void renderItself(ADParam param) throws InterruptedException {
        NativeAdData data = param.getNativeData();
        LinearLayout group = new LinearLayout(activity);
        // Only some materials have a media view. When it exists, the listener is set before the
        // view is added at 320 by 180 pixels.
        if (data.getMediaView() != null) {
            data.setMediaListener(new PrintingMediaListener(param));
            group.addView(data.getMediaView(), new LinearLayout.LayoutParams(320, 180));
        }
        TextView title = new TextView(activity);
        title.setText(data.getTittle());
        group.addView(title);
        Button button = new Button(activity);
        button.setId(View.generateViewId());
        button.setText(data.getButtonText());
        group.addView(button);
        screen.addView(group, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The single-item list is copied into an ArrayList so the list handed over can be
        // modified. Only the button is a click view, and the third argument stays null.
        data.registerView(group, new java.util.ArrayList<>(Collections.singletonList(button)), null);
        // 100 ms let the registration settle before the button is clicked.
        pass(100);
        button.performClick();
        // The open comes only after the host's own render and click, and it uses the shared
        // container.
        adapter.openAD(param, container);
    }

    /** Lets time pass on the main looper, and other threads finish their downloads. */
    private static void pass(long millis) throws InterruptedException {
        // idleFor moves the looper's clock forward by millis and runs every task due by then. The
        // loop then gives real threads ten sleeps of 30 ms each, idling after each one so their
        // posted results run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(ADParam param, String event) {
        // Output looks like "[2 banner] clicked".
        System.out.println("[" + param.getId() + " " + param.getType() + "] " + event);
    }

    /**
     * Forwards each video event to print, tagged with the param of the ad it belongs to.
     */
    private static final class PrintingMediaListener implements NativeAdData.MediaListener {
        private final ADParam param;

        PrintingMediaListener(ADParam param) {
            this.param = param;
        }

        @Override
        public void onVideoLoad() {
            print(param, "video loaded");
        }

        @Override
        public void onVideoAdStartPlay() {
            print(param, "video started");
        }

        @Override
        public void onVideoAdPaused() {
            print(param, "video paused");
        }

        @Override
        public void onVideoAdContinuePlay() {
            print(param, "video playing again");
        }

        @Override
        public void onVideoAdComplete() {
            print(param, "video complete");
        }

        @Override
        public void onVideoError(int code, String msg) {
            print(param, "video error " + code + " " + msg);
        }
    }
}
