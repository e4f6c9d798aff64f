/*
 * Fills a flash-sale page element by fetching its data over the network each time it is bound,
 * then wiring two lists: a horizontal strip of sessions and a vertical list of products. The
 * request runs on a new thread, and its result is handled on the main thread. There, both
 * RecyclerViews get layout managers and adapters. The session adapter is handed the vertical list,
 * its product adapter and the product data, so it can drive what the product list shows. A failed
 * request leaves both lists as they were.
 */
package cc.fenrenix.code.adapter.holder;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.adapter.CenterLayoutManager;
import cc.fenrenix.code.adapter.SuperSeckillSeletAdapter;
import cc.fenrenix.code.adapter.SuperSeckilllProductAdapter;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.bean.SuperSeckillBean;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.manager.ServiceManager3;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SuperSecKillItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {
    public RecyclerView recy_hor;

    public RecyclerView recy_vert;

    public SuperSecKillItemViewHolder(View itemView) {
        super(itemView);
        recy_hor = itemView.findViewById(R.id.recy_hor);
        recy_vert = itemView.findViewById(R.id.recy_vert);

    }

    @Override
    public void setElementData(RecycleItemType bean) {
        // The bean argument is not read. All content comes from this request, which always uses
        // the same two fixed arguments.
        IUserService userService = ServiceManager3.getInstance().createService(IUserService.class);
        Observable<SuperSeckillBean> com = userService.IndexSecondKill("2.0", "1");
        // Views may only be touched on the main thread, so observeOn moves the callback there
        // while the request itself runs on a fresh thread.
        com.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean1 -> {
                    Log.e("秒杀打印", bean1.getMessage() + "");
                    //垂直
                    recy_vert.setLayoutManager(new LinearLayoutManager(recy_vert.getContext(),RecyclerView.VERTICAL,false));
                    // Built before the horizontal branch because the session adapter takes it as
                    // an argument. It is attached to recy_vert only further down, when the product
                    // list is non-null.
                    SuperSeckilllProductAdapter seckilllProductAdapter = new SuperSeckilllProductAdapter(bean1.getData().getSecondKillProducts(), recy_vert.getContext());

                    //水平
                    if (bean1.getData().getSecondKills() != null) {
                        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(recy_hor.getContext(), RecyclerView.HORIZONTAL, false);
                        recy_hor.setLayoutManager(centerLayoutManager);
                        List<SuperSeckillBean.DataBean.SecondKillsBean> secondKills = bean1.getData().getSecondKills();
                        SuperSeckillSeletAdapter seckillSeletAdapter = new SuperSeckillSeletAdapter(secondKills, recy_hor.getContext(), recy_vert, bean1.getData().getSecondKillProducts(),recy_hor,centerLayoutManager,seckilllProductAdapter);

                        recy_hor.setAdapter(seckillSeletAdapter);
                        // Scrolls to every session with status 2 in turn, so the strip ends on the
                        // last such index. For example, statuses [1,2,2,3] scroll to 1 and then 2,
                        // ending at 2. With no match, the strip stays where it is.
                        for (int i = 0; i < secondKills.size(); i++) {
                            if(secondKills.get(i).getStatus() == 2){
                                recy_hor.scrollToPosition(i);
                            }
                        }
                    }
                    if(bean1.getData().getSecondKillProducts()!=null){
                        recy_vert.setAdapter(seckilllProductAdapter);
                    }
                }, throwable -> {

                });
    }
}
