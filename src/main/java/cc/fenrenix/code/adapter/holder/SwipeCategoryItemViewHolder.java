/*
 * Binds a category carousel element. The element's JSON data is parsed into category items and
 * split into pages of at most eight, and each page becomes a fragment shown in a ViewPager. The
 * pager adapter is built on the fragment manager that MainActivity exposes statically, and nothing
 * is attached while that manager is null. A page-change listener swaps two indicator views, so
 * tvOne shows on page 0 and tvTwo on every later page. The item's background colour comes from the
 * element's background string.
 */
package cc.fenrenix.code.adapter.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.bean.SwiperCategoryListItem;
import cc.fenrenix.code.fragment.ClassifyFragent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.library.R;
import com.quasavo.zxyjsc.module.MainActivity;
import com.quasavo.zxyjsc.shared.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SwipeCategoryItemViewHolder extends RecyclerView.ViewHolder  implements IPageElementViewHolder {
    public TextView tvOne;
    public TextView tvTwo;
    public ViewPager mViewPager;
    public SwipeCategoryItemViewHolder(View itemView) {
        super(itemView);
        itemView.setBackgroundResource(R.color.white);
        mViewPager = itemView.findViewById(com.quasavo.zxyjsc.R.id.ViewPager);
        tvOne = itemView.findViewById(com.quasavo.zxyjsc.R.id.tvOne);
        tvTwo = itemView.findViewById(com.quasavo.zxyjsc.R.id.tvtwo);
    }

    @Override
    public void setElementData(RecycleItemType bean) {
        final PageItemBean listBean = (PageItemBean) bean;
        Gson gson = new Gson();
        // Gson reads listBean.data as a JSON array of SwiperCategoryListItem. This runs on every
        // bind, so each bind builds a fresh set of fragments.
        List<SwiperCategoryListItem> listitems = gson.fromJson(listBean.data, new TypeToken<List<SwiperCategoryListItem>>() {
        }.getType());
        List<SwiperCategoryListItem> pageList = new ArrayList<SwiperCategoryListItem>();
        final List<Fragment> mFragments = new ArrayList<>();

        // A page is flushed when it holds eight items, and the last page once the last item is in;
        // e.g. 17 items give pages of 8, 8 and 1, and no items give no pages.
        for (int i = 0; i < listitems.size(); i++) {
            // The check runs before adding, so a full page is only flushed when a ninth item
            // arrives. A new list is allocated rather than the old one cleared, because the
            // previous list now belongs to the fragment just created.
            if (pageList.size() == 8) {
                mFragments.add(new ClassifyFragent(itemView.getContext(), pageList));
                pageList = new ArrayList<>();
                pageList.clear();
            }
            pageList.add(listitems.get(i));
            // The last item closes the final page whatever its size. That is how a partial page,
            // such as the single leftover item in a 17-item list, is kept.
            if (i == listitems.size() - 1) {
                mFragments.add(new ClassifyFragent(itemView.getContext(), pageList));
            }
        }
        // The colour string may come with or without a leading '#', which is added when absent;
        // for example "ff0000" becomes "#ff0000". An empty string gives a transparent background.
        itemView.setBackgroundColor(listBean.background.length() > 0
                ? Color.parseColor(listBean.background.contains("#") ? listBean.background : "#" + listBean.background)
                : Color.TRANSPARENT);
        LogUtil.d("yang 19 "+ mFragments.size());

        if (MainActivity.getFragmentManagers() != null) {
            // Pages are served by index straight from mFragments, so the page count equals the
            // number of eight-item pages built above.
            mViewPager.setAdapter(new FragmentPagerAdapter(MainActivity.getFragmentManagers()) {
                @Override
                public Fragment getItem(int arg0) {
                    return mFragments.get(arg0);
                }

                @Override
                public int getCount() {
                    return mFragments.size();
                }
            });
            // Shows tvOne only on page 0 and tvTwo on any other page. INVISIBLE is used rather
            // than GONE, so both views keep their space in the layout.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled( int i, float v, int i1) {
                }


                @Override
                public void onPageSelected(int i) {
                    if(i == 0){
                        tvTwo.setVisibility(View.INVISIBLE);
                        tvOne.setVisibility(View.VISIBLE);
                    }else{
                        tvTwo.setVisibility(View.VISIBLE);
                        tvOne.setVisibility(View.INVISIBLE);
                    }


                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Resets the pager to its first page on each bind.
            mViewPager.setCurrentItem(0);
        }
    }
}
