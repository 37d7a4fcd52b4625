package tv.danmaku.ijk.media.player.pragma;

import android.util.Log;

/** Stand-in for the ijkplayer library's debug log (not served): writes to the Android log. */
public class DebugLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
