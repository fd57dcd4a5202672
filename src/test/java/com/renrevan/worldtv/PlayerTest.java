/*
 * Robolectric tests of PlayerActivity and VitamioPlayerActivity. Each player starts with the
 * intent a tap on a channel list card actually queues, so it gets the extras the app builds. The
 * tests check the played address through the url field or the shadow VideoView, the channel list
 * beside the player, hand-over between the two players, error and completion handling, the
 * brightness and volume bars, full-screen toggling, turning the device and the bug report. Some
 * tests stop the backend midway to make a stream fail.
 */
package com.renrevan.worldtv;

import static com.renrevan.worldtv.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.google.android.exoplayer2.ExoPlaybackException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.util.Arrays;

/** The two players, their channel lists and controls, and the bug report. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * The channel list whose card positions opened indexes.
     */
    private static final String NEWS = "/kanallar/haber";

    @Before
    public void setUp() throws IOException {
        startBackend();
    }

    /** The intent a tap on a channel list's card starts. */
    private static Intent opened(String list, int position) {
        // Waiting for position + 1 items makes sure the card exists before the click; position 3
        // waits for four cards.
        RecyclerView channels = list(ChannelTest.channels(base() + list), position + 1);
        click(channels, position);
        return nextStarted();
    }

    private static void waitForReady(PlayerActivity player) {
        View load = player.findViewById(R.id.load);
        // The load view going GONE marks the stream as started; polling lets the player's
        // background work go on meanwhile.
        waitFor(() -> load.getVisibility() == View.GONE);
    }

    @Test
    public void thePlayerPlaysItsStreamBesideTheListAndSwitchesChannels() throws Exception {
        PlayerActivity player = start(PlayerActivity.class, opened(NEWS, 3));
        waitForReady(player);
        RecyclerView list = list(player, 4);
        assertEquals(Arrays.asList("Anadolu Haber", "Ege TV", "Sinema 24", "Çocuk Kanalı"), texts(list, R.id.tv_title));
        assertTrue(interstitialLoading(player));

        // tap sends real touch events because this list reacts through RecyclerItemClickListener,
        // not card clicks.
        tap(list, 0);
        // Only the prefix is compared; the token part is not fixed by the test.
        assertTrue(((String) field(player, "url")).startsWith(base() + "/yayin/anadolu.m3u8?token="));
        waitForReady(player);

        // Ege TV does not play in place: its address is expected to go to VitamioPlayerActivity
        // while this player finishes.
        tap(list, 1);
        Intent handed = nextStarted();
        assertEquals(VitamioPlayerActivity.class.getName(), startedClass(handed));
        assertTrue(handed.getStringExtra("url").startsWith(base() + "/yayin/ege.m3u8?token="));
        assertTrue(player.isFinishing());
    }

    @Test
    public void aStreamThatFailsAfterPlayingIsSearchedAgainFromTheChannelPlayingNow() throws Exception {
        PlayerActivity player = start(PlayerActivity.class, opened(NEWS, 0));
        waitForReady(player);
        tap(list(player, 4), 3);
        waitForReady(player);

        // The error comes after the fourth card's channel became the one playing, and the search
        // is expected to start from that channel's /canli address, not the channel first opened.
        player.onPlayerError(new ExoPlaybackException(new IOException("dropped")));

        assertEquals(base() + "/canli/cocuk.m3u8", field(player, "url"));
    }

    @Test
    public void aStreamThatStaysDownAfterPlayingIsRetriedOnceThenHandedOn() {
        PlayerActivity player = start(PlayerActivity.class, opened(NEWS, 3));
        waitForReady(player);
        // With the backend stopped after the stream is ready, the retry fails too and the player
        // finishes and starts VitamioPlayerActivity.
        stopBackend();

        player.onPlayerError(new ExoPlaybackException(new IOException("dropped")));

        waitFor(player::isFinishing);
        assertEquals(VitamioPlayerActivity.class.getName(), startedClass(nextStarted()));
    }

    @Test
    public void aStreamThatNeverPlayedGoesToTheVitamioPlayer() {
        // This card's stream never gets ready, so the player is expected to finish unaided and
        // pass its url and title on unchanged.
        PlayerActivity player = start(PlayerActivity.class, opened("/kanallar/eglence", 1));

        waitFor(player::isFinishing);

        Intent handed = nextStarted();
        assertEquals(VitamioPlayerActivity.class.getName(), startedClass(handed));
        assertEquals(base() + "/canli/yok.m3u8", handed.getStringExtra("url"));
        assertEquals("Kayıp Kanal", handed.getStringExtra("title"));
    }

    @Test
    public void theBarsSetBrightnessAndVolumeAndATapTogglesFullScreen() {
        Context app = app();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED withholds the write-settings permission, so the player shows the izinler
        // prompt, whose positive button opens ACTION_MANAGE_WRITE_SETTINGS; the permission is
        // granted afterwards for the bars.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        PlayerActivity player = start(PlayerActivity.class, opened(NEWS, 3));

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.izinler), shadowOf(prompt).getMessage());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        ((SeekBar) player.findViewById(R.id.seek_bar)).setProgress(120);
        // Progress is applied unscaled: 120 on seek_bar becomes brightness 120, and 3 on seek_bar2
        // a music volume of 3.
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        ((SeekBar) player.findViewById(R.id.seek_bar2)).setProgress(3);
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        View overlay = player.findViewById(R.id.hepsi);
        // The first tap on tum_sahne hides the hepsi overlay and the second shows it again; settle
        // runs the pending main-thread work between them.
        player.findViewById(R.id.tum_sahne).performClick();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        settle();
        player.findViewById(R.id.tum_sahne).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void theVitamioPlayerPlaysItsStreamAndReconnectsWhenItEnds() throws Exception {
        Intent opened = opened(NEWS, 1);
        VitamioPlayerActivity vitamio = start(VitamioPlayerActivity.class, opened);
        assertTrue(interstitialLoading(vitamio));
        ShadowVideoView video = shadowOf((VideoView) vitamio.findViewById(R.id.surface_view));

        assertEquals(opened.getStringExtra("url"), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(Arrays.asList("Anadolu Haber", "Ege TV", "Sinema 24", "Çocuk Kanalı"),
                texts(list(vitamio, 4), R.id.tv_title));

        // Calling the completion listener directly ends the stream; the player must reconnect to
        // Ege TV with a new tokenised address and start again.
        video.getOnCompletionListener().onCompletion(null);

        assertTrue(video.getVideoPath().startsWith(base() + "/yayin/ege.m3u8?token="));
        assertNotEquals(opened.getStringExtra("url"), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void aTappedChannelPlaysInPlaceAndItsServersAreSearchedWhenItEnds() {
        VitamioPlayerActivity vitamio = start(VitamioPlayerActivity.class, opened(NEWS, 1));
        ShadowVideoView video = shadowOf((VideoView) vitamio.findViewById(R.id.surface_view));

        // Sinema 24 plays in this VideoView, and after completion the address is still on that
        // channel's path.
        tap(list(vitamio, 4), 2);
        assertTrue(video.getVideoPath().startsWith(base() + "/yayin/sinema.m3u8?token="));

        video.getOnCompletionListener().onCompletion(null);
        assertTrue(video.getVideoPath().startsWith(base() + "/yayin/sinema.m3u8?token="));
    }

    @Test
    public void anRtmpChannelTappedInTheVitamioPlayerIsHandedOnAsRtmp() {
        VitamioPlayerActivity vitamio = start(VitamioPlayerActivity.class, opened("/kanallar/tematik", 2));

        // The first card here is an RTMP channel, so PlayerActivity must get isRtmp 1; the default
        // -1 would show the extra missing.
        tap(list(vitamio, 3), 0);

        Intent handed = nextStarted();
        assertEquals(PlayerActivity.class.getName(), startedClass(handed));
        assertEquals(1, handed.getIntExtra("isRtmp", -1));
    }

    @Test
    public void turningTheDeviceChangesTheVideoLayout() {
        // The controller is kept, unlike in start, so a configuration change reaches the same
        // activity.
        ActivityController<VitamioPlayerActivity> controller =
                Robolectric.buildActivity(VitamioPlayerActivity.class, opened("/kanallar/tematik", 2)).setup();
        VitamioPlayerActivity vitamio = controller.get();

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(vitamio.getResources().getConfiguration());

        // assertSame shows the screen handled the change itself without recreation, and the
        // LANDSCAPE log shows the layout it chose.
        assertSame(vitamio, controller.get());
        assertTrue(ShadowLog.getLogsForTag("On Config Change").stream().anyMatch(log -> log.msg.equals("LANDSCAPE")));
    }

    @Test
    public void anErrorReportsABugAndShowsTheEditableToast() throws Exception {
        Intent opened = opened(NEWS, 1);
        VitamioPlayerActivity vitamio = start(VitamioPlayerActivity.class, opened);

        // what 1 and extra 0 reach the error listener with a null player.
        shadowOf((VideoView) vitamio.findViewById(R.id.surface_view)).getOnErrorListener().onError(null, 1, 0);

        assertEquals(app().getString(R.string.editable), ShadowToast.getTextOfLatestToast());
        // The backend's /bugs page lists stored reports; the one sent must carry the channel title
        // and address, the device MODEL and a numeric time.
        String bugs = fetch(base() + "/bugs");
        assertTrue(bugs.contains("\"error\":\"Ege TV - " + opened.getStringExtra("url") + "\""));
        assertTrue(bugs.contains("MODEL : "));
        // (?s) lets .* cross newlines in the fetched text.
        assertTrue(bugs.matches("(?s).*\"time\":\"\\d+\".*"));
    }
}
