/*
 * A vertical LinearLayout that inflates its own layout and fills a row container with product
 * items. setHotSaleData clears the row and adds one item per SkuInfo. Tapping an item opens
 * ProductDetailsActivity with that SKU's skuId. Calling it again replaces the row instead of
 * adding to it.
 */
package com.quasavo.zxyjsc.module.product;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.List;

/**
 * "热推" card of the product page: a sideways row of hot products, each with picture, name and
 * price; tapping one opens its product page.
 */
public class HotRecommendsCard extends LinearLayout {

    private final LinearLayout mItemLayout;

    public HotRecommendsCard(Context context) {
        // Hands off to the two-argument constructor, so both ways of creating the card inflate the
        // layout.
        this(context, null);
    }

    public HotRecommendsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_hot_recommends_card, this);
        mItemLayout = findViewById(R.id.hotItemLayout);
    }

    /**
     * Replaces the products in the row.
     */
    public void setHotSaleData(List<SkuInfo> list) {
        // Clearing first is what makes repeated calls replace the row.
        mItemLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final SkuInfo skuInfo : list) {
            // Inflated against the row to get its layout params, but attached only by addView
            // below.
            View item = inflater.inflate(R.layout.item_hot_recommend, mItemLayout, false);
            FrescoUtil.setImageSmall((SimpleDraweeView) item.findViewById(R.id.ivThumb), skuInfo.thumb);
            ((TextView) item.findViewById(R.id.tvName)).setText(skuInfo.name);
            ((TextView) item.findViewById(R.id.tvPrice)).setText(ConvertUtil.centToCurrency(getContext(), skuInfo.salePrice));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
                    // Each listener captures its own final skuInfo, so every item opens its own
                    // product.
                    intent.putExtra("skuId", skuInfo.skuId);
                    getContext().startActivity(intent);
                }
            });
            mItemLayout.addView(item);
        }
    }
}
