/*
 * Shows a list of image address strings as small thumbnails in a RecyclerView, and opens the whole
 * list in a preview when one is tapped. The items list, the context and layoutInflater come from
 * BaseAdapter. Each row is inflated from item_order_image and bound to the string at its position.
 */
package com.quasavo.zxyjsc.shared.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;

import java.util.ArrayList;

/**
 * Grid of image thumbnails (the photos sent with a return request); tapping one opens the
 * full-screen preview at that image.
 */
public class ImageAdapter extends BaseAdapter<String, ImageAdapter.ViewHolder> {

    public ImageAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_order_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The thumbnail is loaded by FrescoUtil.setImageSmall from the string at this row's
        // position.
        FrescoUtil.setImageSmall(holder.imageIv, items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview gets its own copy of the list. getAdapterPosition is read at tap
                // time rather than captured at bind time, so the preview opens at the row's
                // current place even if rows moved after binding.
                ImageUtil.previewImage(context, new ArrayList<>(items), holder.getAdapterPosition(), false);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final SimpleDraweeView imageIv;

        ViewHolder(View itemView) {
            super(itemView);
            imageIv = itemView.findViewById(R.id.imageIv);
        }
    }
}
