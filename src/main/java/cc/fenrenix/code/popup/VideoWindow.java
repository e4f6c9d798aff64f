/*
 * Plays the video at the shared VideoInfo URL in a VideoView inside a caller-supplied layout,
 * shown and hidden by toggling visibility rather than through a popup. The VideoControl methods
 * delegate to the VideoView, while the VideoInfo singleton carries play state across uses: dismiss
 * saves the position and playing flag, preparation seeks back to the saved position, and
 * completion marks the video fulfilled. The holder binds views, installs player listeners and runs
 * a one-second Rx timer that updates the progress bar while the layout is visible and playing. The
 * holder reaches the window only through a weak reference, and the timer ends itself once the
 * window is released or collected.
 */
package cc.fenrenix.code.popup;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;

import cc.fenrenix.code.global.VideoInfo;
import cc.fenrenix.code.listener.PopupWindowControl;
import cc.fenrenix.code.listener.VideoControl;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoWindow implements VideoControl, PopupWindowControl {

    /**
     * Set by stopPlayback and cleared by resume; while set, the next timer tick cancels the
     * progress subscription.
     */
    private boolean isRelease = false;
    private final ViewHolder mViewHolder;

    public VideoWindow(ViewGroup layout) {
        mViewHolder = new ViewHolder(this, layout);
    }

    @Override
    public void start() {
        mViewHolder.vv_video.start();
        VideoInfo.getInstance().tag = 1;
    }

    @Override
    public void pause() {
        mViewHolder.vv_video.pause();
    }

    @Override
    public void suspend() {
        mViewHolder.vv_video.suspend();
    }

    @Override
    public void stopPlayback() {
        isRelease = true;
        mViewHolder.vv_video.stopPlayback();
    }

    @Override
    public void resume() {
        isRelease = false;
        mViewHolder.vv_video.resume();
    }

    @Override
    public int getDuration() {
        return mViewHolder.vv_video.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mViewHolder.vv_video.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        // A seek only happens in a direction the player allows: at 5000ms, seekTo(8000) needs
        // canSeekForward, seekTo(2000) needs canSeekBackward, and seekTo(5000) does nothing.
        int currentPosition = getCurrentPosition();
        if (pos > currentPosition && canSeekForward()) {
            mViewHolder.vv_video.seekTo(pos);
        } else if (pos < currentPosition) {
            if (canSeekBackward()) {
                mViewHolder.vv_video.seekTo(pos);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return mViewHolder.vv_video.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mViewHolder.vv_video.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return mViewHolder.vv_video.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return mViewHolder.vv_video.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return mViewHolder.vv_video.canSeekForward();
    }

    @Override
    public int getAudioSessionId() {
        return mViewHolder.vv_video.getAudioSessionId();
    }

    @Override
    public void show(View parent) {
        // parent is ignored; only the layout and its direct children become visible, and deeper
        // descendants keep their own visibility.
        if (!isShowing()) {
            mViewHolder.view.setVisibility(View.VISIBLE);
            int childCount = mViewHolder.view.getChildCount();
            for (int i = 0; i < childCount; i++) {
                mViewHolder.view.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            // State is saved before hiding so the prepared listener can later resume at this
            // position.
            VideoInfo.getInstance().isPlaying = isPlaying();
            VideoInfo.getInstance().mCurrentPosition = getCurrentPosition();
            mViewHolder.view.setVisibility(View.GONE);
            int childCount = mViewHolder.view.getChildCount();
            for (int i = 0; i < childCount; i++) {
                mViewHolder.view.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isShowing() {
        // Only VISIBLE counts as showing, so an INVISIBLE layout is treated as dismissed.
        return mViewHolder.view.getVisibility() == View.VISIBLE;
    }

    /**
     * Unlike dismiss, this leaves visibility and the saved VideoInfo state untouched.
     */
    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }

    static class ViewHolder {
        @BindView(R.id.vv_video)
        VideoView vv_video;
        @BindView(R.id.pb_progress)
        ProgressBar pb_progress;

        public ViewHolder(VideoWindow control, ViewGroup layout) {
            view = layout;
            mControlReference = new WeakReference<>(control);
            // Binding must come first, since vv_video and pb_progress stay null until ButterKnife
            // fills them.
            ButterKnife.bind(this, layout);
            // The URL is read once here, so later changes to VideoInfo.url do not affect this
            // window.
            vv_video.setVideoURI(Uri.parse(VideoInfo.getInstance().url));
            vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Marks the video finished, then stopPlayback sets isRelease so the timer
                    // ends, and dismiss hides the layout and rewrites the saved playing flag and
                    // position from the stopped player.
                    VideoWindow control = mControlReference.get();
                    VideoInfo.getInstance().isPlaying = false;
                    VideoInfo.getInstance().isFulfill = true;
                    control.stopPlayback();
                    control.dismiss();
                }
            });
            vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Runs on every preparation, including the reopening that resume triggers, so
                    // playback continues from the last saved position.
                    vv_video.seekTo(VideoInfo.getInstance().mCurrentPosition);
                }
            });
            // refresh the progress bar once a second while the video is visible and playing
            subscribe = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<Long, Boolean>() {
                        // Ticks are produced on the computation scheduler but observed on the main
                        // thread, so this filter and the progress update touch views on the UI
                        // thread.
                        @Override
                        public Boolean call(Long aLong) {
                            VideoWindow control = mControlReference.get();
                            boolean result = false;
                            // A collected or released window cancels the subscription for good;
                            // otherwise ticks pass only while the layout is visible and the video
                            // is playing.
                            if (control != null && !control.isRelease) {
                                if (control.isShowing()) {
                                    if (vv_video.isPlaying()) {
                                        result = true;
                                    }
                                }
                            } else {
                                result = false;
                                subscribe.unsubscribe();
                            }
                            return result;
                        }
                    }).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            long currentPosition = vv_video.getCurrentPosition();
                            long duration = vv_video.getDuration();
                            // The guard skips progress while the duration is not yet positive;
                            // 30000ms played of 120000ms gives 25.
                            if (duration > 0) {
                                pb_progress.setProgress((int) (currentPosition * 100f / duration));
                            }
                            int bufferPercentage = vv_video.getBufferPercentage();
                            // The buffer value is already a percentage, so it is used directly as
                            // the secondary progress.
                            pb_progress.setSecondaryProgress(bufferPercentage);
                        }
                    });
        }

        /**
         * Kept so the filter can cancel its own subscription; the first tick arrives a second
         * after subscribing, by which time this field has been assigned.
         */
        Subscription subscribe;
        /**
         * Weak so the timer and player listeners do not keep the window alive.
         */
        Reference<VideoWindow> mControlReference;
        ViewGroup view;

        /**
         * Dismisses before stopping playback, so dismiss saves the position and play state of
         * the running player.
         */
        @OnClick(R.id.btn_dismiss)
        void onClick(final View view) {
            PopupWindowControl control = mControlReference.get();
            if (control != null) {
                control.dismiss();
                // Stopping through the VideoView directly leaves isRelease false, so the timer
                // keeps running but passes no ticks while the layout is hidden.
                vv_video.stopPlayback();
            }
        }
    }
}
