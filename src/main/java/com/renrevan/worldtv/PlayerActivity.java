/*
 * Plays a live channel stream in an ExoPlayer view and lets the user switch channels from a list
 * passed in as JSON, with volume and brightness seek bars and a fullscreen toggle. Each channel
 * carries parallel lists of server URLs, regex patterns, prefix texts and headers; a tap or a
 * playback error walks them in order, using a server URL as is or fetching its page and cutting
 * the stream address out with the regex, then plays it here or opens another activity chosen by
 * the channel's player type. play() reads the shared url and isRtmp fields and rebuilds the
 * player, so those fields are set before each call. The playing flag, set on READY, decides
 * whether an error retries the channel's servers or hands the current url to
 * VitamioPlayerActivity. A tap counter kept in shared preferences shows an interstitial ad on
 * every third tap counted while an ad is loaded.
 */
package com.renrevan.worldtv;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrevan.worldtv.Adapters.kanalListAdapter;
import com.renrevan.worldtv.Libs.GetSource;
import com.renrevan.worldtv.Libs.RecyclerItemClickListener;
import com.renrevan.worldtv.Libs.VideoControlsVisibilityListener;
import com.renrevan.worldtv.Models.kanalItem;
import com.renrevan.worldtv.Models.yayinItem;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayerActivity extends AppCompatActivity implements ExoPlayer.EventListener
{

    /**
     * Replaced by play() on each new stream, after the old instance is released; null until the
     * first play() call.
     */
    private SimpleExoPlayer player;
    private SimpleExoPlayerView simpleExoPlayerView;
    private FullScreenListener fullScreenListener;
    /**
     * Address of the stream play() opens and the error handoff passes on; set from the "url"
     * extra, then by each tap or retry.
     */
    private String url;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    /**
     * JSON text of the whole channel list, parsed into modelList and sent on again when another
     * player activity is opened.
     */
    String data;
    kanalListAdapter kanalListAdapter;
    /**
     * Channel list shown in the recycler view; a row's index in it is the position used by taps
     * and error retries.
     */
    private List<kanalItem> modelList = new ArrayList<>();

    /**
     * Reloaded after each close, so the next check of isLoaded() sees a fresh ad.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Drives the music stream volume; its range is set in initControls.
     */
    @BindView(R.id.seek_bar2)
    SeekBar volumeSeekbar = null;
    private AudioManager audioManager = null;

    @BindView(R.id.tv)
    TextView mTextView;
    @BindView(R.id.tv2)
    TextView mTextView2;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    /**
     * Application context, which the brightness getter and setter read through; assigned in
     * onCreate before the first brightness read.
     */
    private Context mContext;

    private CountDownTimer timer;

    /**
     * Control panel shown when the system bars are visible and hidden in fullscreen.
     */
    @BindView(R.id.hepsi)
    LinearLayout hepsi;

    /**
     * Taps counted toward the next interstitial; starts from the persisted value and runs 0, 1, 2,
     * then resets to 0 when the ad is shown.
     */
    private int click = 0;

    /**
     * Spinner made visible by play() and by an error retry, hidden when the player reaches READY.
     */
    @BindView(R.id.load)
    ProgressBar load;

    /**
     * 1 makes play() build an RTMP source; any other value builds an HLS source.
     */
    int isRtmp = 0;

    @BindView(R.id.exo_play)
    ImageButton exo_play;

    @BindView(R.id.exo_pause)
    ImageButton exo_pause;

    /**
     * Builds the screen in a fixed order: views are bound first because initUiFlags and
     * initControls touch bound views, then the ad, the channel list and the first stream are set
     * up, and mContext is assigned before the brightness bar reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        ButterKnife.bind(this);

        fullScreenListener = new FullScreenListener();
        initUiFlags();
        initControls();
        // Restores the tap counter from shared preferences, so the ad cadence carries across
        // launches.
        click = getCounter();

        // Hardware volume keys adjust the same music stream the volume bar controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Playback resumes when the interstitial is dismissed, and a new ad is requested so one is
        // ready for the next third tap.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                startPlayer();

            }

        });

        // Without extras the list stays empty and url stays null, yet play() is still called
        // below.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            url = extras.getString("url");
            data = extras.getString("data");
            title = extras.getString("title");

            isRtmp = extras.getInt("isRtmp");
            // Current channel index used by the error retry until the user taps another row.
            position = extras.getInt("position");

            Gson gson = new Gson();

            Type listType = new TypeToken<ArrayList<kanalItem>>(){}.getType();
            // The "data" extra is expected to be a JSON array of kanalItem objects.
            modelList = gson.fromJson(data, listType);

            Picasso p = Picasso.with(this);
            kanalListAdapter = new kanalListAdapter(modelList, p, PlayerActivity.this, "player");

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(kanalListAdapter);
        }

        // From API 23 writing the system brightness needs the user's grant, so the dialog opens
        // the write-settings screen for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                AlertDialog.Builder adb=new AlertDialog.Builder(this);
                adb.setTitle(R.string.app_name);
                adb.setMessage(R.string.izinler);
                adb.setPositiveButton(R.string.duzenle, new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }});
                AlertDialog ad=adb.create();
                ad.show();
            }
        }

        // Raises the panel and spinner above the player view so they stay visible over the video.
        hepsi.bringToFront();
        load.bringToFront();
        play();

        mContext = getApplicationContext();
        // Starts the brightness bar at the current system brightness so the first
        // onProgressChanged does not jump it.
        int brightness = getScreenBrightness();
        mSeekBar.setProgress(brightness);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Each move of the bar writes the system brightness at once through
                // setScreenBrightness.
                setScreenBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        final Activity activity = this;
        // A tap picks a channel, counts toward the ad, then walks that channel's servers until one
        // yields a stream and dispatches it by player type.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(PlayerActivity.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override public void onItemClick(View view, int position)
            {
                // The tapped row becomes the current channel, whose servers onPlayerError
                // searches again.
                PlayerActivity.this.position = position;
                // Stops the old player before any branch runs. The branches that call play()
                // release it when they create a new player.
                player.stop();

                // Counting happens only while an ad is loaded; for example a stored 2 shows the ad
                // and stores 0, while 0 or 1 is raised by one and stored.
                if(mInterstitialAd.isLoaded()) {
                    if(click == 2) {
                        click = 0;
                        updateCounter(click);
                        mInterstitialAd.show();
                    }
                    else {
                        click++;
                        updateCounter(click);
                    }
                }

                Gson gson = new Gson();

                yayinItem yayinlar = modelList.get(position).getYayinlar();
                // Reads index x from four parallel lists, so patternText, staticText and headers
                // must be at least as long as serverUrl.
                for(int x = 0; x < yayinlar.getServerUrl().size(); x++)
                {
                    String server_url = yayinlar.getServerUrl().get(x);
                    Log.e("server_url ", "-" + server_url);
                    String pattern_text = yayinlar.getPatternText().get(x);
                    Log.e("pattern_text ", "-" + pattern_text);
                    String static_text = yayinlar.getStaticText().get(x);
                    Log.e("static_text ", "-" + static_text);
                    String headers = yayinlar.getHeaders().get(x);
                    Log.e("headers ", "-" + headers);

                    // A non-empty pattern means the server URL points to a page holding the stream
                    // address instead of the stream itself.
                    if(pattern_text.length() > 0)
                    {
                        try
                        {
                            GetSource example = new GetSource();

                            // The click handler waits here until the page arrives.
                            String response = example.run(server_url, headers, "");

                            // An empty page shows no toast and the loop moves on to the next
                            // server.
                            if(response.length() > 0)
                            {
                                Pattern pattern = Pattern.compile(pattern_text);
                                Matcher matcher = pattern.matcher(response);

                                String token = "";
                                if (matcher.find())
                                {
                                    // The stream address is taken from capturing group 1 of the
                                    // first match, so each pattern needs at least one group.
                                    token = matcher.group(1);
                                }
                                if(token.length() > 0)
                                {
                                    String urll = static_text + token;
                                    // The regex matches one backslash, so every backslash is
                                    // dropped; for example an escaped "a\/b.m3u8" becomes
                                    // "a/b.m3u8".
                                    urll = urll.replaceAll("\\\\", "");

                                    // "exoplayer" and any unknown type hand the address to
                                    // VitamioPlayerActivity and close this screen, passing the
                                    // list and index so that screen can offer the same channels.
                                    if(modelList.get(position).getPlayerType().equals("exoplayer"))
                                    {
                                        Intent i = new Intent(activity, VitamioPlayerActivity.class);
                                        i.putExtra("url", urll);
                                        i.putExtra("title", modelList.get(position).getKanalAdi());
                                        i.putExtra("position", position);
                                        i.putExtra("data", gson.toJson(modelList));
                                        activity.startActivity(i);
                                        finish();
                                    }
                                    else if(modelList.get(position).getPlayerType().equals("defaultplayer"))
                                    {
                                        url = urll;
                                        title = modelList.get(position).getKanalAdi();
                                        isRtmp = 0;
                                        play();
                                    }
                                    else if(modelList.get(position).getPlayerType().equals("embed"))
                                    {
                                        Intent i = new Intent(activity, WebViewActivity.class);
                                        i.putExtra("url", urll);
                                        activity.startActivity(i);
                                    }
                                    else if(modelList.get(position).getPlayerType().equals("mxplayerplus"))
                                    {
                                        url = urll;
                                        isRtmp = 1;
                                        title = modelList.get(position).getKanalAdi();
                                        play();
                                    }
                                    else
                                    {
                                        Intent i = new Intent(activity, VitamioPlayerActivity.class);
                                        i.putExtra("url", urll);
                                        i.putExtra("title", modelList.get(position).getKanalAdi());
                                        i.putExtra("position", position);
                                        i.putExtra("data", gson.toJson(modelList));
                                        activity.startActivity(i);
                                        finish();
                                    }
                                    // Stops at the first server whose page gave a token; servers
                                    // after it are not tried.
                                    break;
                                }
                                else
                                {
                                    // No token in this page: the user is told and the loop tries
                                    // the next server.
                                    Toast.makeText(activity, R.string.link_hatasi, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch(IOException e)
                        {
                            e.printStackTrace();
                            Toast.makeText(activity, R.string.link_hatasi, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        // A server without a pattern is used as the stream address itself and ends
                        // the loop, even if its stream later fails.
                        if(modelList.get(position).getPlayerType().equals("exoplayer"))
                        {
                            Intent i = new Intent(activity, VitamioPlayerActivity.class);
                            i.putExtra("url", server_url);
                            i.putExtra("title", modelList.get(position).getKanalAdi());
                            i.putExtra("position", position);
                            i.putExtra("data", gson.toJson(modelList));
                            activity.startActivity(i);
                            finish();
                        }
                        else if(modelList.get(position).getPlayerType().equals("defaultplayer"))
                        {
                            url = server_url;
                            title = modelList.get(position).getKanalAdi();
                            isRtmp = 0;
                            play();
                        }
                        else if(modelList.get(position).getPlayerType().equals("embed"))
                        {
                            Intent i = new Intent(activity, WebViewActivity.class);
                            i.putExtra("url", server_url);
                            activity.startActivity(i);
                        }
                        else if(modelList.get(position).getPlayerType().equals("mxplayerplus"))
                        {
                            url = server_url;
                            isRtmp = 1;
                            title = modelList.get(position).getKanalAdi();
                            play();
                        }
                        else
                        {
                            // Unknown player types with a direct URL play here as HLS, unlike the
                            // pattern branch, which opens VitamioPlayerActivity for them.
                            url = server_url;
                            title = modelList.get(position).getKanalAdi();
                            isRtmp = 0;
                            play();
                        }
                        break;
                    }
                }
            }

            @Override public void onLongItemClick(View view, int position)
            {
                // do nothing
            }
        }));

        // Hides the player view's own play and pause buttons.
        exo_play.setVisibility(View.GONE);
        exo_pause.setVisibility(View.GONE);
    }

    /**
     * Toggles fullscreen from the panel's visibility: an invisible panel means fullscreen is on,
     * so the tap leaves it.
     */
    @OnClick(R.id.imageView7)
    public void submit(View view)
    {
        if(hepsi.getVisibility() == View.INVISIBLE)
        {
            exitFullscreen();
        }
        else
        {
            goFullscreen();
        }
    }

    /**
     * Shows a loaded interstitial and then lets the default back handling close the activity.
     */
    @Override
    public void onBackPressed()
    {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }

    private void goFullscreen()
    {
        setUiFlags(true);
    }

    private void exitFullscreen()
    {
        setUiFlags(false);
    }

    /**
     * Starts with the system bars shown and the panel visible, and registers the listener that
     * keeps the panel in step with later bar changes.
     */
    private void initUiFlags()
    {
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            // OR-ing 0 leaves flags at 0, the same value as SYSTEM_UI_FLAG_VISIBLE, so the panel
            // branch below makes it visible.
            flags |= 0;
        }
        View decorView = getWindow().getDecorView();
        if (decorView != null)
        {
            decorView.setSystemUiVisibility(flags);
            decorView.setOnSystemUiVisibilityChangeListener(fullScreenListener);
        }
        if (flags != View.SYSTEM_UI_FLAG_VISIBLE)
        {
            hepsi.setVisibility(View.INVISIBLE);
        }
        else
        {
            hepsi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides or shows the system bars and the panel together; below API 14 only the panel changes.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setUiFlags(boolean fullscreen)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            View decorView = getWindow().getDecorView();
            if (decorView != null)
            {
                decorView.setSystemUiVisibility(fullscreen ? getFullscreenUiFlags() : View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        if(fullscreen)
        {
            hepsi.setVisibility(View.INVISIBLE);
        }
        else
        {
            hepsi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Goes fullscreen whenever the video controls report they were hidden; the shown event needs
     * no action.
     */
    private class ControlsVisibilityListener implements VideoControlsVisibilityListener
    {
        @Override
        public void onControlsShown()
        {
        }

        @Override
        public void onControlsHidden()
        {
            goFullscreen();
        }
    }

    /**
     * Keeps the panel in step when the system changes the bars, such as a touch that brings them
     * back after fullscreen.
     */
    private class FullScreenListener implements View.OnSystemUiVisibilityChangeListener
    {
        @Override
        public void onSystemUiVisibilityChange(final int visibility)
        {
            // Only the FULLSCREEN bit is tested, so the panel follows the status bar state.
            if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
            {
                hepsi.setVisibility(View.VISIBLE);
            }
            else
            {
                hepsi.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Below API 16 only the navigation bar is hidden; from API 16 the status bar is hidden too,
     * which sets the bit FullScreenListener checks.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getFullscreenUiFlags() {
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        return flags;
    }

    /**
     * Returns the stored tap count, or 0 on first run.
     */
    public int getCounter() {
        SharedPreferences settings = getSharedPreferences("PLAYER", MODE_PRIVATE);
        int value = settings.getInt("counter", 0);
        return value;
    }

    public void updateCounter(int value) {
        SharedPreferences settings = getSharedPreferences("PLAYER", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("counter", value);
        // commit() writes at once, so the count is stored before an ad is shown.
        editor.commit();
    }

    /**
     * Builds a fresh player for the current url and isRtmp every time it is called, releasing the
     * previous instance. Fields must be set before the call. The spinner stays visible until the
     * state reaches READY.
     */
    private void play()
    {
        // Shown first so the user sees loading until onPlayerStateChanged reports READY.
        load.setVisibility(View.VISIBLE);

        Handler mainHandler = new Handler();
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The adaptive selector uses the bandwidth meter to choose track quality as the measured
        // speed changes.
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl =  new DefaultLoadControl();
        // Releasing first frees the old player's decoders and network work before a new one is
        // made.
        if (player != null) {
            player.release();
        }
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
        simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player);

            simpleExoPlayerView.setPlayer(player);

            DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            // RTMP streams go through the extractor path with the RTMP data source; everything
            // else is treated as an HLS playlist.
            if (isRtmp == 1) {
                RtmpDataSourceFactory rtmpDataSourceFactory = new RtmpDataSourceFactory();
                MediaSource rtmpVideoSource = new ExtractorMediaSource(Uri.parse(url),
                        rtmpDataSourceFactory, extractorsFactory, null, null);
                player.prepare(rtmpVideoSource);
            } else {
                // Plain HTTP loads carry a user agent built from the app and the "Exo2" label.
                DataSource.Factory HlsDataSourceFactory = new DefaultDataSourceFactory(this,
                        Util.getUserAgent(this, "Exo2"), defaultBandwidthMeter);

                // This is the MediaSource representing the media to be played.
                HlsMediaSource hlsMediaSource = new HlsMediaSource(Uri.parse(url),
                        HlsDataSourceFactory, mainHandler, null);

                // Prepare the player with the source.
                player.prepare(hlsMediaSource);
            }
            // Each new instance needs the listener again, since state changes and errors are
            // reported per player.
            player.addListener(this);

            simpleExoPlayerView.requestFocus();
            // Playback starts as soon as enough is buffered, with no further call.
            player.setPlayWhenReady(true);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Becomes true at each READY state. An error after it takes the retry path once and resets it,
     * so a retry that never plays takes the handoff below.
     */
    Boolean playing = false;
    /**
     * Only READY acts: it hides the spinner and marks the stream as having played, which arms the
     * retry path in onPlayerError.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState)
        {
            case ExoPlayer.STATE_IDLE:
                break;
            case ExoPlayer.STATE_READY:
                load.setVisibility(View.GONE);
                playing = true;
                break;
            case ExoPlayer.STATE_BUFFERING:
                // buffering
                break;
            case ExoPlayer.STATE_ENDED:
                // finish
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * Channel name sent with the error handoff; set from the "title" extra and by each dispatch.
     */
    String title = "";
    /**
     * A stream that had reached READY gets one pass over its channel's servers; one that never
     * played is handed with its url, list and title to VitamioPlayerActivity, which then replaces
     * this screen.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

        // Resetting the flag first means a retried stream that fails before READY goes to the
        // handoff branch on its next error.
        if(playing) {
            playing = false;
            load.setVisibility(View.VISIBLE);

            Gson gson = new Gson();

            // Uses the position field: the "position" extra, or the channel tapped last in the
            // list.
            yayinItem yayinlar = modelList.get(position).getYayinlar();
            // The walk starts again at index 0, so a first server with no pattern is replayed,
            // whichever server failed.
            for (int x = 0; x < yayinlar.getServerUrl().size(); x++) {
                String server_url = yayinlar.getServerUrl().get(x);
                Log.e("server_url ", "-" + server_url);
                String pattern_text = yayinlar.getPatternText().get(x);
                Log.e("pattern_text ", "-" + pattern_text);
                String static_text = yayinlar.getStaticText().get(x);
                Log.e("static_text ", "-" + static_text);
                String headers = yayinlar.getHeaders().get(x);
                Log.e("headers ", "-" + headers);

                // If every patterned server fails to give a token, nothing is dispatched and the
                // spinner stays visible.
                if (pattern_text.length() > 0) {
                    try {
                        GetSource example = new GetSource();

                        String response = example.run(server_url, headers, "");

                        if (response.length() > 0) {
                            Pattern pattern = Pattern.compile(pattern_text);
                            Matcher matcher = pattern.matcher(response);

                            String token = "";
                            if (matcher.find()) {
                                token = matcher.group(1);
                            }
                            if (token.length() > 0) {
                                String urll = static_text + token;
                                urll = urll.replaceAll("\\\\", "");

                                if (modelList.get(position).getPlayerType().equals("exoplayer")) {
                                    Intent i = new Intent(this, VitamioPlayerActivity.class);
                                    i.putExtra("url", urll);
                                    i.putExtra("title", modelList.get(position).getKanalAdi());
                                    i.putExtra("position", position);
                                    i.putExtra("data", gson.toJson(modelList));
                                    startActivity(i);
                                    finish();
                                } else if (modelList.get(position).getPlayerType().equals("defaultplayer")) {
                                    url = urll;
                                    title = modelList.get(position).getKanalAdi();
                                    isRtmp = 0;
                                    // play() called from inside the error callback releases the
                                    // failed player and makes a new one.
                                    play();
                                } else if (modelList.get(position).getPlayerType().equals("embed")) {
                                    Intent i = new Intent(this, WebViewActivity.class);
                                    i.putExtra("url", urll);
                                    startActivity(i);
                                } else if (modelList.get(position).getPlayerType().equals("mxplayerplus")) {
                                    url = urll;
                                    isRtmp = 1;
                                    title = modelList.get(position).getKanalAdi();
                                    play();
                                } else {
                                    Intent i = new Intent(this, VitamioPlayerActivity.class);
                                    i.putExtra("url", urll);
                                    i.putExtra("title", modelList.get(position).getKanalAdi());
                                    i.putExtra("position", position);
                                    i.putExtra("data", gson.toJson(modelList));
                                    startActivity(i);
                                    finish();
                                }
                                break;
                            } else {
                                Toast.makeText(this, R.string.link_hatasi, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.link_hatasi, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (modelList.get(position).getPlayerType().equals("exoplayer")) {
                        Intent i = new Intent(this, VitamioPlayerActivity.class);
                        i.putExtra("url", server_url);
                        i.putExtra("title", modelList.get(position).getKanalAdi());
                        i.putExtra("position", position);
                        i.putExtra("data", gson.toJson(modelList));
                        startActivity(i);
                        finish();
                    } else if (modelList.get(position).getPlayerType().equals("defaultplayer")) {
                        url = server_url;
                        title = modelList.get(position).getKanalAdi();
                        isRtmp = 0;
                        play();
                    } else if (modelList.get(position).getPlayerType().equals("embed")) {
                        Intent i = new Intent(this, WebViewActivity.class);
                        i.putExtra("url", server_url);
                        startActivity(i);
                    } else if (modelList.get(position).getPlayerType().equals("mxplayerplus")) {
                        url = server_url;
                        isRtmp = 1;
                        title = modelList.get(position).getKanalAdi();
                        play();
                    } else {
                        url = server_url;
                        title = modelList.get(position).getKanalAdi();
                        isRtmp = 0;
                        play();
                    }
                    break;
                }
            }
        }
        else
        {
            // The handoff carries no position extra, unlike the dispatches in the tap and retry
            // paths.
            Gson gson = new Gson();

            Intent i = new Intent(this, VitamioPlayerActivity.class);
            i.putExtra("url", url);
            i.putExtra("data", gson.toJson(modelList));
            i.putExtra("title", title);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Resumes playback of the current player; used after an ad closes and on resume.
     */
    private void startPlayer()
    {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    /**
     * Pauses without releasing, so the same player and buffer resume in onResume.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if(player != null)
        {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * The null check covers a resume before play() has made a player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(player != null)
        {
            startPlayer();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Frees the player's codecs and network resources held for this screen.
        player.release();
        // Restores the system bars and shows the panel.
        exitFullscreen();
    }

    /**
     * Ties the volume bar to the music stream: the range is the stream's maximum and the start is
     * its current volume.
     */
    private void initControls() {
        try {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Seek bar steps match the stream's volume steps, so each progress value is a valid
            // volume index.
            volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar arg0) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar arg0) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                            // Flags of 0 change the volume without showing the system volume
                            // panel.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                        }
                    });
        } catch (Exception e) {
            // A failure here leaves the volume bar unconfigured without stopping the screen.
            e.printStackTrace();
        }
    }

    /**
     * Index into modelList of the channel playing now; 0 if the intent gave none.
     */
    int position = 0;

    /**
     * Writes the system-wide brightness, which outlasts this screen.
     */
    public void setScreenBrightness(int brightnessValue) {
        // Below API 23 the permission is granted at install, so only later versions ask canWrite.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
            // Values outside 0..255 are dropped.
            if (brightnessValue >= 0 && brightnessValue <= 255) {
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightnessValue);
            }
        }
    }

    /**
     * Returns the system brightness, or 0 if the setting is not found; needs mContext already set.
     */
    protected int getScreenBrightness() {
        int brightnessValue = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        return brightnessValue;
    }

}
