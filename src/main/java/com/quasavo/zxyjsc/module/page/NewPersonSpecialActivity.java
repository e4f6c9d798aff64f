/*
 * Builds a new-user promotion page from three separate data loads: a new-person product list with
 * a countdown, a flash-sale section with a horizontal selector above a vertical product list, and
 * a paged two-column product grid. onCreate binds views and registers for EventBus messages. It
 * then calls initData for the first grid page and getdata for the other two sections. The field
 * item holds the next grid page number and is shared by initData, the load-more listener and
 * updata; updata resets it to 1 and reloads everything. The countdown started in settime calls
 * updata when it finishes, so the page reloads itself at each phase boundary.
 */
package com.quasavo.zxyjsc.module.page;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.adapter.CenterLayoutManager;
import cc.fenrenix.code.adapter.SuperSeckillSeletAdapter;
import cc.fenrenix.code.adapter.SuperSeckilllProductAdapter;
import cc.fenrenix.code.bean.NewPersonSpecialBean;
import cc.fenrenix.code.bean.NewProductBean;
import cc.fenrenix.code.bean.SuperSeckillBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.Constants;
import com.quasavo.zxyjsc.shared.CountDown5;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager2;
import com.quasavo.zxyjsc.shared.manager.ServiceManager3;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;
import com.drarira.app.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPersonSpecialActivity extends BaseActivity {

    @BindView(R.id.newperson_recy)
    RecyclerView mNewperson_recy;
    @BindView(R.id.newperson_recy2)
    RecyclerView mNewperson_recy2;
    @BindView(R.id.recy_commander)
    RecyclerView mRecyCommander;
    @BindView(R.id.nomore)
    TextView mNomore;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recy_hor)
    RecyclerView mRecyHor;
    @BindView(R.id.recy_vert)
    RecyclerView mRecyVert;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.person)
    ImageView mPerson;
    @BindView(R.id.ruler)
    TextView mRuler;
    @BindView(R.id.shaer)
    ImageView mShaer;
    @BindView(R.id.eleCountDown)
    CountDown5 mCountDown;
    @BindView(R.id.timestatus)
    TextView mTimestatus;
    @BindView(R.id.newps_ll)
    LinearLayout newps_ll;
    @BindView(R.id.next_ll)
    LinearLayout mNextLl;

    boolean hasUnRead = false;
    /**
     * Next page number for the grid request. A value of 1 makes the next response replace the
     * adapter, and larger values append to it. It only grows when a page returns items, so after
     * an empty page the next load-more asks for the same page again.
     */
    private int item;
    /**
     * Set when page 1 returns items. addList is reached only once item is above 1, and item moves
     * past 1 in that same success branch, so the adapter exists by then.
     */
    private NewProductAdapter mAdapter;
    private final boolean mupTime=false;
    /**
     * Grid requests go through this coupon service, while getdata builds a separate user service
     * from ServiceManager3.
     */
    private ICouponService mMCouponService;


    /**
     * Replaced with a new adapter each time getdata gets a non-empty list.
     */
    private NewPersonSpAdapter mNewPersonSpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_person_special);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // a repeat register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must exist before initData runs, because initData builds its request from this service.
        mMCouponService = ServiceManager2.getInstance().createService(ICouponService.class);
        item =1;
        initData();
        initUI();
        getdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate. Without it, EventBus would keep delivering events
        // to this destroyed activity and its views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Delivered on the main thread because it changes view visibility. Only login and logout
     * events are handled. After a logout isLogin is false, so mPerson keeps whatever visibility it
     * already had.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePrice(EventMessage message) {
        if (message.getEvent().equals(Event.loginSuccess) || message.getEvent().equals(Event.logout)) {
            if (SessionUtil.getInstance().isLogin()) {
                // Grade 3 and above show the entry icon; for example, grade 2 hides it.
                if (SessionUtil.getInstance().getLoginUser().grade > 2) {
                    //如果是特殊用户 显示
                    mPerson.setVisibility(View.VISIBLE);
                } else {
                    mPerson.setVisibility(View.GONE);
                }
            }
            Log.e("mPerson","登陆执行了吗");
        }
    }

    /**
     * Starts two requests at once, each on a new thread, with results handled on the main thread.
     * They fill separate views, so either can finish first. Both error handlers are empty, so a
     * failed request leaves its section as it was.
     */
    private void getdata() {
        mNewperson_recy.setLayoutManager(new LinearLayoutManager(mNewperson_recy.getContext(), OrientationHelper.VERTICAL, false));
        IUserService userService = ServiceManager3.getInstance().createService(IUserService.class);

        userService.NewPersonProduct("1.0", "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewPersonSpecialBean>() {
                    @Override
                    public void accept(NewPersonSpecialBean bean) throws Exception {

                        // newps_ll is made visible here but never hidden, so an empty list leaves
                        // it in its existing state.
                        if (bean.getData().getDatas().size() > 0) {
                            newps_ll.setVisibility(View.VISIBLE);
                            mNewPersonSpAdapter = new NewPersonSpAdapter(bean.getData().getDatas(), mNewperson_recy.getContext());

                            mNewperson_recy.setAdapter(mNewPersonSpAdapter);
                            // settime reads only the first entry of this list for its dates.
                            settime(bean);
                        }
                        // Unlike the list above, the second section is hidden when its list is
                        // empty.
                        if (bean.getData().getEx().size() > 0){
                            mNextLl.setVisibility(View.VISIBLE);
                            mNewperson_recy2.setLayoutManager(new LinearLayoutManager(mNewperson_recy2.getContext(), OrientationHelper.VERTICAL, false));
                            NewPersonSpAdapter2 newPersonSpAdapter2 = new NewPersonSpAdapter2(bean.getData().getEx(), mNewperson_recy.getContext());

                            mNewperson_recy2.setAdapter(newPersonSpAdapter2);
                            settime(bean);
                        }else {
                            mNextLl.setVisibility(View.GONE);
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        // Flash-sale data: a list of sessions for the horizontal selector and a list of products
        // for the vertical list.
        userService.IndexSecondKill("2.0", "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SuperSeckillBean>() {
                    @Override
                    public void accept(SuperSeckillBean bean) throws Exception {
                        Log.e("秒杀打印", "" + bean.getMessage());

                        mRecyVert.setLayoutManager(new LinearLayoutManager(mRecyVert.getContext(), OrientationHelper.VERTICAL, false));
                        // This adapter is built before either null check. It is passed to the
                        // selector adapter together with the product list, the horizontal recycler
                        // and its layout manager.
                        SuperSeckilllProductAdapter productadapter = new SuperSeckilllProductAdapter(bean.getData().getSecondKillProducts(), mRecyVert.getContext());
                        if (bean.getData().getSecondKills() != null) {
                            CenterLayoutManager mGalleryLayoutManager = new CenterLayoutManager(mRecyHor.getContext(), LinearLayoutManager.HORIZONTAL, false);
                            mRecyHor.setLayoutManager(mGalleryLayoutManager);
                            SuperSeckillSeletAdapter seckillAdapter = new SuperSeckillSeletAdapter(bean.getData().getSecondKills(), mRecyHor.getContext(), mRecyHor, bean.getData().getSecondKillProducts(), mRecyHor, mGalleryLayoutManager, productadapter);
                            mRecyHor.setAdapter(seckillAdapter);
                        }
                        // The vertical list gets its adapter only when the product list is
                        // non-null; otherwise it keeps its previous one.
                        if (bean.getData().getSecondKillProducts() != null) {
                            mRecyVert.setAdapter(productadapter);
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Chooses a phase from the first entry's start, end and server "now" strings: counting down to
     * the start, counting down to the end, or showing the ended text. Each target time is moved 10
     * seconds later before the countdown begins. For example, a start of 12:00:00 makes the
     * counter finish at 12:00:10, and updata reloads then.
     */
    private void settime(NewPersonSpecialBean bean) {

        List<NewPersonSpecialBean.DataBean.DatasBean> datas = bean.getData().getDatas();

        mCountDown.setclean();
        // If either the start or the now string is empty, nothing below runs and the counter stays
        // as setclean left it.
        if (!datas.get(0).getStartDate().isEmpty() && !datas.get(0).getNowDate().isEmpty()) {

            // Runs when TimeCompare(start, now) holds. The branch labels the status as time until
            // the start.
            if (DateUtils.TimeCompare(datas.get(0).getStartDate(), datas.get(0).getNowDate())) {
                mTimestatus.setText("距开始");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateUtils.StrToDate(datas.get(0).getStartDate()));
                calendar.add(Calendar.SECOND, 10);
                Date add = calendar.getTime();
                Log.e("时间是","" + datas.get(0).getStartDate());
                Log.e("时间是2","" + DateUtils.DateToStr(add));
                // The shifted date goes back through DateToStr, and the time left is worked out
                // from that string.
                long timeLeft = mCountDown.getTimeLeft(DateUtils.DateToStr(add));
                mCountDown.setTimeLeft(timeLeft, new CountDown5.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        mCountDown.setclean();
                        // Reloading fetches fresh data, and getdata then calls settime again,
                        // which picks the phase from the new server times.
                        updata();
                    }
                });
                return;
            }
            if (DateUtils.TimeCompare(datas.get(0).getEndDate(), datas.get(0).getNowDate())) {
                // Shows the status text again in case it was hidden, since the end countdown needs
                // its label.
                if (mTimestatus.getVisibility() == View.GONE) {
                    mTimestatus.setVisibility(View.VISIBLE);
                }
                Calendar calendar = Calendar.getInstance();

                calendar.setTime(DateUtils.StrToDate(datas.get(0).getEndDate()));
                calendar.add(Calendar.SECOND, 10);
                Date add = calendar.getTime();
                mTimestatus.setText("剩余");
                long timeLeft = mCountDown.getTimeLeft(DateUtils.DateToStr(add));
                mCountDown.setTimeLeft(timeLeft, new CountDown5.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        mCountDown.setclean();
                        // The trailing spaces in the ended text match the text set in the
                        // fall-through case below.
                        mTimestatus.setText("已结束    ");
                        if (mCountDown.getVisibility() == View.VISIBLE) {
                            mCountDown.setVisibility(View.GONE);
                        }
                        updata();
                    }
                });
                return;
            }
            // Reached when neither comparison holds, so the sale is treated as over and the
            // counter is hidden.
            mTimestatus.setText("已结束    ");
            if (mCountDown.getVisibility() == View.VISIBLE) {
                mCountDown.setVisibility(View.GONE);
            }
        }
    }

    private void initUI() {

        // Same grade check as updatePrice, applied once when the page opens.
        if (SessionUtil.getInstance().isLogin()) {
            if (SessionUtil.getInstance().getLoginUser().grade > 2) {
                //如果是特殊用户 显示
                mPerson.setVisibility(View.VISIBLE);
            } else {
                mPerson.setVisibility(View.GONE);
            }
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.e("上上", "上上");
                // Restarts the grid from page 1 and reloads both other sections.
                updata();
                // Closes the refresh header after 1000 ms on a timer, not when the requests
                // finish.
                refreshLayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the page held in item, which an earlier success already moved forward.
                initData();
                Log.e("下下", "下下");
                refreshLayout.finishLoadmore(1000);
            }
        });
        mRecyCommander.setHasFixedSize(true);
        // Lets the grid scroll with its parent container instead of scrolling on its own.
        mRecyCommander.setNestedScrollingEnabled(false);
    }

    private void updata() {
        // Must be reset before initData so the response replaces the grid adapter instead of
        // appending to it.
        item=1;
        initData();
        getdata();
    }


    /**
     * Requests 10 products per page. Trace: item=1 loads page 1, sets a new adapter and makes item
     * 2; load-more then loads page 2, appends it and makes item 3. A page with no items shows
     * mNomore and leaves item unchanged.
     */
    private void initData() {
        // Hidden before every request, so the no-more label appears only after the latest response
        // comes back empty.
        mNomore.setVisibility(View.GONE);
        APIManager.startRequest(mMCouponService.getNewProduct("1.0", item, 10), new BaseRequestListener<NewProductBean>(this) {

            @Override
            public void onSuccess(NewProductBean bean) {

                Log.e("没数据了",bean.getDatas().size() + "多少条");
                if (bean.getDatas().size() > 0 ) {
                    if (item == 1) {
                        mRecyCommander.setLayoutManager(new StaggeredGridLayoutManager(2,
                                StaggeredGridLayoutManager.VERTICAL));
                        mAdapter = new NewProductAdapter(bean.getDatas(), NewPersonSpecialActivity.this);
                        mRecyCommander.setAdapter(mAdapter);
                    }
                    if (item>1){
                        mAdapter.addList(bean.getDatas());
                    }
                    item++;
                }else {
                    mNomore.setVisibility(View.VISIBLE);
                    Log.e("没数据了","item没数据了");
                }
            }
        });

    }


    /**
     * One handler serves the four clickable views and chooses the action by view id.
     */
    @OnClick({R.id.back, R.id.person, R.id.ruler, R.id.shaer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.person:
                startActivity(new Intent(NewPersonSpecialActivity.this, SpecialListActivity.class));
                break;
            case R.id.ruler:
                startActivity(new Intent(NewPersonSpecialActivity.this, NewPersonRulerActivity.class));
                break;
            case R.id.shaer:
                Share();
                break;
        }
    }

    private void Share() {
        // Sharing needs the logged-in user's invitation code, so a user who is not logged in is
        // sent to the login screen instead.
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.success("请先登录！");
            startActivity(new Intent(this, com.drarira.app.activity.LoginActivity.class));
            return;
        }
        ShareObject shareObject = new ShareObject();
        String invitationCode = SessionUtil.getInstance().getLoginUser().invitationCode;
        // The link carries the invitation code, then an underscore, then the MD5 of that code
        // joined with Constants.MD5_KEY.
        shareObject.url = "https://m.shop.example/newPersonSpecial/" + invitationCode + "_" + StringUtil.md5(invitationCode + Constants.MD5_KEY);
        shareObject.content = "数量已剩不多,抢完截止,立即点击领取>>";
        shareObject.title = "邀您领取新人专享福利，抄底价包邮带回家！";
        shareObject.thumb = "https://img.shop.example/G1/M00/00/5D/J2zDUl7Z6SuAViUrAAAyzwX-MUo195.png";
        // The dialog gets a WeChat API instance, the share data and "h5" as its last argument.
        new JShareDialog(this, WechatUtil.newWxApi(this), shareObject, "h5").show();
    }
}
