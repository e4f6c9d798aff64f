/*
 * Binds each new-person special to a row and decides, per row, whether its buy button is live. A
 * fixed order of checks picks the status label from the item's own start, now and end dates, its
 * stock and the user's grade. Only the last two states can set canBuy, and only then does the
 * button get the red background and a listener that hands the SKU to AddCart. The list belongs to
 * the caller, who must notify the adapter after changing it.
 */
package com.quasavo.zxyjsc.module.page;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.bean.NewPersonSpecialBean;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

import java.text.ParseException;
import java.util.List;

/**
 * The new-person specials on sale now, one row each: picture, name, stock left, end time, price
 * and a buy button that adds the item to the cart (AddCart) while it is on sale and in stock;
 * members above grade 2 see how many they may still buy. A row opens the product.
 */
public class NewPersonSpAdapter extends RecyclerView.Adapter<NewPersonSpAdapter.ViewHolder> {

    /**
     * Held by reference: SpecialListActivity passes its mItems, clears and refills it, then calls
     * notifyDataSetChanged.
     */
    private final List<NewPersonSpecialBean.DataBean.DatasBean> bean;
    private final Context context;
    private final AddCart mAddCart = new AddCart();
    /**
     * The 100dp picture size in pixels, used as both width and height of the resized image URL, so
     * the thumbnail is requested square.
     */
    private final int imgSize = SizeUtils.dp2px(100);

    public NewPersonSpAdapter(List<NewPersonSpecialBean.DataBean.DatasBean> bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_person_sp, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewPersonSpecialBean.DataBean.DatasBean item = bean.get(position);
        holder.tx1.setText(item.getSkuName());
        holder.tag_1.setText("还剩" + item.getStock() + "份");
        // A missing or unparsable end date leaves this line empty instead of failing the whole
        // bind.
        try {
            holder.opentime.setText(DateUtils.chinadte(item.getEndDate()) + " 结束");
        } catch (ParseException | NullPointerException e) {
            holder.opentime.setText("");
        }
        holder.tv_salePrice.setText(ConvertUtil.MakemoneyCurrency2(context, item.getSalePrice()));
        // Only a value of exactly 1 shows the free-shipping tag; any other value hides it.
        holder.by.setVisibility(item.getIsShippingFree() == 1 ? View.VISIBLE : View.GONE);
        Glide.with(context)
                .load(FrescoUtil.imgUrlToImgOssUrl(item.getThumbUrl(), imgSize, imgSize))
                .placeholder(R.mipmap.pages_img_def)
                .error(R.mipmap.pages_img_def)
                .into(holder.img);

        // The first check that holds wins. When the end-date check holds, the label is 已结束
        // whatever the stock, and a stock of 0 shows 已抢光 only while the sale runs. canBuy stays
        // false in these first three states.
        boolean canBuy = false;
        if (DateUtils.TimeCompare(item.getStartDate(), item.getNowDate())) {
            holder.buytv.setText("未开抢");
        } else if (DateUtils.TimeCompare(item.getNowDate(), item.getEndDate())) {
            holder.buytv.setText("已结束");
        } else if (item.getStock() <= 0) {
            holder.buytv.setText("已抢光");
        } else if (SessionUtil.getInstance().isLogin() && SessionUtil.getInstance().getLoginUser().grade > 2) {
            holder.buytv.setText("可抢" + item.getSaleActivityCount() + "份");
            canBuy = item.getSaleActivityCount() > 0;
        } else {
            holder.buytv.setText("立即抢购");
            canBuy = true;
        }
        holder.buytv.setBackgroundResource(canBuy ? R.color.red : R.color.pages_btn_disabled);
        if (canBuy) {
            holder.buytv.setOnClickListener(v -> mAddCart.setdata(context, item.getSkuId(), item.getProductId()));
        } else {
            // Rows are recycled, so a disabled row must drop any listener that an earlier item
            // left on the same button.
            holder.buytv.setOnClickListener(null);
        }
        // The row opens the product details by skuId, whatever the sale state.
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
        final TextView tx1;
        final TextView by;
        final TextView tag_1;
        final TextView opentime;
        final TextView tv_salePrice;
        final TextView buytv;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tx1 = itemView.findViewById(R.id.tx1);
            by = itemView.findViewById(R.id.by);
            tag_1 = itemView.findViewById(R.id.tag_1);
            opentime = itemView.findViewById(R.id.opentime);
            tv_salePrice = itemView.findViewById(R.id.tv_salePrice);
            buytv = itemView.findViewById(R.id.buytv);
        }
    }
}
