/*
 * Shows a holder's view in a focusable popup placed just below an anchor view, sliding it down
 * from above. Before API 24 it uses showAsDropDown; from 24 on it measures the anchor on screen
 * and sizes the popup to the space beneath it. Dismissal calls back into the constructing context
 * cast to ProductDetailsActivity, so the window must be built with that activity or dismissal
 * throws ClassCastException.
 */
package cc.fenrenix.code.popup;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ProductSelectorWindow {

    private int mDuration = 350;
    private final PopupWindow mWindow;
    private final ViewHolder mViewHolder;
    /**
     * Held weakly so the window does not keep the context alive; show does nothing once it has
     * been collected.
     */
    private final Reference<Context> mContextReference;

    public ProductSelectorWindow(Context context, ViewHolder viewHolder) {
        mContextReference = new WeakReference<>(context);
        mViewHolder = viewHolder;
        mWindow = new PopupWindow(mViewHolder.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setFocusable(true);
        mWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        // Popup关闭时的回调
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((ProductDetailsActivity) context).setArrowTvResource();
            }
        });
    }

    public void show(View anchor) {
        Context context = mContextReference.get();
        if (!mWindow.isShowing() && context != null) {
            int currentApiVersion = Build.VERSION.SDK_INT;
            // Older platforms handle a match-parent drop-down directly, so the manual placement
            // below is only used from API 24 on.
            if (currentApiVersion < 24) {
                mWindow.showAsDropDown(anchor);
            } else {
                int[] location = new int[2];
                // 获取锚点 view 的起始位置
                anchor.getLocationOnScreen(location);
                int x1 = location[0];               // 锚点 x 偏移
                int y1 = location[1];               // 锚点 y 偏移

                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // 解决显示在顶部覆盖锚点View
                mWindow.setHeight(dm.heightPixels - y1 - anchor.getHeight());
                mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x1, y1 + anchor.getHeight());
            }
            // Y runs from -1 to 0 times the view's own height, so the content starts one full
            // height above its place and slides down.
            Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0F, TranslateAnimation.RELATIVE_TO_SELF, 0F, TranslateAnimation.RELATIVE_TO_SELF, -1F, TranslateAnimation.RELATIVE_TO_SELF, 0F);
            mViewHolder.getView().setAnimation(animation);
            animation.setDuration(mDuration);
            animation.start();
        }
    }

    public <T extends ViewHolder> T getHolder() {
        return (T) mViewHolder;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void dismiss() {
        if (mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    /**
     * show animates whatever getView returns, while the constructor puts the view field into the
     * popup, so the two must match for the slide to be seen.
     */
    public static abstract class ViewHolder {

        public ViewHolder(View view) {
            this.view = view;
        }

        public View view;

        public abstract View getView();

    }

}
