/*
 * Shows search-key strings, one TextView per row; tapping a row passes its string to the hosting
 * activity's search method.
 */
package cc.fenrenix.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.activity.SearchActivity;

import com.quasavo.zxyjsc.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.Holder> {

    List<String> mValues;
    /**
     * Must be a SearchActivity, because each tap casts it and any other type throws
     * ClassCastException.
     */
    Activity mActivity;

    public SearchAdapter(Activity activity,List<String> value) {
        mValues = value;
        mActivity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching it, so it gets the
        // RecyclerView's layout params and is not added twice.
        return new Holder(mActivity.getLayoutInflater().inflate(R.layout.item_search,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // final so the listener can capture this row's string; a new listener is set on every
        // bind, replacing the one left from the recycled row.
        final String value = mValues.get(position);
        holder.tv_key.setText(value);
        holder.tv_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchActivity)mActivity).search(value);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_key)
        TextView tv_key;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
