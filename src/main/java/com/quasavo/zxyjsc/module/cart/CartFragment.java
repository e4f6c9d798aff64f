/*
 * Lists the logged-in user's cart, fetched from ICartService.list, through CartAdapter and turns
 * the adapter's callbacks into server calls: an amount edit goes to CartManager.updateCartItem, a
 * property tap records the line in static fields and asks ProductService for its SKU info, and a
 * delete sends the ticked SKU ids joined by commas. None of these redraws the list directly; the
 * list reloads only when an EventMessage arrives on the main thread, which needs the EventBus
 * registration made in onStart. The bottom bar (select-all, total, checkout count) is recomputed
 * from the adapter after every load or tick, and edit mode swaps checkout for delete.
 */
package com.quasavo.zxyjsc.module.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.base.Joiner;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.cart.adapter.CartAdapter;
import com.quasavo.zxyjsc.module.pay.PayActivity;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.CartItem;
import com.quasavo.zxyjsc.shared.bean.CartStore;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.CartManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.service.contract.ICartService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The cart: the user's lines grouped by store, ticked for checkout (PayActivity, from "cart") or,
 * in edit mode, for deleting. Amounts change in place; tapping a line's properties opens the SKU
 * picker in "changeProperty" mode for that line. Every change ends in CartManager.getAmount, and
 * the cartAmountUpdate it posts reloads the list. Type 1 is the Cart tab of MainActivity; any
 * other type (CartActivity) has a back arrow.
 */
public class CartFragment extends BaseFragment {
    /** The line whose properties are being changed in the SKU picker. */
    private static String sChangePropertySkuId = "";
    /**
     * Amount of the tapped line, read back through getChangePropertyAmount; both fields are
     * static, so they hold the last tap made in any CartFragment.
     */
    private static int sChangePropertyAmount = 0;

    private SwipeRefreshLayout mRefreshLayout;
    private NoData mNoDataLayout;
    private TextView mEditTv;
    private CheckBox mSelectAllCb;
    private TextView mTotalTv;
    private TextView mCheckoutBtn;
    private TextView mDeleteBtn;
    private CartAdapter mAdapter;
    private ICartService mCartService;
    /**
     * True while the bottom bar shows delete in place of the total and checkout; toggled by the
     * edit text and reset after a successful delete.
     */
    private boolean mIsEditing = false;

    /**
     * The type goes into the arguments and is read in onCreateView: 1 hides the back arrow, any
     * other value shows it.
     */
    public static CartFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CartFragment fragment = new CartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the SKU id stored by the most recent onPropertyClick in any instance.
     */
    public static String getChangePropertySkuId() {
        return sChangePropertySkuId;
    }

    public static int getChangePropertyAmount() {
        return sChangePropertyAmount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        mCartService = ServiceManager.getInstance().createService(ICartService.class);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mNoDataLayout = view.findViewById(R.id.noDataLayout);
        mEditTv = view.findViewById(R.id.editTv);
        mSelectAllCb = view.findViewById(R.id.selectAllCb);
        mTotalTv = view.findViewById(R.id.totalTv);
        mCheckoutBtn = view.findViewById(R.id.checkoutBtn);
        mDeleteBtn = view.findViewById(R.id.deleteBtn);
        View backIv = view.findViewById(R.id.backIv);
        // Missing arguments or a missing type count as type 1, so only an explicit other type
        // shows the back arrow.
        boolean isTab = getArguments() == null || getArguments().getInt("type", 1) == 1;
        backIv.setVisibility(isTab ? View.GONE : View.VISIBLE);
        // Finishes the hosting activity, which for the back-arrow case is CartActivity.
        backIv.setOnClickListener(v -> getActivity().finish());

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CartAdapter(getContext());
        mAdapter.setCartListener(new CartAdapter.CartListener() {
            @Override
            public void onSelectionChanged() {
                updateBottom();
            }

            @Override
            public void onAmountChanged(CartItem item, int amount) {
                // Only the SKU id, new amount and the "cart" tag are sent; the row's CartItem
                // keeps its old amount until the list is reloaded.
                CartManager.updateCartItem(getContext(), item.skuId, amount, "cart");
            }

            @Override
            public void onPropertyClick(CartItem item) {
                // Stored statically before the request, so the line and its amount stay readable
                // through the static getters after this callback returns.
                sChangePropertySkuId = item.skuId;
                sChangePropertyAmount = item.amount;
                ProductService.getSkuInfo(getContext(), item.skuId, "changeProperty");
            }
        });
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this::loadCart);
        mEditTv.setOnClickListener(v -> setEditing(!mIsEditing));
        // Reads the checkbox state after the click; selectAll then calls onSelectionChanged, which
        // refreshes the bottom bar.
        mSelectAllCb.setOnClickListener(v -> mAdapter.selectAll(mSelectAllCb.isChecked()));
        mCheckoutBtn.setOnClickListener(v -> checkout());
        mDeleteBtn.setOnClickListener(v -> confirmDelete());
        // Applies the non-edit bottom bar so the visible buttons match mIsEditing before the first
        // load.
        setEditing(false);
        loadCart();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts again, so the check avoids registering twice.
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

    /**
     * The cart changed (the badge count is posted after every change), a user logged in or out,
     * or an order was paid: the list is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartEvent(EventMessage message) {
        // Events not listed here are ignored.
        switch (message.getEvent()) {
            case cartAmountUpdate:
            case loginSuccess:
            case logout:
            case paySuccess:
                loadCart();
                break;
        }
    }

    private void loadCart() {
        // Every branch below touches views and the adapter, so nothing is done before onCreateView
        // has built them.
        if (mAdapter == null) {
            return;
        }
        // Logged out: no request is made, so the refresh indicator is stopped here and an empty
        // cart is shown.
        if (!SessionUtil.getInstance().isLogin()) {
            mRefreshLayout.setRefreshing(false);
            showCart(new ArrayList<>());
            // Set after showCart, which writes the empty-cart text, so the login hint replaces it.
            mNoDataLayout.setTextView("登录后可查看购物车");
            return;
        }
        APIManager.startRequest(mCartService.list(), new BaseRequestListener<List<CartStore>>(null, mRefreshLayout) {
            @Override
            public void onSuccess(List<CartStore> result) {
                showCart(result);
            }
        });
    }

    /**
     * The adapter is filled first so getItemCount counts the new rows (store headers included)
     * before the no-data view is shown or hidden; updateBottom then uses the ticks that setStores
     * kept.
     */
    private void showCart(List<CartStore> stores) {
        mAdapter.setStores(stores);
        mNoDataLayout.setTextView("购物车是空的，去逛逛吧~");
        mNoDataLayout.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        updateBottom();
    }

    private void setEditing(boolean editing) {
        mIsEditing = editing;
        mEditTv.setText(editing ? "完成" : "编辑");
        // INVISIBLE keeps the total's space in the bar, while the two buttons take turns with
        // GONE.
        mTotalTv.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
        mCheckoutBtn.setVisibility(editing ? View.GONE : View.VISIBLE);
        mDeleteBtn.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    /**
     * All three values come from the adapter's ticked lines; for example, ticks on lines with
     * amounts 3 and 1 make the button read 结算(4).
     */
    private void updateBottom() {
        mSelectAllCb.setChecked(mAdapter.isAllSelected());
        mTotalTv.setText("合计：" + ConvertUtil.centToCurrency(getContext(), mAdapter.getSelectedTotal()));
        mCheckoutBtn.setText(String.format("结算(%d)", mAdapter.getSelectedCount()));
    }

    /**
     * PayActivity receives store groups from getSelectedStores that hold only ticked lines, with
     * "from" set to "cart"; nothing ticked shows a toast and starts nothing.
     */
    private void checkout() {
        ArrayList<CartStore> selected = mAdapter.getSelectedStores();
        if (selected.isEmpty()) {
            ToastUtil.error("请选择商品");
            return;
        }
        Intent intent = new Intent(getContext(), PayActivity.class);
        intent.putExtra("from", "cart");
        intent.putExtra("datas", selected);
        startActivity(intent);
    }

    private void confirmDelete() {
        // Ids come in cart order; for example, ticked ids a and b are sent as "a,b", and the
        // dialog counts 2 kinds.
        List<String> skuIds = mAdapter.getSelectedSkuIds();
        if (skuIds.isEmpty()) {
            ToastUtil.error("请选择要删除的商品");
            return;
        }
        WJDialog dialog = new WJDialog(getContext());
        dialog.show();
        dialog.setContentText(String.format("确定删除这%d种商品吗？", skuIds.size()));
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            APIManager.startRequest(mCartService.del(Joiner.on(",").join(skuIds)), new BaseRequestListener<Object>(getContext()) {
                @Override
                public void onSuccess(Object result) {
                    ToastUtil.success("删除成功");
                    // After deleting, edit mode is left, and CartManager.getAmount drives the
                    // reload, so the list is not redrawn here.
                    setEditing(false);
                    CartManager.getAmount();
                }
            });
        });
    }
}
