/*
 * Stand-in for Vitamio (a renderer, not served here): the quality constant and the listener types
 * of Vitamio's player. The platform VideoView plays, so the listeners get no player of their own:
 * their MediaPlayer argument is null.
 */
package io.vov.vitamio;

public final class MediaPlayer {

    public static final int VIDEOQUALITY_HIGH = 16;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private MediaPlayer() {
    }
}
