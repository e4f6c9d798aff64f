/*
 * Lists flash-sale products in a RecyclerView backed by a list that loadSku fills from a remote
 * page API. For each product, binding loads a 96 dp OSS thumbnail, the title, the sale and
 * struck-through market prices, and a subsidy label for some product types. It also shows
 * free-offer badges and an out-of-stock tag. loadSku clears the list, calls back with the response
 * data on success, refills the list, and refreshes the views; tapping an item opens its product
 * detail.
 */
package cc.fenrenix.code.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.bean.InstantSwiperBean;
import cc.fenrenix.code.bean.ResponseBean;
import cc.fenrenix.code.http.IPageAPI;
import cc.fenrenix.code.listener.Result;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.TextViewUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstantSwiperAdapter extends RecyclerView.Adapter<InstantSwiperAdapter.Holder> {
    /**
     * Held by reference, not copied: loadSku clears and refills the caller's list, so the caller
     * sees every change.
     */
    private final List<InstantSwiperBean.SecondKillProductsBean> mValues;
    /**
     * Retrofit service for the page API, created once per adapter; loadSku uses it.
     */
    private final IPageAPI mPageAPI = ServiceManager.getInstance().createService(IPageAPI.class);
    private final int imgSize = (int) SizeUtils.dp2px(96);

    public InstantSwiperAdapter(Context context, List<InstantSwiperBean.SecondKillProductsBean> items) {
        mValues = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Casts the parent's context to Activity, so this adapter only works when the RecyclerView
        // is hosted directly in an Activity context.
        LayoutInflater inflater = ((Activity) parent.getContext()).getLayoutInflater();
        View itemView = inflater.inflate(R.layout.cc_item_swiper, parent, false);
        return (new Holder(itemView));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final InstantSwiperBean.SecondKillProductsBean bean = mValues.get(position);

        Glide.with(holder.itemView.getContext()).load(FrescoUtil.imgUrlToImgOssUrl(bean.thumbUrl, imgSize, imgSize)).placeholder(R.mipmap.ico_def)
                .error(R.mipmap.ico_def).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv);
        holder.tv_title.setText(bean.skuName);
        holder.tv_retailPrice.setText(ConvertUtil.centToCurrency(holder.itemView.getContext(), bean.salePrice));
        // make_maney is shown only for these types; for others it is hidden.
        if (bean.type == 0 || bean.type == 3 || bean.type == 4
                || bean.productType == 50) {
            // The label shows the difference between salePrice and memberPrice. For example, 1000
            // and 800 show a subsidy of 200 through MakemoneyCurrency, while equal prices or a
            // higher member price hide it.
            if ((bean.salePrice-bean.memberPrice) > 0) {
                holder.make_maney.setVisibility(View.VISIBLE);
                holder.make_maney.setText(Html.fromHtml(
                        "补贴" + ConvertUtil.MakemoneyCurrency(holder.make_maney.getContext(), (bean.salePrice-bean.memberPrice))
                ));
            } else {
                holder.make_maney.setVisibility(View.GONE);
            }
        } else {
            holder.make_maney.setVisibility(View.GONE);
        }
        // The "mian" and "fan" badges are both shown only when freeType is 1.
        holder.mian.setVisibility(bean.freeType==1?View.VISIBLE:View.GONE);
        holder.fan.setVisibility(bean.freeType==1?View.VISIBLE:View.GONE);
        // The text is set even when the badge is hidden, for example "3返1" when freeCount is 3.
        holder.fan.setText(bean.freeCount+"返1");
        Log.e("zuan",bean.salePrice+"zuan"+bean.memberPrice+"111");
        holder.tv_marketPrice.setText(ConvertUtil.centToCurrency(holder.itemView.getContext(), bean.marketPrice));
        TextViewUtil.addThroughLine(holder.tv_marketPrice);
        // The tag is shown when totalStock is 0 or negative, and hidden while any stock remains.
        holder.iv_tag.setVisibility(bean.totalStock > 0 ? View.GONE : View.VISIBLE);
        // A new listener is made on each bind so it holds the bean for this position.
        holder.itemView.setOnClickListener(new OnItemClick(bean));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * 加载商品
     */
    public void loadSku(final Result<InstantSwiperBean> result) {
        // Clearing and refreshing before the request removes old items from screen while the call
        // is in flight.
        this.mValues.clear();
        this.notifyDataSetChanged();
        mPageAPI.instantSwiper().enqueue(new Callback<ResponseBean<InstantSwiperBean>>() {
            @Override
            public void onResponse(Call<ResponseBean<InstantSwiperBean>> call, Response<ResponseBean<InstantSwiperBean>> response) {
                ResponseBean<InstantSwiperBean> body = response.body();
                mValues.clear();
                // Only code 0 counts as success. The result callback gets the data before the list
                // is refilled and refreshed.
                if (body != null && body.code == 0) {
                    result.onResult(body.data);
                    // Products are added only when secondKill is non-null; otherwise the list
                    // stays empty.
                    if (body.data.secondKill != null) {
                        mValues.addAll(body.data.secondKillProducts);
                    }
                } else {
                    Log.e("error", body == null ? "数据出错" : String.valueOf(body.message));
                }
                // Runs for both success and error responses, so an error leaves an empty list on
                // screen.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponseBean<InstantSwiperBean>> call, Throwable t) {
                // A network failure also leaves the list empty, and the result callback is not
                // called.
                mValues.clear();
                notifyDataSetChanged();
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder so that onBindViewHolder does not repeat
         * findViewById calls.
         */
        ImageView iv, iv_activity, iv_tag;
        TextView tv_title, tv_retailPrice,make_maney, tv_marketPrice,fan,mian;

        public Holder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            iv_activity = itemView.findViewById(R.id.iv_activity);
            iv_tag = itemView.findViewById(R.id.iv_tag);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_retailPrice = itemView.findViewById(R.id.tv_retailPrice);
            tv_marketPrice = itemView.findViewById(R.id.tv_marketPrice);
            make_maney = itemView.findViewById(R.id.make_maney);
            fan = itemView.findViewById(R.id.fan);
            mian = itemView.findViewById(R.id.mian);
        }
    }

    static class OnItemClick implements View.OnClickListener {
        InstantSwiperBean.SecondKillProductsBean mBean;

        public OnItemClick(InstantSwiperBean.SecondKillProductsBean bean) {
            mBean = bean;
        }

        @Override
        public void onClick(View view) {
            // Opens the detail page using the SKU id and product type stored when the item was
            // bound.
            EventUtil.toProductDetail(view.getContext(), mBean.skuId, mBean.productType);
        }
    }
}
