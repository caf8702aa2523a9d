/*
 * Gives each test a fresh host. Before every test it clears the adapter singletons and the ad
 * inventory, empties the recorded events, builds a Robolectric activity whose content is a
 * FrameLayout wrapped in an ADContainer, and starts the adapter with init then initSDK. Host
 * callbacks are stored in the static events list as type:event strings, which subclasses compare
 * with expected lists. Params get ids from a shared counter. Tests then move time with idle, which
 * advances the main looper's clock, or with await, which polls a condition for work that finishes
 * on other threads.
 */
package com.norneVio.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norneVio.vivo.ADAgents.VivoAdManager;
import com.norneVio.vivo.VivoUtils.VivoADAPI;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADDefine;
import com.vimedia.ad.common.ADError;
import com.vimedia.ad.common.ADManager;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;
import com.vimedia.ad.common.SDKManager;
import com.vivo.mobilead.manager.AdInventory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays the host: a screen, the host's callback, and the adapter started as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdapterTestBase {
    /**
     * A file: URI for a placeholder image under the working directory, used by subclasses as ad
     * material.
     */
    protected static final String IMAGE = new File("stubs/placeholder.png").toURI().toString();
    /** What the host's callback saw, as "type:event". */
    protected static final List<String> events = new ArrayList<>();
    /**
     * resetSingletons leaves ADManager alone, so its callback is added only once per JVM; the flag
     * stops a second one from being added in later tests.
     */
    private static boolean callbackAdded;
    /**
     * Static and never reset, so ids keep counting across tests.
     */
    private static int nextId = 1;

    protected ActivityController<Activity> controller;
    protected Activity activity;
    protected FrameLayout screen;
    protected ADContainer container;
    protected VivoAdManager manager;

    @Before
    public void startHost() {
        // Cleared first so the adapter and the inventory start empty. Subclass @Before methods run
        // after this one and fill the inventory.
        resetSingletons();
        events.clear();
        if (!callbackAdded) {
            callbackAdded = true;
            ADManager.getInstance().addADParamCallback(new ADManager.ADParamCallback() {
                @Override
                public void onOpenResult(ADParam param, ADDefine.ADResult result, ADError error) {
                    // A failure records its error code, for example "fail -10"; any other result
                    // records the enum name in lower case, for example "success".
                    record(param, result == ADDefine.ADResult.FAIL ? "fail " + error.getCode() : result.name().toLowerCase());
                }

                @Override
                public void onNativeLoaded(ADParam param) {
                    record(param, "native");
                }

                @Override
                public void onStatusChanged(ADParam param, int status) {
                    // Indexed as the host does: 0 init, 1 loaded, 2 loadfail, 3 closed. With no
                    // load error the entry is "loadfail " with a trailing space.
                    String[] names = {"init", "loaded", "loadfail " + (param.getLoadError() == null ? "" : param.getLoadError().getCode()), "closed"};
                    record(param, names[status]);
                }

                @Override
                public void onClicked(ADParam param) {
                    record(param, "click");
                }
            });
        }
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
        container = new ADContainer(activity, screen);
        SDKManager.getInstance().setApplication(activity.getApplication());
        SDKManager.getInstance().setCurrentActivity(activity);
        // The adapter singleton is fetched only after resetSingletons has cleared its instance
        // field.
        manager = VivoAdManager.getInstance();
        manager.init();
        manager.initSDK(new ADSourceParam("app1"));
    }

    protected static void resetSingletons() {
        // Nulls the static instance fields of both adapter classes and clears appId on the SDK's
        // own manager, a different class from the adapter's VivoAdManager. It then empties the
        // inventory.
        ReflectionHelpers.setStaticField(VivoADAPI.class, "instance", null);
        ReflectionHelpers.setStaticField(VivoAdManager.class, "instance", null);
        ReflectionHelpers.setField(com.vivo.mobilead.manager.VivoAdManager.getInstance(), "appId", null);
        AdInventory.clear();
    }

    /**
     * Synchronized because callbacks can come from other threads while a test is adding to or
     * reading the list.
     */
    private static synchronized void record(ADParam param, String event) {
        events.add(param.getType() + ":" + event);
    }

    /**
     * Uses the type as the open type as well.
     */
    protected static ADParam param(String type, String code) {
        return param(type, code, type);
    }

    protected static ADParam param(String type, String code, String openType) {
        return new ADParam(nextId++, type, code, openType);
    }

    /** Loads as the host does, letting the first native load's 5 s wait pass. */
    protected ADParam load(String type, String code) {
        ADParam param = param(type, code);
        manager.loadAD(param);
        // A fixed 5000 ms of looper time passes for every ad type, so the load's result events are
        // in place when this returns.
        idle(5000);
        return param;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, for work that other threads finish. */
    protected static void await(BooleanSupplier condition) {
        // A 10-second wall-clock limit; each pass idles the main looper and yields so background
        // threads can post, then checks again.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
