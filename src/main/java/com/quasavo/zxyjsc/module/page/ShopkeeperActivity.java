/*
 * Shows the shopkeeper page through the home page's PagerHolder. A PageInfoBean with isShopkeeper
 * set, rather than a pageId, tells the holder what to load. The title is fixed, so unlike
 * CustomPageActivity this activity does not listen on the EventBus.
 */
package com.quasavo.zxyjsc.module.page;

import android.os.Bundle;

import cc.fenrenix.code.adapter.HomePagerAdapter;
import cc.fenrenix.code.bean.PageInfoBean;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 我要当店主: the to-be-shopkeeper page config (IPageAPI.shopkeeper), drawn by the home page's
 * PagerHolder with pull-to-refresh.
 */
public class ShopkeeperActivity extends BaseActivity {

    private HomePagerAdapter.PagerHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_page);
        showHeader("成为店主", true);
        mHolder = new HomePagerAdapter.PagerHolder(findViewById(R.id.pageLayout));
        PageInfoBean page = new PageInfoBean();
        page.isShopkeeper = true;
        // -1 is no index of the home pager, so scrolling here never moves the home page's tabs.
        mHolder.init(page, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown clears the holder's data and observers and releases all video players, just as
        // CustomPageActivity does.
        mHolder.clearData();
        mHolder.mObservable.deleteObservers();
        JCVideoPlayer.releaseAllVideos();
    }
}
