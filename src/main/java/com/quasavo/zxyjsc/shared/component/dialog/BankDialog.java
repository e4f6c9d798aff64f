/*
 * Bottom-anchored dialog that lists banks page by page, filtered by the text in a search box.
 * onCreate binds the views, sets up the list and builds a PageManager that calls back into
 * nextPage for each page to load. A refresh is started when the dialog opens, on every text change
 * and on the search icon. nextPage asks the user service for one page with the current search text
 * and adds the results to the adapter, clearing it first for page 1 or a pull-to-refresh. The OK
 * button only closes the dialog.
 */
package com.quasavo.zxyjsc.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.widget.TextChanged;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.auth.model.CardDetailModel;
import com.quasavo.zxyjsc.module.balance.DialogBankListAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.SupportBank;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.decoration.ListDividerDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BankDialog extends Dialog implements PageManager.RequestListener {

    /**
     * Context given to the constructor; it is passed to the adapter, the PageManager and each
     * request listener.
     */
    Context mContext;

    public BankDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
        mContext = context;
    }

    private IUserService mUserService;

    private PageManager mPageManager;
    private DialogBankListAdapter dialogBankListAdapter;
    @BindView(R.id.searchEdt)
    EditText searchEdt;
    @BindView(R.id.bankLv)
    RecyclerView bankLv;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;

    private final List<CardDetailModel> mModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bank);
        ButterKnife.bind(this);
        // The window is placed at the bottom of the screen, and a touch outside it closes the
        // dialog.
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);

        bankLv.setLayoutManager(new LinearLayoutManager(getContext()));
        bankLv.addItemDecoration(new ListDividerDecoration(getContext()));

        // The adapter owns the list of banks shown; nextPage clears it and adds to it directly.
        dialogBankListAdapter = new DialogBankListAdapter(mContext);
        bankLv.setAdapter(dialogBankListAdapter);

        try {
            // This dialog is registered as the RequestListener, so every page load the PageManager
            // starts ends up in nextPage below. If build throws, only an error toast is shown.
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                    .setRecyclerView(bankLv)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .build(mContext);
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        // Loads the first page as soon as the dialog is created, with an empty search box.
        mPageManager.onRefresh();

        // Every change to the search text restarts from the first page, so the list follows the
        // current query. Nothing delays or merges these calls, so each keystroke sends one
        // request.
        searchEdt.addTextChangedListener(new TextChanged() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPageManager.onRefresh();
            }
        });
    }

    /**
     * Re-runs the search with the text already in the box.
     */
    @OnClick(R.id.ivSeach)
    protected void searchClick() {
        mPageManager.onRefresh();

    }

    @OnClick(R.id.okBtn)
    protected void okBtnClick() {
        dismiss();
    }


    /**
     * 接口请求
     *
     * @param page
     */

    @Override
    public void nextPage(final int page) {
//        设置参数
        APIManager.startRequest(
                mUserService.getDealBank(page,TextUtils.getStr(searchEdt)),
                new BaseRequestListener<PaginationEntity<SupportBank, Object>>(mContext) {
                    @Override
                    public void onSuccess(PaginationEntity<SupportBank, Object> result) {
                        // Page 1 or an active pull-to-refresh replaces the list instead of
                        // appending to it. For example, typing one letter refreshes, page 1 comes
                        // back, the old rows are cleared and the new ones are added.
                        if (page == 1 || mRefreshLayout.isRefreshing()) {
                            dialogBankListAdapter.getItems().clear();
                        }
                        // The total page count from the response tells the PageManager when no
                        // further pages remain.
                        mPageManager.setTotalPage(result.totalPage);
                        dialogBankListAdapter.addItems(result.list);
                        // Clearing the loading flag lets the PageManager ask for the next page.
                        mPageManager.setLoading(false);
                    }

                    // The body is empty and super is not called, so nothing runs when the request
                    // starts.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The refresh spinner is stopped on both error and completion, so it does
                        // not keep spinning after a failed request.
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

}
