// Stand-in for BGA photopicker (cn.bingoogolapple.photopicker), a photo picking library: a read-only grid of up to nine photos.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends NinePhotoGrid {
    private static final int MAX = 9;
    private final ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        // Custom attributes in attrs are not read, unlike the library, whose layouts take their
        // spacing and placeholder from them; the cell size here always comes from the width.
        super(context, attrs);
    }

    @Override
    int fixedItemWidth() {
        return 0;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Shows the first nine of the given photo paths or URLs. */
    public void setData(ArrayList<String> photos) {
        mData.clear();
        if (photos != null) mData.addAll(photos.subList(0, Math.min(MAX, photos.size())));
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            ImageView iv = newPhotoView(mData.get(i));
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onClickNinePhotoItem(BGANinePhotoLayout.this, v, position, mData.get(position), mData);
                    }
                }
            });
            addView(iv);
        }
        requestLayout();
    }

    public ArrayList<String> getData() {
        return mData;
    }

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
