/*
 * Checks that the adapter's initSDK leaves the vivo SDK uninitialised for the app id "a",
 * initialises it with the first other id, and keeps that first id when initSDK is called again
 * with another one.
 */
package com.norneVio.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norneVio.vivo.ADAgents.VivoAdManager;
import com.norneVio.vivo.VivoUtils.VivoADAPI;
import com.vimedia.ad.common.ADSourceParam;

import org.junit.Test;

public class StartTest extends AdapterTestBase {
    /**
     * Reads the app id held by the vivo SDK's own manager. The fully qualified name keeps it apart
     * from the adapter's VivoAdManager, which has the same simple name.
     */
    private static String vivoAppId() {
        return com.vivo.mobilead.manager.VivoAdManager.getInstance().getAppId();
    }

    @Test
    public void initSdkInitialisesTheVivoSdkOnceWithAValidAppId() {
        // The assertions below expect an SDK that nobody has initialised yet, so the shared
        // singletons are reset first.
        resetSingletons();
        VivoAdManager adManager = VivoAdManager.getInstance();
        assertTrue(adManager.init());

        adManager.initSDK(new ADSourceParam("a"));
        assertFalse(VivoADAPI.getInstance().isInited());
        assertNull(vivoAppId());

        adManager.initSDK(new ADSourceParam("app1"));
        assertTrue(VivoADAPI.getInstance().isInited());
        assertEquals("app1", vivoAppId());

        // A second call with another id must not replace the first one, so the SDK still reports
        // "app1".
        adManager.initSDK(new ADSourceParam("app2"));
        assertEquals("app1", vivoAppId());
    }
}
