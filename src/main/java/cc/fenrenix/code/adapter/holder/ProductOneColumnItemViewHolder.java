/*
 * Binds one SkuBean product into a single-column list row. setElementData fills the rounded
 * thumbnail, out-of-stock badge, prices, free-order badge and title padding, activity image,
 * subsidy line and tag text, and attaches the add-to-cart and detail click handlers. RecyclerView
 * reuses holders, so every bind overwrites these views. The exception is couponStr: once
 * showProductCoupon stores a non-null coupon, later binds leave the tag view as that call set it.
 */
package cc.fenrenix.code.adapter.holder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.adapter.util.ProductUtil;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.bean.SkuBean;
import cc.fenrenix.code.util.ClickUtil;
import cc.fenrenix.code.util.ViewUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.page.AddCart;
import com.quasavo.zxyjsc.shared.component.RebateCard;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.view.EllipsizedTextView;

public class ProductOneColumnItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {

    public ImageView addcart;
    public EllipsizedTextView itemTagTv;
    public RebateCard rebateCard;
    public ImageView iv;
    public ImageView iv_tag;
    public TextView tv_title;
    public TextView tv_retailPrice;
    public TextView tv_marketPrice;
    public ImageView iv_activity;
    public TextView tv_saleCount;
    public TextView tv_goods;
    public TextView tvCoupon;
    public TextView make_maney;
    /**
     * Stays null until showProductCoupon receives a non-null string, and nothing here resets it,
     * so it outlives rebinds of this holder.
     */
    private String couponStr = null;
    public ImageView miandan;
    public ProductOneColumnItemViewHolder(View itemView) {
        super(itemView);
        iv = itemView.findViewById(R.id.iv);
        iv_activity = itemView.findViewById(R.id.iv_activity);
        iv_tag = itemView.findViewById(R.id.iv_tag);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_retailPrice = itemView.findViewById(R.id.tv_retailPrice);
        tv_marketPrice = itemView.findViewById(R.id.tv_marketPrice);
        tv_saleCount = itemView.findViewById(R.id.tv_saleCount);
        tv_goods = itemView.findViewById(R.id.tv_goods);
        rebateCard = itemView.findViewById(R.id.rebateCard);
        itemTagTv = itemView.findViewById(R.id.itemTagTv);
        tvCoupon = itemView.findViewById(R.id.tvCoupon);
        make_maney = itemView.findViewById(R.id.make_maney);
        addcart = itemView.findViewById(R.id.addcart);
        miandan = itemView.findViewById(R.id.miandan);
    }

    @Override
    public void setElementData(RecycleItemType type) {
        // The adapter must route only SkuBean items to this holder; any other RecycleItemType
        // fails here with a ClassCastException.
        SkuBean skuBean = (SkuBean) type;
        // The thumbnail is requested at 110 by 112 dp, converted to pixels, and a null thumbUrl
        // throws at the trim call.
        ViewUtils.setRoundedImage(
                iv,
                skuBean.thumbUrl.trim(),
                SizeUtils.dp2px(110),
                SizeUtils.dp2px(112)
        );
        // The badge shows for zero or negative stock, so a stock of 0 or -1 both count as sold
        // out.
        iv_tag.setVisibility(skuBean.totalStock <= 0 ? View.VISIBLE : View.GONE);
        ProductUtil.setPrice(tv_retailPrice,tv_marketPrice,skuBean);
        if(skuBean.freeType == 1){
            miandan.setVisibility(View.VISIBLE);
            // The eight leading spaces push the name right only while the miandan image is
            // visible.
            tv_title.setText("        "+skuBean.skuName);
        }else{
            miandan.setVisibility(View.GONE);
            // Concatenating with "" turns a null skuName into the text "null" instead of throwing.
            tv_title.setText(""+skuBean.skuName);
        }
        ProductUtil.setActivityImg(iv_activity,skuBean,SizeUtils.dp2px(48),SizeUtils.dp2px(16));

        // Only types 0, 3, 4 and 50 may show a subsidy, and this block runs after setPrice, so it
        // decides the final text and visibility of tv_marketPrice. For salePrice 100 and
        // memberPrice 80 the difference 20 is positive and "补贴" plus the formatted 20 is shown.
        // Equal prices hide the line.
        if(skuBean.type == 0 || skuBean.type == 3 ||skuBean.type == 4 || skuBean.type == 50) {
            if(skuBean.salePrice-skuBean.memberPrice>0){
                tv_marketPrice.setVisibility(View.VISIBLE);
                tv_marketPrice.setText(Html.fromHtml("补贴"+ConvertUtil.MakemoneyCurrency(tv_marketPrice.getContext(),skuBean.salePrice-skuBean.memberPrice )));
            }else{
                tv_marketPrice.setVisibility(View.GONE);
            }
        }else{
            tv_marketPrice.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so it captures the current skuBean, and
        // throttleFirst(2000L) drops repeat taps inside the window opened by the first.
        ClickUtil.clicks(addcart).throttleFirst(2000L).setOnClickListener(view -> {
            new AddCart().setdata(view.getContext(),skuBean.skuId,skuBean.productId);
        });

        // While a coupon is shown, the tag is neither rebuilt nor made visible again.
        if (couponStr == null) {
            ProductUtil.setTag(itemTagTv,skuBean);
            // tags must be non-null, and an empty list hides the tag view.
            itemTagTv.setVisibility(skuBean.tags.size() > 0 ? View.VISIBLE : View.GONE);
        }
        itemView.setOnClickListener(v -> EventUtil.toProductDetail(v.getContext(), skuBean.skuId,skuBean.type));
    }

    /**
     * A null argument is ignored and leaves the current coupon or tag state unchanged. A non-null
     * one swaps the tag view for the coupon text and is remembered for later binds.
     */
    public void showProductCoupon(String couponStr) {
        if (couponStr == null)
            return;
        this.couponStr = couponStr;
        tvCoupon.setVisibility(View.VISIBLE);
        itemTagTv.setVisibility(View.GONE);
        tvCoupon.setText(couponStr);
    }

}
