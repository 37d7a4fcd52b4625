/*
 * Shares one MediaPlayer on the music stream, created by getMedia on demand. mediaOnstop stops,
 * releases and clears it, so the next getMedia builds a fresh player. isPlaying reports false when
 * no player exists.
 */
package com.app.meiyuan.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer {

    public static MediaPlayer media = null;

    public static MediaPlayer getMedia(){
        if (media == null){
            media = new MediaPlayer();
            media.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        return media;
    }

    //停止当前正在播放的声音
    public static void mediaOnstop() {
        if (media != null) {
            media.stop();
            media.reset();
            media.release();
            media = null;
        }
    }

    public static boolean isPlaying(){
        if (media != null){
            return media.isPlaying();
        }
        return false;
    }
}
