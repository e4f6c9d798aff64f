/*
 * Shows the flash-sale sessions as a row of selectable entries and, when the user picks one,
 * fetches that session's products and hands them to the product adapter supplied by the caller.
 * Selection lives in the session beans themselves: status 2 marks the chosen session and every
 * other gets 1. A click rewrites the statuses, rebinds all rows and starts one request. Each bind
 * of the selected row also scrolls the horizontal list to it through the shared layout manager.
 */
package cc.fenrenix.code.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.bean.KillProductListBean;
import cc.fenrenix.code.bean.SecondKillProductsBean;
import cc.fenrenix.code.bean.SuperSeckillBean;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.manager.ServiceManager3;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SuperSeckillSeletAdapter extends RecyclerView.Adapter<SuperSeckillSeletAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the status changes made on click land in the caller's
     * beans.
     */
    private final List<SuperSeckillBean.DataBean.SecondKillsBean> bean;//秒杀场次
    private final Context context;

    int screenWidth;
    int currentIndex = -1;
    private final RecyclerView recy_vert;//直属父item的recy
    private final RecyclerView recy_hor;//水平场次列表
    private final List<SecondKillProductsBean> secondKillProducts;
    private final SuperSeckilllProductAdapter vertAdapter;
    CenterLayoutManager centerLayoutManager;

    //带参构造
    public SuperSeckillSeletAdapter(List<SuperSeckillBean.DataBean.SecondKillsBean> bean, Context context, RecyclerView recy_vert, List<SecondKillProductsBean> secondKillProducts, RecyclerView recy_hor, CenterLayoutManager centerLayoutManager,SuperSeckilllProductAdapter vertAdapter) {
        this.bean = bean;
        this.context = context;
        this.recy_vert = recy_vert;
        this.recy_hor = recy_hor;
        this.centerLayoutManager=centerLayoutManager;
        this.secondKillProducts = secondKillProducts;
        this.vertAdapter = vertAdapter;
    }

    @NonNull
    @Override //创建ViewHolder所需要的布局  并绑定
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建 绑定自定义的model(view)
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.super_seckill_selet_item, parent, false);
        return new ViewHolder(view);
    }

    @Override  //设置图片 文字等相关资源
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tx1.setText(bean.get(position).getTitle()+"");
        holder.tx2.setText(bean.get(position).getStatusStr()+"");

        if (bean.get(position).getStatus() == 2){//字体着色(被点击时)
            // Runs on every bind of the selected row, so the full refresh after a click scrolls
            // recy_hor to the new choice.
            centerLayoutManager.smoothScrollToPosition(recy_hor, new RecyclerView.State(), position);
            holder.tx1.setTextColor(Color.parseColor("#FF457E"));
            holder.tx2.setTextColor(Color.parseColor("#FF457E"));
            holder.img.setVisibility(View.VISIBLE);
            holder.tx1.setTextSize(15);
            holder.tx1.getPaint().setFakeBoldText(true);
        }else {
            holder.tx1.setTextSize(14);
            holder.tx1.getPaint().setFakeBoldText(false);
            holder.tx1.setTextColor(Color.parseColor("#333333"));
            holder.tx2.setTextColor(Color.parseColor("#999999"));
            holder.img.setVisibility(View.GONE);
        }

            //点击重组item,请求接口刷新列表数据
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the session that is already selected does nothing, so no duplicate
                    // request is sent.
                    if (bean.get(position).getStatus() == 2){
                    }else {
                        // The request goes out before the statuses change; its result arrives
                        // later on the main thread and only touches vertAdapter.
                        loadsendking(bean.get(position).getSecondKillId());//请求参数id
                        // Example: with three sessions and position 1 clicked, statuses become 1,
                        // 2, 1, so exactly one row is highlighted after the rebind.
                        for (int i = 0; i < bean.size(); i++) {
                            bean.get(i).setStatus(1);
                        }
                        bean.get(position).setStatus(2);
                        // A full refresh is needed because the previously selected row, at any
                        // position, must lose its highlight; each rebind also sets new listeners
                        // with current positions.
                        notifyDataSetChanged();
                    }
                }
            });
    }

    //按场次id加载商品列表
    private void loadsendking(String secondKillId) {
        Log.e("秒杀子列表id",secondKillId+"");
        // Subscribed on a new thread and observed on the main thread, so both consumers below may
        // update the adapter directly.
        ServiceManager3.getInstance().createService(IUserService.class)
                .KillProductList("2.0", "1", secondKillId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())//请求结束后线程
                .subscribe(new Consumer<KillProductListBean>() {
                    @Override//返回请求結果 取值
                    public void accept(KillProductListBean  bean) throws Exception {
                        Log.e("秒杀子列表",bean.getData().getDatas().size()+"");
                        // Replaces the product list with this session's items; updata keeps the
                        // list it receives and refreshes every row.
                        vertAdapter.updata(bean.getData().getDatas());
                    }
                }, new Consumer<Throwable>() {
                    @Override//返回请求失败
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("秒杀子列表", "load failed", throwable);
                        // On failure the product list is emptied rather than left showing the
                        // previous session's items.
                        vertAdapter.updata(new ArrayList<>());
                    }
                });
    }

    @Override
    public int getItemCount() {
        return bean.size()>0 ?bean.size():0;
    }


    //在 ViewHolder 里面 找到这些控件  Item 的布局文件中
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx1)
        TextView tx1;
        @BindView(R.id.tx2)
        TextView tx2;
        @BindView(R.id.img)
        ImageView img;
        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds the matching ViewHolder_ViewBinding class and runs it to fill
            // tx1, tx2 and img; a view missing from the layout fails here.
            ButterKnife.bind(this, view);

        }
    }
}
