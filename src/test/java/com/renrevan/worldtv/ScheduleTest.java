package com.renrevan.worldtv;

import static com.renrevan.worldtv.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

/** Jobs 9 and 10: a schedule and the all-streams list. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    private static final java.util.List<String> CHANNELS = Arrays.asList("Anadolu Haber", "Ege TV", "Çocuk Kanalı", "Spor Arena");

    @Before
    public void setUp() throws IOException {
        startBackend();
    }

    private static float progress(RecyclerView list, int position) {
        return ((RoundCornerProgressBar) row(list, position).findViewById(R.id.progress_view)).getProgress();
    }

    @Test
    public void aChannelScheduleIsDecryptedAndListed() {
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
            assertTrue(progress(list, i) >= 0 && progress(list, i) <= 100);
        }
        waitFor(() -> ((ImageView) row(list, 0).findViewById(R.id.iv_cover)).getDrawable() != null);
        assertEquals(View.GONE, schedule.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void allListsWhatIsOnNowOnEveryChannel() {
        RecyclerView list = list(start(AkisActivity.class, intent(AkisActivity.class, "ch_id", "all", "ch_name", "Şu An Yayında")), 4);

        assertEquals(CHANNELS, texts(list, R.id.ch_name));
        for (int i = 0; i < 4; i++) {
            assertTrue(progress(list, i) < 100);
        }
    }

    @Test
    public void aScheduleOpenedFromACategoryKeepsItsAds() {
        RecyclerView categories = list(start(SelectionActivity.class, intent(SelectionActivity.class,
                "url", base() + "/kategori/ulusal", "title", "Ulusal Kanallar")), 6);
        click(categories, 3);
        Intent opened = nextStarted();

        AkisActivity schedule = start(AkisActivity.class, opened);

        assertEquals("Anadolu Haber Yayın Akışı", schedule.getSupportActionBar().getTitle());
        list(schedule, 5);
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void allStreamsListsTheChannelsAndOpensASchedule() {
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
