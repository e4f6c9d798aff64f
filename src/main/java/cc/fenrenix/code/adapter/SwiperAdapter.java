/*
 * Shows a list of product SKUs, each with a thumbnail, title, prices, stock and promotion markers,
 * and opens the product detail on tap. loadSku fills the list. It first tries a persisted JSON
 * copy keyed by the requested ids, then a static in-memory map shared by all instances, and only
 * then calls the page API. The cached and network paths that return data end in loadSkuData, which
 * replaces the contents of the list given to the constructor and redraws. clearCache empties the
 * static map, so the next loadSku that finds no usable persisted copy goes back to the network.
 */
package cc.fenrenix.code.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.bean.ResponseBean;
import cc.fenrenix.code.bean.SkuBean;
import cc.fenrenix.code.http.IPageAPI;
import cc.fenrenix.code.util.CacheUtil;
import cc.fenrenix.code.util.StringUtil;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextViewUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwiperAdapter extends RecyclerView.Adapter<SwiperAdapter.Holder> {

    /**
     * Keyed by the joined id string that loadSku builds, so requests for the same ids in the same
     * order share one entry across every adapter instance.
     */
    private static final Map<String, List<SkuBean>> DATA_CACHE = new HashMap<>();

    private final IPageAPI mPageAPI;
    private final List<SkuBean> mValues;
    /**
     * Pixel sizes passed to FrescoUtil.imgUrlToImgOssUrl: a 96dp square for the thumbnail and 32
     * by 16dp for the activity badge.
     */
    private final int ossSize;
    private final int ossWidth;
    private final int ossHeight;

    private final String KEY_HOME_ITEM_SWIPER = "key_home_item_swiper";

    public SwiperAdapter(Context context, List<SkuBean> list) {
        mPageAPI = ServiceManager.getInstance().createService(IPageAPI.class);
        ossSize = SizeUtils.dp2px(96);
        ossWidth = SizeUtils.dp2px(32);
        ossHeight = SizeUtils.dp2px(16);
        // The list is kept by reference, so loadSkuData clears and refills the caller's own list.
        mValues = list;
    }

    public static final void clearCache() {
        DATA_CACHE.clear();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) parent.getContext();
        LayoutInflater inflater = activity.getLayoutInflater();
        return new Holder(inflater.inflate(R.layout.cc_item_swiper, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final SkuBean sku = mValues.get(position);

        // The thumbnail bypasses Glide's memory cache but keeps both source and transformed images
        // on disk.
        Glide.with(holder.itemView.getContext())
                .load(FrescoUtil.imgUrlToImgOssUrl(sku.thumbUrl, ossSize, ossSize))
                .placeholder(R.mipmap.ico_def)
                .error(R.mipmap.ico_def)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv);

        holder.tv_title.setText(sku.skuName);
        // All prices are in cents. The string appVipPrice replaces salePrice unless appVipTerminal
        // is 2 or the string is empty, and a non-numeric string makes Long.parseLong throw. On the
        // next line the community price wins while community is 1 and DateUtils.TimeCompare
        // accepts communityEnd.
        Long appAlone = sku.appVipTerminal != 2 && !TextUtils.isEmpty(sku.appVipPrice) ? Long.parseLong(sku.appVipPrice) : sku.salePrice;
        Long realSalePrice = sku.community == 1  && DateUtils.TimeCompare(sku.communityEnd)? sku.communityPrice : appAlone;
        // Outside activity time, or for an item whose extType is 1 and type is not 3, only a
        // logged-in shopkeeper sees the computed price and everyone else sees marketPrice;
        // otherwise everyone sees the computed price.
        if ((sku.type != 3 && sku.extType == 1) || !ProductService.isActivityTime()){
            SessionUtil instance = SessionUtil.getInstance();
            Long member;
            if(instance.isLogin() && instance.getLoginUser().isShopkeeper()) {
                member = realSalePrice;
            } else {
                member = (long) sku.marketPrice;
            }
            holder.tv_retailPrice.setText(ConvertUtil.centToCurrency(holder.tv_retailPrice.getContext(), member));
        } else {
            holder.tv_retailPrice.setText(ConvertUtil.centToCurrency(holder.tv_retailPrice.getContext(), realSalePrice));
        }
        // marketPrice is always shown struck through, next to whichever price was chosen above.
        holder.tv_marketPrice.setText(ConvertUtil.centToCurrency(holder.tv_marketPrice.getContext(), sku.marketPrice));
        TextViewUtil.addThroughLine(holder.tv_marketPrice);

        // The tag image appears when stock is zero or negative.
        holder.iv_tag.setVisibility(sku.totalStock <= 0 ? View.VISIBLE : View.GONE);
        if(TextUtils.isEmpty(sku.activityImg)) {
            holder.iv_activity.setVisibility(View.GONE);
        } else {
            holder.iv_activity.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext())
                    .load(FrescoUtil.imgUrlToImgOssUrl(sku.activityImg, ossWidth, ossHeight))
                    .placeholder(R.mipmap.ico_def)
                    .error(R.mipmap.ico_def)
                    .into(holder.iv_activity);
        }
        // For other types make_maney is hidden.
        if (sku.type == 0 || sku.type == 3 || sku.type == 4 || sku.type == 50){
            // Shows salePrice minus memberPrice after a fixed label, only when the difference is
            // positive; for example 1990 and 1500 give 490 cents. Html.fromHtml lets the formatted
            // amount carry markup.
            if (sku.salePrice - sku.memberPrice > 0){
                holder.make_maney.setVisibility(View.VISIBLE);
                holder.make_maney.setText(Html.fromHtml("补贴"+ConvertUtil.MakemoneyCurrency(holder.make_maney.getContext(),sku.salePrice - sku.memberPrice)));
            }else {
                holder.make_maney.setVisibility(View.GONE);
            }
        } else {
            holder.make_maney.setVisibility(View.GONE);
        }
        // Both markers follow freeType; fan's text, freeCount followed by "返1", is set even when
        // the view is hidden.
        holder.mian.setVisibility(sku.freeType==1?View.VISIBLE:View.GONE);
        holder.fan.setVisibility(sku.freeType == 1?View.VISIBLE:View.GONE);
        holder.fan.setText(sku.freeCount+"返1");
        holder.itemView.setOnClickListener(v -> EventUtil.toProductDetail(v.getContext(), sku.skuId, sku.type));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public void loadSku(List<String> skuids) {
        // True when CommonUtil.isConnected() returns false, so an offline device accepts a
        // persisted copy of any age.
        boolean connectivity = !CommonUtil.isConnected();
        // Emptying and redrawing first makes the old items disappear while the new ones load, and
        // they stay gone if the request fails.
        mValues.clear();
        notifyDataSetChanged();
        final String skuid = StringUtil.append(",", skuids);
        final String key = String.format("%s:skus_%s", KEY_HOME_ITEM_SWIPER, skuid);
        final String json = (String) CacheUtil.read(key);
        final long last = CacheUtil.time(key);
        // A persisted copy counts as fresh for 10 * 60 * 1000 = 600000 ms. If it was written at
        // time 0, it is still used at 600000 but not at 600001.
        final boolean useCache = System.currentTimeMillis() - last <= 10 * 60 * 1000; // 10分钟

        // The persisted copy is also pushed into the static map, so later calls with the same ids
        // find it there too.
        if (json != null && (connectivity || useCache)) {
            List<SkuBean> skuList = new Gson().fromJson(json, new TypeToken<List<SkuBean>>() {
            }.getType());
            DATA_CACHE.put(skuid, skuList);
            loadSkuData(skuList);
            return;
        }

        // Reached only when there is no persisted copy, or it is stale while online. An entry in
        // the static map then still avoids the network, however old it is.
        if (!DATA_CACHE.containsKey(skuid)) {
            mPageAPI.skulist(StringUtil.append(",", skuids)).enqueue(new Callback<ResponseBean<List<SkuBean>>>() {
                @Override
                public void onResponse(Call<ResponseBean<List<SkuBean>>> call, Response<ResponseBean<List<SkuBean>>> response) {
                    ResponseBean<List<SkuBean>> body = response.body();
                    if (body != null && body.code == 0) {
                        // The items are shown before they are persisted under the same key that
                        // the freshness check reads.
                        DATA_CACHE.put(skuid, body.data);
                        loadSkuData(body.data);
                        CacheUtil.write(key, new Gson().toJson(body.data));
                    } else {
                        // A missing body or nonzero code only logs, and the list stays empty.
                        Log.e("error", body == null ? "" : String.valueOf(body.message));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBean<List<SkuBean>>> call, Throwable t) {
                    Log.e("error", String.valueOf(t.getMessage()));
                }
            });
        } else {
            loadSkuData(DATA_CACHE.get(skuid));
        }
    }

    /**
     * Shared end point of the cached and successful network paths; it copies item by item into
     * mValues and issues one full redraw.
     */
    private void loadSkuData(List<SkuBean> skuList) {
        mValues.clear();
        for (SkuBean bean : skuList) {
            mValues.add(bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once at creation, so onBindViewHolder avoids repeated findViewById
     * calls.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView iv_activity;
        ImageView iv_tag;
        TextView tv_title;
        TextView tv_retailPrice;
        TextView tv_marketPrice;
        TextView make_maney;
        TextView fan;
        TextView mian;

        public Holder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            iv_activity = view.findViewById(R.id.iv_activity);
            iv_tag = view.findViewById(R.id.iv_tag);
            tv_title = view.findViewById(R.id.tv_title);
            tv_retailPrice = view.findViewById(R.id.tv_retailPrice);
            tv_marketPrice = view.findViewById(R.id.tv_marketPrice);
            make_maney = view.findViewById(R.id.make_maney);
            fan = view.findViewById(R.id.fan);
            mian = view.findViewById(R.id.mian);
        }
    }

}
