/*
 * Shows product images in an auto-playing banner with an "n / total" counter, and opens a preview
 * of an image when it is tapped. mImgs is the only image list: setImgs and addImgs may run before
 * or after the view exists. isFinish records whether onViewCreated has set up the banner, and
 * changes are pushed to the banner only after that. Auto-play runs between onResume and onPause.
 */
package cc.fenrenix.code.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProductInfoFragment extends Fragment {
    /**
     * getImgs returns this same instance, so callers share the fragment's list.
     */
    private final List<String> mImgs = new ArrayList<>();
    /**
     * Stays false until onViewCreated has configured the banner, so addImgs never touches an
     * unbound banner field.
     */
    private boolean isFinish = false;
    /**
     * Filled with the 1-based page number and the image count, e.g. position 2 with 5 images gives
     * "3 / 5".
     */
    private final String mIndexFormat = "%d / %d";

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_index)
    TextView tv_index;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View item = inflater.inflate(R.layout.cc_fragment_product_info, container, false);
        ButterKnife.bind(this,item);
        return item;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This is the pause between automatic page changes.
        banner.setDelayTime(5000);
        banner.setImageLoader(new ImgLoader(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The banner's private "currentItem" is offset by one from the image index
                    Field field = banner.getClass().getDeclaredField("currentItem");
                    field.setAccessible(true);
                    // Reading the private field requires the setAccessible call above.
                    int curr = (int) field.get(banner);
                    // mImgs is created as an ArrayList, so the cast holds. The preview starts at
                    // the tapped image's index.
                    ImageUtil.previewImage(v.getContext(), (ArrayList<String>) mImgs, curr - 1, true);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }));
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager positions are 0-based, so one is added for display.
                tv_index.setText(String.format(mIndexFormat, position + 1, mImgs.size()));
            }
        });
        banner.setBannerStyle(0);
        // Shows any images set before the view existed.
        banner.update(mImgs);
        // From here on, addImgs refreshes the banner itself.
        isFinish = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only while the fragment is resumed and is stopped again in onPause.
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoPlay();
    }

    /**
     * Clears first, so the single banner refresh in addImgs shows only the new images.
     */
    public void setImgs(List<String> imgs) {
        mImgs.clear();
        addImgs(imgs);
    }

    public void addImgs(List<String> imgs) {
        // A null argument makes addAll throw a NullPointerException.
        mImgs.addAll(imgs);
        if (isFinish) {
            // The banner is given the full list so that it matches mImgs.
            banner.update(mImgs);
        }
    }

    /**
     * Edits made through the returned list reach the banner only on the next update call.
     */
    public List<String> getImgs() {
        return mImgs;
    }

    /**
     * Because it is static, it refers to the fragment only through the listener it is given.
     */
    private static class ImgLoader extends ImageLoader {

        View.OnClickListener listener;

        public ImgLoader(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The same icon is used while loading and on failure. Glide skips its memory cache and
            // caches on disk.
            Glide.with(context).load(path).placeholder(R.mipmap.ico_def).error(R.mipmap.ico_def)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            // Every banner image gets the one shared listener, which works out the index itself.
            imageView.setOnClickListener(listener);
        }
    }

}
