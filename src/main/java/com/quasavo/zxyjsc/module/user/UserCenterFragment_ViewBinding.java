/*
 * Connects UserCenterFragment to the views under its root. Each required view is found by id, cast
 * to its field's type and stored in the fragment, and most clickable views get a debounced
 * listener that calls one fragment method. Some views are fields only, four are click targets with
 * no field, and the view_game frame and the banner share advClick. Every clicked view is also kept
 * here so unbind can detach its listener after clearing the fragment's fields; binding happens
 * once in the constructor, and unbind may run once.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenrenix.view.DrawableTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.ItemWithIcon;
import com.youth.banner.Banner;

public class UserCenterFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between construction and unbind; unbind nulls it first, so a repeat call
     * throws instead of clearing twice.
     */
    private UserCenterFragment target;

    /**
     * One entry per view that received a listener, whether or not the fragment has a field for it;
     * unbind uses these to remove each listener.
     */
    private View verifyTvClickView;
    private View avatarIvClickView;
    private View orderUnpayCmpClickView;
    private View orderPaidCmpClickView;
    private View orderDispatchedCmpClickView;
    private View orderCommentCmpClickView;
    private View orderServiceCmpClickView;
    private View tvLevelClickView;
    private View ivSignClickView;
    private View viewMoreOrderLayoutClickView;
    private View linkQrCodeIvClickView;
    private View btnVisibleMoneyClickView;
    private View viewGameClickView;
    private View bannerClickView;
    private View tvStoreCollectCountClickView;
    private View tvGoodsCollectCountClickView;
    private View tvHistoryCountClickView;
    private View balanceTvClickView;
    private View newsbnClickView;
    private View linkPointCmpClickView;
    private View setbnClickView;

    /**
     * There is no one-argument form here, so the caller passes the fragment's inflated root as
     * source. A missing id or a wrongly typed view stops construction with IllegalStateException,
     * and fields assigned before that point stay assigned.
     */
    public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message, naming the field and handler
        // tied to this id.
        view = Utils.findRequiredView(source, R.id.verifyTv, "field 'verifyTv' and method 'verifyTvClick'");
        target.verifyTv = Utils.castView(view, R.id.verifyTv, "field 'verifyTv'", TextView.class);
        verifyTvClickView = view;
        // DebouncingOnClickListener drops a click that comes before the main thread has handled
        // the previous debounced click, so a quick double tap runs verifyTvClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.verifyTvClick();
            }
        });
        // Field-only lookup: findRequiredViewAsType finds and casts in one call and attaches no
        // listener.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.avatarIv, "field 'mAvatarIv' and method 'viewPersonData2'");
        target.mAvatarIv = Utils.castView(view, R.id.avatarIv, "field 'mAvatarIv'", SimpleDraweeView.class);
        avatarIvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // viewPersonData2 takes no arguments, so the clicked view is not passed on.
                target.viewPersonData2();
            }
        });
        target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'mNicknameTv'", TextView.class);
        // The five order components each have their own handler, and castView requires each to be
        // an ItemWithIcon.
        view = Utils.findRequiredView(source, R.id.orderUnpayCmp, "field 'mOrderUnpayCmp' and method 'viewOrderWaitPayList'");
        target.mOrderUnpayCmp = Utils.castView(view, R.id.orderUnpayCmp, "field 'mOrderUnpayCmp'", ItemWithIcon.class);
        orderUnpayCmpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOrderWaitPayList();
            }
        });
        view = Utils.findRequiredView(source, R.id.orderPaidCmp, "field 'mOrderPaidCmp' and method 'viewOrderPaidList'");
        target.mOrderPaidCmp = Utils.castView(view, R.id.orderPaidCmp, "field 'mOrderPaidCmp'", ItemWithIcon.class);
        orderPaidCmpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOrderPaidList();
            }
        });
        view = Utils.findRequiredView(source, R.id.orderDispatchedCmp, "field 'mOrderDispatchedCmp' and method 'viewOrderDispatchedList'");
        target.mOrderDispatchedCmp = Utils.castView(view, R.id.orderDispatchedCmp, "field 'mOrderDispatchedCmp'", ItemWithIcon.class);
        orderDispatchedCmpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOrderDispatchedList();
            }
        });
        view = Utils.findRequiredView(source, R.id.orderCommentCmp, "field 'mOrderCommentCmp' and method 'viewOrderWaitCommentList'");
        target.mOrderCommentCmp = Utils.castView(view, R.id.orderCommentCmp, "field 'mOrderCommentCmp'", ItemWithIcon.class);
        orderCommentCmpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOrderWaitCommentList();
            }
        });
        view = Utils.findRequiredView(source, R.id.orderServiceCmp, "field 'mOrderServiceCmp' and method 'viewOrderServiceList'");
        target.mOrderServiceCmp = Utils.castView(view, R.id.orderServiceCmp, "field 'mOrderServiceCmp'", ItemWithIcon.class);
        orderServiceCmpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOrderServiceList();
            }
        });
        // tv_level and ivSign must both be DrawableTextView instances, or the cast throws.
        view = Utils.findRequiredView(source, R.id.tv_level, "field 'tv_level' and method 'levelTv'");
        target.tv_level = Utils.castView(view, R.id.tv_level, "field 'tv_level'", DrawableTextView.class);
        tvLevelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.levelTv();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSign, "field 'mIvSign' and method 'onViewClicked'");
        target.mIvSign = Utils.castView(view, R.id.ivSign, "field 'mIvSign'", DrawableTextView.class);
        ivSignClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This onViewClicked takes no arguments, unlike the TS_MasseSetActivity handler,
                // which receives the clicked view.
                target.onViewClicked();
            }
        });
        // The whole layout is the click target for viewOrderAllList, not a text inside it.
        view = Utils.findRequiredView(source, R.id.viewMoreOrderLayout, "field 'mViewMoreOrderLayout' and method 'viewOrderAllList'");
        target.mViewMoreOrderLayout = Utils.castView(view, R.id.viewMoreOrderLayout, "field 'mViewMoreOrderLayout'", LinearLayout.class);
        viewMoreOrderLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOrderAllList();
            }
        });
        view = Utils.findRequiredView(source, R.id.linkQrCodeIv, "field 'linkQrCodeIv' and method 'viewQrCode'");
        target.linkQrCodeIv = Utils.castView(view, R.id.linkQrCodeIv, "field 'linkQrCodeIv'", ImageView.class);
        linkQrCodeIvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewQrCode();
            }
        });
        // These five views get no listener here, so they need no entry among the click fields and
        // are only nulled on unbind.
        target.tv_consumption_all = Utils.findRequiredViewAsType(source, R.id.tv_consumption_all, "field 'tv_consumption_all'", TextView.class);
        target.tv_thrift_all = Utils.findRequiredViewAsType(source, R.id.tv_thrift_all, "field 'tv_thrift_all'", TextView.class);
        target.vip68tx = Utils.findRequiredViewAsType(source, R.id.vip68tx, "field 'vip68tx'", TextView.class);
        target.sv_scroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'sv_scroll'", NestedScrollView.class);
        target.commandeTv_rr = Utils.findRequiredViewAsType(source, R.id.commandeTv_rr, "field 'commandeTv_rr'", RelativeLayout.class);
        // What onVisibleMoney changes on each tap is decided in the fragment; this binding only
        // forwards the click.
        view = Utils.findRequiredView(source, R.id.btn_visible_money, "field 'btn_visible_money' and method 'onVisibleMoney'");
        target.btn_visible_money = Utils.castView(view, R.id.btn_visible_money, "field 'btn_visible_money'", ImageView.class);
        btnVisibleMoneyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVisibleMoney();
            }
        });
        // The view_game frame is stored as viewAdv, so field name and id differ; both it and the
        // banner below call advClick.
        view = Utils.findRequiredView(source, R.id.view_game, "field 'viewAdv' and method 'advClick'");
        target.viewAdv = Utils.castView(view, R.id.view_game, "field 'viewAdv'", FrameLayout.class);
        viewGameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.advClick();
            }
        });
        // Second route into advClick, with its own stored click view, so unbind can detach both
        // listeners separately.
        view = Utils.findRequiredView(source, R.id.banner, "field 'banner' and method 'advClick'");
        target.banner = Utils.castView(view, R.id.banner, "field 'banner'", Banner.class);
        bannerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.advClick();
            }
        });
        // Both service lists get no listener here; nothing in this binding wires their item
        // clicks.
        target.rv_service = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rv_service'", RecyclerView.class);
        target.rv_service2 = Utils.findRequiredViewAsType(source, R.id.rv_service2, "field 'rv_service2'", RecyclerView.class);
        // The store and goods counts open viewCollect2 and viewCollect respectively, and the
        // history count opens viewFoot; each must be a TextView.
        view = Utils.findRequiredView(source, R.id.tvStoreCollectCount, "field 'tvStoreCollectCount' and method 'viewCollect2'");
        target.tvStoreCollectCount = Utils.castView(view, R.id.tvStoreCollectCount, "field 'tvStoreCollectCount'", TextView.class);
        tvStoreCollectCountClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewCollect2();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGoodsCollectCount, "field 'tvGoodsCollectCount' and method 'viewCollect'");
        target.tvGoodsCollectCount = Utils.castView(view, R.id.tvGoodsCollectCount, "field 'tvGoodsCollectCount'", TextView.class);
        tvGoodsCollectCountClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewCollect();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHistoryCount, "field 'tvHistoryCount' and method 'viewFoot'");
        target.tvHistoryCount = Utils.castView(view, R.id.tvHistoryCount, "field 'tvHistoryCount'", TextView.class);
        tvHistoryCountClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewFoot();
            }
        });
        // From here on the views are click targets only: the fragment has no field for them, so
        // unbind only removes their listeners.
        view = Utils.findRequiredView(source, R.id.balanceTv, "method 'GoBalanceTv'");
        balanceTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.GoBalanceTv();
            }
        });
        // newsbn, linkPointCmp and setbn follow the same click-only pattern, each with its own
        // handler.
        view = Utils.findRequiredView(source, R.id.newsbn, "method 'viewMessageList'");
        newsbnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewMessageList();
            }
        });
        view = Utils.findRequiredView(source, R.id.linkPointCmp, "method 'viewPointList'");
        linkPointCmpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewPointList();
            }
        });
        view = Utils.findRequiredView(source, R.id.setbn, "method 'toPersonSet'");
        setbnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toPersonSet();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the rest of the method still reach the fragment after this.target is
        // nulled.
        UserCenterFragment target = this.target;
        // Reached on any second unbind, because the first call sets this.target to null below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All 26 fragment fields are nulled so the fragment stops referring to the old views; the
        // four click-only views have no fields and are not in this list.
        target.verifyTv = null;
        target.mRefreshLayout = null;
        target.mAvatarIv = null;
        target.mNicknameTv = null;
        target.mOrderUnpayCmp = null;
        target.mOrderPaidCmp = null;
        target.mOrderDispatchedCmp = null;
        target.mOrderCommentCmp = null;
        target.mOrderServiceCmp = null;
        target.tv_level = null;
        target.mIvSign = null;
        target.mViewMoreOrderLayout = null;
        target.linkQrCodeIv = null;
        target.tv_consumption_all = null;
        target.tv_thrift_all = null;
        target.vip68tx = null;
        target.sv_scroll = null;
        target.commandeTv_rr = null;
        target.btn_visible_money = null;
        target.viewAdv = null;
        target.banner = null;
        target.rv_service = null;
        target.rv_service2 = null;
        target.tvStoreCollectCount = null;
        target.tvGoodsCollectCount = null;
        target.tvHistoryCount = null;

        // Each listener is removed before its stored view is dropped; the listeners capture the
        // fragment, so leaving them would let the views keep referring to it.
        verifyTvClickView.setOnClickListener(null);
        verifyTvClickView = null;
        avatarIvClickView.setOnClickListener(null);
        avatarIvClickView = null;
        orderUnpayCmpClickView.setOnClickListener(null);
        orderUnpayCmpClickView = null;
        orderPaidCmpClickView.setOnClickListener(null);
        orderPaidCmpClickView = null;
        orderDispatchedCmpClickView.setOnClickListener(null);
        orderDispatchedCmpClickView = null;
        orderCommentCmpClickView.setOnClickListener(null);
        orderCommentCmpClickView = null;
        orderServiceCmpClickView.setOnClickListener(null);
        orderServiceCmpClickView = null;
        tvLevelClickView.setOnClickListener(null);
        tvLevelClickView = null;
        ivSignClickView.setOnClickListener(null);
        ivSignClickView = null;
        viewMoreOrderLayoutClickView.setOnClickListener(null);
        viewMoreOrderLayoutClickView = null;
        linkQrCodeIvClickView.setOnClickListener(null);
        linkQrCodeIvClickView = null;
        btnVisibleMoneyClickView.setOnClickListener(null);
        btnVisibleMoneyClickView = null;
        viewGameClickView.setOnClickListener(null);
        viewGameClickView = null;
        bannerClickView.setOnClickListener(null);
        bannerClickView = null;
        tvStoreCollectCountClickView.setOnClickListener(null);
        tvStoreCollectCountClickView = null;
        tvGoodsCollectCountClickView.setOnClickListener(null);
        tvGoodsCollectCountClickView = null;
        tvHistoryCountClickView.setOnClickListener(null);
        tvHistoryCountClickView = null;
        // The click-only views are detached here too, although the fragment never had fields for
        // them.
        balanceTvClickView.setOnClickListener(null);
        balanceTvClickView = null;
        newsbnClickView.setOnClickListener(null);
        newsbnClickView = null;
        linkPointCmpClickView.setOnClickListener(null);
        linkPointCmpClickView = null;
        setbnClickView.setOnClickListener(null);
        setbnClickView = null;
    }
}
