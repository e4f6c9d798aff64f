/*
 * Shows the points shop screen: the user's avatar, grade badge and current point total, plus a
 * paged list of point products. onCreate binds the views, registers with EventBus and builds the
 * PageManager that requests pages through nextPage. It then fills the header from the session
 * user, fetches the score and triggers the first list load. getMemberScore runs at start and again
 * on each paySuccess event, writing the total both to the screen and back into the session user.
 */
package com.quasavo.zxyjsc.module.integral;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.view.DrawableTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.integral.adapter.IntegralShopAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.IntegralBean;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IIntegralService;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.statusbar.Eyes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分商城页面
 */
public class IntegralShopActivity extends BaseActivity implements PageManager.RequestListener {

    /**
     * Set by ButterKnife.bind in onCreate; this field and every other annotated field stay null
     * until then.
     */
    @BindView(R.id.headIv)
    SimpleDraweeView headIv;

    @BindView(R.id.levelTv)
    DrawableTextView mLevelTv;
    private IntegralShopAdapter integralShopAdapter;
    /**
     * 积分服务
     */
    private IIntegralService integralService;

    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.integralproductLayout)
    protected DrawableTextView integralproductLayout;
    @BindView(R.id.integralserviceLayout)
    protected DrawableTextView integralserviceLayout;
    private PageManager mPageManager;
      /**
       * Badge image per user grade, indexed directly by grade. Grades 0, 1 and 2 all show lvv1,
       * grade 3 shows lvv2, and so on up to grade 7, which shows lvv6. A grade outside 0 to 7
       * throws ArrayIndexOutOfBoundsException in setData.
       */
      private final int[] ICO_SRCS = {
            R.mipmap.lvv1, R.mipmap.lvv1,
            R.mipmap.lvv1, R.mipmap.lvv2,
            R.mipmap.lvv3, R.mipmap.lvv4, R.mipmap.lvv5, R.mipmap.lvv6};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_integral_head);
        // Must come before any use of the annotated fields, which are null until this runs.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        integralService = ServiceManager.getInstance().createService(IIntegralService.class);

        // The adapter starts empty and is filled only by nextPage.
        integralShopAdapter = new IntegralShopAdapter(this);
        mRecyclerView.setAdapter(integralShopAdapter);

        try {
            // The builder registers this activity as request listener, so PageManager calls
            // nextPage with the page number to load. A build failure only shows a toast.
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .showItemDecoration(false)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        Eyes.translucentStatusBar(this, false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Needs a logged-in user in the session, because setData reads its avatar, grade text and
        // grade.
        setData();
        getMemberScore();
        // Triggers the initial list load through the PageManager built above.
        mPageManager.onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.leftIv)
    protected void back() {
        finish();
    }

    @OnClick({R.id.rightTv})
    protected void right() {
        // The image and window size are applied after show(), giving a full-screen dialog that
        // shows the points description image.
        WJDialog dialog = new WJDialog(this, R.style.MyDialog);
        dialog.show();
        dialog.setImageViewRes(R.mipmap.bg_integral_des);
        dialog.initDialogWindow(0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @OnClick(R.id.integralproductLayout)
    protected void onClickTabItems1() {
        // Produces the same tab state that setData sets at start.
        integralproductLayout.setSelected(true);
        integralserviceLayout.setSelected(false);
    }

    @OnClick(R.id.integralserviceLayout)
    protected void onClickTabItems2() {
        // The service tab only shows a toast and leaves the current tab selection unchanged.
        ToastUtil.success("暂未开放，敬请期待");
    }

    /**
     * Fills the header from the session user and resets the tab selection to products; onCreate
     * calls it once.
     */
    public void setData() {
        User loginUser = SessionUtil.getInstance().getLoginUser();
        FrescoUtil.setImageSmall(headIv, loginUser.avatar);
        mLevelTv.setText(loginUser.gradeStr);
        // The badge comes from ICO_SRCS[loginUser.grade]; for example, grade 4 decodes lvv3.
        BitmapDrawable drawableTop = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(this.getResources(),ICO_SRCS[loginUser.grade]));
        // The badge goes into slot 0 of the four-drawable array, and the other three slots are
        // null.
        mLevelTv.setDrawable(new Drawable[]{drawableTop, null, null, null});
        integralproductLayout.setSelected(true);
        integralserviceLayout.setSelected(false);
    }

    /**
     * Registered from onCreate to onDestroy, so an exchange paid on the next screen reaches it.
     * Delivered on the main thread so the score TextView can be updated directly. Only paySuccess
     * is handled; other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(EventMessage message) {
        switch (message.getEvent()) {
            case paySuccess:
                getMemberScore();
                break;
        }
    }

    @OnClick(R.id.tv_myintegral)
    protected void myIntegralClick() {

        startActivity(new Intent(IntegralShopActivity.this, MyIntegralActivity.class));
    }

    private void getMemberScore() {
        APIManager.startRequest(integralService.getMemberScore(), new BaseRequestListener<IntegralBean>(this) {
            @Override
            public void onSuccess(IntegralBean result) {
                //数据请求成功
                tv_score.setText(result.totalScore + "");
                User loginUser = SessionUtil.getInstance().getLoginUser();
                // Copies the new total into the session user and saves it, so the score held in
                // the session matches the one on screen.
                loginUser.totalScore = result.totalScore;
                SessionUtil.getInstance().setLoginUser(loginUser);
            }
        });
    }

    @Override
    public void nextPage(final int page) {
        APIManager.startRequest(integralService.getScoreProductList(page,10), new BaseRequestListener<PaginationEntity<IntegralBean, Object>>(this) {
            @Override
            public void onSuccess(PaginationEntity<IntegralBean, Object> result) {
                //数据请求成功
                if (page == 1 || mRefreshLayout.isRefreshing()) {
                    integralShopAdapter.getItems().clear();
                }
                // Clears the loading flag and records the response's total page count before the
                // new items are added.
                mPageManager.setLoading(false);
                mPageManager.setTotalPage(result.totalPage);
                integralShopAdapter.addItems(result.list);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The refresh spinner is stopped in both onError and onComplete, whichever ends
                // the request.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }
}
