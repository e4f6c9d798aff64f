/*
 * Feeds a RecyclerView an endless strip of images built from a list of URLs. getItemCount reports
 * Integer.MAX_VALUE for any non-empty list. onBindViewHolder maps each of those positions back
 * onto the real list, so the view can keep scrolling forward without reaching an end.
 */
package cc.fenrenix.code.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {

    private final Context mContext;
    private final List<String> mData;

    public AutoPollAdapter(Context mContext, List<String> mValues) {
        this.mContext = mContext;
        this.mData = mValues;
    }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_auto, parent, false);
        return new BaseViewHolder(view);
    }

    @Override public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Wraps around the list: with 3 URLs, position 7 shows item 1. An empty list reports
        // no items, so this is never reached for it.
        holder.setText(position, mData.get(position % mData.size()));
    }

    @Override public int getItemCount() {
        // An empty list reports zero items, so the modulo in onBindViewHolder never divides by
        // zero.
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The position is not used; only the URL is loaded into the item's img view.
         */
        private void setText(int position, String name) {
            SimpleDraweeView draweeView = itemView.findViewById(R.id.img);
            FrescoUtil.setImageSmall(draweeView, name);
        }
    }

}
