/*
 * Binds the compact SKU cards in the horizontal list built by ShopRecommendAdapter. Each card
 * shows a square thumbnail, an optional activity badge, the title, the displayed price, a
 * struck-through market price, a sold-out tag, a subsidy badge and a free-offer marker, and a tap
 * opens the product detail page. The displayed price follows the same VIP, community, shopkeeper
 * and activity-time rules as ShopRecommendProductAdapter. Item ids are positions, which match the
 * stable-id setting that ShopRecommendAdapter applies.
 */
package cc.fenrenix.code.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenrenix.code.bean.SkuBean;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.LogUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextViewUtil;

public class ShopRecommendProductAdapter17 extends BaseQuickAdapter<SkuBean, BaseViewHolder> {
    /**
     * Pixel sizes for the image service: 32x16 dp for the activity badge and a 96 dp square for
     * the thumbnail. dp2px scales by screen density, so 96 dp becomes 288 px at density 3.
     */
    private final int ossWidth = SizeUtils.dp2px(32f);
    private final int ossHeight = SizeUtils.dp2px(16f);
    private final int ossSize = SizeUtils.dp2px(96f);

    public ShopRecommendProductAdapter17(int typeProduct) {
        super(R.layout.cc_item_swiper);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so with stable ids enabled an item keeps its id only while
        // its position is unchanged.
        return position;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SkuBean skuBean) {
        LogUtil.d(" SkuBean " + new Gson().toJson(skuBean));
        final ImageView iv = helper.itemView.findViewById(R.id.iv);
        final ImageView iv_activity = helper.itemView.findViewById(R.id.iv_activity);
        ImageView ivTag = helper.itemView.findViewById(R.id.iv_tag);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_retailPrice = helper.itemView.findViewById(R.id.tv_retailPrice);
        TextView tv_marketPrice = helper.itemView.findViewById(R.id.tv_marketPrice);
        TextView mMakeMoney = helper.itemView.findViewById(R.id.make_maney);
        TextView fan = helper.itemView.findViewById(R.id.fan);
        TextView mian = helper.itemView.findViewById(R.id.mian);
        LinearLayout ll = (LinearLayout) helper.getView(R.id.ll);
        // Every card except the one at layout position 0 gets a new wrap-content LayoutParams with
        // a 20 px left margin (setMargins takes pixels), which spaces the cards apart in the row.
        // The first card keeps the layout's own params.
        if (helper.getLayoutPosition() != 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 0, 0);
            ll.setLayoutParams(params);
        }

        //商品图
        Glide.with(helper.itemView.getContext())
                .load(FrescoUtil.imgUrlToImgOssUrl(skuBean.thumbUrl, ossSize,ossSize))
                .placeholder(R.mipmap.ico_def)
                .error(R.mipmap.ico_def)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
        //标题
        tv_title.setText(skuBean.skuName);
        //销售价
        Long vipTerminalNewPrice = skuBean.appVipTerminal != 2 ? (TextUtils.isEmpty(skuBean.appVipPrice) ? skuBean.salePrice : Long.parseLong(skuBean.appVipPrice)) : skuBean.salePrice;
        // The community price replaces the VIP price only when community is 1 and
        // TimeCompare(communityEnd) is true. The VIP price is appVipPrice when appVipTerminal is
        // not 2 and appVipPrice is set, otherwise salePrice.
        Long communityNewPrice = skuBean.community == 1 && DateUtils.TimeCompare(skuBean.communityEnd) ? skuBean.communityPrice : vipTerminalNewPrice;
        // Read as (type != 3 && extType == 1) || not activity time. Outside activity time, only
        // logged-in shopkeepers see communityNewPrice and everyone else sees marketPrice.
        if (skuBean.type != 3 && skuBean.extType == 1 || !ProductService.isActivityTime()) {
            SessionUtil sessionUtil = SessionUtil.getInstance();
            Long result = (sessionUtil.isLogin() && sessionUtil.getLoginUser().isShopkeeper()) ? communityNewPrice : skuBean.marketPrice;
            tv_retailPrice.setText(ConvertUtil.centToCurrency(tv_retailPrice.getContext(), result));
        } else {
            tv_retailPrice.setText(ConvertUtil.centToCurrency(tv_retailPrice.getContext(), communityNewPrice));
        }
        //原价
        tv_marketPrice.setText(ConvertUtil.centToCurrency(tv_marketPrice.getContext(), skuBean.marketPrice));
        // The market price is always shown and struck through, whichever price the lines above
        // chose.
        TextViewUtil.addThroughLine(tv_marketPrice);
        //已售罄
        ivTag.setVisibility(skuBean.totalStock <= 0 ? View.VISIBLE : View.GONE);

        //活动图
        if (TextUtils.isEmpty(skuBean.activityImg)) {
            // With no activity image the badge is hidden; otherwise it loads at the 32x16 dp size.
            iv_activity.setVisibility(View.GONE);
        } else {
            iv_activity.setVisibility(View.VISIBLE);
            Glide.with(helper.itemView.getContext())
                    .load(FrescoUtil.imgUrlToImgOssUrl(skuBean.activityImg, ossWidth, ossHeight))
                    .placeholder(R.mipmap.ico_def)
                    .error(R.mipmap.ico_def)
                    .into(iv_activity);
        }
        // The subsidy badge is styled in code each time it is shown; for types outside 0, 3, 4 and
        // 50 it is hidden.
        if (skuBean.type == 0 || skuBean.type == 3 || skuBean.type == 4 || skuBean.type == 50) {
            // The badge appears only for a positive salePrice minus memberPrice, such as 1000 -
            // 800 = 200. Each time it is styled in code: 12 sp text, 8 px side padding and a red
            // rounded background.
            if (skuBean.salePrice - skuBean.memberPrice > 0) {
                mMakeMoney.setTextSize(12);
                mMakeMoney.setVisibility(View.VISIBLE);
                mMakeMoney.setBackgroundResource(R.drawable.shape_rectangle_dan_red_45radius);
                mMakeMoney.setPadding(8, 0, 8, 0);
                mMakeMoney.setTextColor(mContext.getResources().getColor(R.color.red));
                mMakeMoney.setText(Html.fromHtml("补贴" + ConvertUtil.MakemoneyCurrency(mMakeMoney.getContext(), skuBean.salePrice - skuBean.memberPrice)));
            } else {
                mMakeMoney.setVisibility(View.GONE);
            }
        } else {
            mMakeMoney.setVisibility(View.GONE);
        }

        // freeType 1 shows both markers. fan reads as freeCount followed by 返1, for example 3返1,
        // and its text is set even when it is hidden.
        mian.setVisibility(skuBean.freeType == 1 ? View.VISIBLE : View.GONE);
        fan.setVisibility(skuBean.freeType == 1 ? View.VISIBLE : View.GONE);
        fan.setText(skuBean.freeCount + "返1");

        // The lambda takes its context from the clicked view and uses the SKU captured at bind
        // time.
        helper.itemView.setOnClickListener(v -> EventUtil.toProductDetail(v.getContext(), skuBean.skuId, skuBean.type));
    }
}
