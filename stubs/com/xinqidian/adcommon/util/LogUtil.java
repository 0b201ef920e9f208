// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): debug logging.
package com.xinqidian.adcommon.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }
}
