package com.renrevan.worldtv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import worldtv.backend.Backend;

/** Starts the backend stand-in and drives screens the way a user would. */
final class TestSupport {

    private static Backend backend;

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The backend's address, from the app's li_0 setting. */
    static String base() {
        URI li0 = URI.create(app().getString(R.string.li_0));
        return li0.getScheme() + "://" + li0.getHost() + ":" + li0.getPort();
    }

    static void startBackend() throws IOException {
        startBackend(null);
    }

    /** Starts the backend with its own data file, or with dataJson when it is given. */
    static void startBackend(String dataJson) throws IOException {
        forgetPicasso();
        stopBackend();
        String li0 = app().getString(R.string.li_0);
        String key = app().getString(R.string.key);
        backend = dataJson == null ? Backend.start(li0, key) : Backend.start(li0, key, dataJson);
    }

    /**
     * Picasso keeps one instance for the process. A test that ends while it loads an image leaves
     * that load pending for good (Robolectric clears the loopers), and each later load of the same
     * image waits on it, so each test starts with a new instance.
     */
    private static void forgetPicasso() {
        try {
            java.lang.reflect.Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /** The backend's own data file, for tests that start it with a changed copy. */
    static String data() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The preferences Libs.User keeps the signed-in user in. */
    static SharedPreferences user() {
        return app().getSharedPreferences("USER", Context.MODE_PRIVATE);
    }

    /** The user id the backend gives for a token. */
    static String idOf(String token) throws Exception {
        Context c = app();
        return new JSONObject(fetch(c.getString(R.string.li_0) + "&" + c.getString(R.string.li_1) + "&"
                + c.getString(R.string.getId) + "&token=" + token)).getString("user_id");
    }

    /** Starts an activity, with SpotsDialog's endless animation kept from the frame loop, and lays it out. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ShadowChoreographer.setPaused(true);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        layout(activity);
        return activity;
    }

    static Intent intent(Class<?> type, String... extras) {
        Intent intent = new Intent(app(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 2400);
        // Picasso's fit() waits for a pre-draw pass
        decor.getViewTreeObserver().dispatchOnPreDraw();
    }

    /**
     * Runs a few frames of the main looper: with the frame loop paused, a pending traversal holds
     * the looper's other messages back until a frame runs.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            settle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static RecyclerView list(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        layout(activity);
        return list;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    static void click(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.card_view).performClick();
    }

    /** A tap on a row, as RecyclerItemClickListener sees it. */
    static void tap(RecyclerView list, int position) {
        // a tap soon after the last one would be a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A field the screen keeps to itself, such as the address its player plays. */
    static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Whether the screen's banner has asked for an ad. */
    static boolean bannerLoading(Activity screen) {
        return ((AdView) screen.findViewById(R.id.adView)).isLoading();
    }

    /** Whether the screen's interstitial has asked for an ad. */
    static boolean interstitialLoading(Activity screen) throws ReflectiveOperationException {
        return ((InterstitialAd) field(screen, "mInterstitialAd")).isLoading();
    }

    static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private TestSupport() {
    }
}
