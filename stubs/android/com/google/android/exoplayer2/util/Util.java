/*
 * Stand-in for ExoPlayer 2.6 (a renderer, not served here): the user agent of the app.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.6";
    }

    private Util() {
    }
}
