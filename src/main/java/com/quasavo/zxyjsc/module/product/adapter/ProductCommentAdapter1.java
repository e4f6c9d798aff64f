/*
 * Keeps a list of ProductComment and shows one row per comment. onCreateViewHolder inflates a row
 * and, only when the parent list scrolls horizontally, narrows it and adds a right margin.
 * onBindViewHolder fills the views cached in ViewHolder from the comment at that position. The
 * list is kept by reference, never copied, so a caller that changes it must notify the adapter
 * itself.
 */
package com.quasavo.zxyjsc.module.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.ProductComment;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;

import java.util.List;

/**
 * Product comments: who wrote it and when, the spec bought, the text and the first picture (tap
 * to see them all). In a horizontal list (the product screen's preview) a comment takes 80% of
 * the width so the next one shows at the side; in a vertical one the whole width.
 */
public class ProductCommentAdapter1 extends RecyclerView.Adapter<ProductCommentAdapter1.ViewHolder> {

    /**
     * Read live by getItemCount and onBindViewHolder, so it must not be null.
     */
    private final List<ProductComment> mComments;

    public ProductCommentAdapter1(List<ProductComment> comments) {
        this.mComments = comments;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_comment, parent, false);
        // The cast assumes the adapter only ever sits in a RecyclerView. The width rule is chosen
        // once per created holder, not on each bind.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // A 1080-pixel-wide screen gives 1080*4/5 = 864 pixels of width and 1080/30 = 36
            // pixels of right margin; integer division drops any fraction.
            params.width = parent.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            params.rightMargin = parent.getResources().getDisplayMetrics().widthPixels / 30;
            view.setLayoutParams(params);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductComment comment = mComments.get(position);
        FrescoUtil.setImageSmall(holder.avatarIv, comment.headImage);
        holder.nameTv.setText(comment.nickName);
        holder.dateTv.setText(comment.createDate);
        holder.propertiesTv.setText(comment.properties);
        // Visibility is set on every bind because holders are reused: a row that had properties
        // must hide the line again for a comment without them.
        holder.propertiesTv.setVisibility(comment.properties == null || comment.properties.isEmpty() ? View.GONE : View.VISIBLE);
        holder.contentTv.setText(comment.content);
        // Only the first picture is shown in the row; the rest are reached through the preview.
        if (comment.images != null && !comment.images.isEmpty()) {
            holder.imageIv.setVisibility(View.VISIBLE);
            FrescoUtil.setImage(holder.imageIv, comment.images.get(0));
            // The lambda captures this comment, so the preview opens this comment's whole image
            // list starting at index 0.
            holder.imageIv.setOnClickListener(v -> ImageUtil.previewImage(v.getContext(), comment.images, 0));
        } else {
            // Both visibility and listener are reset so a recycled holder drops the previous
            // comment's picture and click.
            holder.imageIv.setVisibility(View.GONE);
            holder.imageIv.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatarIv;
        final TextView nameTv;
        final TextView dateTv;
        final TextView propertiesTv;
        final TextView contentTv;
        final SimpleDraweeView imageIv;

        ViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.avatarIv);
            nameTv = itemView.findViewById(R.id.nameTv);
            dateTv = itemView.findViewById(R.id.dateTv);
            propertiesTv = itemView.findViewById(R.id.propertiesTv);
            contentTv = itemView.findViewById(R.id.contentTv);
            imageIv = itemView.findViewById(R.id.imageIv);
        }
    }
}
