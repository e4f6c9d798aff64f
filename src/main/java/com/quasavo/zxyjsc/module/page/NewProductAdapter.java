/*
 * Binds new-product items to cards of a chosen layout: name, sale price, a struck-through market
 * price and a thumbnail fetched at the adapter's picture size. Tapping a card opens the product by
 * skuId. The public constructor fixes the waterfall card at 180dp wide, while the package
 * constructor lets NewStoreProductAdapter pick its own layout and size. The list belongs to the
 * caller and grows in place through addList.
 */
package com.quasavo.zxyjsc.module.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.bean.NewProductBean;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.List;

/**
 * New products as cards of a waterfall: picture, name, price with the market price struck
 * through; a card opens the product. Later pages are added with addList.
 */
public class NewProductAdapter extends RecyclerView.Adapter<NewProductAdapter.ViewHolder> {

    /**
     * Package-visible so NewStoreProductAdapter can read the bound item and the context in its own
     * onBindViewHolder.
     */
    final List<NewProductBean.DatasBean> bean;
    final Context context;
    private final int layout;
    private final int imgWidth;
    private final int imgHeight;

    public NewProductAdapter(List<NewProductBean.DatasBean> bean, Context context) {
        this(bean, context, R.layout.item_new_product, SizeUtils.dp2px(180), 0);
    }

    /** Cards of another layout, their picture loaded at the given size (0: any height). */
    NewProductAdapter(List<NewProductBean.DatasBean> bean, Context context, int layout, int imgWidth, int imgHeight) {
        this.bean = bean;
        this.context = context;
        this.layout = layout;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    /**
     * Appends the next page.
     */
    public void addList(List<NewProductBean.DatasBean> list) {
        // The start must be read before addAll. With 10 rows and a page of 10, rows 10 to 19 are
        // announced as inserted, so rows already on screen are not rebound.
        int start = bean.size();
        bean.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewProductBean.DatasBean item = bean.get(position);
        holder.name.setText(item.getSkuName());
        holder.price.setText(ConvertUtil.centToCurrency(context, item.getSalePrice()));
        holder.marketPrice.setText(ConvertUtil.centToCurrency(context, item.getMarketPrice()));
        // setFlags replaces every paint flag, so anti-aliasing is set again along with the
        // strike-through. The flags are set on every bind because the paint belongs to a recycled
        // view.
        holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        Glide.with(context)
                .load(FrescoUtil.imgUrlToImgOssUrl(item.getThumbUrl(), imgWidth, imgHeight))
                .placeholder(R.mipmap.pages_img_def)
                .error(R.mipmap.pages_img_def)
                .into(holder.img);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), ProductDetailsActivity.class);
            intent.putExtra("skuId", item.getSkuId());
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return bean.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView name;
        final TextView price;
        final TextView marketPrice;
        /**
         * Only NewStoreProductAdapter gives this view a listener; this class never touches it
         * after the lookup.
         */
        final TextView addCartTv;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            marketPrice = itemView.findViewById(R.id.marketPrice);
            addCartTv = itemView.findViewById(R.id.addCartTv);
        }
    }
}
