/*
 * Shows the signed-in user's own circle feed in a paged RecyclerView and handles commenting,
 * liking, deleting and searching on it. PageManager drives paging by calling nextPage, which loads
 * 15 items a page filtered by mKey, and the adapter list index sits one below the adapter position
 * (see notifyItemRemoved(index + 1)). Adapter rows talk back through EventBus messages handled in
 * updateEditTextBody, which is registered in onStart and unregistered in onDestroy. The comment
 * bar is opened and closed through updateEditTextBodyVisible, which stores the commentConfig that
 * the send button and comment() later read. After a comment posts, getOneRelease fetches that
 * release again and patches the adapter list in place.
 */
package com.quasavo.zxyjsc.module.circle;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.imageloader.BGARVOnScrollListener;

import com.lqr.emoji.EmotionKeyboard;
import com.lqr.emoji.EmotionLayout;
import com.lqr.emoji.IEmotionSelectedListener;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.adapter.MyCircleAdapter;
import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.module.circle.bean.CommentConfig;
import com.quasavo.zxyjsc.module.circle.bean.CommentItem;
import com.quasavo.zxyjsc.module.circle.bean.FavortItem;
import com.quasavo.zxyjsc.module.circle.comment.presenter.CircleContract;
import com.quasavo.zxyjsc.module.circle.comment.presenter.CirclePresenter;
import com.quasavo.zxyjsc.module.circle.comment.utils.CommonUtils;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.MyListView;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.UploadManager;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCircleFragment extends BaseFragment implements PageManager.RequestListener, CircleContract.View, CircleFragment.Search {
    /**
     * The loadType values that update2loadData checks: 1 replaces the adapter items, 2 appends to
     * them.
     */
    private static final int TYPE_PULLREFRESH = 1;
    private static final int TYPE_UPLOADREFRESH = 2;

    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    protected View mNoDataLayout;

    /**
     * Stays null if PageManager.build throws in initView; onCreateView and search check for that
     * before calling onRefresh.
     */
    private PageManager mPageManager;
    private ICircleService mCircleService;

    private MyCircleAdapter myCircleAdapter;
    private LinearLayoutManager layoutManager;


    private View rootView;
    @BindView(R.id.editTextBodyLl)
    protected RelativeLayout edittextbody;
    @BindView(R.id.circleEt)
    protected EditText editText;
    @BindView(R.id.tv_comment_send)
    protected TextView sendIv;
    @BindView(R.id.btn_share)
    View btn_share;
    private EmotionKeyboard mEmotionKeyboard;
    @BindView(R.id.elEmotion)
    protected EmotionLayout mElEmotion;
    @BindView(R.id.flEmotionView)
    protected FrameLayout mFlEmotionView;
    @BindView(R.id.iv_icon)
    protected ImageView iv_icon;
    RelativeLayout bodyLayout;
    boolean isPublic;
    /**
     * Written only by updateEditTextBodyVisible and may be null after the bar is closed with a
     * null config; the send button and comment() read its circlePosition, commentPosition and
     * commentType.
     */
    private CommentConfig commentConfig;
    /**
     * The item from the last editTextBody event; a public comment takes its memberId, and
     * getOneRelease uses it for commentMemberId.
     */
    CircleItem circleItem;
    /**
     * screenHeight, editTextBodyHeight and currentKeyboardH come from the global layout listener,
     * selectCircleItemH and selectCommentItemOffset from
     * measureCircleItemHighAndCommentItemOffset; getListviewOffset combines all five.
     */
    private int screenHeight;
    private int editTextBodyHeight;
    private int currentKeyboardH;
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    /**
     * The interval subscription that narrows the share button; its own consumer disposes it once
     * the width reaches the height.
     */
    private Disposable mDisposable;
    private CirclePresenter presenter;
    /**
     * Search key sent with every getMyCircle request; starts empty and only search changes it.
     */
    private String mKey = "";

    public static MyCircleFragment newInstance() {
        return new MyCircleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mycircle, container, false);
        // Views must be bound before initView, which uses them, and the presenter must exist
        // before initView hands it to the adapter.
        ButterKnife.bind(this, rootView);
        presenter = new CirclePresenter(this);
        initView();
        // Starts the first load once the page manager was built.
        if (mPageManager != null)
            mPageManager.onRefresh();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The wall image is fetched again each time the fragment becomes visible.
        if (isVisibleToUser) {
            getWall();
        }
    }

    void initView() {
        // The service is created here because nextPage and every request method below use it.
        mCircleService = ServiceManager.getInstance().createService(ICircleService.class);
        myCircleAdapter = new MyCircleAdapter(getActivity());
        myCircleAdapter.setFragmentManager(getChildFragmentManager());
        myCircleAdapter.setCirclePresenter(presenter);
        mRecyclerView.setAdapter(myCircleAdapter);
        mRecyclerView.addOnScrollListener(new BGARVOnScrollListener(getActivity()));
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // If the builder throws, only a toast is shown and mPageManager remains null.
        try {
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(layoutManager)
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .showItemDecoration(true)
                    .build(getActivity());
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        // An empty or whitespace-only comment shows a toast and returns with the bar still open;
        // otherwise the bar closes after the request is started.
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.success("评论不能为空！");
                        return;
                    }
                    // A reply takes both ids from the target comment (the feed index is
                    // circlePosition - 1, past the wall header), and a public comment uses the
                    // circle author's id for both. The circleItem it reads is set by the
                    // editTextBody event.
                    if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                        comment(myCircleAdapter.getItems().get(commentConfig.circlePosition - 1).comments.get(commentConfig.commentPosition).commentId, myCircleAdapter.getItems().get(commentConfig.circlePosition - 1).comments.get(commentConfig.commentPosition).memberId);
                    } else if (commentConfig.commentType == CommentConfig.Type.PUBLIC) {
                        comment(circleItem.memberId, circleItem.memberId);
                    }
                    // The content is passed here as well; comment() has already read the text from
                    // editText.
                    presenter.addComment(content, commentConfig);
                }
                // This must come after comment(), because closing the bar clears editText, and
                // comment() reads the text from it.
                updateEditTextBodyVisible(View.GONE, commentConfig);
            }
        });
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initEmotionKeyboard();
            }
        });
        // While the comment bar is open, a touch only closes it and returns true so the
        // RecyclerView does not get the event; otherwise it returns false and scrolling works as
        // usual.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (edittextbody.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, commentConfig);
                    return true;
                }
                // Shrink the share button once, on the first touch
                if (btn_share.getTag(0xff000001) == null) {
                    // The tag is set before the animation starts, so any later touch finds it and
                    // skips this block.
                    btn_share.setTag(0xff000001, 1);
                    final int height = btn_share.getHeight();
                    final int width = btn_share.getWidth();
                    // The step is a thirtieth of the difference between width and height. For
                    // example, width 300 and height 120 give 6 px per tick, so the width shrinks
                    // in 30 ticks of 5 ms each, about 150 ms in all. The step is never below
                    // 1 px, so the width always reaches the height and the loop stops.
                    final int offset = Math.max(1, (width - height) / 60);
                    // Emits 0, 1, 2, … every 5 ms; ticks are delivered on the main thread, where
                    // layout params may be changed.
                    Flowable<Long> flowable = Flowable.interval(5, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
                    mDisposable = flowable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            // Example: width 300 and height 120 give offset max(1, 180 / 60) = 3,
                            // so tick 10 gives 270 and tick 60 gives 120, which is not above the
                            // height, so the subscription ends with width 120 after about 300 ms.
                            // If the width is already at most the height, the offset is 1 and the
                            // first tick ends it at once.
                            int w = (int) (width - offset * tick);
                            ViewGroup.LayoutParams params = btn_share.getLayoutParams();
                            if (w > height)
                                params.width = w;
                            else {
                                mDisposable.dispose();
                                params.width = height;
                            }
                            btn_share.setLayoutParams(params);
                        }
                    });
                }
                return false;
            }
        });
    }

    /**
     * Opens the emotion panel and swaps the icon to the keyboard image.
     */
    private void showEmotionLayout() {
        mElEmotion.setVisibility(View.VISIBLE);
        iv_icon.setImageResource(R.mipmap.ic_cheat_keyboard);
    }

    /**
     * 关闭键盘和表情布局
     */
    private void closeBottomAndKeyboard() {
        mElEmotion.setVisibility(View.GONE);
        // Only set after initEmotionKeyboard has run at least once.
        if (mEmotionKeyboard != null) {
            mEmotionKeyboard.interceptBackPress();
        }
    }

    /**
     * Runs on each click of iv_icon and makes a new EmotionKeyboard each time; the selection
     * callbacks below do nothing.
     */
    private void initEmotionKeyboard() {
        mElEmotion.attachEditText(editText);
        mElEmotion.setEmotionSelectedListener(new IEmotionSelectedListener() {
            @Override
            public void onEmojiSelected(String key) {
            }

            @Override
            public void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath) {
            }
        });
        mEmotionKeyboard = EmotionKeyboard.with(getActivity());
        // Binds the comment bar as the content view, the input field, the emotion container and
        // the toggle button to the keyboard helper.
        mEmotionKeyboard.bindToContent(edittextbody);
        mEmotionKeyboard.bindToEditText(editText);
        mEmotionKeyboard.setEmotionLayout(mFlEmotionView);
        mEmotionKeyboard.bindToEmotionButton(iv_icon);
        mEmotionKeyboard.setOnEmotionButtonOnClickListener(new EmotionKeyboard.OnEmotionButtonOnClickListener() {
            @Override
            public boolean onEmotionButtonOnClickListener(View view) {
                // When the panel is showing, only the icon goes back to the emoji image; otherwise
                // the panel is opened. Both paths return false.
                switch (view.getId()) {
                    case R.id.iv_icon:
                        if (mElEmotion.isShown()) {
                            if (mElEmotion.isShown()) {
                                iv_icon.setImageResource(R.mipmap.ic_cheat_emo);
                                return false;
                            }
                        }
                        showEmotionLayout();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Runs on the main thread. editTextBody, zan2, cancelzan2 and deleteRelease carry a
     * CircleItem; delcommentMyCircle carries the comment position in data and the circle position
     * in data1; setwall carries a URL string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEditTextBody(EventMessage message) {
        switch (message.getEvent()) {
            case editTextBody:
                circleItem = (CircleItem) message.getData();
                break;
            case zan2:
                CircleItem zan = (CircleItem) message.getData();
                zan(zan);
                break;
            case cancelzan2:
                CircleItem cancelzan = (CircleItem) message.getData();
                cancelzan(cancelzan);
                break;
            case deleteRelease:
                // Deleting asks first; deleteRelease runs only when the confirm button is pressed,
                // and it closes the dialog.
                final WJDialog wjDialog = new WJDialog(getActivity());
                wjDialog.show();
                wjDialog.setContentText("确定删除?");
                wjDialog.setConfirmText("删除");
                wjDialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wjDialog.dismiss();
                        deleteRelease((CircleItem) message.getData());
                    }
                });
                break;
            case deleteRelease1:
                mPageManager.onRefresh();
                break;
            case delcommentMyCircle:
                myCircleAdapter.getItems();
                int position = (int) message.getData();
                // data1 minus one turns the circle position into an adapter list index, as with
                // circlePosition - 1 elsewhere; "del" removes that comment once the release has
                // been fetched again.
                getOneRelease((Integer) message.getData1() - 1, position, "", "", "del");
                break;
            case setwall:
                String url = (String) message.getData();
                // An empty URL leaves the current wall background as it was.
                if (!TextUtils.isEmpty(url))
                    myCircleAdapter.setWallbg(url);
                break;
            case releaseSuccess:
                mPageManager.onRefresh();
                break;
        }
    }

    /**
     * 监听布局变化，计算软键盘高度并偏移列表
     **/
    private void setViewTreeObserver() {
        bodyLayout = getActivity().findViewById(R.id.bodyLayout);
        final ViewTreeObserver swipeRefreshLayoutVTO = mRecyclerView.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // Keyboard height is the root view height minus the visible frame height, with the
                // frame top forced to the status bar height.
                mRecyclerView.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();
                //状态栏高度+布局可见高 = rootViewHeight
                int rootViewHeight = mRecyclerView.getRootView().getHeight();
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                // Example: root 1920, status bar 60, visible bottom 1100 gives 1920 - 1040 = 880.
                // With no keyboard the bottom is 1920, giving 60, which is below 150 and counts as
                // hidden.
                int keyboardH = rootViewHeight - (r.bottom - r.top);
                // Layout passes that leave the keyboard height unchanged return here, so the list
                // is not scrolled again.
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }
                currentKeyboardH = keyboardH;
                screenHeight = rootViewHeight;//应用屏幕的高度
                editTextBodyHeight = edittextbody.getHeight();
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移listview
                if (layoutManager != null && commentConfig != null) {
                    // Scrolls adapter position circlePosition + 1 so that it sits at the offset
                    // from getListviewOffset.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + 1, getListviewOffset(commentConfig));
                }
            }
        });
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the system "status_bar_height" dimension; identifier 0 means not found, and the
        // result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 计算列表滚动到评论框上方所需的偏移量
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        // Example: screen 1920, item 400, keyboard 800 and comment bar 120 give 600, so the item's
        // bottom edge lands just above the bar.
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {//回复评论的情况
            // For a reply the comment's distance from the item's bottom is added, so with 150 the
            // offset becomes 750 and the replied comment, not the item's end, lands above the bar.
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        return listviewOffset;
    }

    /**
     * 测量偏移量
     *
     * @param commentConfig
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;
        // getChildAt counts only attached children, so the position is made relative to the first
        // visible one; if the item is off screen, selectCircleItemH keeps its previous value.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);

        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            MyListView commentLv = (MyListView) selectCircleItem.findViewById(R.id.commentLv);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView;
                    // Sums, from the comment view up to the circle item, each parent's height
                    // minus the child's bottom. Example: comment bottom 200 in a list 300 high
                    // adds 100, list bottom 500 in a parent 520 high adds 20, giving 120. The loop
                    // stops at the item or when a parent is null.
                    do {
                        int subItemBottom = selectCommentItem.getBottom();
                        parentView = (View) selectCommentItem.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                        selectCommentItem = parentView;
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, so registration is guarded; unregistering waits for
        // onDestroy, so events still arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void nextPage(final int page) {
        // Requests page `page` with 15 items and the current search key.
        APIManager.startRequest(mCircleService.getMyCircle(page, 15, mKey), new BaseRequestListener<PaginationEntity<CircleItem, Object>>(getActivity()) {
            @Override
            public void onSuccess(PaginationEntity<CircleItem, Object> result) {
                // Page 1 or a pull-to-refresh clears the list first, so fresh data replaces the
                // old instead of being appended to it.
                if (page == 1 || mRefreshLayout.isRefreshing())//第一页或者是下拉刷新清空
                    myCircleAdapter.getItems().clear();

                mPageManager.setLoading(false);
                mPageManager.setTotalPage(result.totalPage);
                myCircleAdapter.addItems(result.list);

                // A total of zero shows the no-data layout and hides the list.
                mNoDataLayout.setVisibility(result.total > 0 ? View.GONE : View.VISIBLE);
                mRecyclerView.setVisibility(result.total > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors and completion both stop the refresh spinner.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 显示或隐藏评论框
     *
     * @param visibility
     * @param commentConfig
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // A null config is stored too, and in that case the hint is left unchanged.
        this.commentConfig = commentConfig;
        edittextbody.setVisibility(visibility);
        editText.setText("");

        if (commentConfig != null) {
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                editText.setHint("回复  " + commentConfig.replyName+"(最多150字)");
            } else {
                editText.setHint("评论  " + commentConfig.replyName+"(最多150字)");
            }
        }
        // The icon is reset and the panel closed on every call, before the keyboard is shown or
        // hidden.
        iv_icon.setImageResource(R.mipmap.ic_cheat_emo);
        closeBottomAndKeyboard();
        if (View.VISIBLE == visibility) {
            editText.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visibility) {
            //隐藏键盘
            CommonUtils.hideSoftInput(editText.getContext(), editText);
            mElEmotion.setVisibility(View.GONE);
            closeBottomAndKeyboard();
            if (mElEmotion.getVisibility() == View.GONE) {
                // Tells bus subscribers through Event.buttomshow that the bar is closed once the
                // emotion panel is gone.
                EventBus.getDefault().post(new EventMessage(Event.buttomshow));
            }
        }
    }

    /**
     * These view callbacks and the update2Add/Delete ones below do nothing; comment changes come
     * back through getOneRelease instead.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> datas) {
        // TYPE_PULLREFRESH replaces the items and TYPE_UPLOADREFRESH appends; any other value
        // leaves them unchanged, but the spinner and loading flag are still cleared.
        if (loadType == TYPE_PULLREFRESH) {
            myCircleAdapter.setItems(datas);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            myCircleAdapter.addItems(datas);
        }
        myCircleAdapter.notifyDataSetChanged();
        mPageManager.setLoading(false);
        mRefreshLayout.setRefreshing(false);
    }


    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem) {

    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {

    }

    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {

    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {

    }

    @Override
    public void update2DeleteCircle(String circleId) {

    }

    /**
     * Sends the release id and its author's id; onStart is overridden with nothing, so the base
     * listener's start handling does not run, and success changes nothing on screen.
     */
    public void zan(final CircleItem item) {
        APIManager.startRequest(mCircleService.zan(item.releaseId, item.memberId), new BaseRequestListener<Object>(getActivity()) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    /**
     * Unliking sends only the release id.
     */
    public void cancelzan(final CircleItem item) {
        APIManager.startRequest(mCircleService.cancel(item.releaseId), new BaseRequestListener<Object>(getActivity()) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    public void deleteRelease(final CircleItem circleItem) {
        // Releases without a video are deleted directly; the removed row is notified at index + 1
        // because of the offset between list index and adapter position.
        if (TextUtils.isEmpty(circleItem.video)) {
            APIManager.startRequest(mCircleService.del(circleItem.releaseId, circleItem.isForward), new BaseRequestListener<Object>(getActivity()) {
                @Override
                public void onSuccess(Object result) {
                    ToastUtil.success("删除发布信息成功！");
                    List<CircleItem> list = myCircleAdapter.getItems();
                    int index = list.indexOf(circleItem);
                    list.remove(circleItem);
                    myCircleAdapter.notifyItemRemoved(index + 1);
                }
            });
        } else {
            // Delete the uploaded video first, then the release itself
            UploadManager.deleteVideo(circleItem.video, new BaseRequestListener<Object>(null) {
                @Override
                public void onSuccess(Object result) {
                    circleItem.video = "";
                    deleteRelease(circleItem);
                }
            });
        }
    }

    /**
     * etliupar and etliuto are sent as the request's two id arguments. Position, comment position
     * and text are captured now, so the callback works with the values as they were when sending;
     * isPublic is kept in a field for getOneRelease.
     */
    private void comment(final String etliupar, final String etliuto) {
        final int position = commentConfig.circlePosition - 1;
        final int commposition = commentConfig.commentPosition;
        final String content = editText.getText().toString().trim();
        isPublic = commentConfig.commentType == CommentConfig.Type.PUBLIC;
        APIManager.startRequest(mCircleService.comment(myCircleAdapter.getItems().get(commentConfig.circlePosition - 1).releaseId,
                etliupar, content, etliuto), new BaseRequestListener<CommentItem>(getActivity()) {
            @Override
            public void onSuccess(CommentItem result) {
                getOneRelease(position, commposition, result.commentId, content, "add");
                ToastUtil.success("评论成功!");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Fetches the wall image and passes its bgwall to the adapter.
     */
    private void getWall() {
        APIManager.startRequest(mCircleService.getWallImg(), new BaseRequestListener<CircleItem>(getActivity()) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CircleItem result) {
                myCircleAdapter.setWallbg(result.bgwall);
            }
        });
    }

    /**
     * Fetches one release by adapter list index. On success, a release whose comments contain
     * commentId is replaced by the fetched one; otherwise "add" appends a locally built comment
     * and "del" removes the one at commposition.
     */
    private void getOneRelease(final int position, final int commposition, final String commentId, final String content, final String type) {
        APIManager.startRequest(mCircleService.getOneRelease(myCircleAdapter.getItems().get(position).releaseId), new BaseRequestListener<CircleItem>(getActivity()) {
            @Override
            public void onStart() {
                super.onStart();
                ToastUtil.hideLoading();
            }

            @Override
            public void onSuccess(CircleItem result) {
                if (myCircleAdapter.getItems().get(position).comments.contains(commentId)) {
                    myCircleAdapter.getItems().remove(position);
                    myCircleAdapter.getItems().add(position, result);
                    myCircleAdapter.notifyDataSetChanged();
                } else if (type.equals("add")) {
                    CommentItem commentItems = new CommentItem();
                    // An empty nickname falls back to "新用户" plus the first three characters of the
                    // user id and "***"; for example, id "ab12345" gives "新用户ab1***".
                    commentItems.nickName = TextUtils.isEmpty(SessionUtil.getInstance().getLoginUser().nickname) ? "新用户" + SessionUtil.getInstance().getLoginUser().id.substring(0, 3) + "***" : SessionUtil.getInstance().getLoginUser().nickname;
                    // Empty for a public comment; for a reply it is the target comment's nickname,
                    // with the same fallback built from its memberId.
                    commentItems.commentNickName = isPublic ? "" : myCircleAdapter.getItems().get(position).comments.get(commposition).nickName.equals("") ? "新用户" + myCircleAdapter.getItems().get(position).comments.get(commposition).memberId.substring(0, 3) + "***" : myCircleAdapter.getItems().get(position).comments.get(commposition).nickName;
                    commentItems.content = content;
                    commentItems.commentId = commentId;
                    // Matches the ids the send button passed to comment(): the circle author's id
                    // for a public comment, the target comment's id for a reply.
                    commentItems.sufferCommentId = isPublic ? myCircleAdapter.getItems().get(position).memberId : myCircleAdapter.getItems().get(position).comments.get(commposition).commentId;
                    commentItems.memberId = SessionUtil.getInstance().getLoginUser().id;
                    commentItems.commentMemberId = isPublic ? circleItem.memberId : myCircleAdapter.getItems().get(position).comments.get(commposition).memberId;

                    // The new comment goes at the end of the comment list.
                    myCircleAdapter.getItems().get(position).comments.add(myCircleAdapter.getItems().get(position).comments.size(), commentItems);
                    myCircleAdapter.notifyDataSetChanged();
                } else if (type.equals("del")) {
                    myCircleAdapter.getItems().get(position).comments.remove(commposition);
                    myCircleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @OnClick(R.id.sendLl)
    protected void sendClick() {
        // Opens ReleaseActivity to write a new post.
        startActivity(new Intent(getActivity(), ReleaseActivity.class));
    }

    @Override
    public void search(String key, boolean refresh) {
        // Only a changed key is acted on. It is stored even when refresh is false, so the next
        // load uses it.
        if (!mKey.equals(key)) {
            mKey = key;
            if (refresh && mPageManager != null) {
                mPageManager.onRefresh();
            }
        }
    }
}
