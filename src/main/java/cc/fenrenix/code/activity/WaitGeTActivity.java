/*
 * Shows a paged list of records fetched from IUserService.cardProductHistory, 20 per request, in a
 * RecyclerView inside a SmartRefreshLayout. The field item holds the next page to ask for.
 * onCreate sets it to 1, and pull-to-refresh resets it to 1. Load-more reuses its current value.
 * getdata issues the request and applies the response on the main thread. Page 1 builds a new
 * WaitGetListAdapter, and later pages append to that adapter. item advances only after a non-empty
 * page has been shown. An empty page 1 shows the no-data view, and an empty later page shows the
 * "no more" label.
 */
package cc.fenrenix.code.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.bean.WaitGetBean;
import cc.fenrenix.code.util.FScrollView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.ServiceManager3;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WaitGeTActivity extends BaseActivity {

    @BindView(R.id.myscroview)
    FScrollView mMyscroview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recy)
    RecyclerView mRecy;
    @BindView(R.id.noDataLayout)
    NoData mNoDataLayout;
    @BindView(R.id.nomore)
    TextView mNomore;
    boolean hasUnRead = false;
    /**
     * Created once per activity instance, when the fields are initialized, and reused by every
     * getdata call.
     */
    final IUserService mIPayService = ServiceManager3.getInstance().createService(IUserService.class);
    private WaitGetListAdapter Adapter;
    /**
     * 1-based number of the next page to request; incremented only in getdata after a non-empty
     * page has been applied.
     */
    private int item; //页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_ge_t);
        ButterKnife.bind(this);
        showHeader("排位抢", true);
        this.getHeaderLayout().setRightDrawable(R.mipmap.keyboardcontrol);
        this.getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap, anchored below the header's right image.
                // hasUnRead is passed as it stands at tap time.
                new MorePop(WaitGeTActivity.this, "more", hasUnRead)
                        .anchorView(WaitGeTActivity.this.getHeaderLayout().getRightImageView())
                        .gravity(Gravity.BOTTOM)
                        .triangleHeight(8)
                        .triangleWidth(10)
                        .cornerRadius(10)
                        .bubbleColor(Color.parseColor("#FFFFFF"))
                        .showAnim(null)
                        .dismissAnim(null)
                        .dimEnabled(true)
                        .show();
            }
        });
        // Must be set before getdata runs so the first request asks for page 1.
        item = 1;
        initUI();
        getdata();
    }

    private void getdata() {
        // The page number is captured so the callback can tell whether item moved on while the
        // request was in flight. Example: load-more sends page 3, then a refresh resets item to 1;
        // when the page-3 reply arrives, 3 != 1 and it is dropped.
        final int page = item;
        // Runs the network call on a new thread and delivers the result on the main thread,
        // because the callback touches views.
        mIPayService.cardProductHistory("1.0", "1", page, 20)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WaitGetBean>() {
                    @Override
                    public void accept(WaitGetBean bean) throws Exception {

                        Log.e("秒杀打印", "" + bean.getMessage());

                        // A response for a page other than the one now expected is stale.
                        if (page != item) {
                            return;
                        }

                        if (bean.getData().getDatas().size() == 0 && item == 1) {

                            mNoDataLayout.setVisibility(bean.getData().getDatas().size() > 0 ? View.GONE : View.VISIBLE);
                            mNoDataLayout.setImgRes(R.mipmap.no_data);
                            mNoDataLayout.setTextView("这里空空的，什么都没有~");

                        } else {

                            mNoDataLayout.setVisibility(View.GONE);

                            // Page 1 replaces the layout manager and adapter, which discards any
                            // earlier rows after a refresh. Later pages append to the existing
                            // Adapter. Adapter is non-null here because item only reaches 2 after
                            // the page-1 branch has run.
                            if (bean.getData().getDatas().size() > 0) {
                                if (item == 1) {
                                    mRecy.setLayoutManager(new LinearLayoutManager(mRecy.getContext(), LinearLayoutManager.VERTICAL, false));
                                    Adapter = new WaitGetListAdapter(bean.getData().getDatas(), WaitGeTActivity.this);
                                    mRecy.setAdapter(Adapter);
                                }
                                if (item > 1) {
                                    Log.e("执行了吗", "item没数据了");
                                    Adapter.addList(bean.getData().getDatas());
                                    Adapter.notifyDataSetChanged();
                                }
                                // Not reached for an empty page, so a later load-more asks for the
                                // same page again.
                                item++;

                            } else {
                                mNomore.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    // An error consumer is supplied so that failures are delivered here instead of
                    // surfacing as RxJava's unhandled-error exception; the list is left as it was.
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                });
    }

    private void initUI() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.e("上上", "上上");
                item = 1;
                getdata();
                // The indicator closes after a fixed 1000 ms, independent of when the response
                // arrives.
                refreshlayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // No page change here: the request uses item as last advanced by getdata.
                getdata();
                Log.e("下下", "下下");
                refreshlayout.finishLoadmore(1000);
            }
        });


    }
}
