/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): named by EventListener.
 */
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
