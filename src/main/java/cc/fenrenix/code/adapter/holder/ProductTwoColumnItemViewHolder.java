/*
 * Binds one SkuBean product into a two-column grid cell. It fills the square image at half the
 * screen width, the free-order badge with title padding, the stock badge and prices, the
 * market-price line, rebate card, activity image and tag, plus the add-to-cart and detail
 * handlers. tv_marketPrice is written several times in order: its visibility and free-count text
 * are set first, setPrice then writes it, and the final branch decides what remains. Moving
 * setPrice after that branch would change what the line shows.
 */
package cc.fenrenix.code.adapter.holder;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.adapter.util.ProductUtil;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.bean.SkuBean;
import cc.fenrenix.code.util.ClickUtil;
import cc.fenrenix.code.util.ViewUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.page.AddCart;
import com.quasavo.zxyjsc.shared.component.RebateCard;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.view.EllipsizedTextView;

public class ProductTwoColumnItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {

    public ImageView addcart;
    public RebateCard rebateCard;
    public EllipsizedTextView itemTagTv;
    public SimpleDraweeView iv;
    public ImageView iv_tag;
    public TextView tv_title;
    public TextView tv_retailPrice;
    public TextView tv_marketPrice;
    public ImageView iv_activity;
    public TextView tv_saleCount;
    public TextView tv_goods;
    public ImageView miandan;

    public ProductTwoColumnItemViewHolder(View itemView) {
        super(itemView);
        iv = itemView.findViewById(R.id.iv);
        iv_activity = itemView.findViewById(R.id.iv_activity);
        iv_tag = itemView.findViewById(R.id.iv_tag);
        addcart = itemView.findViewById(R.id.addcart);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_retailPrice = itemView.findViewById(R.id.tv_retailPrice);
        tv_marketPrice = itemView.findViewById(R.id.tv_marketPrice);
        tv_saleCount = itemView.findViewById(R.id.tv_saleCount);
        tv_goods = itemView.findViewById(R.id.tv_goods);
        rebateCard = itemView.findViewById(R.id.rebateCard);
        itemTagTv = itemView.findViewById(R.id.itemTagTv);
        miandan = itemView.findViewById(R.id.miandan);
    }

    @Override
    public void setElementData(RecycleItemType type) {
        // The adapter must route only SkuBean items here; any other type fails with a
        // ClassCastException.
        SkuBean skuBean = (SkuBean) type;
        // The width argument is 0, while the real square size comes from the layout params set
        // below. A null thumbUrl throws at trim.
        ViewUtils.setRoundedImage(
                iv,
                skuBean.thumbUrl.trim(),
                0,
                SizeUtils.dp2px(128)
        );

        // With freeType 1 the miandan image is shown and eight leading spaces shift the name
        // right. Otherwise the name is unpadded, and a null name prints as "null".
        if(skuBean.freeType == 1){
            miandan.setVisibility(View.VISIBLE);
            tv_title.setText("        "+skuBean.skuName);
        }else{
            miandan.setVisibility(View.GONE);
            tv_title.setText(""+skuBean.skuName);
        }
        // Only free items keep the market-price line visible at this point; the final branch below
        // may still change that for the other types.
        if(skuBean.freeType == 1){
            tv_marketPrice.setVisibility(View.VISIBLE);
        }else{
            tv_marketPrice.setVisibility(View.GONE);
        }

        // Written for every item. For freeCount 5 it reads "5返1", but setPrice may replace it,
        // which is why the freeType 1 branch sets it again.
        tv_marketPrice.setText(skuBean.freeCount+"返1");

        // Zero or negative stock shows the sold-out badge.
        iv_tag.setVisibility(skuBean.totalStock <= 0 ? View.VISIBLE : View.GONE);

        // 设置宽高
        int width = itemView.getContext().getResources().getDisplayMetrics().widthPixels / 2;
        // On a 1080 px wide screen this gives 540 px, and on a 1081 px screen it also gives 540.
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // Layout params are reapplied only when the size changed, so rebinding an already sized
        // cell requests no layout.
        if (layoutParams.width != width || layoutParams.height != width) {
            layoutParams.width = width;
            layoutParams.height = width;
            iv.setLayoutParams(layoutParams);
        }

        // setPrice and the type check below both write tv_marketPrice, so for freeType 1 the
        // free-count text is set again after setPrice, in place of the subsidy.
        ProductUtil.setPrice(tv_retailPrice,tv_marketPrice,skuBean);
        // Free items keep the visibility set earlier and only get their text restored. The subsidy
        // branch is never reached for them, even when their type is 0, 3, 4 or 50.
        if(skuBean.freeType == 1){
            tv_marketPrice.setText(skuBean.freeCount+"返1");
        }else if(skuBean.type == 0 || skuBean.type == 3 ||skuBean.type == 4 || skuBean.type == 50) {
            // For salePrice 100 and memberPrice 80 the line shows "补贴" followed by the formatted
            // 20. A zero or negative difference hides it.
            if(skuBean.salePrice-skuBean.memberPrice>0){
                tv_marketPrice.setVisibility(View.VISIBLE);
                tv_marketPrice.setText(Html.fromHtml("补贴"+ConvertUtil.MakemoneyCurrency(tv_marketPrice.getContext(),skuBean.salePrice-skuBean.memberPrice )));
            }else{
                tv_marketPrice.setVisibility(View.GONE);
            }
        }else{
            tv_marketPrice.setVisibility(View.GONE);
        }
        // The first amount is marketPrice minus salePrice, so 150 and 100 give 50. It is passed
        // together with firstProfit and rebateMoney.
        rebateCard.setMoney(skuBean.marketPrice - skuBean.salePrice,
                skuBean.firstProfit,skuBean.rebateMoney);
        ProductUtil.setActivityImg(iv_activity,skuBean,SizeUtils.dp2px(48),SizeUtils.dp2px(16));
        ProductUtil.setTag(itemTagTv, skuBean);

        // The listener is replaced each bind so it opens the detail page of the current skuId and
        // type.
        itemView.setOnClickListener(v -> EventUtil.toProductDetail(v.getContext(), skuBean.skuId,skuBean.type));

        // Taps repeated within the 2000L window after the first are dropped, and each passing tap
        // creates a new AddCart for this sku.
        ClickUtil.clicks(addcart).throttleFirst(2000L).setOnClickListener(view -> {
            new AddCart().setdata(view.getContext(),skuBean.skuId,skuBean.productId);
        });
    }
}
