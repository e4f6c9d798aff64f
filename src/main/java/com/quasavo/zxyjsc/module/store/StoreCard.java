/*
 * Fills a card that shows a store's summary from a Store bean. The card inflates
 * merge_store_layout into itself and binds the child fields. setStore then writes the logo, the
 * name, three counts, the overall score and three sub-scores. Each sub-score is colored and
 * suffixed by comparing it with 4.6, and a score of 0 is shown as "暂无". The binding must finish in
 * the constructor before setStore reads any field.
 */
package com.quasavo.zxyjsc.module.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.Store;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;

import java.math.BigDecimal;

public class StoreCard extends LinearLayout {

    @BindView(R.id.storeNameTv)
    protected TextView mStoreNameTv;
    @BindView(R.id.storeLogoIv)
    protected SimpleDraweeView mStoreLogoTv;
    @BindView(R.id.saleProductCount)
    protected TextView saleProductCount;
    @BindView(R.id.saleCount)
    protected TextView saleCount;
    @BindView(R.id.newProductCount)
    protected TextView newProductCount;
    @BindView(R.id.scoreTv)
    protected TextView scoreTv;
    @BindView(R.id.descScoreTv)
    protected TextView descScoreTv;
    @BindView(R.id.expressScoreTv)
    protected TextView expressScoreTv;
    @BindView(R.id.serveScoreTv)
    protected TextView serveScoreTv;
    @BindView(R.id.storeTagNameTv)
    protected TextView storeTagNameTv;
    @BindView(R.id.layout1)
    protected LinearLayout layout1;
    @BindView(R.id.layout2)
    protected LinearLayout layout2;
    @BindView(R.id.layout3)
    protected LinearLayout layout3;
    @BindView(R.id.layout4)
    protected RelativeLayout layout4;

    /**
     * Holds the last non-null Store passed to setStore.
     */
    private Store mStore;

    public StoreCard(Context context) {
        super(context);
        initView();
    }

    public StoreCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View mContentView = inflate(getContext(), R.layout.merge_store_layout, this);
        ButterKnife.bind(this, mContentView);
        CommonUtil.getScreenWidth(getContext());
    }

    public void setStore(Store store) {
        // A null store leaves whatever the card showed before unchanged.
        if (store == null) return;
        mStore = store;
        // Each arrow starts as down and flips to up only for a score strictly above 4.6. For
        // example, 4.7 gives "↑" and 4.5 gives "↓".
        String descScoreText = "↓";
        String expressScoreText = "↓";
        String serveScoreText = "↓";
        if (store.descScore > 4.6) {
            descScoreText = "↑";
        }
        if (store.expressScore > 4.6) {
            expressScoreText = "↑";
        }
        if (store.serveScore > 4.6) {
            serveScoreText = "↑";
        }
        // A score above 4.6 is red and any other score is green. A later step replaces this color
        // with grayDark for a score of exactly 4.6 or 0.
        int descColor = store.descScore > 4.6 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green);
        int expressColor = store.expressScore > 4.6 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green);
        int serveColor = store.serveScore > 4.6 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green);

        FrescoUtil.setImage(mStoreLogoTv, store.thumb);
        mStoreNameTv.setText(store.name);

        // Appending "" turns the count into a String, so setText shows the number as text and
        // never uses the resource-id overload.
        saleProductCount.setText(store.saleProductCount + "");
        saleCount.setText(store.saleCount + "");
        newProductCount.setText(store.saleProductNewCount + "");
        // A score of 0 shows "暂无". Any other score is rounded half-up to two decimals and printed
        // as a double, so trailing zeros drop. For example, 4.678 shows as "4.68" and 4.5 shows as
        // "4.5".
        scoreTv.setText(store.comprehensiveScore == 0 ? "暂无" : (new BigDecimal(store.comprehensiveScore).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + ""));
        // The tag view is hidden when TextUtils.isNull reports the tag name as missing, and shown
        // otherwise.
        storeTagNameTv.setVisibility(TextUtils.isNull(store.storeTagName) ? GONE : VISIBLE);
        storeTagNameTv.setText(store.storeTagName + "");

        // The comparison uses exact double equality. Only values exactly 4.6 or 0 turn grey, so
        // 4.6001 keeps its red color.
        descScoreTv.setTextColor(store.descScore == 4.6 || store.descScore == 0 ? getResources().getColor(R.color.grayDark) : descColor);
        expressScoreTv.setTextColor(store.expressScore == 4.6 || store.expressScore == 0 ? getResources().getColor(R.color.grayDark) : expressColor);
        serveScoreTv.setTextColor(store.serveScore == 4.6 || store.serveScore == 0 ? getResources().getColor(R.color.grayDark) : serveColor);


        // The text is "暂无" for 0. Otherwise it is the rounded score plus a suffix: "-" for exactly
        // 4.6, or else the arrow. For example, 4.8 gives "4.8↑", 4.6 gives "4.6-" and 3.25 gives
        // "3.25↓".
        descScoreTv.setText(store.descScore == 0 ? "暂无" : new BigDecimal(store.descScore).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+(store.descScore == 4.6 ? "-" : descScoreText));
        expressScoreTv.setText(store.expressScore == 0 ? "暂无" : new BigDecimal(store.expressScore).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+(store.expressScore == 4.6 ? "-" : expressScoreText));
        serveScoreTv.setText(store.serveScore == 0 ? "暂无" : new BigDecimal(store.serveScore).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+(store.serveScore == 4.6 ? "-" : serveScoreText));

    }

}
