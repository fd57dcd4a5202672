/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): the track selector handed to the factory.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
