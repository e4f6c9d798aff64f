/*
 * Chooses the price shown for a product and builds tag badges in front of a product name. setPrice
 * and getPrice use the same rule. An app VIP price replaces the sale price when appVipTerminal is
 * not 2 and appVipPrice is non-empty. A community price then replaces that when community is 1 and
 * DateUtils.TimeCompare(communityEnd) returns true. The result is used either during
 * ProductService.isActivityTime() for type 3 or non-extType-1 items, or for a logged-in
 * shopkeeper; anyone else gets the market price. setTag reorders the item's tags and draws each
 * one as an image span through concatTagBitmap.
 */
package cc.fenrenix.code.adapter.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.fenrenix.code.bean.SkuBean;
import cc.fenrenix.code.util.TagDrawableUtil;
import cc.fenrenix.code.util.ViewUtils;

import com.quasavo.zxyjsc.MyApplication;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

import java.util.Arrays;

/**
 * <p>description：商品工具方法</p>
 */
public class ProductUtil {
    /**
     * Writes the chosen price to TvPrice and always writes the market price to tvOldPrice.
     * Example: salePrice 1000, appVipPrice "900", appVipTerminal 1 and community 0 give 900, which
     * a logged-in shopkeeper sees; a guest outside the activity branch sees marketPrice.
     */
    public static void setPrice(TextView TvPrice, TextView tvOldPrice, SkuBean item)
    {
        // appVipPrice is only parsed when it is non-empty; a non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        Long appV = (item.appVipTerminal != 2 && !TextUtils.isEmpty(item.appVipPrice)) ? Long.parseLong(item.appVipPrice) : item.salePrice;
        Long communityPrice = (item.community == 1 && DateUtils.TimeCompare(item.communityEnd)) ? item.communityPrice : appV;
        Long price;
        // This branch does not look at login state, so during the activity every user gets the
        // discounted chain.
        if((item.type == 3 || item.extType != 1) && ProductService.isActivityTime()){
            price=communityPrice;
        }else {
            SessionUtil sessionUtil = SessionUtil.getInstance();
            if (sessionUtil.isLogin() && sessionUtil.getLoginUser().isShopkeeper()) {
                price = communityPrice;
            } else {
                // marketPrice is an int in SkuBean, so it is widened to long here.
                price = (long) item.marketPrice;
            }
        }
        TvPrice.setText(Html.fromHtml(ConvertUtil.MakemoneyCurrency(MyApplication.getInstance() ,price)));
        tvOldPrice.setText(Html.fromHtml(ConvertUtil.MakemoneyCurrency(MyApplication.getInstance() ,(long) item.marketPrice)));
    }

    /**
     * Same rule as setPrice, applied to SkuInfo and returned instead of displayed.
     */
    public static long getPrice(SkuInfo item) {
        Long appV = (item.appVipTerminal != 2 && !TextUtils.isEmpty(item.appVipPrice)) ? Long.parseLong(item.appVipPrice) : item.salePrice;
        Long communityPrice = (item.community == 1 && DateUtils.TimeCompare(item.communityEnd)) ? item.communityPrice : appV;
        Long price;
        if((item.type == 3 || item.extType != 1) && ProductService.isActivityTime()) {
            price = communityPrice;
        }else {
            SessionUtil sessionUtil = SessionUtil.getInstance();
            if (sessionUtil.isLogin() && sessionUtil.getLoginUser().isShopkeeper()) {
                price = communityPrice;
            } else {
                price = item.marketPrice;
            }
        }
        return price;
    }

    /**
     * 设置活动图片
     * @param ivImg 控件
     * @param item 数据
     * @param width 缩略图宽度
     * @param height 缩略图高度
     */
    public static void setActivityImg(ImageView ivImg, SkuBean item, int width, int height) {
        if (com.quasavo.zxyjsc.shared.util.TextUtils.isNull(item.activityImg)) {
            ivImg.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            ViewUtils.bindImage(ivImg, item.activityImg, width, height);
        }
    }

    /**
     * Mutates item.tags in place, so callers see the sorted order afterwards; a null tags list
     * throws on toArray.
     */
    public static void setTag(TextView tvName, SkuBean item) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        TagDrawableUtil util = new TagDrawableUtil();
        final String selfStr = "自营";
        SkuBean.TagsBean self = new SkuBean.TagsBean(selfStr);
        SkuBean.TagsBean[] tags = item.tags.toArray(new SkuBean.TagsBean[0]);
        // Shorter names come first; Arrays.sort on objects is stable, so tags of equal length keep
        // their order.
        Arrays.sort(tags, (o1, o2) -> o1.tagName.length() - o2.tagName.length());
        item.tags.clear();
        item.tags.addAll(Arrays.asList(tags));
        int index = 0;
        // contains relies on TagsBean.equals comparing tagName, so any tag named "自营" matches and
        // is drawn first.
        if (item.tags.contains(self)) {
            // Arguments are evaluated left to right, so the first badge gets 0 and 1 and index
            // ends at 2. The second badge then gets 2 and 3.
            concatTagBitmap(sp, selfStr, index++, index++, util);
        }
        for (SkuBean.TagsBean t : item.tags) {
            // Skips the self tag already placed in front so that it is not drawn twice.
            if (!t.equals(self)) {
                String str = t.tagName;
                concatTagBitmap(sp, str, index++, index++, util);
            }
        }
        // Each badge covers only the first of its two placeholder characters, so this span hides
        // the uncovered underscores.
        sp.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvName.setText(sp);
    }

    /**
     * Appends two placeholder characters and lays a tag bitmap over [index, index1). index must
     * equal the builder's length before the append, or the image lands on the wrong text.
     */
    private static void concatTagBitmap(SpannableStringBuilder sp, String str, int index, int index1, TagDrawableUtil util) {
        sp.append("__");
        Bitmap bitmap;
        // The self tag gets a null paint style with a red and a white colour. Every other tag gets
        // a stroked outline in a single colour. Sizes are the same for both.
        if ("自营".equals(str)) {
            bitmap = util.createTagBitmap(
                    str,
                    null,
                    ConvertUtil.dip2px(6),
                    ConvertUtil.dip2px(3),
                    ConvertUtil.dip2px(4),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, MyApplication.getInstance().getResources().getDisplayMetrics()),
                    0xFFFA575D,
                    0xFFFFFFFF
            );
        } else {
            bitmap = util.createTagBitmap(
                    str,
                    Paint.Style.STROKE,
                    ConvertUtil.dip2px(6),
                    ConvertUtil.dip2px(3),
                    ConvertUtil.dip2px(4),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, MyApplication.getInstance().getResources().getDisplayMetrics()),
                    0xFFF32B69,
                    0xFFF32B69
            );
        }
        // ALIGN_BOTTOM lines the bitmap's bottom up with the text line's bottom.
        sp.setSpan(new ImageSpan(MyApplication.getInstance(), bitmap, DynamicDrawableSpan.ALIGN_BOTTOM), index, index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
