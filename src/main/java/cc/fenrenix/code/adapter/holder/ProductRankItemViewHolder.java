/*
 * Binds a PageItemBean block made of a banner image, two buttons that open the rules and waiting
 * screens, and a horizontally auto-scrolling row of avatars with a count label. setElementData
 * parses item.data as JSON into DataBean for the banner. Then, only while mAdapter is still null,
 * it asks IUserService.cardFreeProduct on a new thread and fills the avatar row on the main
 * thread. mAdapter is assigned only inside that callback, so binds made before the first usable
 * response each start another request.
 */
package cc.fenrenix.code.adapter.holder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.FreeRulesActivity;
import cc.fenrenix.code.activity.WaitGeTActivity;
import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.util.AutoPollAdapter;
import cc.fenrenix.code.util.AutoPollRecyclerView;
import cc.fenrenix.code.util.ClickUtil;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.manager.ServiceManager3;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.JsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class ProductRankItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {
    /**
     * Computed once per holder as 152 dp in pixels and passed as the last argument of
     * imgUrlToImgOssUrl for the banner.
     */
    private final int ossSize;
    public AutoPollRecyclerView mRecyclerView;
    public TextView guiz;
    public TextView yf;
    /**
     * Null until a response with data arrives, and it also serves as the guard that stops further
     * requests from this holder.
     */
    private AutoPollAdapter mAdapter;
    public ImageView summer_img;
    public ImageView wait_get;

    public ProductRankItemViewHolder(View itemView) {
        super(itemView);
        ossSize = SizeUtils.dp2px(152);
        guiz = itemView.findViewById(R.id.guiz);
        yf = itemView.findViewById(R.id.yf);
        summer_img = itemView.findViewById(R.id.summer_img);
        wait_get = itemView.findViewById(R.id.wait_get);
        mRecyclerView = itemView.findViewById(R.id.rv_recycleView);
    }

    @Override
    public void setElementData(RecycleItemType type) {
        PageItemBean item = (PageItemBean) type;
        // Both button listeners are reattached on every bind, and throttleFirst(2000L) drops
        // repeat taps within the window after the first one.
        ClickUtil.clicks(guiz).throttleFirst(2000L).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FreeRulesActivity.class);
                v.getContext().startActivity(intent);
            }
        });
        ClickUtil.clicks(wait_get).throttleFirst(2000L).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), WaitGeTActivity.class);
                v.getContext().startActivity(intent);
            }
        });

        // item.data must hold a JSON object matching DataBean, since its image field is read on
        // the next line.
        PageItemBean.DataBean dataBean = new Gson().fromJson(item.data,PageItemBean.DataBean.class);
        Glide.with(itemView.getContext()).load(FrescoUtil.imgUrlToImgOssUrl(dataBean.image,0,ossSize)).into(summer_img);
        // This logs item.image, while the picture actually loaded comes from dataBean.image.
        Log.e("summer_img","summer_img"+item.image);
        // 设置头像列表
        if (mAdapter == null) {
            // The error callback is empty, so a failed call leaves mAdapter null and the next bind
            // tries again.
            ServiceManager3.getInstance().createService(IUserService.class)
                    .cardFreeProduct("1.0","1")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // A response without data returns before mAdapter is set, so this case is
                        // also retried on the next bind.
                        if(response.getData() == null)return;
                        // headImage is a JSON array string parsed into a raw List that is handed
                        // straight to AutoPollAdapter.
                        List avatarUrls = JsonUtil.parseJson(response.getData().getHeadImage(), List.class);
                        mAdapter = new AutoPollAdapter(itemView.getContext(), avatarUrls);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.HORIZONTAL, false));
                        mRecyclerView.setAdapter(mAdapter);
                        // getProductCount must be an integer type for %d, otherwise String.format
                        // throws. A count of 12 gives "已返12免单".
                        yf.setText(String.format(Locale.getDefault(), "已返%d免单", response.getData().getProductCount()));
                        // Auto-scrolling starts only after the layout manager and adapter are
                        // attached.
                        mRecyclerView.start();
                    }, throwable -> {
                    });

        }

    }

}
