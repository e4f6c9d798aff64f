/*
 * Adapts a list of WaitGetBean.DataBean.DatasBean rows to wait_get_item views, showing phone,
 * money and a small avatar per row. The list passed to the constructor is kept as is, and addList
 * appends to that same list object before refreshing the view.
 */
package cc.fenrenix.code.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.bean.WaitGetBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.List;

public class WaitGetListAdapter extends RecyclerView.Adapter<WaitGetListAdapter.ViewHolder> {


    /**
     * Holds the caller's list by reference, so addList grows the list that came from the page-1
     * response.
     */
    private final List<WaitGetBean.DataBean.DatasBean> bean;
    private final WaitGeTActivity context;


    public WaitGetListAdapter(List<WaitGetBean.DataBean.DatasBean> bean, WaitGeTActivity recordActivity) {

        this.bean = bean;
        context = recordActivity;
    }

    /**
     * An empty list adds nothing, but the adapter is still told the data changed.
     */
    public void addList(List<WaitGetBean.DataBean.DatasBean> datas) {
        if (datas.size() > 0) {
            bean.addAll(datas);
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wait_get_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // returnMoney goes through ConvertUtil.centToCurrency with the activity as context. The
        // avatar is loaded by FrescoUtil from the row's headImage.
        holder.Money.setText(ConvertUtil.centToCurrency(context, bean.get(position).getReturnMoney()));
        holder.phone.setText(bean.get(position).getPhone());
        FrescoUtil.setImageSmall(holder.avatarIv, bean.get(position).getHeadImage());
    }

    @Override
    public int getItemCount() {
        // Equivalent to bean.size(), since a size is never negative.
        return bean.size() > 0 ? bean.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatarIv)
        SimpleDraweeView avatarIv;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.Money)
        TextView Money;

        public ViewHolder(View view) {
            super(view);
            // Binds the annotated views from this row's own view, not the activity's.
            ButterKnife.bind(this, view);
        }
    }
}
