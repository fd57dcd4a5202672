/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): a source a player is prepared with; getUri is the address the player opens.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    Uri getUri();
}
