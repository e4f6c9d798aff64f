/*
 * Shows a list of ExBean items in a RecyclerView, one card per item. Rows are inflated from
 * new_person_sp_item and their views are found through ButterKnife. Each bind fills the name,
 * stock, start time, price, image and shipping tag. It then sets the buy button's label,
 * background and click handler from the start, now and end dates, the stock, the login state and
 * the user's grade. Tapping the button passes the row's sku and product ids to one AddCart shared
 * by all rows. Tapping elsewhere on the card opens ProductDetailsActivity with the skuId.
 */
package com.quasavo.zxyjsc.module.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.bean.NewPersonSpecialBean;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

import java.text.ParseException;
import java.util.List;

public class NewPersonSpAdapter2 extends RecyclerView.Adapter<NewPersonSpAdapter2.ViewHolder> {
    /**
     * Held by reference: the item count and every bind read it directly, so changes to it need a
     * matching adapter notification.
     */
    private final List<NewPersonSpecialBean.DataBean.ExBean>bean;
    private final Context context;
    /**
     * One instance serves the buy button of every row.
     */
    AddCart mAddCart = new AddCart();

    public NewPersonSpAdapter2(List<NewPersonSpecialBean.DataBean.ExBean> bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_person_sp_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tx1.setText(bean.get(position).getSkuName());
        // For example, a stock of 5 is shown as 还剩5份.
        holder.tag_1.setText("还剩"+bean.get(position).getStock()+"份");
        try {
            // If the start date fails to parse, opentime is left untouched, so a recycled row
            // keeps the previous item's text.
            holder.opentime.setText(DateUtils.chinadte(bean.get(position).getStartDate())+" 开抢");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_salePrice.setText(ConvertUtil.MakemoneyCurrency2(context, bean.get(position).getSalePrice()));
        // Pixel size of a 128dp square; the same value is used as width and height to build the
        // resized image URL.
        int width = SizeUtils.dp2px(64 * 2);
        // Skips the memory cache but keeps disk caching, and shows a 0.3-scale thumbnail before
        // the full image. ico_def covers both loading and failure.
        Glide.with(holder.itemView.getContext())
                .load(FrescoUtil.imgUrlToImgOssUrl(bean.get(position).getThumbUrl(), width, width))
                .placeholder(R.mipmap.ico_def)
                .error(R.mipmap.ico_def)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.3f)
                .into(holder.img);
        Log.e("时间戳转换hp", bean.get(position).getStartDate() + "");
        // Clears any listener left by an earlier item on this recycled view; only the clickable
        // branches below attach a new one.
        holder.buytv.setOnClickListener(null);
        // A true result from TimeCompare(start, now) labels the button 未开抢 with the inactive
        // background; otherwise the end date decides.
        if (DateUtils.TimeCompare(bean.get(position).getStartDate(), bean.get(position).getNowDate())) {
            holder.buytv.setText("未开抢");
            holder.buytv.setBackground(context.getResources().getDrawable(R.drawable.btn_surperkill_bg_shape));
        } else {
            // With an empty end or now date no branch runs, so the button keeps the text and
            // background from its last binding and has no listener.
            if (bean.get(position).getEndDate().isEmpty() || bean.get(position).getNowDate().isEmpty()) {

            } else {
                // A true result from TimeCompare(now, end) marks the item as ended with 已结束.
                if (DateUtils.TimeCompare(bean.get(position).getNowDate(), bean.get(position).getEndDate())) {
                    holder.buytv.setText("已结束");
                    holder.buytv.setBackground(context.getResources().getDrawable(R.drawable.btn_surperkill_bg_shape));
                } else {
                    // The button can become clickable only while stock is above zero; zero or
                    // negative stock shows 已抢光.
                    if (bean.get(position).getStock() > 0) {
                        if (SessionUtil.getInstance().isLogin()) {
                            // Logged-in users with a grade above 2 are limited by
                            // saleActivityCount. Above zero, the button shows that count and is
                            // clickable. Otherwise it shows the count, such as 可抢0份, with the
                            // inactive background and no listener. Lower grades and guests get
                            // 立即抢购 with a listener.
                            if (SessionUtil.getInstance().getLoginUser().grade > 2){
                                if (bean.get(position).getSaleActivityCount() > 0){
                                    holder.buytv.setText("可抢"+bean.get(position).getSaleActivityCount()+"份");
                                    holder.buytv.setBackground(context.getResources().getDrawable(R.drawable.btn_surperkill3_bg_shape));
                                    holder.buytv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The list is read at click time with the position
                                            // captured at bind, and skuId and productId are passed
                                            // on.
                                            mAddCart.setdata(context, bean.get(position).getSkuId(), bean.get(position).getProductId());
                                        }
                                    });
                                } else {
                                    holder.buytv.setText("可抢"+bean.get(position).getSaleActivityCount()+"份");
                                    holder.buytv.setBackground(context.getResources().getDrawable(R.drawable.btn_surperkill_bg_shape));
                                }
                            } else {
                                holder.buytv.setText("立即抢购");
                                holder.buytv.setBackground(context.getResources().getDrawable(R.drawable.btn_surperkill3_bg_shape));
                                holder.buytv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mAddCart.setdata(context, bean.get(position).getSkuId(), bean.get(position).getProductId());
                                    }
                                });
                            }
                        } else {
                            holder.buytv.setText("立即抢购");
                            holder.buytv.setBackground(context.getResources().getDrawable(R.drawable.btn_surperkill3_bg_shape));
                            holder.buytv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mAddCart.setdata(context, bean.get(position).getSkuId(), bean.get(position).getProductId());
                                }
                            });
                        }
                    } else {
                        holder.buytv.setText("已抢光");
                        holder.buytv.setBackground(context.getResources().getDrawable(R.drawable.btn_surperkill_bg_shape));
                    }
                }
            }
        }
        // Only the value 1 shows the tag. Both branches set visibility, so a recycled row never
        // keeps the old state.
        if (bean.get(position).getIsShippingFree() == 1) {
            holder.by.setVisibility(View.VISIBLE);
        } else {
            holder.by.setVisibility(View.GONE);
        }
        // Replaced on every bind; opens product details for this item's skuId.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ProductDetailsActivity.class);
                intent.putExtra("skuId",bean.get(position).getSkuId());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Equals the list size, and an empty list gives 0 rows.
        return bean.size()>0?(bean.size()):0;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the generated binding
     * class, which throws if a view is missing.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx1)
        TextView tx1;
        @BindView(R.id.by)
        TextView by;
        @BindView(R.id.buytv)
        TextView buytv;
        @BindView(R.id.tag_1)
        TextView tag_1;
        @BindView(R.id.opentime)
        TextView opentime;
        @BindView(R.id.tv_salePrice)
        TextView tv_salePrice;
        @BindView(R.id.img)
        ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
