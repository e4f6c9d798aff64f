// Stand-in for BGA photopicker (cn.bingoogolapple.photopicker), a photo picking library: pauses image loading while a list flings.
package cn.bingoogolapple.photopicker.imageloader;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class BGARVOnScrollListener extends RecyclerView.OnScrollListener {
    private final Activity mActivity;

    public BGARVOnScrollListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (mActivity == null || mActivity.isFinishing()) return;
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(mActivity).pauseRequests();
        } else {
            Glide.with(mActivity).resumeRequests();
        }
    }
}
