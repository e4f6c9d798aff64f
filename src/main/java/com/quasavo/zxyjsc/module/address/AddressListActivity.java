/*
 * Shows the user's delivery addresses as a paged list, either to manage them or, when started with
 * action "select_address", to pick one. onCreate reads the mode, creates the adapter and a
 * PageManager that calls nextPage with a page number, triggers the first load and separately
 * fetches address labels for a horizontal filter bar. keyword, tagName and mCheckPosition are
 * shared filter state: the search box, label taps and back() change them and then call
 * mPageManager.onRefresh(), and nextPage sends keyword and tagName with each request. EventBus
 * messages, received between onStart and onDestroy, return a chosen address as the result, remove
 * a deleted row, reload after a save or replace the label list.
 */
package com.quasavo.zxyjsc.module.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Address;
import com.quasavo.zxyjsc.shared.bean.AddressLabel;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.decoration.ListDividerDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IAddressService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.view.ClearEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressListActivity extends BaseActivity implements PageManager.RequestListener {

    /**
     * Set by initAction, which must run before the adapter is created because the adapter receives
     * this value in its constructor.
     */
    private boolean isSelectAddress = false;
    private final Address mAddress = new Address();

    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.labelRv)
    protected RecyclerView labelRv;
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;
    @BindView(R.id.addAddressTv)
    protected TextView addAddressTv;
    @BindView(R.id.titleTv)
    protected TextView titleTv;
    @BindView(R.id.keywordEt)
    protected ClearEditText keywordEt;
    @BindView(R.id.searchTv)
    protected TextView searchTv;
    @BindView(R.id.searchIv)
    protected ImageView searchIv;

    private AddressAdapter mAddressAdapter;
    private IAddressService mAddressService;
    private PageManager mPageManager;
    /**
     * Stays null until the label request succeeds or an upgradeAddressLabel event arrives; the
     * chip adapter is built on this same list instance.
     */
    List<AddressLabel> arrTab;

    /**
     * Index of the selected label chip, -1 when none; tagName and keyword are the filters sent
     * with every page request, an empty string meaning no filter.
     */
    int mCheckPosition = -1;
    String tagName = "";
    String keyword = "";

    /**
     * Moves the search box from one of its own heights above its place down into place; the hide
     * animation moves it from its place up by its height.
     */
    private final Animation mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
    private final Animation mHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);

    {
        mShowAnimation.setDuration(300);
        mHideAnimation.setDuration(300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);

        // Must precede adapter creation so the list is built in the right mode.
        initAction();

        mAddressService = ServiceManager.getInstance().createService(IAddressService.class);

        mAddressAdapter = new AddressAdapter(this, isSelectAddress);
        mRecyclerView.setAdapter(mAddressAdapter);

        try {
            // One builder chain sets a vertical list, divider decoration, pull-to-refresh and this
            // activity as the listener whose nextPage supplies each page.
            mPageManager = PageManager.getInstance().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)).setRecyclerView(mRecyclerView).setItemDecoration(new ListDividerDecoration(this)).setSwipeRefreshLayout(mRefreshLayout).setRequestListener(this).build(this);
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        mNoDataLayout.setImgRes(R.mipmap.no_data_collect);
        mNoDataLayout.setTextView("小主，您还没有添加收货地址~");
        // Adds a 45dp bottom margin to the refresh layout; dip2px converts that to pixels.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRefreshLayout.getLayoutParams();
        layoutParams.bottomMargin = ConvertUtil.dip2px(45);
        mRefreshLayout.setLayoutParams(layoutParams);

        keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the IME search action; a hardware or soft Enter key also triggers search,
                // and returning true consumes the event.
                if (actionId == 3 || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {//键盘上的回车键
                    search();
                    return true;
                }
                return false;
            }
        });

        // First load, with keyword and tagName still empty, so no filter is applied.
        mPageManager.onRefresh();

        getAddressLabel();
    }

    private void getAddressLabel() {
        APIManager.startRequest(mAddressService.getAddressLabel(), new BaseRequestListener<List<AddressLabel>>(this) {
            @Override
            public void onSuccess(List<AddressLabel> items) {
                // Orders labels by memberId length, shorter first; for example a label whose
                // memberId has 2 characters comes before one with 5.
                Collections.sort(items, new Comparator<AddressLabel>() {
                    @Override
                    public int compare(AddressLabel o1, AddressLabel o2) {
                        return o1.memberId.length() > o2.memberId.length() ? 1 : -1;
                    }
                });
                arrTab = new ArrayList<>(items);
                setAddressLabel();
            }
        });
    }

    private void setAddressLabel() {
        // The adapter wraps arrTab itself, so later clear/addAll on arrTab plus
        // notifyDataSetChanged refresh the chips without a new adapter.
        BaseQuickAdapter<AddressLabel, com.chad.library.adapter.base.BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<AddressLabel, com.chad.library.adapter.base.BaseViewHolder>(R.layout.textview10, arrTab) {
            @Override
            protected void convert(final com.chad.library.adapter.base.BaseViewHolder holder, AddressLabel item) {
                final TextView tv = (TextView) holder.getView(R.id.tvTag);
                tv.setText(item.tagName);
                // Selection is drawn from mCheckPosition, not kept per view, so a rebind after
                // notifyDataSetChanged moves the highlight.
                tv.setSelected(mCheckPosition == holder.getPosition());

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the selected chip does nothing; a label filter is cleared only
                        // through back().
                        if (view.isSelected())
                            return;
                        tagName = tv.getText().toString().trim();
                        mCheckPosition = holder.getPosition();
                        // Rebinds every chip so the old one loses its selected state before the
                        // list is reloaded with the new tagName.
                        notifyDataSetChanged();
                        mPageManager.onRefresh();
                    }
                });

            }
        };
        labelRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        labelRv.setAdapter(baseQuickAdapter);
    }

    public List<AddressLabel> getArrTab() {
        return arrTab;
    }

    private void initAction() {
        // Select mode needs an "action" extra equal to "select_address"; a missing intent, extras
        // bundle or action all fall back to manage mode.
        Intent intent = getIntent();
        if (intent == null) {
            isSelectAddress = false;
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                isSelectAddress = false;
            } else {
                String action = getIntent().getExtras().getString("action");
                isSelectAddress = action != null && action.equals("select_address");
            }
        }
        titleTv.setText(isSelectAddress ? "选择收货地址" : "管理收货地址");
        addAddressTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.addAddressTv)
    protected void addAddressTvClick() {
        Intent intent = new Intent(this, AddressFormActivity.class);
        intent.putExtra("action", "add_address");
        // Passes the current label list to the form; it is null if labels have not loaded yet.
        intent.putExtra("label", (Serializable) arrTab);
        startActivity(intent);
    }

    @OnClick(R.id.backIv)
    protected void back() {
        // While the search bar is open, back closes it instead of leaving the screen, and reloads
        // only if a keyword or label was applied, e.g. with tag "home" selected it clears tag,
        // keyword and chip then refreshes.
        if (keywordEt.getVisibility() == View.VISIBLE) {
            keywordEt.setVisibility(View.GONE);
            keywordEt.startAnimation(mHideAnimation);
            keywordEt.setText(null);
            labelRv.setVisibility(View.GONE);
            searchIv.setVisibility(View.VISIBLE);
            searchTv.setVisibility(View.GONE);

            if (!TextUtils.isNull(keyword) || !TextUtils.isNull(tagName)) {
                keyword = "";
                tagName = "";
                mCheckPosition = -1;
                labelRv.getAdapter().notifyDataSetChanged();
                mPageManager.onRefresh();
            }
            return;
        }
        finish();
    }

    @OnClick(R.id.searchIv)
    protected void showSearch() {
        // Opening search resets both filters but does not reload, so the list keeps showing its
        // current rows until a search runs.
        if (keywordEt.getVisibility() == View.GONE) {
            keywordEt.setVisibility(View.VISIBLE);
            keywordEt.startAnimation(mShowAnimation);
            labelRv.setVisibility(View.VISIBLE);
            searchIv.setVisibility(View.GONE);
            searchTv.setVisibility(View.VISIBLE);
            keyword = "";
            tagName = "";
        }
    }

    @OnClick(R.id.searchTv)
    protected void searchClick() {
        search();
    }

    void search() {
        keyword = keywordEt.getText().toString().trim();
        // With an empty box and no label selected nothing is requested.
        if (!keyword.equals("") || !tagName.equals("")) {
            mPageManager.onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectAddress(final EventMessage message) {
        if (message.getEvent() == Event.selectAddress) {
            // A "from" extra makes the user confirm in a dialog first; either way the address goes
            // back on the launching intent under "address" with RESULT_OK.
            if (getIntent().hasExtra("from")) {
                final WJDialog dialog = new WJDialog(this);
                dialog.show();
                dialog.setCancelable(true);
                dialog.setContentText("确定收货地址？");
                dialog.setConfirmTextColor(getResources().getColor(R.color.red));
                dialog.setCancelTextColor(getResources().getColor(R.color.red));
                dialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        intent.putExtra("address", (Address) message.getData());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                Intent intent = getIntent();
                intent.putExtra("address", (Address) message.getData());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else if (message.getEvent() == Event.deleteAddress) {
            // Finds the row by addressId, removes it from the adapter's list, then notifies the
            // removal and, unless it was the last row, the shifted range so later rows rebind with
            // new positions.
            Address address = (Address) message.getData();
            List<Address> addresses = mAddressAdapter.getItems();
            for (int i = 0; i < addresses.size(); i++) {
                if (address.addressId.equals(addresses.get(i).addressId)) {
                    addresses.remove(i);
                    mAddressAdapter.notifyItemRemoved(i);
                    if (i != addresses.size()) {
                        mAddressAdapter.notifyItemRangeChanged(i, addresses.size() - i);
                    }
                }
            }
        } else if (message.getEvent() == Event.saveAddress) {
            mPageManager.onRefresh();
        } else if (message.getEvent() == Event.upgradeAddressLabel) {
            // If labels never loaded, the list and its adapter are created here first, because the
            // adapter must be bound to this list instance.
            if (arrTab == null) {
                arrTab = new ArrayList<>();
                setAddressLabel();
            }
            arrTab.clear();
            arrTab.addAll((List<AddressLabel>) message.getData());
            for (AddressLabel item : arrTab) {
                // Removes the first "+" entry only; the break is required because removing during
                // a for-each and then continuing would throw ConcurrentModificationException.
                if (item.tagName.equals("+")) {
                    arrTab.remove(item);
                    break;
                }
            }
            labelRv.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void nextPage(final int page) {
        // Each page request carries the current keyword and tagName filters.
        APIManager.startRequest(mAddressService.getAddressList(page, keyword, tagName), new BaseRequestListener<PaginationEntity<Address, Object>>(this) {
            @Override
            public void onSuccess(PaginationEntity<Address, Object> result) {
                // Page 1 or a pull-to-refresh replaces the rows; any later page is appended.
                if (page == 1 || mRefreshLayout.isRefreshing()) {
                    mAddressAdapter.removeAllItems();
                }

                mPageManager.setLoading(false);
                mPageManager.setTotalPage(result.totalPage);

                mAddressAdapter.addItems(result.list);
                // The empty view depends only on this page's size.
                mNoDataLayout.setVisibility(result.list.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPageManager.setLoading(false);
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Both the error and completion paths clear the loading flag and stop the refresh
                // spinner, so the next page or refresh can start.
                mPageManager.setLoading(false);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back goes through back() so an open search bar is closed before the screen is
        // left.
        back();
    }
}
