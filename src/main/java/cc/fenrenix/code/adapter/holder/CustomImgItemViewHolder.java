/*
 * Shows one image with tappable regions. The data JSON is parsed into a list: the first entry
 * supplies the image, and every entry's event and target are copied into parallel arrays for
 * ImageAreaClickView. Glide loads the bitmap into a SimpleTarget so the view's height can be set
 * from the bitmap's aspect ratio before the regions and image are applied. Tapping a region passes
 * that region's event and target to EventUtil.compileEvent.
 */
package cc.fenrenix.code.adapter.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.MyApplication;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.view.ImageAreaClickView;

import java.util.List;

public class CustomImgItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {

    ImageAreaClickView mImgAreaView;
    /**
     * Target of the most recent load; callbacks compare against it to tell whether they are
     * current.
     */
    SimpleTarget<Bitmap> mImgTarget;

    public CustomImgItemViewHolder(View itemView) {
        super(itemView);
        mImgAreaView = itemView.findViewById(R.id.eleImgAreaIv);
    }

    @Override
    public void setElementData(RecycleItemType type) {
        PageItemBean bean = (PageItemBean) type;
        List<PageItemBean.DataBean> list = new Gson().fromJson(bean.data, new TypeToken<List<PageItemBean.DataBean>>() {}.getType());
        // Indexed like list, so events[i] and targets[i] always come from the same entry.
        String[] events = new String[list.size()];
        String[] targets = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            events[i] = list.get(i).event;
            targets[i] = list.get(i).target;
        }
        mImgAreaView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loading uses the application context, skips the memory cache and caches everything on
        // disk.
        Glide.with(MyApplication.getInstance())
                .load(list.get(0).image)
                .asBitmap()
                .placeholder(R.mipmap.ico_def)
                .error(R.mipmap.ico_def)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mImgTarget = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        // A rebind replaces mImgTarget, so a late result from an earlier load is
                        // dropped instead of drawing the previous item's image.
                        if (this != mImgTarget) {
                            return;
                        }
                        int imgWidth = bitmap.getWidth();
                        int imgHeight = bitmap.getHeight();
                        int imgViewWidth = mImgAreaView.getWidth();
                        // The view height keeps the bitmap's aspect ratio at the view's current
                        // width: a 750x300 bitmap in a 1080-pixel-wide view gives 1080 / 750 * 300
                        // = 432.
                        int imgViewHeight = (int) (imgViewWidth * 1.0f / imgWidth * imgHeight);
                        Log.e("ttt","" + imgWidth + "----" + imgViewWidth);
                        ViewGroup.LayoutParams lp = mImgAreaView.getLayoutParams();
                        if (lp == null) {
                            lp = new ViewGroup.LayoutParams(imgViewWidth, imgViewHeight);
                            mImgAreaView.setLayoutParams(lp);
                        } else if (lp.height != imgViewHeight) {
                            lp.height = imgViewHeight;
                            mImgAreaView.setLayoutParams(lp);
                        }
                        // Receives the target and event arrays, the bitmap, the value 3 and the
                        // computed view size.
                        mImgAreaView.setImageAsBitmap(targets, events, bitmap, (short) 3, imgViewWidth, imgViewHeight);
                        mImgAreaView.setImageDrawable(new BitmapDrawable(itemView.getResources(), bitmap));
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the placeholder while the load is in progress.
                        mImgAreaView.setImageResource(R.mipmap.ico_def);
                    }
                });

        // The listener receives the region that was hit and dispatches that region's own event and
        // target.
        mImgAreaView.setOnClickListener((v, area) -> {
            EventUtil.compileEvent(mImgAreaView.getContext(), area.getEvent(), area.getTarget());
        });
    }

}
