/*
 * Feeds the horizontal tab strip with one item per entry in the first config's data list. Each
 * item is an image sized from the config's tab width and height against a 750-unit design width.
 * The image shows either the active or the default picture, chosen by the entry's touch flag, over
 * the config's background color. Tapping a tab that is not active tells the activity to switch the
 * vertical list, then makes that entry the only active one and redraws the strip.
 */
package com.quasavo.zxyjsc.module.page;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.util.DisplayUtil;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.PageSeletBean;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.List;

public class CutomSeletAdapter extends RecyclerView.Adapter<CutomSeletAdapter.ViewHolder> {

    /**
     * Only the config at index 0 is read, for sizes, colour and items alike.
     */
    private final List<PageSeletBean.DataBeanXX.ConfigBean> bean;
    private final CustomSeletPageActivity context;
    int currentIndex = -1;// 当前
    int screenWidth;// 屏幕宽度
    /**
     * Passed as the height to FrescoUtil.imgUrlToImgOssUrl, with 0 as the width.
     */
    private final int imageHeight = SizeUtils.dp2px(300);

    public CutomSeletAdapter(List<PageSeletBean.DataBeanXX.ConfigBean> datas, CustomSeletPageActivity context) {
        bean = datas;
        this.context = context;
    }

    @NonNull
    @Override
    public CutomSeletAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cutom_selet_item, parent, false);
        return new CutomSeletAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull CutomSeletAdapter.ViewHolder holder, final int position) {
        int widthall = DisplayUtil.getScreenWidth(context);
        // Scales design units to pixels: on a 1080 px wide screen, a tab of 150 by 100 units
        // becomes 1080*150/750 = 216 px wide and 1080/750*100 = 144 px high.
        int height = (int) (widthall * 1f / 750 * bean.get(0).getTabHeight());
        int wight = (int) ((widthall * bean.get(0).getTabWidth()) / 750 * 1f);
        Log.e("高度", height + "宽" + wight);
        ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = wight;
        holder.img.setLayoutParams(layoutParams);

        // The active entry loads its active image; every other entry loads its default image.
        if (bean.get(0).getData().get(position).isTouch()) {
            String img = bean.get(0).getData().get(position).getActivedImage();
            Glide.with(context).load(FrescoUtil.imgUrlToImgOssUrl(img, 0, imageHeight)).into(holder.img);
        } else {
            String defaultImage = bean.get(0).getData().get(position).getDefaultImage();
            Glide.with(context).load(FrescoUtil.imgUrlToImgOssUrl(defaultImage, 0, imageHeight)).into(holder.img);
        }
        Log.e("颜色", bean.get(0).getBackground() + "");
        // A null colour leaves the background as it was; an empty one makes it transparent (0); a
        // value without "#", such as "FF0000", is prefixed to "#FF0000"; Color.parseColor throws
        // on any string it cannot read.
        if (bean.get(0).getBackground() != null) {
            String colue = bean.get(0).getBackground();
            if (colue.length() > 0) {
                if (colue.contains("#")) {
                    int col = Color.parseColor(bean.get(0).getBackground());
                    holder.img_rr.setBackgroundColor(col);
                } else {
                    int col = Color.parseColor("#" + bean.get(0).getBackground());
                    holder.img_rr.setBackgroundColor(col);
                }
            } else {
                holder.img_rr.setBackgroundColor(0);
            }
        }
        // 点击监听
        holder.img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the tab that is already active does nothing; the activity is told before
                // the flags change.
                if (!bean.get(0).getData().get(position).isTouch()) {
                    context.TouchPossion(position);
                    bean.get(0).getData().get(position).setTouch(true);
                    // Clears every other entry so exactly one stays active.
                    for (int i = 0; i < bean.get(0).getData().size(); i++) {
                        if (position != i) {
                            bean.get(0).getData().get(i).setTouch(false);
                        }
                    }
                    // A full refresh, so both the old and the new tab reload their images.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.e("多少", bean.get(0).getData().size() + "");
        // The count comes from the first config's data list, the same list the click handler
        // indexes.
        return bean.get(0).getData().size() > 0 ? bean.get(0).getData().size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.img_rr)
        RelativeLayout img_rr;//背景颜色 布局

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
