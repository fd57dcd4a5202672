/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): the listener type of an adaptive source.
 */
package com.google.android.exoplayer2.source;

public interface AdaptiveMediaSourceEventListener {
}
