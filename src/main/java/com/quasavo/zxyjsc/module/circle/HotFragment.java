/*
 * Shows a paged, searchable list of circle posts with a banner, plus a bottom comment bar with an
 * emotion panel for commenting on a post or replying to a comment. PageManager drives loading
 * through nextPage, which asks for 15 items per page with the current search key and fills
 * HotListAdapter; getBanner fills the adapter's banner once at start. Row actions arrive as
 * EventBus messages on the main thread, and updateEditTextBodyVisible, part of
 * CircleContract.View, opens or closes the comment bar for a CommentConfig. Sending a comment
 * posts it, then refetches that post and updates its local comment list. Adapter positions run one
 * ahead of indexes into getItems(), so positions from the config or from events are shifted by one
 * before indexing.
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

import com.lqr.emoji.EmotionKeyboard;
import com.lqr.emoji.EmotionLayout;
import com.lqr.emoji.IEmotionSelectedListener;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.adapter.HotListAdapter;
import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.module.circle.bean.CommentConfig;
import com.quasavo.zxyjsc.module.circle.bean.CommentItem;
import com.quasavo.zxyjsc.module.circle.bean.FavortItem;
import com.quasavo.zxyjsc.module.circle.comment.presenter.CircleContract;
import com.quasavo.zxyjsc.module.circle.comment.presenter.CirclePresenter;
import com.quasavo.zxyjsc.module.circle.comment.utils.CommonUtils;
import com.quasavo.zxyjsc.module.circle.widgets.CommentListView;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.LoginBanner;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.UploadManager;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;
import com.drarira.app.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotFragment extends BaseFragment implements PageManager.RequestListener,
        CircleContract.View, CircleFragment.Search {
    /**
     * Load types read by update2loadData: 1 replaces the adapter items, 2 appends to them.
     */
    private static final int TYPE_PULLREFRESH = 1;
    private static final int TYPE_UPLOADREFRESH = 2;
    /**
     * Search key sent with every hot-list page request; it starts empty and changes only through
     * search.
     */
    private String mKey = "";
    public static HotFragment newInstance() {
        return new HotFragment();
    }
    private HotListAdapter hotListAdapter;
    private PageManager mPageManager;
    private LinearLayoutManager layoutManager;
    private CirclePresenter presenter;
    private CommentConfig commentConfig;
    //控制键盘高度，防止跳闪
    private int screenHeight;
    /**
     * Comment bar height, sampled by the layout listener each time the keyboard height changes and
     * subtracted in getListviewOffset.
     */
    private int editTextBodyHeight;
    /**
     * Last keyboard height seen by the layout listener; the listener compares against it so it
     * only reacts to changes.
     */
    private int currentKeyboardH;
    /**
     * Height of the chosen post row, set by measureCircleItemHighAndCommentItemOffset; it keeps
     * its previous value when that row is not among the visible children.
     */
    private int selectCircleItemH;
    /**
     * Distance from the bottom of the replied-to comment view to the bottom of its post row;
     * getListviewOffset adds it only for replies.
     */
    private int selectCommentItemOffset;
    /**
     * Banner image URLs, rebuilt from scratch on each successful getBanner response.
     */
    private ArrayList<String> mDataList;

    private
    View rootView;

    @BindView(R.id.recyclerView)
    protected
    RecyclerView mRecyclerView;
    /**
     * Not bound by ButterKnife; setViewTreeObserver looks it up in the host activity instead of
     * the fragment view.
     */
    RelativeLayout bodyLayout;

    @BindView(R.id.editTextBodyLl)
    protected
    RelativeLayout edittextbody;

    @BindView(R.id.noDataLayout)
    protected
    View mNoDataLayout;
    @BindView(R.id.refreshLayout)
    protected
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_comment_send)
    protected
    TextView sendIv;

    @BindView(R.id.circleEt)
    protected
    EditText editText;
    @BindView(R.id.elEmotion)
    protected
    EmotionLayout mElEmotion;
    @BindView(R.id.iv_icon)
    protected
    ImageView iv_icon;
    private
    EmotionKeyboard mEmotionKeyboard;
    @BindView(R.id.flEmotionView)
    protected
    FrameLayout     mFlEmotionView;

    private ICircleService mCircleService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hot, container, false);
        // Binding has to happen before any @BindView field is used below.
        ButterKnife.bind(this, rootView);
        presenter = new CirclePresenter(this);
        mCircleService = ServiceManager.getInstance().createService(ICircleService.class);
        hotListAdapter = new HotListAdapter(getActivity());
        hotListAdapter.setFragmentManager(getChildFragmentManager());
        hotListAdapter.initWxApi(WechatUtil.newWxApi(getActivity()));
        // The adapter shares this presenter, so row actions can reach this fragment as the
        // contract view.
        hotListAdapter.setCirclePresenter(presenter);
        mRecyclerView.setAdapter(hotListAdapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The builder is fully configured before build; if build throws, only a toast is shown and
        // mPageManager stays null.
        try{
            mPageManager = PageManager
                    .getInstance()
                    .setLayoutManager(layoutManager)
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .build(getActivity());
        }catch(PageManager.PageManagerException e){
            ToastUtil.error("PageManager 初始化失败");
        }
        // initView uses the bound views and mPageManager, so it runs after both are set up.
        initView();
        return rootView;
    }

    /**
     * Wires the send button, the emoji button and list touches, installs the keyboard listener,
     * then starts the first page load and the banner request.
     */
    void initView(){
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   // 点击发表按钮
                // Sending needs a login; without one the login screen opens and the bar is left as
                // it is.
                if (!SessionUtil.getInstance().isLogin()) {
                    ToastUtil.success("请先登录");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (presenter != null) {
                    String content = editText.getText().toString().trim(); // 获取发表或者回复的内容
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.success("评论不能为空！");
                        return;
                    }
                    // 发表的 是 回复还是针对发表人的评论
                    if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                        comment(hotListAdapter.getItems().get(commentConfig.circlePosition - 1).comments.get(commentConfig.commentPosition).commentId,
                                hotListAdapter.getItems().get(commentConfig.circlePosition - 1).comments.get(commentConfig.commentPosition).memberId);
                    } else if (commentConfig.commentType == CommentConfig.Type.PUBLIC) {
                        comment(circleItem.memberId, circleItem.memberId);
                    }
                    // The presenter is handed the same content and config in addition to the
                    // request that comment() starts.
                    presenter.addComment(content, commentConfig);
                }
                // 发表完成后 关闭 评论框
                updateEditTextBodyVisible(View.GONE, commentConfig);
            }
        });
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {       //表情按钮
                // Each tap runs initEmotionKeyboard again, so a new EmotionKeyboard replaces the
                // one made by the previous tap.
                initEmotionKeyboard();
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the comment bar is open, a touch on the list only closes the bar and is
                // consumed, so the list neither scrolls nor gets the tap.
                if (edittextbody.getVisibility() == View.VISIBLE) {  // 键盘是否 显示
                    updateEditTextBodyVisible(View.GONE, commentConfig); // 隐藏键盘
                    return true;
                }
                return false;
            }
        });
        setViewTreeObserver();
        mPageManager.onRefresh();
        getBanner();
    }

    /**
     * Attaches the EmotionLayout to the comment edit text, then creates an EmotionKeyboard bound
     * to the comment bar as content, the edit text, the emotion frame and the icon button. Both
     * selection callbacks are left empty.
     */
    private
    void initEmotionKeyboard() {
        //绑定当前的布局 绑定输入edittext 绑定emotionLayout 绑定emotionButton
        mElEmotion.attachEditText(editText);
        //这里只实现表情的布局和 点击表情在edittext上显示
        mElEmotion.setEmotionSelectedListener(new
                                                      IEmotionSelectedListener() {
                                                          //点击 emoji 的回调
                                                          @Override
                                                          public void onEmojiSelected(String key) {

                                                          }
                                                          //点击 sticker 的回调
                                                          @Override
                                                          public void onStickerSelected(String categoryName, String stickerName, String stickBitmapPath) {

                                                          }
                                                      });
        mEmotionKeyboard = EmotionKeyboard.with(getActivity());
        mEmotionKeyboard.bindToContent(edittextbody);
        mEmotionKeyboard.bindToEditText(editText);
        //底部显示默认编辑布局
        mEmotionKeyboard.setEmotionLayout(mFlEmotionView);
        mEmotionKeyboard.bindToEmotionButton(iv_icon);

        // Returning false lets EmotionKeyboard go on with its own handling; when the emotion
        // layout is not shown it is shown and the icon switches to the keyboard image, otherwise
        // the icon resets to the emoji image.
        mEmotionKeyboard.setOnEmotionButtonOnClickListener(new EmotionKeyboard
                .OnEmotionButtonOnClickListener() {


            @Override
            public boolean onEmotionButtonOnClickListener(View view) {
                switch (view.getId()) {
                    case R.id.iv_icon:
                        if (!mElEmotion.isShown() || (mElEmotion.isShown() && !mElEmotion.isShown())) {
                            showEmotionLayout();
                        } else {
                            iv_icon.setImageResource(R.mipmap.ic_cheat_emo);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Makes the emotion panel visible and swaps the icon to the keyboard image.
     */
    private
    void showEmotionLayout() {
        mElEmotion.setVisibility(View.VISIBLE);
        iv_icon.setImageResource(R.mipmap.ic_cheat_keyboard);
    }

    /**
     * Hides the emotion panel and calls interceptBackPress on the EmotionKeyboard if the emoji
     * button has already created one; before that first tap only the panel is hidden.
     */
    private
    void closeBottomAndKeyboard() {
        mElEmotion.setVisibility(View.GONE);
        if (mEmotionKeyboard != null) {
            // 拦截返回事件，先隐藏 键盘
            mEmotionKeyboard.interceptBackPress();
        }
    }


    /**
     * Measures the soft keyboard height on every global layout of the list's window and acts only
     * when that height changes: a small height closes the comment bar, a larger one scrolls the
     * chosen post so it ends up above the keyboard and the bar.
     */
    private void setViewTreeObserver() {
        bodyLayout = (RelativeLayout) getActivity().findViewById(R.id.bodyLayout);
        final ViewTreeObserver swipeRefreshLayoutVTO = mRecyclerView.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRecyclerView.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = mRecyclerView.getRootView().getHeight();
                if (r.top != statusBarH) {
                    //在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                // Keyboard height is the screen height minus the visible frame height; for example
                // a screen of 1920 with frame top 60 and bottom 1120 gives 1920 - 1060 = 860.
                int keyboardH = screenH - (r.bottom - r.top);
                if (keyboardH == currentKeyboardH) {//有变化时才处理，否则会陷入死循环
                    return;
                }

                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                // 输入框高度
                editTextBodyHeight = edittextbody.getHeight();

                // With the keyboard closed the frame is nearly full height; for example bottom
                // 1920 and top 60 give 60, under 150, so the bar is closed with a null config,
                // which also clears commentConfig.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移listview
                if (layoutManager != null && commentConfig != null) {
                    // circlePosition + 1 is passed as the adapter position to scroll to, and the
                    // offset from getListviewOffset puts that row's top at the computed distance
                    // from the list top.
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
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 根据评论配置获取listview应该偏移的量
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            listviewOffset += selectCommentItemOffset;
        }
        return listviewOffset;
    }

    /**
     * 测量偏移量
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离

                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView;
                    // Each step adds the gap between the current view's bottom and its parent's
                    // height, then climbs to the parent, stopping at the post row or a null
                    // parent. Example: comment bottom 180 in a list 200 high adds 20, list bottom
                    // 500 in a row 560 high adds 60, ending at 80.
                    do {
                        int subItemBottom = selectCommentItem.getBottom();
                        parentView = (View) selectCommentItem.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                            selectCommentItem = parentView;
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    /**
     * 更新编辑框状态
     *
     * @param visibility     是否可见
     * @param commentConfig 评论配置信息
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        edittextbody.setVisibility(visibility);
        // Text is cleared on every call, whether the bar opens or closes.
        editText.setText("");
        if (null != commentConfig) {
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {  //回复模式
                editText.setHint("回复  " + commentConfig.replyName+"(最多150字)");
            } else {                                                     //评论模式
                editText.setHint("评论  " + commentConfig.replyName+"(最多150字)");
            }

        }
        iv_icon.setImageResource(R.mipmap.ic_cheat_emo);
        closeBottomAndKeyboard();
        if (visibility == View.VISIBLE) {  // 如果是 视图可见
            editText.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visibility) {

            // 隐藏键盘和表情布局
            CommonUtils.hideSoftInput(editText.getContext(), editText);
            mElEmotion.setVisibility(View.GONE);
            closeBottomAndKeyboard();
            if (mElEmotion.getVisibility() == View.GONE) {
                // Once the bar and the emotion panel are gone, a buttomshow event is posted on the
                // default bus.
                EventBus.getDefault().post(new EventMessage(Event.buttomshow));
            }
        }
    }

    /**
     * Set by comment() and read later inside getOneRelease's callback to decide how the local
     * comment is built.
     */
    boolean isPublic;

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showError(String error) {

    }

    /**
     * Other load types only notify the adapter; every path ends the page loading flag and the
     * refresh spinner.
     */
    @Override
    public void update2loadData(int loadType, List<CircleItem> datas) {
        if (loadType == TYPE_PULLREFRESH) {
            hotListAdapter.setItems(datas);

        } else if (loadType == TYPE_UPLOADREFRESH) {
            hotListAdapter.addItems(datas);

        }
        hotListAdapter.notifyDataSetChanged();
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
     * Post last chosen through the editTextBody event; public comments use its member id as the
     * target. It stays null until that event arrives.
     */
    CircleItem circleItem;

    /**
     * EventBus 传事件来更新edittext
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEditText(EventMessage message) {
        // For delcommentHot, getData() is the comment index and getData1() the adapter position of
        // the post, hence loc2 - 1 for the list index.
        switch (message.getEvent()) {
            case editTextBody:    //记录当前操作的动态
                circleItem = (CircleItem) message.getData();
                break;
            case zan:
                zan((CircleItem) message.getData());
                break;
            case cancelzan:
                cancelzan((CircleItem) message.getData());
                break;
            case delcommentHot:
                List<CircleItem> hotList = hotListAdapter.getItems();
                int loc1 = (Integer) message.getData();
                int loc2 = (Integer) message.getData1();
                getOneRelease(loc2 - 1, loc1, "", "", "del");
                break;
            case deleteRelease2:
                // Post deletion waits for the dialog's confirm button; dismissing in any other way
                // leaves the post.
                final WJDialog wjDialog = new WJDialog(getActivity());
                wjDialog.show();
                wjDialog.setContentText("确定删除?");
                wjDialog.setConfirmText("删除");
                wjDialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wjDialog.dismiss();
                        deleteRelease(((CircleItem) message.getData()));
                    }
                });
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check guards repeated onStart calls, since EventBus rejects registering
        // the same subscriber twice; unregistering happens only in onDestroy, so events keep
        // arriving while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    @Override
    public void nextPage(int page) {  // 请求某一页数据
        String memberId = SessionUtil.getInstance().isLogin() ? SessionUtil.getInstance().getLoginUser().id : "";
        APIManager.startRequest(mCircleService.getHotList(page, 15, memberId, mKey), new BaseRequestListener<PaginationEntity<CircleItem, Object>>(getActivity()) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(PaginationEntity<CircleItem, Object> result) {
                // addItems appends, so page 1 or a pull refresh must clear the list first or old
                // rows would repeat.
                if (page == 1 || mRefreshLayout.isRefreshing()) {
                    hotListAdapter.getItems().clear();
                }
                mPageManager.setLoading(false);
                mPageManager.setTotalPage(result.totalPage);
                hotListAdapter.addItems(result.list);

                // result.total drives the empty state: 0 shows the no-data layout and hides the
                // list, any positive total does the opposite.
                mNoDataLayout.setVisibility(result.total > 0 ? View.GONE : View.VISIBLE);
                mRecyclerView.setVisibility(result.total > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                // Errors only stop the spinner; onComplete also stops it and hides the loading
                // toast.
                super.onError(e);
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mRefreshLayout.setRefreshing(false);
                ToastUtil.hideLoading1();
            }

        });
    }

    /**
     * Deletes a post; if it has a video, the video is deleted first and the post request follows
     * only after that succeeds.
     */
    public void deleteRelease(final CircleItem data) {
        if (TextUtils.isEmpty(data.video)) {  // 空视频
            APIManager.startRequest(mCircleService.del(data.releaseId, data.isForward), new BaseRequestListener<Object>(getActivity()) {
                @Override
                public void onSuccess(Object result) {
                    ToastUtil.success("删除发布信息成功！");
                    List<CircleItem> list = hotListAdapter.getItems();
                    // The index is taken before removal, and loc + 1 turns it into the adapter
                    // position to animate.
                    int loc = list.indexOf(data);
                    list.remove(data);
                    hotListAdapter.notifyItemRemoved(loc + 1);
                }
            });
        } else { // 非空视频
            // On success the video field is cleared and the method calls itself, which now takes
            // the first branch; if the video deletion fails, the post is kept.
            UploadManager.deleteVideo(data.video, new BaseRequestListener<Object>(null) {
                @Override
                public void onSuccess(Object result) {
                    data.video = "";
                    deleteRelease(data);
                }
            });
        }
    }

    /**
     * 点赞
     */
    public void zan(final CircleItem data) {
        // Sends a like for the post and its member; success and error do nothing here, so the list
        // is not changed locally.
        APIManager.startRequest(mCircleService.zan(data.releaseId, data.memberId), new
                BaseRequestListener<Object>(getActivity()) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        ToastUtil.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 取消点赞
     */
    public void cancelzan(final CircleItem data) {
        // Cancels a like by release id; like zan, outcome is ignored locally.
        APIManager.startRequest(mCircleService.cancel(data.releaseId), new
                BaseRequestListener<Object>(getActivity()) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        ToastUtil.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
    public void getBanner() {
        // Only the first banner entry is used, its bannerUrl split on commas: "a.jpg,b.jpg" gives
        // two URLs. An empty list leaves the adapter's banner untouched, and any exception is
        // swallowed with the same result.
        APIManager.startRequest(mCircleService.getBanner(1), new BaseRequestListener<PaginationEntity<LoginBanner, Object>>(getActivity()) {
            @Override
            public void onStart() {
                super.onStart();
                ToastUtil.hideLoading();
            }

            @Override
            public void onSuccess(PaginationEntity<LoginBanner, Object> result) {
                mDataList = new ArrayList<>();
                try {
                    if (result.list.size() > 0) {
                        String banners[] = result.list.get(0).bannerUrl.split(",");
                        for (int i = 0; i < banners.length; i++) {
                            mDataList.add(banners[i]);
                        }
                        hotListAdapter.setBanner(mDataList);
                    }
                } catch (Exception e) {
                }
            }

        });
    }

    //回复回复
    private void comment(String replyId, String replyPerson) {
        // Post and comment positions and the text are captured now, because the click handler
        // clears the text and the keyboard listener can reset commentConfig right after this
        // returns. The request sends the post's releaseId, the reply id, the content and the reply
        // person; success continues with getOneRelease in "add" mode.
        int position = commentConfig.circlePosition - 1;
        int position1 = commentConfig.commentPosition;
        final String content = editText.getText().toString().trim();
        isPublic = commentConfig.commentType == CommentConfig.Type.PUBLIC;
        APIManager.startRequest(mCircleService.comment(hotListAdapter.getItems().get(commentConfig.circlePosition - 1).releaseId, replyId, content, replyPerson), new BaseRequestListener<CommentItem>(getActivity()) {
            @Override
            public void onStart() {
                super.onStart();
                ToastUtil.hideLoading();
            }

            @Override
            public void onSuccess(CommentItem result) {
                getOneRelease(position, position1, result.commentId, content, "add");
                ToastUtil.success("评论成功!");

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
     * Refetches one post by list index and then edits the local list: type "add" appends a locally
     * built comment, "del" removes the comment at position1. The fetched post replaces the list
     * item only in the first branch.
     */
    private void getOneRelease(final int position, final int position1, final String commentId, final String content, final String type) {
        APIManager.startRequest(mCircleService.getOneRelease(hotListAdapter.getItems().get(position).releaseId), new BaseRequestListener<CircleItem>(getActivity()) {
            @Override
            public void onStart() {
                super.onStart();
                ToastUtil.hideLoading();
            }

            @Override
            public void onSuccess(CircleItem result) {
                if (hotListAdapter.getItems().get(position).comments.contains(commentId)) {
                    hotListAdapter.getItems().remove(position);
                    hotListAdapter.getItems().add(position, result);
                    hotListAdapter.notifyDataSetChanged();
                } else {
                    if (type.equals("add")) {
                        CommentItem tmp = new CommentItem();
                        // Name fallback when the user has no nickname: an id of "8812345" gives
                        // "新用户881***"; the id needs at least three characters for substring.
                        tmp.nickName = TextUtils.isEmpty(SessionUtil.getInstance().getLoginUser().nickname) ? "新用户" + SessionUtil.getInstance().getLoginUser().id.substring(0, 3) + "***" : SessionUtil.getInstance().getLoginUser().nickname;
                        // Empty for public comments; for replies the replied comment's nickname,
                        // with the same three-character fallback on its member id.
                        tmp.commentNickName = (isPublic ? "" : (hotListAdapter.getItems().get(position).comments.get(position1).nickName.equals("") ? "新用户" + hotListAdapter.getItems().get(position).comments.get(position1).memberId.substring(0, 3) + "***" : hotListAdapter.getItems().get(position).comments.get(position1).nickName));
                        tmp.content = content;
                        tmp.commentId = commentId;
                        tmp.sufferCommentId = isPublic ? hotListAdapter.getItems().get(position).memberId : hotListAdapter.getItems().get(position).comments.get(position1).commentId;
                        tmp.memberId = SessionUtil.getInstance().getLoginUser().id;
                        tmp.commentMemberId = isPublic ? circleItem.memberId : hotListAdapter.getItems().get(position).comments.get(position1).memberId;
                        // Adding at index size appends the new comment after the existing ones.
                        hotListAdapter.getItems().get(position).comments.add(hotListAdapter.getItems().get(position).comments.size(), tmp);
                        hotListAdapter.notifyDataSetChanged();
                    } else if (type.equals("del")) {
                        // position1 here is the comment index carried by the delcommentHot event.
                        hotListAdapter.getItems().get(position).comments.remove(position1);
                        hotListAdapter.notifyDataSetChanged();
                    }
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

    @Override
    public void search(String key, boolean force) {
        if (!mKey.equals(key)) {
            mKey = key;
            if (force && mPageManager != null) mPageManager.onRefresh();
        }
    }

}
