/*
 * Hands playback back and forth between the shared VideoInfo singleton and a full-screen
 * JCVideoPlayerStandard. onCreate reads the url, position and playing flag from VideoInfo and
 * marks this screen as the owner. onPause writes the position and flag back and releases all
 * players, and onDestroy clears the owner tag. Order matters in onPause: the state has to be read
 * before releaseAllVideos stops the player.
 */
package cc.fenrenix.code.activity;

import android.os.Bundle;

import cc.fenrenix.code.global.VideoInfo;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Plays the video of the shared VideoInfo (its url) on the whole screen, from its saved position
 * and playing if it was playing; on leaving, the position and state go back into VideoInfo so the
 * small player that opened it goes on from there.
 */
public class VideoActivity extends BaseActivity {

    private JCVideoPlayerStandard mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        mPlayer = findViewById(R.id.videoPlayer);
        VideoInfo info = VideoInfo.getInstance();
        info.tag = VideoInfo.VideoTag.TAG_VIDEO_ACTIVITY;
        mPlayer.setUp(info.url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        // The saved position goes to the player before playback starts, so it can seek there
        // instead of starting from zero.
        mPlayer.seekToInAdvance = info.mCurrentPosition;
        if (info.isPlaying) {
            mPlayer.startVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoInfo info = VideoInfo.getInstance();
        int state = mPlayer.currentState;
        // Only a playing or paused player has a position worth keeping. A finished video resets to
        // 0 so the next player starts over, and any other state keeps the old value.
        if (state == JCVideoPlayer.CURRENT_STATE_PLAYING || state == JCVideoPlayer.CURRENT_STATE_PAUSE) {
            info.mCurrentPosition = mPlayer.getCurrentPositionWhenPlaying();
        } else if (state == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
            info.mCurrentPosition = 0;
        }
        info.isPlaying = state == JCVideoPlayer.CURRENT_STATE_PLAYING;
        // This runs after the state has been read, because releasing stops the player.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open and no result is set.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoInfo.getInstance().tag = VideoInfo.VideoTag.TAG_NO_VIDEO;
    }
}
