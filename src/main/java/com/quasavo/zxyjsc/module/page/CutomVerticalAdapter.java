/*
 * Feeds the vertical list with the rows of the selected tab. Each row is an ImageAreaClickView
 * that shows the row's first image scaled to the view's width, with tappable areas built from the
 * row's event and target strings; a tap goes to EventUtil. The measured height is stored back on
 * the row bean, so later binds can size the view before the image arrives. Each holder keeps its
 * Glide target so a recycled or rebound holder cancels the earlier load.
 */
package com.quasavo.zxyjsc.module.page;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quasavo.zxyjsc.MyApplication;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.ImageArea;
import com.quasavo.zxyjsc.shared.bean.PageSeletBean;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.view.ImageAreaClickView;

import java.util.List;

public class CutomVerticalAdapter extends RecyclerView.Adapter<CutomVerticalAdapter.ViewHolder> {

    private final CustomSeletPageActivity context;
    /**
     * Not final because updata replaces it; the caller has to notify afterwards.
     */
    private List<PageSeletBean.DataBeanXX.ConfigBean.DataBeanX.TabDataBean> bean;
    int currentIndex = -1;// 当前
    int screenWidth;// 屏幕宽度

    public CutomVerticalAdapter(List<PageSeletBean.DataBeanXX.ConfigBean.DataBeanX.TabDataBean> datas, CustomSeletPageActivity context) {
        bean = datas;
        this.context = context;
    }

    /**
     * Swaps the rows without notifying; the activity calls notifyDataSetChanged right after.
     */
    public void updata(List<PageSeletBean.DataBeanXX.ConfigBean.DataBeanX.TabDataBean> bean1) {
        bean = bean1;
    }

    @NonNull
    @Override
    public CutomVerticalAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_element_custom_img, parent, false);
        return new CutomVerticalAdapter.ViewHolder(v);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        if (holder != null) {
            if (holder.mTarget != null) {
                Glide.clear(holder.mTarget);
            }
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull CutomVerticalAdapter.ViewHolder holder, int position) {
        // Same colour rules as the tab strip, applied to the whole row view from the row's own
        // background.
        if (bean.get(position).getBackground() != null) {
            String colue = bean.get(position).getBackground();
            if (colue.length() > 0) {
                if (colue.contains("#")) {
                    int col = Color.parseColor(bean.get(position).getBackground());
                    holder.itemView.setBackgroundColor(col);
                } else {
                    int col = Color.parseColor("#" + bean.get(position).getBackground());
                    holder.itemView.setBackgroundColor(col);
                }
            } else {
                holder.itemView.setBackgroundColor(0);
            }
        }

        // Parallel arrays: slot i holds the event and target of data item i, handed together to
        // setImageAsBitmap.
        final String[] events = new String[bean.get(position).getData().size()];
        final String[] targets = new String[bean.get(position).getData().size()];
        for (int i = 0; i < bean.get(position).getData().size(); i++) {
            events[i] = bean.get(position).getData().get(i).getEvent();
            targets[i] = bean.get(position).getData().get(i).getTarget();
        }
        holder.mImgAreaView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Only the first data item's image is loaded. A row whose data list is empty loads no image.
        String imageUrl = bean.get(position).getData().isEmpty() ? null : bean.get(position).getData().get(0).getImage();
        // Cancels the previous request on this holder before starting a new one, so a bitmap for
        // an old position cannot overwrite this row.
        if (holder.mTarget != null) {
            Glide.clear(holder.mTarget);
        }
        // Loads through the application context as a bitmap, skipping the memory cache but caching
        // on disk, with a 0.3-size thumbnail first and ico_def as placeholder and error image.
        holder.mTarget = Glide.with(MyApplication.getInstance()).
                load(imageUrl).
                asBitmap().
                placeholder(R.mipmap.ico_def).
                error(R.mipmap.ico_def).
                skipMemoryCache(true).
                thumbnail(0.3f).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        //宽高计算伸缩
                        int imgWidth = resource.getWidth();
                        int imgHeight = resource.getHeight();
                        int viewWidth = holder.mImgAreaView.getWidth();//宽高计算伸缩
                        // Keeps the image's aspect ratio at the view's width: a 750x1500 image in
                        // a 1080 px wide view gives 1080/750*1500 = 2160 px. If the view has no
                        // width yet, the height is 0 and the resize below is skipped.
                        int viewHeight = (int) (1f * viewWidth / imgWidth * imgHeight);
                        Log.e("ttt", imgWidth + "----" + viewWidth);
                        // Stored on the row bean, which lives in the activity's page data, so it
                        // survives rebinds and tab switches.
                        bean.get(position).setPheight(viewHeight);
                        bean.get(position).setPwith(viewWidth);

                        // Gives the area view the targets, events and bitmap along with the
                        // computed size.
                        holder.mImgAreaView.setImageAsBitmap(targets, events, resource, (short) 3, viewWidth, viewHeight);

                        // The same resize as at the end of onBindViewHolder, now using the freshly
                        // measured size.
                        if (bean.get(position).getPheight() > 0) {
                            ViewGroup.LayoutParams llp = holder.mImgAreaView.getLayoutParams();
                            if (llp == null) {
                                ViewGroup.LayoutParams pp = new ViewGroup.LayoutParams(bean.get(position).getPwith(), bean.get(position).getPheight());
                                holder.mImgAreaView.setLayoutParams(pp);
                            } else if ((llp.height != bean.get(position).getPheight())) {
                                llp.height = bean.get(position).getPheight();
                                holder.mImgAreaView.setLayoutParams(llp);
                            }
                        }
                        holder.mImgAreaView.setImageDrawable(new BitmapDrawable(holder.itemView.getResources(), resource));
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the placeholder while the request runs.
                        holder.mImgAreaView.setImageResource(R.mipmap.ico_def);
                    }
                });
        holder.mImgAreaView.setOnClickListener(new ImageAreaClickView.OnClickListener() {
            @Override
            public void OnClick(View view, ImageArea area) {
                // Passes the tapped area's own event and target to EventUtil with the view's
                // context.
                EventUtil.compileEvent(holder.mImgAreaView.getContext(), area.getEvent(), area.getTarget());
            }
        });
        // On a rebind of a row measured earlier, applies the stored height at once, before the
        // bitmap arrives; when the view already has layout params, only the height is changed.
        if (bean.get(position).getPheight() > 0) {
            ViewGroup.LayoutParams llp = holder.mImgAreaView.getLayoutParams();
            if (llp == null) {
                ViewGroup.LayoutParams pp = new ViewGroup.LayoutParams(bean.get(position).getPwith(), bean.get(position).getPheight());
                holder.mImgAreaView.setLayoutParams(pp);
            } else if ((llp.height != bean.get(position).getPheight())) {
                llp.height = bean.get(position).getPheight();
                holder.mImgAreaView.setLayoutParams(llp);
            }
        }
    }

    @Override
    public int getItemCount() {
        return bean.size() > 0 ? bean.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.eleImgAreaIv)
        ImageAreaClickView mImgAreaView;
        /**
         * The Glide target of the current request, used to cancel it on rebind and recycle.
         */
        SimpleTarget<Bitmap> mTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
