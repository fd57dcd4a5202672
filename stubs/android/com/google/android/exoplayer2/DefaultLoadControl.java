/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): the default buffering policy.
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
