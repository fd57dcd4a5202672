/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): the buffering policy handed to the factory.
 */
package com.google.android.exoplayer2;

public interface LoadControl {
}
