/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): the container extractors of a progressive source.
 */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
