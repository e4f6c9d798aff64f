/*
 * Base adapter that adds one footer row after the data list to show load-more progress.
 * getItemCount adds one to the list size, and getItemViewType returns TYPE_LOAD for that last
 * position. The view-holder create and bind methods handle the footer themselves and pass every
 * other row to the subclass's onCreateHolder and onBindHolder. The footer follows the status in
 * the shared LoadBean, unless setLoadView supplied a custom view, in which case footer binding
 * also goes to the subclass.
 */
package cc.fenrenix.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.bean.RecycleItemType;

import com.quasavo.zxyjsc.R;

import java.util.List;

public abstract class RecycleLoadAdapter<T extends RecycleItemType,E extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<E> {
    public static final int TYPE_HEADER = 0xFFF111;
    public static final int TYPE_LOAD = 0xFF;
    protected List<T> mValue;
    protected Context mContext;
    private View mLoad;
    protected LoadBean mLoadBean = new LoadBean();
    private boolean isCustomize = false;

    /**
     * Call this before the footer holder is created; the given view is then used as-is, and its
     * binding is left to onBindHolder.
     */
    public void setLoadView(View view) {
        mLoad = view;
        isCustomize = true;
    }

    public RecycleLoadAdapter(Context context,List<T> value) {
        mContext = context;
        mValue = value;
    }

    @Override
    public int getItemCount() {
        return mValue.size() + 1;
    }

    @Override
    public E onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD) {
            if (!isCustomize)
                mLoad = View.inflate(mContext, R.layout.cc_item_load,null);
            return (E) new EndHolder(mLoad);
        }
        return onCreateHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(E holder, int position) {
        if (getItemViewType(position) == TYPE_LOAD) {
            if (!isCustomize) {
                EndHolder h = (EndHolder) holder;
                // STATUS_MOVE and STATUS_LOAD show the footer at wrap-content height with their
                // own text; STATUS_DEF or any other value collapses it.
                switch (getLoadBean().status) {
                    case LoadBean.STATUS_MOVE:
                        showLoad(h);
                        h.tv_tips.setText("上拉加载更多");
                        break;
                    case LoadBean.STATUS_LOAD:
                        showLoad(h);
                        h.tv_tips.setText("加载中");
                        break;
                    default:
                        hindLoad(h);
                }
            } else {
                onBindHolder(holder, position);
            }
        } else {
            onBindHolder(holder, position);
        }
    }

    private void showLoad(EndHolder holder){
        ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(param);
    }

    private void hindLoad(EndHolder holder){
        ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
        // Shrinks the footer to 1 pixel, which hides it while its row stays in the list.
        param.height = 1;
        holder.itemView.setLayoutParams(param);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 4, so position 3 is the footer and positions 0 to 2 take their
        // types from the list.
        if (position + 1 == getItemCount()) {
            return TYPE_LOAD;
        }
        return mValue.get(position).getItemType();
    }

    static class EndHolder extends RecyclerView.ViewHolder {
        TextView tv_tips;

        public EndHolder(View itemView) {
            super(itemView);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; showLoad and hindLoad rely
            // on these params being set here.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            tv_tips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    protected abstract void onBindHolder(E holder, int position);

    protected abstract E onCreateHolder(ViewGroup parent, int viewType);

    public LoadBean getLoadBean() {
        return mLoadBean;
    }


    public static class LoadBean implements RecycleItemType{
        public static final int STATUS_DEF = 0;
        public static final int STATUS_MOVE = 1;
        public static final int STATUS_LOAD = 2;
        public int status = STATUS_DEF;
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
