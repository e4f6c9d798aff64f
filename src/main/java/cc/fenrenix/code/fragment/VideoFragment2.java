/*
 * Plays one video from the shared VideoInfo instance in a VideoView. The root FrameLayout also
 * holds a control view supplied by the caller, a cover image, a loading spinner and a
 * brightness/volume status overlay. A VideoCallback supplies the control view and receives
 * progress ticks, control-shown events and end-of-playback notices, and it keeps a weak
 * back-reference to the fragment. Playback position and playing state live in VideoInfo: pause and
 * onStop write the position, and onPrepared, start and onResume seek back to it. A private Handler
 * drives one-second progress polling and auto-hides the controls, while vertical drags on either
 * half of the root adjust window brightness or music volume when enabled.
 */
package cc.fenrenix.code.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.global.VideoInfo;
import cc.fenrenix.code.listener.VideoControl;

import com.bumptech.glide.Glide;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.CommonUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class VideoFragment2 extends Fragment implements VideoControl {

    /**
     * Milliseconds the no-argument showControl waits before the controls are hidden again.
     */
    private static final int TIMEOUT = 3000;

    @BindView(R.id.view_root)
    FrameLayout view_root;
    @BindView(R.id.vv_video)
    VideoView vv_video;
    @BindView(R.id.iv_fg)
    ImageView iv_fg;
    @BindView(R.id.pb_progress)
    ProgressBar pb_progress;
    @BindView(R.id.view_status)
    View view_status;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_percent)
    TextView tv_percent;

    /**
     * Reset to false on error, on completion, in stopPlayback and in onStop.
     */
    public boolean isAuto = false;
    private VideoCallback mVideoCallback;
    /**
     * View returned by the callback's getControlView and added to view_root; while it is null,
     * hideControl and showControl change no visibility.
     */
    private View mControl;
    /**
     * Last non-empty cover URL given to setFG, kept so onViewCreated can load it once the views
     * exist.
     */
    private String mImg;
    /**
     * True between onViewCreated and onDestroyView; setFG only loads into iv_fg while it is set.
     */
    private boolean isViewCreater = false;

    private final Handler mHandler = new VideoHandler(this);

    /**
     * Raw Y at ACTION_DOWN, shared by both drag gestures; mOldB and mOldV hold the brightness and
     * the volume fraction (0 to 1) at that moment.
     */
    private float mDownY = 0;
    private float mOldB = 0;
    private float mOldV = 1;

    /**
     * Enable the left-half brightness drag and the right-half volume drag respectively.
     */
    public boolean isScreenBrightness = false;
    public boolean isSound = false;

    /**
     * Captured from the MediaPlayer handed to onPrepared.
     */
    private Reference<MediaPlayer> mMediaPlayerReference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_fragment_video2, container, false);
        ButterKnife.bind(this, view);
        // Splits the root at half its width: with width 1080 and raw X 400 the brightness handler
        // runs, with X 700 the volume handler. Returning false lets the view's own click handling
        // run, so a plain tap still reaches onClick. Returning true on the ACTION_UP that hides
        // the overlay swallows that tap, so ending a drag does not pop up the controls.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean r = false;
                if (event.getRawX() <= view.getWidth() / 2) {
                    if (isScreenBrightness) r = onScreenBrightness(event.getActionMasked(), event.getRawY());
                } else {
                    if (isSound) r = onSound(event.getActionMasked(), event.getRawY());
                }
                if (r) {
                    // The overlay is shown and the controls hidden only once per gesture, not on
                    // every move.
                    if (view_status.getVisibility() != View.VISIBLE) {
                        view_status.setVisibility(View.VISIBLE);
                        hideControl();
                    }
                } else {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && view_status.getVisibility() == View.VISIBLE) {
                        view_status.setVisibility(View.GONE);
                        return true;
                    }
                }
                return false;
            }
        });
        // Runs after binding because it needs view_root and vv_video.
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        isViewCreater = true;
        // Retries the cover URL that may have been set before the views existed.
        setFG(mImg);
    }

    private void init() {
        if (mVideoCallback != null) {
            view_root.addView(mControl = mVideoCallback.getControlView(getActivity().getLayoutInflater(), view_root));
        }
        vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Once the source is prepared, playback resumes at the saved position and the
                // spinner is dismissed.
                mMediaPlayerReference = new WeakReference<>(mp);
                vv_video.seekTo(VideoInfo.getInstance().mCurrentPosition);
                pb_progress.setVisibility(View.GONE);
            }
        });
        vv_video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Returning true marks every info event as handled.
                return true;
            }
        });
        // Returning true suppresses VideoView's own error dialog; the callback is told playback
        // ended just as on completion.
        vv_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                pb_progress.setVisibility(View.GONE);
                VideoInfo.getInstance().isPlaying = false;
                isAuto = false;
                if (mVideoCallback != null) {
                    mVideoCallback.onCompletionListener();
                }
                return true;
            }
        });
        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                VideoInfo videoInfo = VideoInfo.getInstance();
                videoInfo.isPlaying = false;
                // Resetting to 0 makes the next start play from the beginning.
                videoInfo.mCurrentPosition = 0;
                isAuto = false;
                if(mVideoCallback != null) {
                    mVideoCallback.onCompletionListener();
                }
            }
        });
    }

    /**
     * A tap on the root shows the controls for TIMEOUT milliseconds.
     */
    @OnClick(R.id.view_root)
    void onClick(View v) {
        showControl();
    }

    /**
     * Cancels any pending auto-hide, then hides only while the video is playing, so paused video
     * keeps its controls visible. Nothing is done when the controls are already invisible.
     */
    public void hideControl() {
        if (mControl != null && mControl.getVisibility() != View.INVISIBLE) {
            mHandler.removeMessages(VideoHandler.WHAT_HIND);
            if (isPlaying()) {
                mControl.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showControl() {
        showControl(TIMEOUT);
    }

    /**
     * Always notifies the callback and restarts the hide timer, so repeated taps extend the
     * visible time: taps at 0 and 2000 ms hide at about 5000 ms.
     */
    public void showControl(int delayMillis) {
        if (mControl != null && mControl.getVisibility() != View.VISIBLE) {
            mControl.setVisibility(View.VISIBLE);
        }
        if (mVideoCallback != null) {
            mVideoCallback.onShowControl();
        }
        mHandler.removeMessages(VideoHandler.WHAT_HIND);
        mHandler.sendEmptyMessageDelayed(VideoHandler.WHAT_HIND, delayMillis);
    }

    /**
     * Call before onCreateView so init attaches the control view.
     */
    public void setVideoCallback(VideoCallback videoCallback) {
        this.mVideoCallback = videoCallback;
        this.mVideoCallback.mVideoFragment2 = new WeakReference<>(this);
    }

    /**
     * Variant for a fragment whose views already exist: view_root must be bound, and the control
     * view is added immediately.
     */
    public void setVideoCallbackLast(VideoCallback videoCallback) {
        this.mVideoCallback = videoCallback;
        this.mVideoCallback.mVideoFragment2 = new WeakReference<>(this);
        if (mVideoCallback != null) {
            view_root.addView(mControl = mVideoCallback.getControlView(getActivity().getLayoutInflater(), view_root));
        }
    }

    /**
     * Null or empty URLs are ignored and the previous one is kept. The image is center-cropped,
     * with the default icon as placeholder and on error, and it bypasses the memory cache.
     */
    public void setFG(String fg) {
        if (TextUtils.isEmpty(fg)) return;
        this.mImg = fg;
        if (isViewCreater) {
            Glide.with(getActivity())
                    .load(fg)
                    .asBitmap()
                    .centerCrop()
                    .error(R.mipmap.ico_def)
                    .placeholder(R.mipmap.ico_def)
                    .skipMemoryCache(true)
                    .into(iv_fg);
        }
    }

    public ImageView getFG() {
        return iv_fg;
    }

    /**
     * ACTION_DOWN records the start Y and the window brightness, taking the no-override value as
     * 0.5. ACTION_MOVE turns upward travel into more brightness: start 0.5, finger 200 px higher
     * gives 0.5 + 0.2 = 0.7, shown as "70%". True is returned only when the brightness actually
     * changed.
     */
    private boolean onScreenBrightness(int action, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mOldB = getActivity().getWindow().getAttributes().screenBrightness;
                if (mOldB == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                    mOldB = 0.5F;
                }
                Glide.with(getContext()).load(R.mipmap.ico_brightness).into(iv_status);
                break;
            case MotionEvent.ACTION_MOVE:
                // 1000 px of vertical travel spans the full range; the result is clamped to 0..1.
                float dest = mOldB - (y - mDownY) / 1000;
                if (dest > 1) {
                    dest = 1;
                } else if (dest < 0) {
                    dest = 0;
                }
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp.screenBrightness != dest) {
                    lp.screenBrightness = dest;
                    window.setAttributes(lp);
                    tv_percent.setText(String.format("%s%%", (int) (dest * 100)));
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * ACTION_DOWN records the music volume as a fraction of its maximum; ACTION_MOVE maps travel
     * the same way as brightness. With max 15 and volume 6, the start is 0.4, and 100 px down
     * gives 0.3, volume (int) 4.5 = 4, "30%" and the middle icon. Every move returns true, even
     * when the level is unchanged.
     */
    private boolean onSound(int action, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                AudioManager audioManager = (AudioManager) getActivity().getSystemService(Activity.AUDIO_SERVICE);
                int m = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mDownY = y;
                mOldV = v * 1.0F / m;
                break;
            case MotionEvent.ACTION_MOVE:
                float dest = mOldV - (y - mDownY) / 1000;
                if (dest > 1) {
                    dest = 1;
                } else if (dest < 0) {
                    Glide.with(getContext()).load(R.mipmap.ico_volume_0).into(iv_status);
                    dest = 0;
                }
                // Icon bands: exactly 0 is muted, below half is low, half and above is high.
                if (dest == 0) {
                    Glide.with(getContext()).load(R.mipmap.ico_volume_0).into(iv_status);
                } else if (dest < 0.5F) {
                    Glide.with(getContext()).load(R.mipmap.ico_volume_1).into(iv_status);
                } else {
                    Glide.with(getContext()).load(R.mipmap.ico_volume_2).into(iv_status);
                }

                audioManager = (AudioManager) getActivity().getSystemService(Activity.AUDIO_SERVICE);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Passing flag 0 changes the volume without showing the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max * dest), 0);

                tv_percent.setText(String.format("%s%%", (int) (dest * 100)));
                return true;
        }
        return false;
    }

    /**
     * Set once a URI has been given to the VideoView, so only the first start loads the source and
     * shows the spinner; stopPlayback clears it so the next start reloads.
     */
    boolean isLoad = false;

    @Override
    public void start() {
        String url = VideoInfo.getInstance().url;
        if (URLUtil.isNetworkUrl(url) && VideoInfo.getInstance().isTips && !CommonUtil.isWIFI(getContext())) {
            new AlertDialog.Builder(getContext())
                    .setTitle("温馨提示")
                    .setMessage("当前非WIFI播放，请注意流量消耗")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            VideoInfo.getInstance().isTips = false;
                            start();
                        }
                    }).setNegativeButton("取消", null).show();
            return;
        }
        if (!isLoad) {
            isLoad = true;
            vv_video.setVideoURI(Uri.parse(url));
            // Removing pending ticks first keeps only one polling loop alive.
            mHandler.removeMessages(VideoHandler.WHAT_PROGRESS);
            mHandler.sendEmptyMessage(VideoHandler.WHAT_PROGRESS);
            pb_progress.setVisibility(View.VISIBLE);
        }
        // Clears the cover so it no longer hides the video.
        iv_fg.setImageBitmap(null);
        VideoInfo.getInstance().isPlaying = true;
        vv_video.seekTo(VideoInfo.getInstance().mCurrentPosition);
        vv_video.start();
    }

    @Override
    public void pause() {
        vv_video.pause();
        // Saves the position so later start, onPrepared and onResume continue from here.
        VideoInfo.getInstance().mCurrentPosition = vv_video.getCurrentPosition();
        VideoInfo.getInstance().isPlaying = false;
    }

    @Override
    public void suspend() {
        vv_video.suspend();
    }

    @Override
    public void stopPlayback() {
        // vv_video is null once the bindings have been cleared.
        if (vv_video != null) {
            vv_video.stopPlayback();
            isLoad = false;
            VideoInfo videoInfo = VideoInfo.getInstance();
            videoInfo.isPlaying = false;
            videoInfo.mCurrentPosition = 0;
            isAuto = false;
            if (mVideoCallback != null) {
                mVideoCallback.onCompletionListener();
            }
        }
    }

    @Override
    public void hide() {
        // Hides the root and every child except the status overlay, and does nothing when the root
        // is already gone; show mirrors this.
        int c = view_root.getChildCount();
        if (view_root.getVisibility() != View.GONE) {
            view_root.setVisibility(View.GONE);
            for (int i = 0; i < c; i++) {
                View v = view_root.getChildAt(i);
                if (v.getId() != R.id.view_status) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void show() {
        int c = view_root.getChildCount();
        if (view_root.getVisibility() != View.VISIBLE) {
            view_root.setVisibility(View.VISIBLE);
            for (int i = 0; i < c; i++) {
                View v = view_root.getChildAt(i);
                if (v.getId() != R.id.view_status) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void resume() {
        vv_video.resume();
    }

    @Override
    public int getDuration() {
        return vv_video.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return vv_video.getCurrentPosition();
    }

    @Override
    public void seekTo(int msec) {
        // A target equal to the current position issues no seek; the position reached afterwards
        // is stored in VideoInfo.
        int n = getCurrentPosition();
        if (msec > n && canSeekBackward()) {
            vv_video.seekTo(msec);
        } else if (msec < n && canSeekForward()) {
            vv_video.seekTo(msec);
        }
        VideoInfo.getInstance().mCurrentPosition = vv_video.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return vv_video.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return vv_video.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return vv_video.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return vv_video.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return vv_video.canSeekForward();
    }

    @Override
    public int getAudioSessionId() {
        return vv_video.getAudioSessionId();
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; messages are dropped once
     * it is collected.
     */
    private static class VideoHandler extends Handler {

        public static final int WHAT_PROGRESS = 1;
        /**
         * Auto-hide message queued by showControl.
         */
        public static final int WHAT_HIND = 2;

        Reference<VideoFragment2> videoReference;

        public VideoHandler(VideoFragment2 fragment) {
            videoReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoFragment2 fragment = videoReference.get();
            if (fragment == null) return;
            switch (msg.what) {
                case WHAT_PROGRESS:
                    if (fragment.mVideoCallback != null) {
                        fragment.mVideoCallback.onProgressChanger(fragment.getDuration(), fragment.getCurrentPosition(), fragment.getBufferPercentage());
                    }
                    // Reschedules itself every 1000 ms. Only start removes these messages, before
                    // it begins a new loop, so polling continues until the fragment is collected.
                    sendEmptyMessageDelayed(WHAT_PROGRESS, 1000);
                    break;
                case WHAT_HIND:
                    fragment.hideControl();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the saved position whenever the fragment becomes visible again.
        vv_video.seekTo(VideoInfo.getInstance().mCurrentPosition);
    }

    @Override
    public void onStop() {
        super.onStop();
        isAuto = false;
        // Reads the position before pausing so onResume can seek back to it.
        VideoInfo.getInstance().mCurrentPosition = vv_video.getCurrentPosition();
        vv_video.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the fragment is destroyed.
        vv_video.stopPlayback();
    }

    @Override
    public void onDestroyView() {
        // Stops setFG from loading into iv_fg after the views are gone.
        isViewCreater = false;
        super.onDestroyView();
    }

    /**
     * 视频回调
     */
    public static abstract class VideoCallback {

        /**
         * Set by setVideoCallback and setVideoCallbackLast; getVideo needs one of them first and
         * returns null once the fragment is collected.
         */
        private Reference<VideoFragment2> mVideoFragment2;

        /**
         * The fragment adds the returned view to container itself.
         */
        public abstract View getControlView(LayoutInflater inflater, ViewGroup container);

        /**
         * 进度改变
         */
        public abstract void onProgressChanger(final int duration, final int currentPosition, final int bufferPercentage);

        /**
         * 显示控制条
         */
        public void onShowControl() {

        }

        /**
         * 播放完成
         */
        public void onCompletionListener() {

        }

        /**
         * Formats milliseconds as mm:ss, or hh:mm:ss from one hour up: 3,725,000 ms is 3725 s,
         * giving "01:02:05", and 65,000 ms gives "01:05".
         */
        public String generateTime(long time) {
            int totalSeconds = (int) (time / 1000);
            int seconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 3600;
            return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
        }

        public VideoFragment2 getVideo() {
            return mVideoFragment2.get();
        }

    }
}
