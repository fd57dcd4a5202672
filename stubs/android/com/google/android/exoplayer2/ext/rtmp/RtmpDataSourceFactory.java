/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): the data source of RTMP streams (the RTMP extension).
 */
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;

public class RtmpDataSourceFactory implements DataSource.Factory {
}
