/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): the error a player reports when its source can't be opened.
 */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
