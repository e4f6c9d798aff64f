/*
 * Flattens the store list into a single row list, each CartStore followed by its CartItem rows,
 * and picks the holder type from each row's class. Ticks live in a set of SKU ids rather than in
 * the beans, so header and line checkboxes read and write the same set, and setStores prunes it to
 * the ids still in the cart. Every tick change redraws all rows with notifyDataSetChanged so that
 * store checkboxes follow their lines, and then tells the listener. Totals, piece counts and
 * checkout groups are all computed on demand from mStores and that set.
 */
package com.quasavo.zxyjsc.module.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.CartItem;
import com.quasavo.zxyjsc.shared.bean.CartStore;
import com.quasavo.zxyjsc.shared.component.NumberField;
import com.quasavo.zxyjsc.shared.component.TagTextView;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The cart's rows: a header row per store followed by that store's lines. Which lines are ticked
 * is kept here by SKU id, so it survives a reload of the cart; the listener hears every change
 * the user makes.
 */
public class CartAdapter extends BaseAdapter<Object, RecyclerView.ViewHolder> {
    /**
     * Header rows and line rows, chosen in getItemViewType by whether the row is a CartStore.
     */
    private static final int TYPE_STORE = 0;
    private static final int TYPE_ITEM = 1;
    /** Type 2 products are bought one at a time; others up to this many per line. */
    private static final int MAX_AMOUNT = 999;

    /**
     * The structured cart kept beside the flat rows; both hold the same bean objects.
     */
    private List<CartStore> mStores = new ArrayList<>();
    /**
     * Ticked SKU ids; because they are keyed by id, a tick is not tied to a row position.
     */
    private final Set<String> mSelected = new HashSet<>();
    /**
     * May be null; every call through it is checked.
     */
    private CartListener mListener;

    public CartAdapter(Context context) {
        super(context);
    }

    public void setCartListener(CartListener listener) {
        mListener = listener;
    }

    /**
     * Shows the cart; ticks of lines that are gone are dropped.
     */
    public void setStores(List<CartStore> stores) {
        // A null cart becomes empty; each store's products list is iterated without a null check.
        mStores = stores == null ? new ArrayList<>() : stores;
        Set<String> present = new HashSet<>();
        List<Object> rows = new ArrayList<>();
        for (CartStore store : mStores) {
            rows.add(store);
            for (CartItem item : store.products) {
                rows.add(item);
                present.add(item.skuId);
            }
        }
        // For example, ticks {a, b} with a cart that now holds b and c leave {b}, and c starts
        // unticked.
        mSelected.retainAll(present);
        setItems(rows);
    }

    public List<CartStore> getStores() {
        return mStores;
    }

    /**
     * The ticked lines, grouped by store as checkout takes them.
     */
    public ArrayList<CartStore> getSelectedStores() {
        // Builds new CartStore objects carrying only id, name and the ticked lines, so the
        // adapter's own beans are untouched; stores with no ticked line are left out.
        ArrayList<CartStore> result = new ArrayList<>();
        for (CartStore store : mStores) {
            CartStore selected = new CartStore();
            selected.id = store.id;
            selected.name = store.name;
            for (CartItem item : store.products) {
                if (mSelected.contains(item.skuId)) selected.products.add(item);
            }
            if (!selected.products.isEmpty()) result.add(selected);
        }
        return result;
    }

    public List<String> getSelectedSkuIds() {
        List<String> ids = new ArrayList<>();
        for (CartStore store : mStores) {
            for (CartItem item : store.products) {
                if (mSelected.contains(item.skuId)) ids.add(item.skuId);
            }
        }
        return ids;
    }

    /**
     * The price of the ticked lines in cents and how many pieces they hold.
     */
    public long getSelectedTotal() {
        // Sums getTotal over the trimmed copies, so only ticked lines are counted.
        long total = 0;
        for (CartStore store : getSelectedStores()) total += store.getTotal();
        return total;
    }

    /**
     * Counts pieces rather than lines: ticked lines with amounts 2 and 3 give 5.
     */
    public int getSelectedCount() {
        int count = 0;
        for (CartStore store : getSelectedStores()) {
            for (CartItem item : store.products) count += item.amount;
        }
        return count;
    }

    /**
     * An empty cart is never all selected; otherwise the set size is compared with the line count,
     * which holds because the set only receives ids of current lines, e.g. 3 lines and 3 ticked
     * ids give true.
     */
    public boolean isAllSelected() {
        int lines = 0;
        for (CartStore store : mStores) lines += store.products.size();
        return lines > 0 && mSelected.size() == lines;
    }

    public void selectAll(boolean select) {
        // Cleared first so that unticking empties the set and ticking rebuilds it from the current
        // lines only.
        mSelected.clear();
        if (select) {
            for (CartStore store : mStores) {
                for (CartItem item : store.products) mSelected.add(item.skuId);
            }
        }
        notifyDataSetChanged();
        selectionChanged();
    }

    /**
     * A store with no products counts as unticked; otherwise the empty loop would report it as
     * selected.
     */
    private boolean isStoreSelected(CartStore store) {
        for (CartItem item : store.products) {
            if (!mSelected.contains(item.skuId)) return false;
        }
        return !store.products.isEmpty();
    }

    private void selectionChanged() {
        if (mListener != null) mListener.onSelectionChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof CartStore ? TYPE_STORE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_STORE) {
            return new StoreHolder(layoutInflater.inflate(R.layout.item_cart_store, parent, false));
        }
        return new ItemHolder(layoutInflater.inflate(R.layout.item_cart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoreHolder) {
            ((StoreHolder) holder).bind((CartStore) items.get(position));
        } else {
            ((ItemHolder) holder).bind((CartItem) items.get(position));
        }
    }

    class StoreHolder extends RecyclerView.ViewHolder {
        final CheckBox mCheckBox;
        final TextView mStoreNameTv;

        StoreHolder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.storeCheckBox);
            mStoreNameTv = itemView.findViewById(R.id.storeNameTv);
        }

        void bind(CartStore store) {
            mStoreNameTv.setText(store.name);
            // Tapping the store name opens that store's home page by its id.
            mStoreNameTv.setOnClickListener(v -> EventUtil.viewStoreHome(context, store.id));
            mCheckBox.setChecked(isStoreSelected(store));
            mCheckBox.setOnClickListener(v -> {
                // Reads the state after the click and ticks or unticks every line of this store
                // together.
                boolean select = mCheckBox.isChecked();
                for (CartItem item : store.products) {
                    if (select) mSelected.add(item.skuId);
                    else mSelected.remove(item.skuId);
                }
                // A full redraw so this store's line checkboxes and every header match the set.
                notifyDataSetChanged();
                selectionChanged();
            });
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        final CheckBox mCheckBox;
        final SimpleDraweeView mThumbIv;
        final TagTextView mTitleTv;
        final TextView mPropertyTv;
        final TextView mPriceTv;
        final NumberField mNumberField;
        final RecyclerView mPresentRv;

        ItemHolder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.itemCheckBox);
            mThumbIv = itemView.findViewById(R.id.itemThumbIv);
            mTitleTv = itemView.findViewById(R.id.itemTitleTv);
            mPropertyTv = itemView.findViewById(R.id.itemPropertyTv);
            mPriceTv = itemView.findViewById(R.id.itemPriceTv);
            mNumberField = itemView.findViewById(R.id.itemNumberField);
            mPresentRv = itemView.findViewById(R.id.presentRv);
            // Each line holder owns a nested gift list whose layout manager is set once here,
            // while its adapter is replaced on every bind.
            mPresentRv.setLayoutManager(new LinearLayoutManager(context));
        }

        void bind(CartItem item) {
            FrescoUtil.setImageSmall(mThumbIv, item.thumb);
            mTitleTv.setText(item.name);
            mTitleTv.setTags(item.tags);
            mPropertyTv.setText(item.properties);
            mPriceTv.setText(ConvertUtil.centToCurrency(context, item.retailPrice));
            // The cap follows the MAX_AMOUNT rule: type 2 lines get 1 and the others 999, with 1
            // as the lower value.
            mNumberField.setValues(item.amount, 1, item.productType == 2 ? 1 : MAX_AMOUNT);
            // Listeners are reattached on every bind because holders are recycled, so each
            // captures the item currently shown.
            mNumberField.setOnChangeListener(value -> {
                if (mListener != null) mListener.onAmountChanged(item, value);
            });
            // setChecked does not fire the click listener, so binding never changes the tick set.
            mCheckBox.setChecked(mSelected.contains(item.skuId));
            mCheckBox.setOnClickListener(v -> {
                if (mCheckBox.isChecked()) mSelected.add(item.skuId);
                else mSelected.remove(item.skuId);
                notifyDataSetChanged();
                selectionChanged();
            });
            mPropertyTv.setOnClickListener(v -> {
                if (mListener != null) mListener.onPropertyClick(item);
            });
            // Tapping elsewhere on the row opens the product detail for this SKU.
            itemView.setOnClickListener(v -> EventUtil.viewProductDetail(context, item.skuId));
            CartItemPresentAdapter presentAdapter = new CartItemPresentAdapter(context);
            presentAdapter.setItems(item.presents);
            mPresentRv.setAdapter(presentAdapter);
            // Hidden when the line has no gifts, whether the list is null or empty.
            mPresentRv.setVisibility(item.presents == null || item.presents.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * What the user does to the cart's rows.
     */
    public interface CartListener {
        /**
         * Called after every tick change, once the rows have been redrawn.
         */
        void onSelectionChanged();

        /**
         * Receives the NumberField's new value; the item still carries its previous amount.
         */
        void onAmountChanged(CartItem item, int amount);

        /**
         * Called when the line's property text is tapped.
         */
        void onPropertyClick(CartItem item);
    }
}
