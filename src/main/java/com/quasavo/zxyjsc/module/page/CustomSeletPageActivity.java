/*
 * Shows a page fetched from the user service as two linked lists: a horizontal strip of tab images
 * and, below it, a vertical list of image rows for the selected tab. onCreate binds the views,
 * gives the header a popup menu, then calls getData, which reads the page id from the intent,
 * requests the page off the main thread and builds both adapters on the main thread from the first
 * config entry. The tab adapter calls TouchPossion with a tab index to swap the vertical rows.
 * That call relies on mBean and mAdapter, which are set only after a successful response.
 */
package com.quasavo.zxyjsc.module.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.bean.PageSeletBean;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.manager.ServiceManager3;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CustomSeletPageActivity extends BaseActivity {


    @BindView(R.id.custom_selet)
    RecyclerView mCustomSelet;
    @BindView(R.id.vertical_recy)
    RecyclerView vertical_recy;


    /**
     * Passed to the popup on every header click; nothing in this class changes it.
     */
    boolean hasUnRead = false;

    /**
     * Stays empty when the intent has no extras; if extras exist without a "pageId" key, getString
     * returns null and null is sent instead.
     */
    private String mPageId = "";
    /**
     * Latest page response, kept so TouchPossion can look up the tab data by index.
     */
    private PageSeletBean mBean;
    /**
     * Created by setVertical and refilled in place by TouchPossion rather than replaced.
     */
    private CutomVerticalAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_selet_page);
        ButterKnife.bind(this);
        showHeader("加载中....", true);
        // The right header icon opens a MorePop bubble anchored below it, with the screen dimmed
        // and no animations.
        getHeaderLayout().setRightDrawable(R.mipmap.keyboardcontrol);
        getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MorePop(CustomSeletPageActivity.this, "more", hasUnRead)
                        .anchorView(getHeaderLayout().getRightImageView())
                        .gravity(Gravity.BOTTOM)
                        .triangleHeight(8f)
                        .triangleWidth(10f)
                        .cornerRadius(10f)
                        .bubbleColor(Color.parseColor("#FFFFFF"))
                        .showAnim(null)
                        .dismissAnim(null)
                        .dimEnabled(true)
                        .show();
            }
        });
        // Runs after binding and header setup, because the response callback writes to both
        // RecyclerViews and the header.
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mPageId = intent.getExtras().getString("pageId");
            }
        }
        // Sends version "2.0", the page id and "1"; the work runs on a new thread and the result
        // comes back on the main thread so the consumer can touch views.
        ServiceManager3.getInstance()
                .createService(IUserService.class)
                .getPage("2.0", mPageId, "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageSeletBean>() {
                    @Override
                    public void accept(PageSeletBean pageBean) throws Exception {
                        Log.e("返回", pageBean.getData().getConfig().get(0).getData().get(0).getActivedImage() + "2222222222");
                        if (pageBean != null) {
                            mBean = pageBean;
                            // Marks tab 0 as active so the strip draws its active image, matching
                            // the vertical list that setVertical fills from index 0.
                            pageBean.getData().getConfig().get(0).getData().get(0).setTouch(true);
                            mCustomSelet.setLayoutManager(new LinearLayoutManager(CustomSeletPageActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            CutomSeletAdapter adapter = new CutomSeletAdapter(pageBean.getData().getConfig(), CustomSeletPageActivity.this);
                            mCustomSelet.setAdapter(adapter);
                            showHeader(mBean.getData().getTitle(), true);
                            // The vertical list starts with the rows of tab 0.
                            setVertical(pageBean.getData().getConfig().get(0).getData(), 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the lists stay empty and mBean stays null.
                        Log.e("返回", "getPage failed", throwable);
                        Toast.makeText(CustomSeletPageActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Builds a new one-column vertical staggered grid and a new adapter from the rows of the tab
     * at position.
     */
    private void setVertical(List<PageSeletBean.DataBeanXX.ConfigBean.DataBeanX> bean, int position) {
        vertical_recy.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new CutomVerticalAdapter(bean.get(position).getTabData(), this);
        vertical_recy.setAdapter(mAdapter);
    }

    /**
     * position indexes the first config's data list, the same list the tab strip shows; updata
     * only swaps the list, so the explicit notifyDataSetChanged is what redraws the rows.
     */
    public void TouchPossion(int position) {
        mAdapter.updata(mBean.getData().getConfig().get(0).getData().get(position).getTabData());
        mAdapter.notifyDataSetChanged();
    }
}
