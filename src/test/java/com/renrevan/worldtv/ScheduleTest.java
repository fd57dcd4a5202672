/*
 * Robolectric tests of the schedule screen AkisActivity and the all-streams screen
 * TumYayinAkisActivity against a backend started before each test. They check the listed
 * programmes and their progress bars, the ch_id value all, ads switched by reklam_goster, a
 * schedule opened from a category card, a screen destroyed while its fetch is held back, and the
 * all-streams list opening a schedule.
 */
package com.renrevan.worldtv;

import static com.renrevan.worldtv.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A schedule and the all-streams list. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * Both the all-channels schedule and the all-streams list must show these four channels in
     * this order.
     */
    private static final java.util.List<String> CHANNELS = Arrays.asList("Anadolu Haber", "Ege TV", "Çocuk Kanalı", "Spor Arena");

    @Before
    public void setUp() throws IOException {
        startBackend();
    }

    private static float progress(RecyclerView list, int position) {
        // The tests expect this value between 0 and 100.
        return ((RoundCornerProgressBar) row(list, position).findViewById(R.id.progress_view)).getProgress();
    }

    /** Volley's live network threads: each fetch's queue stops them once its answer is in. */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void aChannelScheduleIsDecryptedAndListed() {
        // Counted before the screen starts, so threads from earlier screens are not charged to
        // this one.
        long threads = volleyThreads();
        AkisActivity schedule = start(AkisActivity.class, intent(AkisActivity.class,
                "ch_id", "anadolu", "ch_name", "Anadolu Haber", "reklam_goster", "no"));
        RecyclerView list = list(schedule, 5);

        assertEquals("Anadolu Haber", schedule.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Güne Başlarken", "Gün Ortası", "Ekonomi Masası", "Ana Haber", "Gece Bülteni"),
                texts(list, R.id.tv_title));
        View first = row(list, 0);
        assertEquals("Anadolu Haber", text(first, R.id.ch_name));
        assertEquals("Yayın Saati: 06:00", text(first, R.id.yayin_saati));
        assertEquals("Sabahın ilk haberleri ve hava durumu.", text(first, R.id.desc));
        for (int i = 0; i < 5; i++) {
            // Only the range, 0 to 100 inclusive, is checked for each of the five rows.
            assertTrue(progress(list, i) >= 0 && progress(list, i) <= 100);
        }
        waitFor(() -> ((ImageView) row(list, 0).findViewById(R.id.iv_cover)).getDrawable() != null);
        // With reklam_goster no, the banner is hidden.
        assertEquals(View.GONE, schedule.findViewById(R.id.adView).getVisibility());
        // Passes only once this schedule's Volley queue has stopped its dispatcher threads.
        waitFor(() -> volleyThreads() <= threads);
    }

    @Test
    public void allListsWhatIsOnNowOnEveryChannel() {
        RecyclerView list = list(start(AkisActivity.class, intent(AkisActivity.class, "ch_id", "all", "ch_name", "Şu An Yayında")), 4);

        assertEquals(CHANNELS, texts(list, R.id.ch_name));
        for (int i = 0; i < 4; i++) {
            // In the all mode each row is a programme still on air, so its progress stays strictly
            // below 100.
            assertTrue(progress(list, i) < 100);
        }
    }

    @Test
    public void aScheduleOpenedFromACategoryKeepsItsAds() throws Exception {
        RecyclerView categories = list(start(SelectionActivity.class, intent(SelectionActivity.class,
                "url", base() + "/kategori/ulusal", "title", "Ulusal Kanallar")), 6);
        // The fourth card's intent is started as is; its title gains the Yayın Akışı suffix and
        // both ads load.
        click(categories, 3);
        Intent opened = nextStarted();

        AkisActivity schedule = start(AkisActivity.class, opened);

        assertEquals("Anadolu Haber Yayın Akışı", schedule.getSupportActionBar().getTitle());
        list(schedule, 5);
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.adView).getVisibility());
        assertTrue(bannerLoading(schedule));
        assertTrue(interstitialLoading(schedule));
    }

    @Test
    public void aScheduleScreenClosedWhileLoadingDropsItsFetchAndItsDialog() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // AsyncTask runnables are collected instead of run, so each screen's fetch waits until the
        // test runs it after the screen is gone.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ShadowChoreographer.setPaused(true);
        for (Class<? extends Activity> type : Arrays.asList(AkisActivity.class, TumYayinAkisActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type,
                    intent(type, "ch_id", "all", "reklam_goster", "yes")).setup();
            assertTrue(bannerLoading(screen.get()));
            assertTrue(interstitialLoading(screen.get()));
            AlertDialog dialog = (AlertDialog) field(screen.get(), "loadingDialog");

            // Destroying the screen must dismiss its loading dialog before its fetch has run.
            screen.destroy();
            assertFalse(dialog.isShowing());
            // The fetch then runs on its own thread; settle delivers what it posts to the main
            // thread, and the adapter must still be unset.
            Thread fetch = new Thread(held.remove(0));
            fetch.start();
            waitFor(() -> !fetch.isAlive());
            settle();
            assertNull(((RecyclerView) screen.get().findViewById(R.id.recyclerView)).getAdapter());
        }
    }

    @Test
    public void allStreamsListsTheChannelsAndOpensASchedule() {
        // With reklam_goster no the rows hide likeButton, and a click passes ch_id, ch_name and
        // the same reklam_goster on to AkisActivity.
        TumYayinAkisActivity streams = start(TumYayinAkisActivity.class, intent(TumYayinAkisActivity.class, "reklam_goster", "no"));
        RecyclerView list = list(streams, 4);

        assertEquals(streams.getString(R.string.all_streams), streams.getSupportActionBar().getTitle());
        assertEquals(CHANNELS, texts(list, R.id.tv_title));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.likeButton).getVisibility());

        click(list, 0);
        Intent schedule = nextStarted();
        assertEquals(AkisActivity.class.getName(), startedClass(schedule));
        assertEquals("anadolu", schedule.getStringExtra("ch_id"));
        assertEquals("Anadolu Haber", schedule.getStringExtra("ch_name"));
        assertEquals("no", schedule.getStringExtra("reklam_goster"));
    }
}
