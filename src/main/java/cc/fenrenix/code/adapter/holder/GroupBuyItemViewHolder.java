/*
 * Binds one group-buy product tile. setElementData sizes the image and decodes the element's JSON
 * into BasicData. init then looks up the SKU in the shared HomePagerAdapter.PagerHolder.GROUP_SKU
 * cache, or fetches it through IPageAPI.sku, and setData renders the sales count, a title led by
 * tag images, and a price chosen by product type, activity time and login role. The item view's
 * tag holds the bound skuId, so a late network reply only renders if the holder still shows that
 * SKU. Tapping the tile opens ProductDetailsActivity for that skuId.
 */
package cc.fenrenix.code.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.adapter.HomePagerAdapter;
import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.bean.ResponseBean;
import cc.fenrenix.code.bean.SkuBean;
import cc.fenrenix.code.http.IPageAPI;
import cc.fenrenix.code.util.TagDrawableUtil;
import cc.fenrenix.code.util.ViewUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.page.bean.BasicData;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

import java.util.Arrays;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupBuyItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {

    /**
     * Each holder instance creates its own API service through ServiceManager.
     */
    IPageAPI mPageAPI = ServiceManager.getInstance().createService(IPageAPI.class);

    /**
     * Set by init; the click listener and setElementData both read skuId and image from this
     * field.
     */
    public BasicData data;

    public ImageView iv_img;
    public TextView tv_title;
    public TextView tv_price;
    public TextView tv_sales;
    public TextView btn_go;

    public GroupBuyItemViewHolder(View view) {
        super(view);
        iv_img = view.findViewById(R.id.iv_img);
        tv_title = view.findViewById(R.id.tv_title);
        tv_price = view.findViewById(R.id.tv_price);
        tv_sales = view.findViewById(R.id.tv_sales);
        btn_go = view.findViewById(R.id.btn_go);
        // data is read when the tap happens, not when the listener is attached, so after a rebind
        // the tap opens the SKU bound most recently.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), ProductDetailsActivity.class);
            intent.putExtra("skuId", data.skuId);
            v.getContext().startActivity(intent);
        });
    }

    public void init(BasicData basicData) {
        data = basicData;
        // The tag records which SKU this recycled view now shows, and the async callback compares
        // against it before it renders.
        itemView.setTag(data.skuId);
        // The three fields are cleared first, so a recycled view shows no old product while a
        // fetch is pending.
        tv_title.setText("");
        tv_price.setText("");
        tv_sales.setText("");
        // containsKey rather than a null check: a key mapped to null counts as a known-missing
        // product, which shows the unavailable message with no network call.
        if(HomePagerAdapter.PagerHolder.GROUP_SKU.containsKey(basicData.skuId)) {
            final SkuBean bean = HomePagerAdapter.PagerHolder.GROUP_SKU.get(basicData.skuId);
            if(bean != null) {
                setData(bean);
            } else {
                tv_title.setText("产品已下架或者不存在");
            }
            return;
        }
        // Cache miss. The reply is stored in GROUP_SKU whether or not the holder still shows this
        // SKU, so the next bind of that SKU skips the request; a failure or non-zero code leaves
        // the cleared fields blank.
        mPageAPI.sku(data.skuId).enqueue(new Callback<ResponseBean<SkuBean>>() {
            @Override
            public void onResponse(Call<ResponseBean<SkuBean>> call, Response<ResponseBean<SkuBean>> response) {
                if(response.body() != null && response.body().code == 0) {
                    final SkuBean bean = response.body().data;
                    if(bean != null) {
                        HomePagerAdapter.PagerHolder.GROUP_SKU.put(bean.skuId, bean);
                        // If the view was rebound to another skuId while the request was in
                        // flight, the tag no longer matches and nothing is drawn here.
                        if(bean.skuId.equals(itemView.getTag())) {
                            setData(bean);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBean<SkuBean>> call, Throwable t) {
            }
        });
    }

    public void setData(SkuBean bean){
        Context context = itemView.getContext();
        tv_sales.setText(String.format("热度：%s ", bean.saleCount));

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        TagDrawableUtil tagDrawableUtil = new TagDrawableUtil();
        int picIndex = 0;

        SkuBean.TagsBean selfTagsBean = new SkuBean.TagsBean("自营");

        //按字数长度重新组织标签列表
        SkuBean.TagsBean[] tagsBeans = new SkuBean.TagsBean[0];
        // The zero-length array only gives toArray its element type; toArray returns a new array
        // sized to the list.
        tagsBeans = bean.tags.toArray(tagsBeans);

        Arrays.sort(tagsBeans, new Comparator<SkuBean.TagsBean>() {
            @Override
            public int compare(SkuBean.TagsBean o1, SkuBean.TagsBean o2) {
                return o1.tagName.length() - o2.tagName.length();
            }
        });

        // The sorted order is written back into bean.tags, so the SKU object held in the shared
        // cache is reordered in place.
        bean.tags.clear();
        bean.tags.addAll(Arrays.asList(tagsBeans));

        // Matching relies on TagsBean.equals against a tag named "自营". When that tag is present it
        // is drawn first at offsets 0–1 and picIndex jumps to 2, ahead of the length-sorted tags.
        if (bean.tags.contains(selfTagsBean)) {
            picIndex += 2;
            concatTagBitmap(spanBuilder, "自营", 0, 1, tagDrawableUtil);
        }

        for (SkuBean.TagsBean temp : bean.tags) {
            if (temp.equals(selfTagsBean)) continue;
            // Each tag uses two characters: concatTagBitmap appends two spaces and the image
            // covers only the first. Trace: start at picIndex 2, span [2,3), then picIndex becomes
            // 4 for the next tag.
            concatTagBitmap(spanBuilder, temp.tagName, picIndex, ++picIndex, tagDrawableUtil);
            picIndex++;
        }

        // Makes the placeholder spaces under the images transparent. The end is exclusive, so
        // skuName appended after this keeps the normal text color.
        spanBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, spanBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spanBuilder.append(bean.skuName);

        tv_title.setText(spanBuilder);

        // Prices are in cents. A non-type-3 item with extType 1 shows its group price, and type 3
        // shows salePrice. Any other item shows salePrice during an activity period or to a
        // logged-in shopkeeper, and marketPrice otherwise, including when logged out.
        if(bean.type != 3 && bean.extType == 1) {
            tv_price.setText(ConvertUtil.centToCurrency(context, bean.groupSkuInfo.groupPrice));
        }else if(bean.type == 3) {
            tv_price.setText(ConvertUtil.centToCurrency(context, bean.salePrice));
        }else {

            long localPrice = 0;

            if (!ProductService.isActivityTime()) {
                if (SessionUtil.getInstance().isLogin()) {
                    if (SessionUtil.getInstance().getLoginUser().isShopkeeper()) {
                        localPrice = bean.salePrice;
                    } else {
                        localPrice = bean.marketPrice;
                    }
                }else{
                    localPrice = bean.marketPrice;
                }
            } else {
                localPrice = bean.salePrice;
            }

            tv_price.setText(ConvertUtil.centToCurrency(context, localPrice));
        }
    }

    /**
     * start and end must index the two spaces this call appends, as computed by setData.
     */
    private void concatTagBitmap(SpannableStringBuilder spanBuilder, String text, int start, int end, TagDrawableUtil tagDrawableUtil) {
        spanBuilder.append("  ");

        Paint.Style style = null;
        int textColor = Color.WHITE;
        // Only the "自营" tag gets Paint.Style.STROKE and text in the tag color 0xfff32b69. Every
        // other tag passes a null style with white text.
        if (text.equals("自营")) {
            style = Paint.Style.STROKE;
            textColor = 0xfff32b69;
        }
        Bitmap bitmap = tagDrawableUtil.createTagBitmap(
                text,
                style,
                ConvertUtil.dip2px(8),
                ConvertUtil.dip2px(1),
                ConvertUtil.dip2px(4),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, itemView.getResources().getDisplayMetrics()),
                0xfff32b69,
                textColor
        );
        // ALIGN_BOTTOM lines the tag image up with the bottom of the title's text line.
        ImageSpan imgSpan = new ImageSpan(tv_title.getContext(), bitmap, ImageSpan.ALIGN_BOTTOM);
        spanBuilder.setSpan(imgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void setElementData(RecycleItemType type) {
        PageItemBean pageItemBean = (PageItemBean) type;
        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
        // The image height comes from the element's height converted against a 750 base width.
        layoutParams.height = ConvertUtil.convertHeight(itemView.getContext(), 750, pageItemBean.height);
        iv_img.setLayoutParams(layoutParams);
        Gson gson = new Gson();
        // This local shadows the field. init stores the same object in this.data, which the next
        // line reads.
        BasicData data = gson.fromJson(pageItemBean.data, BasicData.class);
        init(data);

        ViewUtils.bindImage(iv_img, this.data.image, ScreenUtils.getScreenWidth(), 0);
    }
}
