/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): the default data source factory (http and local files).
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter listener) {
    }
}
