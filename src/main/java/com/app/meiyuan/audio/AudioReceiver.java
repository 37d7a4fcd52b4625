/*
 * Switches the speakerphone on headset plug broadcasts.
 */
package com.app.meiyuan.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * 耳机插拔: plugging a headset in turns the speaker off so sound goes to the headset, pulling it
 * out turns the speaker back on. The state delivered on registration changes nothing.
 */
public class AudioReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing state extra would read as the default 0 and count as unplugged, so the
        // hasExtra check returns early instead.
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) || isInitialStickyBroadcast()
                || !intent.hasExtra("state")) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // A state of 0 means unplugged, so the speaker turns on. Any other value, such as 1
            // for plugged, turns it off.
            audioManager.setSpeakerphoneOn(intent.getIntExtra("state", 0) == 0);
        }
    }
}
