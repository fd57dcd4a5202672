/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): the default bandwidth estimate.
 */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {
}
