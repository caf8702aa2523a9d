/*
 * Tests three adapter utilities under Robolectric. NativeImageView downloads from a local HTTP
 * server that each test starts with serve, and stopServer shuts that server down after each test.
 * The load helper waits until the view's callback has reported. VivoStrokeTextView is drawn into a
 * bitmap, and its pixels are checked for an outline and a fill. PermissionUtil's static state is
 * reset before it is checked to request only the permissions that are not yet granted, and only
 * once.
 */
package com.norneVio.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.norneVio.vivo.VivoUtils.NativeImageView;
import com.norneVio.vivo.VivoUtils.PermissionUtil;
import com.norneVio.vivo.VivoUtils.VivoStrokeTextView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UtilsTest extends AdapterTestBase {
    /**
     * This is the running test's server. It is null when no server was started, or when the test
     * stopped the server itself, and stopServer checks for that case.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the placeholder picture at /ok and 404 elsewhere, on 127.0.0.1. */
    private String serve() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("stubs/placeholder.png"));
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean ok = exchange.getRequestURI().getPath().equals("/ok");
            // For /ok the length is the picture's byte count. For any other path, -1 tells
            // HttpExchange that no body follows the 404.
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? png.length : -1);
            // Closing the body stream ends the exchange, and this is needed for the 404 case as
            // well.
            try (OutputStream out = exchange.getResponseBody()) {
                if (ok) {
                    out.write(png);
                }
            }
        });
        server.start();
        // The port is read back from the bound address, because binding to port 0 chose it.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Records each callback by name, in the order they arrive, and waits until at least one has
     * come. Returning the whole list lets callers assert that exactly one callback fired, and
     * which one.
     */
    private static List<String> load(NativeImageView view, String url) {
        List<String> results = new ArrayList<>();
        view.setImageURL(url, new NativeImageView.SetImgCallBack() {
            @Override
            public void success() {
                results.add("success");
            }

            @Override
            public void failed() {
                results.add("failed");
            }
        });
        await(() -> !results.isEmpty());
        return results;
    }

    @Test
    public void nativeImageViewShowsTheDownloadedImage() throws Exception {
        NativeImageView view = new NativeImageView(activity);
        assertEquals(List.of("success"), load(view, serve() + "/ok"));
        // The success callback only shows that the download worked, so the drawable is awaited on
        // its own.
        await(() -> view.getDrawable() != null);
    }

    @Test
    public void nativeImageViewFailsOnAnotherStatusOrAnIoError() throws Exception {
        NativeImageView view = new NativeImageView(activity);
        String base = serve();
        // The server answers 404 for every path except /ok, so this covers a status other than
        // 200.
        assertEquals(List.of("failed"), load(view, base + "/missing"));
        // Stopping the server makes the same /ok URL fail to connect, which covers the I/O error
        // case. The field is set to null so that stopServer does not stop the server a second
        // time.
        server.stop(0);
        server = null;
        assertEquals(List.of("failed"), load(view, base + "/ok"));
        idle(0);
        assertNull(view.getDrawable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokeTextViewDrawsABlackOutlineUnderItsText() {
        VivoStrokeTextView view = new VivoStrokeTextView(activity);
        // Wide glyphs at a large size leave plenty of outline and fill pixels to find.
        view.setText("WWWW");
        view.setTextSize(40);
        view.setTextColor(Color.WHITE);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 100);
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        // A red background means that a pure black or pure white pixel can only have come from the
        // view.
        bitmap.eraseColor(Color.RED);
        view.draw(new Canvas(bitmap));
        int black = 0;
        int white = 0;
        // Only exact black pixels, from the outline, and exact white pixels, from the fill, are
        // counted. Blended edge pixels are ignored, so the test needs only some pixels of each.
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 100; y++) {
                black += bitmap.getPixel(x, y) == Color.BLACK ? 1 : 0;
                white += bitmap.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(black > 0);
        assertTrue(white > 0);
    }

    @Test
    public void permissionsAreRequestedOnceForWhatIsMissing() {
        // PermissionUtil keeps a requested flag and a pending list in static fields, so both are
        // reset here in case an earlier test already ran it.
        ReflectionHelpers.setStaticField(PermissionUtil.class, "permissionsRequested", false);
        ReflectionHelpers.<List<String>>getStaticField(PermissionUtil.class, "permissionsToRequest").clear();
        // This permission is granted in advance, so it must be left out of the request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        PermissionUtil.checkAndRequestPermissions(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // Comparing sets ignores the order and any repeats of the requested permissions.
        Set<String> asked = new HashSet<>(Arrays.asList(request.requestedPermissions));
        assertEquals(Set.of(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION), asked);

        // The second call must not start a new request, so the last recorded request stays the
        // same object.
        PermissionUtil.checkAndRequestPermissions(activity);
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }
}
