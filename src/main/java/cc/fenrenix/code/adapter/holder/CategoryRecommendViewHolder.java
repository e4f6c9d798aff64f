/*
 * Binds a category product section made of an optional icon, a two-column product grid and three
 * sort tabs, each of which reloads the grid through ProductService.getListProduct. Every bind
 * creates a new ShopRecommendProductAdapter, selects the first tab and requests products with the
 * current sort_type. The tab listeners capture that adapter and bean, so later requests fill the
 * grid of the current bind. setSelect keeps the tab and indicator states in step with the active
 * tab.
 */
package cc.fenrenix.code.adapter.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import cc.fenrenix.code.adapter.ShopRecommendProductAdapter;
import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.util.CustomGridLayoutManager;
import cc.fenrenix.code.util.ViewUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.quasavo.zxyjsc.module.home.CategoryPopHome;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.LogUtil;

public class CategoryRecommendViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {

    public LinearLayout tabLayout1;
    public LinearLayout tabLayout2;
    public LinearLayout tabLayout3;
    public TextView tab1;
    public TextView tab2;
    public TextView tab3;
    public TextView iv1;
    public TextView iv3;
    public RecyclerView mRecyclerView;
    public ImageView icon;
    public View itemViews;

    /**
     * Flag flipped by the third tab and sent as the last argument of getListProduct; iv3's
     * selected state shows it. It persists across binds of this holder.
     */
    public boolean sort = false;

    public CategoryRecommendViewHolder(View itemView) {
        super(itemView);
        itemViews = itemView;
        icon = (ImageView) itemView.findViewById(R.id.icon);
        mRecyclerView = (RecyclerView) itemView.findViewById(com.quasavo.zxyjsc.R.id.mRecyclerView);
        tabLayout1 = (LinearLayout) itemView.findViewById(com.quasavo.zxyjsc.R.id.tabLayout1);
        tabLayout2 = (LinearLayout) itemView.findViewById(com.quasavo.zxyjsc.R.id.tabLayout2);
        tabLayout3 = (LinearLayout) itemView.findViewById(com.quasavo.zxyjsc.R.id.tabLayout3);
        tab1 = (TextView) itemView.findViewById(com.quasavo.zxyjsc.R.id.tab1);
        tab2 = (TextView) itemView.findViewById(com.quasavo.zxyjsc.R.id.tab2);
        tab3 = (TextView) itemView.findViewById(com.quasavo.zxyjsc.R.id.tab3);
        iv1 = (TextView) itemView.findViewById(com.quasavo.zxyjsc.R.id.iv1);
        iv3 = (TextView) itemView.findViewById(com.quasavo.zxyjsc.R.id.iv3);
        // Two-column grid with auto-measure on and nested scrolling off, so the inner list sizes
        // to its content and leaves scrolling to the enclosing list.
        final CustomGridLayoutManager manager = new CustomGridLayoutManager(itemView.getContext(), 2);
        manager.setAutoMeasureEnabled(true);
        manager.setSmoothScrollbarEnabled(false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setPadding(0, ConvertUtil.dip2px(5), 0 , ConvertUtil.dip2px(5));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setScrollContainer(false);
    }

    /**
     * Sort label for the first tab; it starts as "综合" and is replaced by the pop-up's choice. It
     * survives rebinds, so a recycled holder requests with the last chosen value.
     */
    public String sort_type = "综合";

    @Override
    public void setElementData(RecycleItemType data) {

        final PageItemBean bean = (PageItemBean) data;
        // A null or empty icon leaves the icon view as it is.
        if (!TextUtils.isEmpty(bean.icon)) {
            ViewUtils.bindImage(icon, bean.icon, SizeUtils.dp2px(35), SizeUtils.dp2px(35));
        }
        final ShopRecommendProductAdapter adapter = new ShopRecommendProductAdapter(2);
        mRecyclerView.setAdapter(adapter);
        setSelect(1);
        ProductService.getListProduct(adapter, bean.pageSize, bean.categoryId, sort_type, false);
        // Opens CategoryPopHome anchored below the tab; the chosen value replaces sort_type and
        // the tab label, then triggers a reload.
        tabLayout1.setOnClickListener(view -> {//综合
            setSelect(1);
            new CategoryPopHome(itemViews.getContext(), sort_type, sort_type -> {
                // The lambda parameter shadows the field, which is why the field is addressed as
                // this.sort_type.
                this.sort_type = sort_type;
                tab1.setText(sort_type);
                ProductService.getListProduct(adapter, bean.pageSize, bean.categoryId, this.sort_type, false);
            }).anchorView(tabLayout1)
                    .offset(0f, 0f)
                    .gravity(Gravity.BOTTOM)
                    .dimEnabled(false)
                    .show();
        });
        tabLayout2.setOnClickListener(view -> {//热度
            setSelect(2);
            ProductService.getListProduct(adapter, bean.pageSize, bean.categoryId, "热度", false);
        });
        tabLayout3.setOnClickListener(view -> {//价格


            // The flag is flipped before setSelect so iv3 shows the new value; the first tap after
            // construction sends true.
            sort = !sort;
            setSelect(3);

            LogUtil.d(" iv3.isSelected() " + sort);
            ProductService.getListProduct(adapter, bean.pageSize, bean.categoryId, "价格", sort);
        });
    }

    /**
     * Accepts 1 to 3; any other index clears every tab.
     */
    public void setSelect(int index) {
        tab1.setSelected(index == 1);
        tab2.setSelected(index == 2);
        tab3.setSelected(index == 3);
        iv1.setSelected(index == 1);
        iv3.setSelected(index == 3);

        // The assignment below overrides the selected state set on iv3 above with sort. iv3 uses
        // the selector drawable only while tab 3 is active and the plain unselected icon
        // otherwise.
        if (index == 3) {
            iv3.setBackgroundResource(com.quasavo.zxyjsc.R.drawable.goods_rab_price_selector);
            iv3.setSelected(sort);
        } else {
            iv3.setBackgroundResource(com.quasavo.zxyjsc.R.mipmap.icon_price_unselect);
        }
    }

}
