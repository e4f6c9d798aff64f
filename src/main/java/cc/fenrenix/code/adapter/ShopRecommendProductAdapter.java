/*
 * Binds one SKU card: a rounded thumbnail loaded through Glide, a sold-out tag, the displayed
 * price, the title and an optional subsidy label, with a click that opens the product detail page.
 * The displayed price is chosen in three steps from the app VIP price, the community price and the
 * market price. The choice depends on SKU flags, activity time and whether the logged-in user is a
 * shopkeeper. The typeProduct value given to the constructor switches the card between a plain
 * mode and mode 2, which adds a heat count, a taller image and an add-to-cart button.
 */
package cc.fenrenix.code.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.fenrenix.code.bean.SkuBean;
import cc.fenrenix.code.util.GlideRoundRect;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.page.AddCart;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.LogUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.view.EllipsizedTextView;

public class ShopRecommendProductAdapter extends BaseQuickAdapter<SkuBean, BaseViewHolder> {
    /**
     * Mode selector read in convert. Only 2 turns on the extended layout; any other value gives
     * the plain card.
     */
    int typeProduct = 1;
    private final int imgWidth = 0;
    private final int imgHeight = 0;

    public ShopRecommendProductAdapter(int typeProduct) {
        super(R.layout.item_shop_recommend_product);
        this.typeProduct=typeProduct;
    }
    @Override
    protected void convert(BaseViewHolder helper, SkuBean item) {
        LogUtil.d(" SkuBean " + new Gson().toJson(item));
        final SkuBean sku = item;
        final SimpleDraweeView iv = helper.getView(R.id.iv);
        ImageView ivTag =helper.getView(R.id.iv_tag);
        final TextView tv_title = helper.getView(R.id.tv_title);
        final TextView tv_retailPrice = helper.getView(R.id.tv_retailPrice);
        final TextView tv_marketPrice = helper.getView(R.id.tv_marketPrice);
        ImageView ivAddCart = helper.getView(R.id.addcart);
        final EllipsizedTextView itemTagView = helper.getView(R.id.itemTagTv);
        TextView tvGoods = helper.getView(R.id.tv_goods);
        HorizontalScrollView HorizontalScrollView = helper.getView(R.id.HorizontalScrollView);
        LogUtil.d(" _ typeProduct "+typeProduct);

        // thumbUrl is trimmed before conversion, so a null thumbUrl throws here. The memory cache
        // is skipped, the disk cache keeps all versions, and a half-size thumbnail request loads
        // alongside the full image.
        Glide.with(mContext)
                .load(FrescoUtil.imgUrlToImgOssUrl(item.thumbUrl.trim(), imgWidth, imgHeight))
                .transform(new GlideRoundRect(iv.getContext(), 5))
                .placeholder(R.mipmap.ico_def)
                .error(R.mipmap.ico_def)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .into(iv);
        // The sold-out tag shows when totalStock is zero or negative.
        ivTag.setVisibility(item.totalStock<=0?View.VISIBLE:View.GONE);
        itemTagView.setVisibility(View.GONE);

        // The VIP price is used only when appVipTerminal is not 2 and appVipPrice is non-empty;
        // non-numeric text makes Long.parseLong throw. Otherwise salePrice is used. Example:
        // appVipTerminal 1, appVipPrice "900" and salePrice 1000 give 900.
        Long vipTerminalNewPrice = item.appVipTerminal != 2 ? (TextUtils.isEmpty(item.appVipPrice) ? item.salePrice : Long.parseLong(item.appVipPrice)) : item.salePrice;
        // The community price overrides the VIP price only when community is 1 and
        // DateUtils.TimeCompare(communityEnd) returns true.
        Long communityNewPrice = item.community == 1 && DateUtils.TimeCompare(item.communityEnd) ? item.communityPrice : vipTerminalNewPrice;
        // && binds tighter than ||, so this reads (type != 3 && extType == 1) || not activity
        // time. Example: type 3 with extType 1 during activity time takes the else branch and
        // shows communityNewPrice to everyone.
        if (item.type != 3 && item.extType == 1 || !ProductService.isActivityTime()) {
            SessionUtil sessionUtil = SessionUtil.getInstance();
            // In this branch only a logged-in shopkeeper sees communityNewPrice; every other user
            // sees marketPrice.
            Long result = (sessionUtil.isLogin() && sessionUtil.getLoginUser().isShopkeeper()) ? communityNewPrice : item.marketPrice;
            tv_retailPrice.setText(ConvertUtil.centToCurrency(tv_retailPrice.getContext(), result));
        } else {
            tv_retailPrice.setText(ConvertUtil.centToCurrency(tv_retailPrice.getContext(), communityNewPrice));
        }
        tv_title.setText(item.skuName);

        // The subsidy label is only shown for types 0, 3, 4 and 50; for other types it is hidden.
        if (item.type == 0 || item.type == 3 || item.type == 4 || item.type == 50) {
            // The subsidy is salePrice minus memberPrice. For example, 1000 and 800 give a label
            // for 200, while a zero or negative difference hides the label.
            if (item.salePrice - item.memberPrice > 0) {
                tv_marketPrice.setVisibility(View.VISIBLE);
                tv_marketPrice.setText(Html.fromHtml("补贴" + ConvertUtil.MakemoneyCurrency(tv_marketPrice.getContext(), item.salePrice - item.memberPrice)));
            } else {
                tv_marketPrice.setVisibility(View.GONE);
            }
        } else {
            tv_marketPrice.setVisibility(View.GONE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sku is the item captured at bind time, so a tap opens the SKU this holder last
                // showed.
                EventUtil.toProductDetail(mContext, sku.skuId, sku.type);
            }
        });
        if(typeProduct==2){
            HorizontalScrollView.setVisibility(View.VISIBLE);
            ivAddCart.setVisibility(View.VISIBLE);
            tvGoods.setText("热度 "+item.saleCount);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            ViewGroup.LayoutParams params = iv.getLayoutParams();
            LogUtil.d(" wm.getDefaultDisplay().getWidth() = "+params.width+"|"+ SizeUtils.px2dp(wm.getDefaultDisplay().getWidth()));
            int pxSize = SizeUtils.px2dp(wm.getDefaultDisplay().getWidth());
            // The image height derives from the screen width. px2dp converts the pixel width to
            // dp, and that number times 1.2 is assigned as the pixel height. Example: 1080 px at
            // density 3 gives 360, so the height becomes 432.
            params.height = (int) (pxSize*1.2);
            iv.setLayoutParams(params);
            ivAddCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap creates a new AddCart with the SKU and product ids.
                    new AddCart().setdata(mContext, sku.skuId, sku.productId);
                }
            });
        }else{
            HorizontalScrollView.setVisibility(View.GONE);
            ivAddCart.setVisibility(View.GONE);
        }
    }
}
