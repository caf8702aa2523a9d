/*
 * Part of the stand-in for the vivo ad SDK (it can't be had): the ads it serves, from memory.
 * The host's example and the tests fill it: a position id holds an ad, or an error code and
 * message. Requests are answered on the main looper; showing an ad plays it through, a step a
 * second, as a viewer who watches to the end.
 */
package com.vivo.mobilead.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdInventory {
    public static final int ERROR_NOT_INITIALISED = 402;
    public static final int ERROR_NO_AD = 404;
    public static final int ERROR_NOT_READY = 405;
    public static final long STEP_MILLIS = 1000;

    /** One ad's material. */
    public static final class Ad {
        public final String title;
        public final String desc;
        public final int materialMode;
        public final List<String> imgUrls;
        public String iconUrl;
        public int appStatus;
        public String adMarkUrl;
        public String adMarkText;
        public String adTag;

        public Ad(String title, String desc, int materialMode, String... imgUrls) {
            this.title = title;
            this.desc = desc;
            this.materialMode = materialMode;
            this.imgUrls = Arrays.asList(imgUrls);
        }
    }

    /** How a request is answered. */
    public interface Answer {
        void ready(Ad ad);

        void failed(int code, String msg);
    }

    private static final class Failure {
        final int code;
        final String msg;

        Failure(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    private static final Map<String, Object> entries = new ConcurrentHashMap<>();

    private AdInventory() {
    }

    public static void put(String positionId, Ad ad) {
        entries.put(positionId, ad);
    }

    public static void putError(String positionId, int code, String msg) {
        entries.put(positionId, new Failure(code, msg));
    }

    public static void clear() {
        entries.clear();
    }

    /** Answers a request for the position on the main looper. */
    public static void request(final String positionId, final Answer answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object entry = positionId == null ? null : entries.get(positionId);
            if (VivoAdManager.getInstance().getAppId() == null) {
                answer.failed(ERROR_NOT_INITIALISED, "SDK not initialised");
            } else if (entry instanceof Ad) {
                answer.ready((Ad) entry);
            } else if (entry instanceof Failure) {
                answer.failed(((Failure) entry).code, ((Failure) entry).msg);
            } else {
                answer.failed(ERROR_NO_AD, "no ad for position " + positionId);
            }
        });
    }

    /** Runs the steps on the main looper, the first at once and then one every STEP_MILLIS. */
    public static void playThrough(Runnable... steps) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < steps.length; i++) {
            handler.postDelayed(steps[i], i * STEP_MILLIS);
        }
    }
}
