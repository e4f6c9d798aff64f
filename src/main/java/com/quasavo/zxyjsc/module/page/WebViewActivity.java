/*
 * Shows a web page in a full-size embedded browser, taking the address from the "url" intent extra
 * and the title from a "title" extra or, if there is none, from the page itself.
 */
package com.quasavo.zxyjsc.module.page;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.just.library.AgentWeb;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.layoutWebview)
    FrameLayout mLayoutWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        setLeftBlack();
        String url = getIntent().getStringExtra("url");
        // With no url or an empty one, the screen stays open with nothing loaded.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        openWeb(url);
    }

    private void openWeb(String url) {
        if (!url.contains("https") && !url.contains("http")) {
            url = "https://" + url;
        }

        // The browser fills mLayoutWebview, which must already be bound, so onCreate binds the
        // views before calling this.
        AgentWeb.with(this)
                .setAgentWebParent(mLayoutWebview, new FrameLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .setIndicatorColor(R.color.red)
                .setReceivedTitleCallback((view, title) -> setTitle(getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : title))
                .createAgentWeb()
                .ready()
                .go(url);
    }
}
