/*
 * Binds each CategoryGroup, from BaseAdapter's items list, to a row holding a title and a nested
 * three-column grid. Each bind builds a fresh inner CategoryAdapter over that group's children. A
 * tap on a grid cell starts CategoryActivity with the category's id and name as extras.
 */
package com.quasavo.zxyjsc.module.category.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.category.CategoryActivity;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.Category;
import com.quasavo.zxyjsc.shared.bean.CategoryGroup;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.List;

/**
 * The groups of sub-categories of the chosen top category: a title per group over a grid of its
 * categories; a category opens its product list (CategoryActivity).
 */
public class CategoryGroupAdapter extends BaseAdapter<CategoryGroup, CategoryGroupAdapter.ViewHolder> {

    public CategoryGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for every row; the view type is not used.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_category_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryGroup group = items.get(position);
        holder.mGroupNameTv.setText(group.name);
        // A new inner adapter on every bind, since the recycled holder may have shown another
        // group before.
        holder.mCategoryRv.setAdapter(new CategoryAdapter(group.children));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mGroupNameTv;
        final RecyclerView mCategoryRv;

        ViewHolder(View itemView) {
            super(itemView);
            mGroupNameTv = itemView.findViewById(R.id.groupNameTv);
            mCategoryRv = itemView.findViewById(R.id.categoryRv);
            // The layout manager is set once per holder, not per bind. It puts three cells in each
            // grid row, so seven children take three rows.
            mCategoryRv.setLayoutManager(new GridLayoutManager(context, 3));
            // The grid does not take part in nested scrolling, so the outer list does the
            // scrolling.
            mCategoryRv.setNestedScrollingEnabled(false);
        }
    }

    /**
     * One group's categories, each an icon over its name.
     */
    private static class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

        CategoryAdapter(List<Category> categories) {
            // group.children is handed to the adapter as its data list.
            super(R.layout.item_category_child, categories);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            helper.setText(R.id.categoryNameTv, item.name);
            FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.categoryIconIv), item.icon);
            // The listener is set on every bind, so a recycled cell opens the category it shows
            // now.
            helper.getConvertView().setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), CategoryActivity.class);
                intent.putExtra("categoryId", item.id);
                intent.putExtra("categoryName", item.name);
                v.getContext().startActivity(intent);
            });
        }
    }
}
