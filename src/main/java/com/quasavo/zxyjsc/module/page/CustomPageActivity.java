/*
 * Shows one decorated page, chosen by the "pageId" extra. It hands a PageInfoBean carrying that id
 * to a PagerHolder built on the pageLayout view, which loads and draws it. The activity listens on
 * the EventBus for setPageTitle and copies the first non-null title into the header, which starts
 * empty. onDestroy undoes the setup: it unregisters from the bus, clears the holder's data and
 * observers, and releases every video player.
 */
package com.quasavo.zxyjsc.module.page;

import android.os.Bundle;

import cc.fenrenix.code.adapter.HomePagerAdapter;
import cc.fenrenix.code.bean.PageInfoBean;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A custom (decorated) page by its id, the extra "pageId": the page config drawn by the home
 * page's PagerHolder, with pull-to-refresh; the header takes the page's title once it has loaded.
 */
public class CustomPageActivity extends BaseActivity {

    private HomePagerAdapter.PagerHolder mHolder;
    /**
     * Set once the header has its title and never reset, so every later setPageTitle event is
     * ignored.
     */
    private boolean mHasTitle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_page);
        showHeader("", true);
        // Registered before the pageId check, so onDestroy's unregister always has a matching
        // register, even when onCreate returns early.
        EventBus.getDefault().register(this);
        mHolder = new HomePagerAdapter.PagerHolder(findViewById(R.id.pageLayout));
        String pageId = getIntent().getStringExtra("pageId");
        // With no id nothing is loaded: the activity stays open with an empty header and an error
        // toast.
        if (TextUtils.isNull(pageId)) {
            ToastUtil.error("参数错误");
            return;
        }
        PageInfoBean page = new PageInfoBean();
        page.pageId = pageId;
        // -1 is no index of the home pager, so scrolling here never moves the home page's tabs.
        mHolder.init(page, -1);
    }

    /**
     * The holder posts the title of the page it loaded; the first one is this page's, later ones
     * come from pages opened on top of it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if (message.getEvent() == Event.setPageTitle && !mHasTitle && message.getData() != null) {
            mHasTitle = true;
            setTitle(message.getData().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHolder.clearData();
        mHolder.mObservable.deleteObservers();
        JCVideoPlayer.releaseAllVideos();
    }
}
