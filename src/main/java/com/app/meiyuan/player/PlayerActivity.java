/*
 * Plays one file or address from the launch intent and ties the player to the activity lifecycle.
 * Playback starts in onCreate and pauses and resumes with the activity. In onDestroy all players
 * are released, and then the file is encrypted again with FileUtils.encrypt when the intent
 * carries videoinfopath.
 */
package com.app.meiyuan.player;

import android.os.Bundle;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.util.FileUtils;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 播放一个视频文件或地址: extra "file" 为路径或 URL,"title" 为标题;
 * 付费的下载视频播放前已解密,带 "videoinfoid"/"videoinfopath",退出时重新加密
 */
public class PlayerActivity extends BaseActivity {

    private StandardGSYVideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video_player);
        // The false argument is cacheWithPlay, so the source is played without the
        // cache-while-playing mode.
        videoPlayer.setUp(getIntent().getStringExtra("file"), false, getIntent().getStringExtra("title"));
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        videoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        videoPlayer.onVideoResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        GSYVideoPlayer.releaseAllVideos();
        // Only intents that carry videoinfopath trigger re-encryption, and this happens after the
        // players are released; a missing videoinfoid is read as 0.
        if (getIntent().hasExtra("videoinfopath")) {
            FileUtils.encrypt(getIntent().getLongExtra("videoinfoid", 0), getIntent().getStringExtra("videoinfopath"));
        }
        super.onDestroy();
    }
}
