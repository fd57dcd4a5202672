/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): a bandwidth estimate.
 */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
