/*
 * Maps a page element's view type code to a freshly inflated holder when a RecyclerView creates
 * its views. Each case inflates a layout with attachToRoot false, as RecyclerView requires, and
 * wraps it in the matching holder class. Two codes share the instant-spec holder, and the H5
 * holder reuses the banner layout. Any unrecognised code gets an anonymous holder around a bare
 * empty View instead of throwing.
 */
package cc.fenrenix.code.adapter.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.LogUtil;

public class ViewHolderFactory {

    public static RecyclerView.ViewHolder make(ViewGroup parent, int viewType) {
        // The parent's context is cast to Activity to get its inflater, so the RecyclerView must
        // have been created with an Activity context. Any other context throws ClassCastException.
        LayoutInflater inflater = ((Activity) parent.getContext()).getLayoutInflater();
        LogUtil.d(" getItemCount = :" + viewType);
        // Codes are matched by value and every case returns directly, so the order of cases has no
        // effect. The only fall-through is the shared pair below.
        switch (viewType) {
            case 15: {
                return new SuperSecKillItemViewHolder(inflater.inflate(R.layout.page_element_super_sec_kill, parent, false));
            }
            case 0: {
                return new CarouselItemViewHolder(inflater.inflate(R.layout.page_element_carousel, parent, false));
            }
            case 12: {
                return new GroupBuyItemViewHolder(inflater.inflate(R.layout.page_element_group_buy, parent, false));
            }
            case 5: {
                return new InstantSwiperItemViewHolder(inflater.inflate(R.layout.page_element_instant_swpier, parent, false));
            }
            case 280: {
                return new ProductOneColumnItemViewHolder(inflater.inflate(R.layout.page_element_product_1_column, parent, false));
            }
            // Codes 281 and 297 reach the same holder and layout.
            case 281:
            case 297: {
                return new InstantSpecItemViewHolder(inflater.inflate(R.layout.page_element_instant_spec, parent, false));
            }
            case 312: {
                return new ProductThreeColumnItemViewHolder(inflater.inflate(R.layout.page_element_product_3_column, parent, false));
            }
            case 18: {//分类推荐
                return new CategoryRecommendViewHolder(inflater.inflate(R.layout.page_element_category_recommend, parent, false));
            }
            case 17: {//店铺推荐
                return new ShopRecommendItemViewHolder(inflater.inflate(R.layout.page_element_shop_recomend, parent, false));
            }
            case 3: {//活动组件
                return new ActivityItemViewHolder(inflater.inflate(R.layout.page_element_activity, parent, false));
            }
            case 6: {
                return new BannerItemViewHolder(inflater.inflate(R.layout.page_element_banner, parent, false));
            }
            case 7: {
                return new SwiperItemViewHolder(inflater.inflate(R.layout.page_element_swiper, parent, false));
            }
            case 1: {//链接组件
                return new LinksItemViewHolder(inflater.inflate(R.layout.page_element_links, parent, false));
            }
            case 16: {//商品榜单
                return new ProductRankItemViewHolder(inflater.inflate(R.layout.page_element_product_rank, parent, false));
            }
            case 2: {//空白组件
                return new SpacerItemViewHolder(inflater.inflate(R.layout.page_element_spacer, parent, false));
            }
            case 4: {//客制化图片
                return new CustomImgItemViewHolder(inflater.inflate(R.layout.page_element_custom_img, parent, false));
            }
            case 19: {//分类专区轮播
                return new SwipeCategoryItemViewHolder(inflater.inflate(R.layout.page_element_swipe_category, parent, false));
            }
            // This case uses the banner layout rather than a layout of its own, so
            // H5HtmlItemViewHolder must find its views in page_element_banner.
            case 13:{//H5
                return new H5HtmlItemViewHolder(inflater.inflate(R.layout.page_element_banner, parent, false));
            }
            case 14:{//视频
                return new VideoItemViewHolder(inflater.inflate(R.layout.page_element_video, parent, false));
            }
            case 296:{//两列商品
                return new ProductTwoColumnItemViewHolder(inflater.inflate(R.layout.page_element_product_2_column, parent, false));
            }
            default: {
                // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
                // Wrapping an empty View lets unknown types still produce a holder.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }
        }

    }
}
