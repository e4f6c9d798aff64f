/*
 * A dialog, 85 percent of the screen wide, that pages through products with a ViewPager.
 * setViewPager copies the list into mList and installs an adapter that inflates one page per
 * product. The page-change listener reads the same mList to write the position and total into the
 * title. Tapping a page dismisses the dialog and then opens that product's detail through
 * EventUtil; the close button only dismisses.
 */
package com.quasavo.zxyjsc.shared.component.zuji;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的足迹": the products viewed lately, one page each; the title counts the page shown, and
 * tapping a product opens it.
 */
public class ZujiDialog extends Dialog {

    private final TextView mTitleTv;
    private final ViewPager mViewPager;
    /**
     * Owned by the dialog: setViewPager copies the caller's list into it, so later changes to that
     * list do not reach the pager.
     */
    private final List<SkuInfo> mList = new ArrayList<>();

    public ZujiDialog(Context context) {
        super(context, R.style.MyDialog);
        View root = View.inflate(getContext(), R.layout.dialog_zuji, null);
        mTitleTv = root.findViewById(R.id.zujiTitleTv);
        mViewPager = root.findViewById(R.id.zujiViewPager);
        root.findViewById(R.id.zujiCloseBtn).setOnClickListener(v -> dismiss());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shows the position plus one over the count, so the second of five pages reads
                // 2/5. It runs only when the selected page changes.
                mTitleTv.setText(String.format("我的足迹 (%s/%s)", position + 1, mList.size()));
            }
        });
        setContentView(root);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    /**
     * The products to page through. The pages are plain views: fragments cannot live in a
     * dialog's window, so the fragment manager is not needed.
     */
    public void setViewPager(List<SkuInfo> list, FragmentManager fragmentManager) {
        mList.clear();
        // A null list leaves mList empty, so the adapter has no pages.
        if (list != null) mList.addAll(list);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so a view
                // matches only itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                SkuInfo sku = mList.get(position);
                View page = View.inflate(container.getContext(), R.layout.item_zuji_page, null);
                FrescoUtil.setImage((SimpleDraweeView) page.findViewById(R.id.zujiThumbIv), sku.thumb);
                ((TextView) page.findViewById(R.id.zujiNameTv)).setText(sku.name);
                ((TextView) page.findViewById(R.id.zujiPriceTv)).setText(String.format("¥%s", ConvertUtil.cent2yuanNoZero(sku.salePrice)));
                page.setOnClickListener(v -> {
                    dismiss();
                    EventUtil.viewProductDetail(getContext(), sku.skuId);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages that move out of the pager's range are removed, and they are inflated
                // again when they come back.
                container.removeView((View) object);
            }
        });
    }
}
