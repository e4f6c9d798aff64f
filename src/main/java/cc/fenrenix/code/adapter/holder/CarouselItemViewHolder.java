/*
 * Binds a carousel item in one of two styles chosen by bean.temps: a non-zero value feeds the
 * parsed entries to the Banner widget, and zero shows the CYRollPagerView with a looping adapter.
 * Both widgets sit in the same layout, and each bind hides the unused one, so a recycled holder
 * can switch styles. In the pager style, each page loads a rounded front image with a blurred copy
 * behind it, and tapping the front image passes the entry's event and target to
 * EventUtil.compileEvent.
 */
package cc.fenrenix.code.adapter.holder;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.adapter.ImgLoadAdapter;
import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.util.GlideRoundRect;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.cy.rollpagerview.CYColorPointHintView;
import com.cy.rollpagerview.CYLoopPagerAdapter;
import com.cy.rollpagerview.CYRollPagerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.youth.banner.Banner;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class CarouselItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {

    public CYRollPagerView<PageItemBean.DataBean> cyRollPagerView;
    public Banner banner;
    /**
     * Height of 182dp in pixels, passed to FrescoUtil.imgUrlToImgOssUrl when requesting the
     * blurred background image.
     */
    private final int cyRollPagerViewOssHeightByImg2 = SizeUtils.dp2px(182);

    public CarouselItemViewHolder(View itemView) {
        super(itemView);
        cyRollPagerView = itemView.findViewById(R.id.vp);
        banner = itemView.findViewById(R.id.banner);
    }

    @Override
    public void setElementData(RecycleItemType data) {
        PageItemBean bean = (PageItemBean) data;
        List<PageItemBean.DataBean> list = new Gson().fromJson(bean.data, new TypeToken<List<PageItemBean.DataBean>>() {}.getType());
        // Copied into a final local so the anonymous adapter below can read it.
        final int imgHeight = bean.height;
        if (bean.temps != 0) {
            banner.setVisibility(View.VISIBLE);
            cyRollPagerView.setVisibility(View.GONE);
            // height stays 0 when bean.height is not positive, and ImgLoadAdapter then receives 0.
            // Otherwise it is the banner's layout height after the resize.
            int height = 0;
            if (bean.height > 0) {
                int imgHeightBanner = ConvertUtil.convertHeight(itemView.getContext(), 750, bean.height);
                ViewGroup.LayoutParams params = banner.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeightBanner);
                    banner.setLayoutParams(params);
                } else if (params.height != imgHeightBanner) {
                    params.height = imgHeightBanner;
                    banner.setLayoutParams(params);
                }
                height = params.height;
            }
            // A new loader carrying the current height is set before update, so the new list is
            // loaded with it.
            banner.setImageLoader(new ImgLoadAdapter(height));
            banner.update(list);
        } else {
            banner.setVisibility(View.GONE);
            cyRollPagerView.setVisibility(View.VISIBLE);
            Log.e("imgheigt", CommonUtil.getScreenWidth(cyRollPagerView.getContext())+imgHeight+"高度");
            // The adapter is rebuilt on every bind over the freshly parsed list.
            CYLoopPagerAdapter<PageItemBean.DataBean> adapter = new CYLoopPagerAdapter<PageItemBean.DataBean>(cyRollPagerView, list) {

                @Override
                public int getItemLayoutID(int viewType, PageItemBean.DataBean data) {
                    return R.layout.viewpage_item_layout;
                }

                @Override
                public void bindDataToView(ViewHolder holder, int viewType, final PageItemBean.DataBean data) {

                    // Front image: centre-cropped, with GlideRoundRect given a corner value of 3.
                    Glide.with(cyRollPagerView.getContext()).load(data.image).centerCrop().transform(new GlideRoundRect(cyRollPagerView.getContext(), 3)).into((ImageView) holder.getView(R.id.imgs));
                    // Background image: the same URL is rewritten with the 182dp height and
                    // blurred with radius 100 and sampling 1.
                    Glide.with(cyRollPagerView.getContext()).load(FrescoUtil.imgUrlToImgOssUrl(data.image, 0, cyRollPagerViewOssHeightByImg2)).bitmapTransform(new BlurTransformation(cyRollPagerView.getContext(), 100, 1)).into((ImageView) holder.getView(R.id.img2));
                    // This runs for each page bind but resizes the whole pager. When no params
                    // exist, the same params object is also applied to the page's front image.
                    if (imgHeight > 0) {
                        int imgheight = ConvertUtil.convertHeight(itemView.getContext(), 450, imgHeight);
                        ViewGroup.LayoutParams params = cyRollPagerView.getLayoutParams();
                        if (params == null) {
                            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgheight);
                            cyRollPagerView.setLayoutParams(params);
                            holder.getView(R.id.imgs).setLayoutParams(params);
                        } else if (params.height != imgheight) {
                            // Integer arithmetic applies here: on a 1080-pixel-wide screen, 1080 /
                            // 750 is 1, so 40 pixels are subtracted from the converted height.
                            params.height = imgheight - CommonUtil.getScreenWidth(cyRollPagerView.getContext()) / 750 * 40;
                            cyRollPagerView.setLayoutParams(params);
                        }
                    }
                    // Clears the page's text label on every bind.
                    holder.setText(R.id.tv, "");
                    holder.getView(R.id.imgs).setOnClickListener(v -> {
                        EventUtil.compileEvent(v.getContext(), data.event, data.target);
                    });
                }

                @Override
                public void onItemClick(int position, PageItemBean.DataBean data) {

                }

            };
            // Receives 5000 along with a CYColorPointHintView built from the two colours.
            cyRollPagerView.setAdapter(adapter, 5000, new CYColorPointHintView(cyRollPagerView.getContext(), Color.parseColor("#F22B6A"), Color.WHITE));
        }
    }

}
