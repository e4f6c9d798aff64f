/*
 * Binds one SkuBean product into a three-column grid cell. The cell holds a square image sized to
 * a third of the screen width, plus the title, out-of-stock badge, prices, activity image, tag and
 * subsidy line, along with add-to-cart and detail click handlers. Each bind rewrites every view
 * and listener, so nothing from an earlier item carries over except the image layout params.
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
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.view.EllipsizedTextView;

public class ProductThreeColumnItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {

    public ImageView addcart;
    public EllipsizedTextView itemTagTv;
    public SimpleDraweeView iv;
    public ImageView iv_tag;
    public TextView tv_title;
    public TextView tv_retailPrice;
    public TextView tv_marketPrice;
    public ImageView iv_activity;
    public TextView tv_goods;
    public TextView make_maney;

    public ProductThreeColumnItemViewHolder(View itemView) {
        super(itemView);
        addcart = itemView.findViewById(R.id.addcart);
        iv = itemView.findViewById(R.id.iv);
        iv_activity = itemView.findViewById(R.id.iv_activity);
        iv_tag = itemView.findViewById(R.id.iv_tag);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_retailPrice = itemView.findViewById(R.id.tv_retailPrice);
        tv_marketPrice = itemView.findViewById(R.id.tv_marketPrice);
        tv_goods = itemView.findViewById(R.id.tv_goods);
        itemTagTv = itemView.findViewById(R.id.itemTagTv);
        make_maney = itemView.findViewById(R.id.make_maney);
    }

    @Override
    public void setElementData(RecycleItemType type) {
        // The adapter must route only SkuBean items here; anything else fails with a
        // ClassCastException.
        SkuBean skuBean = (SkuBean) type;

        // The width argument is 0 here, while the pixel size of the view is set from the screen
        // width below. A null thumbUrl throws at trim.
        ViewUtils.setRoundedImage(
                iv,
                skuBean.thumbUrl.trim(),
                0,
                SizeUtils.dp2px(128)
        );

        tv_title.setText(skuBean.skuName);
        // Zero or negative stock shows the sold-out badge.
        iv_tag.setVisibility(skuBean.totalStock <= 0 ? View.VISIBLE : View.GONE);

        // 设置宽高
        int width = itemView.getContext().getResources().getDisplayMetrics().widthPixels / 3;
        // On a 1080 px wide screen this gives 360 px. Integer division truncates, so 1081 px also
        // gives 360.
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // setLayoutParams runs only when the size differs, which avoids a new layout pass on each
        // rebind of an already sized cell.
        if (layoutParams.width != width || layoutParams.height != width) {
            layoutParams.width = width;
            layoutParams.height = width;
            iv.setLayoutParams(layoutParams);
        }

        // setPrice also writes tv_marketPrice, and the type check further down runs after it, so
        // that check decides the final subsidy text and visibility.
        ProductUtil.setPrice(tv_retailPrice,tv_marketPrice,skuBean);
        ProductUtil.setActivityImg(iv_activity,skuBean,SizeUtils.dp2px(48),SizeUtils.dp2px(16));
        ProductUtil.setTag(itemTagTv, skuBean);
        itemView.setOnClickListener(v -> EventUtil.toProductDetail(v.getContext(), skuBean.skuId,skuBean.type));


        // Only types 0, 3, 4 and 50 can show a subsidy. For salePrice 100 and memberPrice 80 the
        // positive difference 20 is shown after "补贴", and a zero or negative difference hides the
        // line.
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
        // The listener is replaced each bind to capture the current skuBean, and taps repeated
        // within the 2000L window after the first are dropped.
        ClickUtil.clicks(addcart).throttleFirst(2000L).setOnClickListener(view -> {
            new AddCart().setdata(view.getContext(),skuBean.skuId,skuBean.productId);
        });
    }
}
