/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): the default container extractors.
 */
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory implements ExtractorsFactory {
}
