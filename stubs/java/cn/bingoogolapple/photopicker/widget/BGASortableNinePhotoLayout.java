// Stand-in for BGA photopicker (cn.bingoogolapple.photopicker), a photo picking library: an editable grid of chosen photos with an add cell.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Keeps the chosen photo paths in order and shows them with a delete mark each, followed by an
 * add cell while fewer than the maximum are chosen. The delegate decides what each tap does.
 * Photos are not reordered by dragging.
 */
public class BGASortableNinePhotoLayout extends NinePhotoGrid {
    private final ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;
    /**
     * Fixed at 9 with no setter, unlike the library, where the maximum can be set in code or in
     * the layout.
     */
    private int mMaxItemCount = 9;
    /** Cell size in pixels; 0 lets the cells share the width. Callers set it by reflection. */
    private int mItemWidth;
    private int mAppliedItemWidth;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs are not read here, unlike the library, which takes the item width and other
        // options from them; so mItemWidth is 0 at this point, and cells share the width until it
        // is set and this method runs again.
        afterInitDefaultAndCustomAttrs();
    }

    /** Applies mItemWidth and rebuilds the cells. */
    private void afterInitDefaultAndCustomAttrs() {
        mAppliedItemWidth = mItemWidth;
        rebuild();
    }

    @Override
    int fixedItemWidth() {
        return mAppliedItemWidth;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        mData.clear();
        if (photos != null) addLimited(photos);
        rebuild();
    }

    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) addLimited(photos);
        rebuild();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            rebuild();
        }
    }

    public ArrayList<String> getData() {
        return mData;
    }

    public int getItemCount() {
        return mData.size();
    }

    public int getMaxItemCount() {
        return mMaxItemCount;
    }

    private void addLimited(ArrayList<String> photos) {
        for (String p : photos) {
            if (mData.size() >= mMaxItemCount) break;
            mData.add(p);
        }
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            addView(photoCell(i));
        }
        if (mData.size() < mMaxItemCount) addView(addCell());
        requestLayout();
    }

    private View photoCell(final int position) {
        FrameLayout cell = new FrameLayout(getContext());
        ImageView iv = newPhotoView(mData.get(position));
        cell.addView(iv, new FrameLayout.LayoutParams(-1, -1));
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, mData.get(position), mData);
                }
            }
        });
        float density = getResources().getDisplayMetrics().density;
        TextView delete = new TextView(getContext());
        delete.setText("\u00d7");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0x99000000);
        delete.setBackground(bg);
        int size = Math.round(20 * density);
        cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, mData.get(position), mData);
                }
            }
        });
        return cell;
    }

    private View addCell() {
        View add;
        // If the app has no image of this name, a text plus is drawn instead; the library ships
        // its own plus image.
        int plus = getResources().getIdentifier("bga_pp_ic_plus", "mipmap", getContext().getPackageName());
        if (plus != 0) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setImageResource(plus);
            add = iv;
        } else {
            TextView tv = new TextView(getContext());
            tv.setText("+");
            tv.setTextSize(32);
            tv.setGravity(Gravity.CENTER);
            add = tv;
        }
        add.setBackgroundColor(0xFFEEEEEE);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, mData.size(), mData);
                }
            }
        });
        return add;
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);
    }
}
