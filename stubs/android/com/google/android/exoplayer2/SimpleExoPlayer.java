/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): the player. It keeps the source it is prepared with; while it should play, it opens an
 * http(s) source's address off the main thread and reports STATE_READY to its listeners on the
 * main thread, or onPlayerError when the address can't be opened (any other scheme can't be).
 * stop and release end it: a report of an earlier open is dropped.
 */
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource source;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean opened;
    /** Counts prepare and stop calls, so that an open reports only while it is the current one. */
    private int generation;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource source) {
        this.source = source;
        generation++;
        state = STATE_BUFFERING;
        opened = false;
        openIfPlaying();
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        openIfPlaying();
    }

    public int getPlaybackState() {
        return state;
    }

    public void stop() {
        generation++;
        state = STATE_IDLE;
    }

    public void release() {
        stop();
        listeners.clear();
    }

    private void openIfPlaying() {
        if (!playWhenReady || state != STATE_BUFFERING || opened) {
            return;
        }
        opened = true;
        final int run = generation;
        final Uri uri = source.getUri();
        new Thread(new Runnable() {
            @Override
            public void run() {
                IOException failure = null;
                try {
                    open(uri);
                } catch (IOException e) {
                    failure = e;
                }
                final IOException error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(run, error);
                    }
                });
            }
        }).start();
    }

    private static void open(Uri uri) throws IOException {
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            throw new IOException("Can't open " + uri);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            connection.getInputStream().close();
        } finally {
            connection.disconnect();
        }
    }

    private void report(int run, IOException error) {
        if (run != generation) {
            return;
        }
        if (error == null) {
            state = STATE_READY;
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, STATE_READY);
            }
        } else {
            state = STATE_IDLE;
            ExoPlaybackException exception = new ExoPlaybackException(error);
            for (EventListener listener : listeners) {
                listener.onPlayerError(exception);
            }
        }
    }
}
