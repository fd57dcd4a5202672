/*
 * Plays a stream URL in a Vitamio VideoView, with a channel list, brightness and volume sliders,
 * and a fullscreen toggle over it. The intent extras give the URL, title, position and a JSON
 * channel list, and play() starts the URL. A list pick or the end of playback resolves a channel's
 * servers in order: a server with a pattern is fetched and scraped with a regex, and a server
 * without one is used directly. The channel's player type then decides whether the URL replays
 * here or goes to PlayerActivity or WebViewActivity. A pick counter kept in SharedPreferences
 * spaces out an interstitial ad, and FullScreenListener keeps the panel hepsi in step with the
 * system bars.
 */
package com.renrevan.worldtv;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.renrevan.worldtv.Libs.f;
import com.renrevan.worldtv.Models.kanalItem;
import com.renrevan.worldtv.Models.yayinItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VitamioPlayerActivity extends AppCompatActivity
{
    @BindView(R.id.tv)
    TextView mTextView;
    @BindView(R.id.tv2)
    TextView mTextView2;
    @BindView(R.id.surface_view)
    VideoView mVideoView;
    /**
     * Panel of on-screen controls: visible outside fullscreen and INVISIBLE in fullscreen, which
     * is the state submit() reads to decide which way to toggle.
     */
    @BindView(R.id.hepsi)
    LinearLayout hepsi;
    /**
     * Spinner shown by play() and by the completion listener, and hidden only by the prepared or
     * error callbacks.
     */
    @BindView(R.id.load)
    ProgressBar load;
    private CountDownTimer timer;
    /**
     * Stream currently given to the VideoView; the error listener also puts it into the failure
     * report next to title.
     */
    private String url;
    /**
     * Brightness slider; each progress change is written as the system brightness, and
     * setScreenBrightness only accepts 0 to 255.
     */
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    /**
     * Volume slider whose range and start value initControls takes from the music stream.
     */
    @BindView(R.id.seek_bar2)
    SeekBar volumeSeekbar;
    /**
     * Channels parsed from the "data" extra; position indexes into it, and list rows appear in the
     * same order.
     */
    private List<kanalItem> modelList = new ArrayList<>();
    kanalListAdapter kanalListAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    String data;
    private AudioManager audioManager = null;
    @BindView(R.id.exo_play)
    ImageButton exo_play;
    @BindView(R.id.exo_pause)
    ImageButton exo_pause;
    private InterstitialAd mInterstitialAd;
    private int click=0;
    /**
     * Index of the current channel in modelList; both the list click handler and the completion
     * listener read it.
     */
    int position=0;
    /**
     * Channel name; play()'s error listener reports it together with url.
     */
    String title="";
    private FullScreenListener fullScreenListener = new FullScreenListener();
    f bugReporter=new f();
    /**
     * Application context for the brightness methods; it is set in onCreate before
     * getScreenBrightness is first called and before the slider listener is attached.
     */
    private Context mContext;
    /**
     * The order matters here: views must be bound before initUiFlags and initControls touch them,
     * and url must be read from the extras before play() runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(this);
        setContentView(R.layout.activity_vitamio_player);
        ButterKnife.bind(this);
        // Restores the pick counter so the ad spacing carries over between launches of this
        // player.
        click=getCounter();
        initUiFlags();
        initControls();
        hepsi.setVisibility(View.VISIBLE);
        // Hardware volume keys then move the same music stream that the volume slider drives.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loads the first ad; onAdClosed below loads each later one.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                // Playback is paused before the ad is shown from the list click. Closing the ad
                // resumes the same video, and the next ad is loaded.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mVideoView.start();
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            url=extras.getString("url");
            data=extras.getString("data");
            title=extras.getString("title");
            // Bundle.getInt gives 0 when the key is absent, so the first channel is the default.
            position=extras.getInt("position");
            Gson gson= new Gson();
            Type type = new TypeToken<ArrayList<kanalItem>>(){}.getType();
            modelList = gson.fromJson(data, type);
            final Picasso p=Picasso.with(this);
            kanalListAdapter=new kanalListAdapter(modelList,p,this,"player");
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(kanalListAdapter);
        }
        // From API 23, writing system brightness needs the user to grant write-settings access;
        // without it, setScreenBrightness writes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!Settings.System.canWrite(this))
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setTitle(R.string.app_name);
                adb.setMessage(R.string.izinler);
                adb.setPositiveButton(R.string.duzenle, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The package URI opens the settings screen for this app alone.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                AlertDialog ad = adb.create();
                ad.show();
            }
        }
        // Raises the panel and spinner above the video surface so they draw on top of it.
        hepsi.bringToFront();
        load.bringToFront();
        play();
        mContext=getApplicationContext();
        // The slider is set before its listener is attached, so this starting value is not written
        // back to the system setting.
        int brightness=getScreenBrightness();
        mSeekBar.setProgress(brightness);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {
                // Fires for user drags and programmatic changes alike; each one writes the system
                // brightness.
                setScreenBrightness(i);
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
        // Kept final so the nested listeners can start activities from it.
        final Activity activity=this;
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, final int position)
            {
                // The tapped row becomes the current channel, whose servers the completion
                // listener searches again.
                VitamioPlayerActivity.this.position = position;
                // Paused so an ad can play over it; onAdClosed restarts the video.
                mVideoView.pause();
                // The counter moves only while an ad is loaded. Starting from 0, the first two
                // picks store 1 and 2, and the third pick shows the ad and stores 0, so every
                // third pick shows it.
                if (mInterstitialAd.isLoaded())
                {
                    if(click==2)
                    {
                        click=0;
                        updateCounter(click);
                        mInterstitialAd.show();
                    }
                    else
                    {
                        click++;
                        updateCounter(click);
                    }
                }
                Gson gson = new Gson();
                // The server, pattern, static-text and header lists are read in parallel by index,
                // so each must have at least as many entries as getServerUrl.
                yayinItem yayinlar=modelList.get(position).getYayinlar();
                // Try each source in turn until one yields a playable URL
                for(int a=0;a<yayinlar.getServerUrl().size();a++)
                {
                    String server_url=yayinlar.getServerUrl().get(a);
                    Log.e("server_url ", "-" + server_url);
                    final String pattern_text=yayinlar.getPatternText().get(a);
                    Log.e("pattern_text ", "-" + pattern_text);
                    final String static_text=yayinlar.getStaticText().get(a);
                    Log.e("static_text ", "-" + static_text);
                    final String headers=yayinlar.getHeaders().get(a);
                    Log.e("headers ", "-" + headers);
                    // A non-empty pattern means server_url is a page to scrape for the stream; an
                    // empty one means server_url is itself the stream.
                    if(pattern_text.length()>0)
                    {
                        try
                        {
                            GetSource example = new GetSource();
                            // The click callback waits here until the page arrives.
                            String response = example.run(server_url,headers,"");
                            if(response.length()>0)
                            {
                                // Only the first match is used, and the pattern needs at least one
                                // capturing group, since group(1) throws IndexOutOfBoundsException
                                // without one.
                                final Pattern pattern = Pattern.compile(pattern_text);
                                final Matcher matcher = pattern.matcher(response);
                                String token="";
                                if (matcher.find())
                                {
                                    token=matcher.group(1);
                                }
                                if (token.length()>0)
                                {
                                    // Example: static_text "A/" plus token "x\/y.m3u8" gives
                                    // "A/x\/y.m3u8", and removing every backslash yields
                                    // "A/x/y.m3u8".
                                    String urll =static_text+token;
                                    urll = urll.replaceAll("\\\\", "");
                                    // Both "exoplayer" and any unknown type replay inside this
                                    // activity. "defaultplayer" (isRtmp 0) and "mxplayerplus"
                                    // (isRtmp 1) hand off to PlayerActivity and finish this one.
                                    // "embed" opens a web view and keeps this activity.
                                    if(modelList.get(position).getPlayerType().equals("exoplayer"))
                                    {
                                        url=urll;
                                        title=modelList.get(position).getKanalAdi();
                                        play();
                                    }
                                    else if(modelList.get(position).getPlayerType().equals("defaultplayer"))
                                    {
                                        Intent i = new Intent(activity, PlayerActivity.class);
                                        i.putExtra("url",urll);
                                        i.putExtra("isRtmp",0);
                                        i.putExtra("position",position);
                                        i.putExtra("title",modelList.get(position).getKanalAdi());
                                        i.putExtra("data",gson.toJson(modelList));
                                        activity.startActivity(i);
                                        finish();
                                    }
                                    else if(modelList.get(position).getPlayerType().equals("embed"))
                                    {
                                        Intent i = new Intent(activity, WebViewActivity.class);
                                        i.putExtra("url",urll);
                                        activity.startActivity(i);
                                    }
                                    else if(modelList.get(position).getPlayerType().equals("mxplayerplus"))
                                    {
                                        Intent i = new Intent(activity, PlayerActivity.class);
                                        i.putExtra("url",urll);
                                        i.putExtra("position",position);
                                        i.putExtra("title",modelList.get(position).getKanalAdi());
                                        i.putExtra("isRtmp",1);
                                        i.putExtra("data",gson.toJson(modelList));
                                        activity.startActivity(i);
                                        finish();
                                    }
                                    else
                                    {
                                        url=urll;
                                        title=modelList.get(position).getKanalAdi();
                                        play();
                                    }
                                    // The first server that yields a token ends the search,
                                    // whatever the player type.
                                    return;
                                }
                                else
                                {
                                    // After this message the loop goes on to the next server; an
                                    // empty response skips to it with no message.
                                    Toast.makeText(activity,R.string.link_hatasi,Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                            Toast.makeText(activity,R.string.link_hatasi,Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        // On this direct-URL branch an unknown player type opens PlayerActivity
                        // with isRtmp 0, whereas on the scraped branch above it replays here.
                        if(modelList.get(position).getPlayerType().equals("exoplayer"))
                        {
                            url=server_url;
                            title=modelList.get(position).getKanalAdi();
                            play();
                        }
                        else if(modelList.get(position).getPlayerType().equals("defaultplayer"))
                        {
                            Intent i = new Intent(activity, PlayerActivity.class);
                            i.putExtra("url",server_url);
                            i.putExtra("isRtmp",0);
                            i.putExtra("position",position);
                            i.putExtra("title",modelList.get(position).getKanalAdi());
                            i.putExtra("data",gson.toJson(modelList));
                            activity.startActivity(i);
                            finish();
                        }
                        else if(modelList.get(position).getPlayerType().equals("embed"))
                        {
                            Intent i = new Intent(activity, WebViewActivity.class);
                            i.putExtra("url",server_url);
                            activity.startActivity(i);
                        }
                        else if(modelList.get(position).getPlayerType().equals("mxplayerplus"))
                        {
                            Intent i = new Intent(activity, PlayerActivity.class);
                            i.putExtra("url",server_url);
                            i.putExtra("isRtmp",1);
                            i.putExtra("position",position);
                            i.putExtra("title",modelList.get(position).getKanalAdi());
                            i.putExtra("data",gson.toJson(modelList));
                            activity.startActivity(i);
                            finish();
                        }
                        else
                        {
                            Intent i = new Intent(activity, PlayerActivity.class);
                            i.putExtra("url",server_url);
                            i.putExtra("isRtmp",0);
                            i.putExtra("position",position);
                            i.putExtra("title",modelList.get(position).getKanalAdi());
                            i.putExtra("data",gson.toJson(modelList));
                            activity.startActivity(i);
                            finish();
                        }
                        // The first server with an empty pattern always ends the search, including
                        // the "embed" case, which leaves this activity open.
                        break;
                    }
                }
            }
            @Override
            public void onLongItemClick(View view, int position)
            {
            }
        }));
        // The player's own play and pause buttons stay hidden, because no handler for them is
        // attached here.
        exo_play.setVisibility(View.GONE);
        exo_pause.setVisibility(View.GONE);
    }
    /**
     * Playback stops whenever another activity covers this one, for example PlayerActivity,
     * WebViewActivity or the settings screen.
     */
    @Override
    protected void onPause()
    {
        mVideoView.stopPlayback();
        super.onPause();
    }
    /**
     * start() runs on every resume, including the first one right after onCreate's play().
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        mVideoView.start();
    }
    /**
     * Landscape stretches the video to the view, and portrait shows it at its original size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_STRETCH,0);
            Log.e("On Config Change", "LANDSCAPE");
        }
        else
        {
            mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_ORIGIN,0);
            Log.e("On Config Change", "PORTRAIT");
        }
    }
    /**
     * Makes the panel follow the system bars, so that when the bars return (for example by a
     * swipe), the panel returns with them.
     */
    private class FullScreenListener implements View.OnSystemUiVisibilityChangeListener
    {
        @Override
        public void onSystemUiVisibilityChange(int visibility)
        {
            // Example: a visibility value with the SYSTEM_UI_FLAG_FULLSCREEN bit set hides the
            // panel; any value without that bit shows it.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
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
     * Enters fullscreen when the video controls hide; showing the controls changes nothing.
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
     * Toggles fullscreen. INVISIBLE is read as fullscreen, and VISIBLE or GONE both lead to
     * entering it.
     */
    @OnClick(R.id.btnSubmit)
    public void submit(View view)
    {
        if(hepsi.getVisibility()== View.INVISIBLE)
        {
            exitFullscreen();
        }
        else
        {
            goFullscreen();
        }
    }
    /**
     * Shows the ad when one is ready, then still leaves through the default back handling.
     */
    @Override
    public void onBackPressed()
    {
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }
    /**
     * Each call replaces all three listeners and restarts the view on the current url and title,
     * so it serves both the first start and every channel switch. The spinner stays up until
     * onPrepared or onError.
     */
    private void play()
    {
        load.setVisibility(View.VISIBLE);
        final Activity activity=this;
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                load.setVisibility(View.GONE);
                // The report is the text "title - url" for the stream that failed.
                bugReporter.addBug(activity,title+" - "+url);
                Toast.makeText(activity, R.string.editable,Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so the completion listener's source
                // search is not started by an error.
                return true;
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                load.setVisibility(View.GONE);
            }
        });
        // When the stream ends, the current channel is resolved again by the same server walk as a
        // list pick, without the pause or the ad counter.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // The spinner stays up while the next source is fetched; play() or a new activity
                // takes over from there.
                load.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                // Uses the field position: the "position" extra, or the channel last picked from
                // the list.
                yayinItem yayinlar=modelList.get(position).getYayinlar();
                // Try each source in turn until one yields a playable URL
                for(int a=0;a<yayinlar.getServerUrl().size();a++)
                {
                    String server_url=yayinlar.getServerUrl().get(a);
                    Log.e("server_url ", "-" + server_url);
                    final String pattern_text=yayinlar.getPatternText().get(a);
                    Log.e("pattern_text ", "-" + pattern_text);
                    final String static_text=yayinlar.getStaticText().get(a);
                    Log.e("static_text ", "-" + static_text);
                    final String headers=yayinlar.getHeaders().get(a);
                    Log.e("headers ", "-" + headers);
                    if(pattern_text.length()>0)
                    {
                        try
                        {
                            GetSource example = new GetSource();
                            String response = example.run(server_url,headers,"");
                            if(response.length()>0)
                            {
                                final Pattern pattern = Pattern.compile(pattern_text);
                                final Matcher matcher = pattern.matcher(response);
                                String token="";
                                if (matcher.find())
                                    token=matcher.group(1);
                                if (token.length()>0)
                                {
                                    String urll =static_text+token;
                                    urll = urll.replaceAll("\\\\", "");
                                    if(modelList.get(position).getPlayerType().equals("exoplayer"))
                                    {
                                        url=urll;
                                        title=modelList.get(position).getKanalAdi();
                                        play();
                                    }
                                    else if(modelList.get(position).getPlayerType().equals("defaultplayer"))
                                    {
                                        Intent i = new Intent(activity, PlayerActivity.class);
                                        i.putExtra("url",urll);
                                        i.putExtra("isRtmp",0);
                                        i.putExtra("position",position);
                                        i.putExtra("title",modelList.get(position).getKanalAdi());
                                        i.putExtra("data",gson.toJson(modelList));
                                        activity.startActivity(i);
                                        finish();
                                    }
                                    else if(modelList.get(position).getPlayerType().equals("embed"))
                                    {
                                        Intent i = new Intent(activity, WebViewActivity.class);
                                        i.putExtra("url",urll);
                                        activity.startActivity(i);
                                    }
                                    else if(modelList.get(position).getPlayerType().equals("mxplayerplus"))
                                    {
                                        Intent i = new Intent(activity, PlayerActivity.class);
                                        i.putExtra("url",urll);
                                        i.putExtra("position",position);
                                        i.putExtra("title",modelList.get(position).getKanalAdi());
                                        i.putExtra("isRtmp",1);
                                        i.putExtra("data",gson.toJson(modelList));
                                        activity.startActivity(i);
                                        finish();
                                    }
                                    else
                                    {
                                        url=urll;
                                        title=modelList.get(position).getKanalAdi();
                                        play();
                                    }
                                    // Stops at the first scraped URL, as the list handler does.
                                    return;
                                }
                                else
                                {
                                    Toast.makeText(activity,R.string.link_hatasi,Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                            Toast.makeText(activity,R.string.link_hatasi,Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        if(modelList.get(position).getPlayerType().equals("exoplayer"))
                        {
                            url=server_url;
                            title=modelList.get(position).getKanalAdi();
                            play();
                        }
                        else if(modelList.get(position).getPlayerType().equals("defaultplayer"))
                        {
                            Intent i = new Intent(activity, PlayerActivity.class);
                            i.putExtra("url",server_url);
                            i.putExtra("isRtmp",0);
                            i.putExtra("position",position);
                            i.putExtra("title",modelList.get(position).getKanalAdi());
                            i.putExtra("data",gson.toJson(modelList));
                            activity.startActivity(i);
                            finish();
                        }
                        else if(modelList.get(position).getPlayerType().equals("embed"))
                        {
                            Intent i = new Intent(activity, WebViewActivity.class);
                            i.putExtra("url",server_url);
                            activity.startActivity(i);
                        }
                        else if(modelList.get(position).getPlayerType().equals("mxplayerplus"))
                        {
                            Intent i = new Intent(activity, PlayerActivity.class);
                            i.putExtra("url",server_url);
                            i.putExtra("isRtmp",1);
                            i.putExtra("position",position);
                            i.putExtra("title",modelList.get(position).getKanalAdi());
                            i.putExtra("data",gson.toJson(modelList));
                            activity.startActivity(i);
                            finish();
                        }
                        else
                        {
                            Intent i = new Intent(activity, PlayerActivity.class);
                            i.putExtra("url",server_url);
                            i.putExtra("isRtmp",0);
                            i.putExtra("position",position);
                            i.putExtra("title",modelList.get(position).getKanalAdi());
                            i.putExtra("data",gson.toJson(modelList));
                            activity.startActivity(i);
                            finish();
                        }
                        // The first direct URL ends the search, as in the list handler.
                        break;
                    }
                }
            }
        });
        // The listeners are set before the path, so they are in place before preparation begins.
        mVideoView.setVideoPath(url);
        // No built-in media controller is used; the layout's own panel supplies the controls.
        mVideoView.setMediaController(null);
        mVideoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
        mVideoView.requestFocus();
        mVideoView.start();
    }
    /**
     * Gives 0 when the counter has never been stored.
     */
    public int getCounter()
    {
        // This file shares its "counter" key with every launch of this activity.
        SharedPreferences settings = getSharedPreferences("PLAYER", MODE_PRIVATE);
        int value = settings.getInt("counter", 0);
        return value;
    }
    /**
     * commit() writes synchronously, so the stored count is current before any ad is shown.
     */
    public void updateCounter(int value)
    {
        SharedPreferences settings = getSharedPreferences("PLAYER", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("counter", value);
        editor.commit();
    }
    /**
     * Writes the system-wide brightness, not just this window's. Values outside 0–255 are dropped.
     * From API 23 on, nothing is written without the permission; below it the permission is
     * granted at install.
     */
    public void setScreenBrightness(int brightnessValue)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this))
        {
            if(brightnessValue >= 0 && brightnessValue <= 255)
            {
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightnessValue);
            }
        }
    }
    /**
     * Reads the system brightness setting, whose range is 0 to 255; 0 is the fallback when the
     * setting is missing.
     */
    protected int getScreenBrightness()
    {
        int brightnessValue = Settings.System.getInt(mContext.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS, 0);
        return brightnessValue;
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
     * flags starts at 0 and the JELLY_BEAN branch ORs in 0, so the decor view gets 0 and the bars
     * stay shown. Since 0 equals SYSTEM_UI_FLAG_VISIBLE, the panel ends visible.
     */
    private void initUiFlags()
    {
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            flags |= 0;
        }
        View decorView = getWindow().getDecorView();
        if (decorView != null)
        {
            decorView.setSystemUiVisibility(flags);
            // Registered once here; later flag changes from setUiFlags or from the system all
            // reach FullScreenListener.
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
     * Below API 14 only the panel changes, and the system bars are left as they are.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setUiFlags(boolean fullscreen)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            View decorView = getWindow().getDecorView();
            if (decorView != null)
            {
                // Clearing the flags brings back the status and navigation bars. That also makes
                // FullScreenListener show the panel.
                decorView.setSystemUiVisibility(fullscreen ? getFullscreenUiFlags() : View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        // The panel is also set directly, so it updates even when no visibility callback arrives.
        if (fullscreen)
        {
            hepsi.setVisibility(View.INVISIBLE);
        }
        else
        {
            hepsi.setVisibility(View.VISIBLE);
        }
    }
    /**
     * On API 14 and 15 the result is SYSTEM_UI_FLAG_HIDE_NAVIGATION alone. From API 16 it also has
     * SYSTEM_UI_FLAG_FULLSCREEN, the bit FullScreenListener tests, so only there does that
     * listener keep the panel hidden.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getFullscreenUiFlags()
    {
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        return flags;
    }
    /**
     * The slider runs from 0 to the music stream's maximum and starts at its current volume. Any
     * exception during setup is logged, and the slider is left as set up so far.
     */
    private void initControls()
    {
        try
        {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onStopTrackingTouch(SeekBar arg0)
                {
                }
                @Override
                public void onStartTrackingTouch(SeekBar arg0)
                {
                }
                @Override
                public void onProgressChanged(SeekBar arg0, int progress, boolean arg2)
                {
                    // Flags 0 sets the volume without showing the system volume panel or playing a
                    // sound.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
