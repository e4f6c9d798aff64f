// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which Maven Central does not serve: only what the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Wraps a title and lays a badge view over it, placed by the x and y rules relative to the title's
 * text. With auto-cancel the badge goes away once the title is selected.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView mInner;
    private View mBadgeView;
    private BadgeRule mXRule;
    private BadgeRule mYRule;
    private boolean mAutoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
        setClipChildren(false);
    }

    public void setInnerPagerTitleView(IPagerTitleView inner) {
        if (mInner instanceof View) removeView((View) mInner);
        mInner = inner;
        if (inner instanceof View) {
            addView((View) inner, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setBadgeView(View badgeView) {
        if (mBadgeView != null) removeView(mBadgeView);
        mBadgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule rule) {
        this.mXRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        this.mYRule = rule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.mAutoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null || !(mInner instanceof View)) return;
        View inner = (View) mInner;
        // Text edges come only from a SimplePagerTitleView; MagicIndicator reads them from any
        // title that reports them, while other titles give their view edges here.
        int contentRight = mInner instanceof SimplePagerTitleView
                ? inner.getLeft() + ((SimplePagerTitleView) mInner).getContentRight() : inner.getRight();
        int contentTop = mInner instanceof SimplePagerTitleView
                ? inner.getTop() + ((SimplePagerTitleView) mInner).getContentTop() : inner.getTop();
        int x = mBadgeView.getLeft();
        int y = mBadgeView.getTop();
        // Just two anchors are told apart here: x takes the text top for CONTENT_TOP and the text
        // right otherwise, and y does the reverse; MagicIndicator gives each anchor its own edge.
        if (mXRule != null) {
            x = (mXRule.getAnchor() == BadgeAnchor.CONTENT_TOP ? contentTop : contentRight) + mXRule.getOffset();
        }
        if (mYRule != null) {
            y = (mYRule.getAnchor() == BadgeAnchor.CONTENT_RIGHT ? contentRight : contentTop) + mYRule.getOffset();
        }
        mBadgeView.layout(x, y, x + mBadgeView.getMeasuredWidth(), y + mBadgeView.getMeasuredHeight());
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInner != null) mInner.onSelected(index, totalCount);
        if (mAutoCancelBadge) setBadgeView(null);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInner != null) mInner.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInner != null) mInner.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInner != null) mInner.onEnter(index, totalCount, enterPercent, leftToRight);
    }
}
