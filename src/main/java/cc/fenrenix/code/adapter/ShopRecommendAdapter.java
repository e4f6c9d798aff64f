/*
 * Binds each recommended store row. For every ShopRecommendBen it starts two independent network
 * requests: one for the store through IStoreService.getIndex and one for the first page of that
 * store's SKUs through IProductService.getCategorySortProductList2. The store result fills the row
 * title and wires the share button, which checks login, builds a signed share link and opens
 * JShareDialog. The SKU result is shown in a horizontal nested RecyclerView backed by a new
 * ShopRecommendProductAdapter17. Both results pass through the shared fields mStore and mSkuList,
 * which each callback writes and then reads back at once.
 */
package cc.fenrenix.code.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.bean.ShopRecommendBen;
import cc.fenrenix.code.bean.SkuBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.Constants;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.Store;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.service.contract.IStoreService;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.LogUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;
import com.drarira.app.activity.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ShopRecommendAdapter extends BaseQuickAdapter<ShopRecommendBen, BaseViewHolder> {

    protected IStoreService mStoreService;

    /**
     * The last store returned by any row's store request. This one field is shared by all rows,
     * and each callback overwrites it just before setStoreData reads it.
     */
    private Store mStore;

    /**
     * The last SKU page returned by any row's SKU request. It is shared by all rows and
     * overwritten by each callback just before setSkuListViewData reads it.
     */
    private ArrayList<SkuBean> mSkuList;

    /**
     * Created at field initialisation, while mStoreService is created in the constructor; both
     * come from the same ServiceManager singleton.
     */
    private final IProductService mProductService = ServiceManager.getInstance().createService(IProductService.class);

    public ShopRecommendAdapter() {
        super(R.layout.item_shopt_recommend);
        mStoreService = ServiceManager.getInstance().createService(IStoreService.class);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopRecommendBen item) {
        LogUtil.e("yang item "+new Gson().toJson(item));
        // Row holders are not recycled. The asynchronous callbacks started below keep references
        // to this helper and recyclerView, so they write into the row that issued them, not into a
        // holder rebound to another item.
        helper.setIsRecyclable(false);
        RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
        helper.getView(R.id.tvStoreHome).setOnClickListener(v -> EventUtil.viewStoreHome(helper.getView(R.id.tvStoreHome).getContext(), item.storeId));
        // Each row loads its own store and SKU list by its storeId.
        getStoreData(mContext,item.storeId,helper);
        // pageSize comes from the item, so each row sets how many SKUs it asks for, and the
        // request always asks for page 1.
        getSkuListData(item.pageSize,recyclerView,item.storeId);
    }

    private void setStoreData(Context context,BaseViewHolder helper){
        // Copies mStore into a local so the share listener keeps the store of this binding even if
        // a later callback overwrites the field.
        Store store = mStore;
        helper.getView(R.id.tvShare).setOnClickListener(new View.OnClickListener() {  //分享
            @Override
            public void onClick(View v) {
                shareStore(context,store);
            }
        });
        helper.setText(R.id.tvTitle,store.name);

    }
    private void getStoreData(Context context,String storeId,BaseViewHolder helper){
        APIManager.startRequest(mStoreService.getIndex(storeId, ""), new BaseRequestListener<Store>(context) {
            @Override
            public void onSuccess(Store store) {
                mStore = store;
                // Must run after the assignment above, because setStoreData reads mStore rather
                // than taking the store as a parameter.
                setStoreData(mContext,helper);
            }
        });
    }

    /**
     * 分享店铺
     */
    private void shareStore(Context context,Store mStore) {
        final SessionUtil sessionUtil = SessionUtil.getInstance();
        // Sharing needs the logged-in user's invitation code, so a logged-out user is sent to
        // LoginActivity and no dialog opens.
        if (!sessionUtil.isLogin()) {
            //请先登录
            ToastUtil.success("请先登录!");
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        String inviteCode = sessionUtil.getLoginUser().invitationCode;
        // The link carries the invite code and an MD5 of that code concatenated with
        // Constants.MD5_KEY, joined by an underscore after the store id.
        String hash =  StringUtil.md5(inviteCode + Constants.MD5_KEY);

        ShareObject req = new ShareObject();
        req.content = "";
        req.title = "我发现一家实惠好店“" + mStore.name + "”";
        req.desc = "推荐给你";
        req.url = "https://m.shop.example/shops/" + mStore.id + "/" + inviteCode + "_" + hash;
        // The circle-share link is the same URL with the store id appended again as a query
        // parameter.
        req.shareCircleUrl = req.url+"?storeId="+mStore.id;
        req.thumb = mStore.thumb;
        // 获取IWXAPI的实例
        IWXAPI msgApi = WechatUtil.newWxApi(context);

        JShareDialog jShareDialog = new JShareDialog(context, msgApi, req, "shop_home");
        jShareDialog.show();
    }

    public void getSkuListData(int pageSize,RecyclerView recyclerView,String storeId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeId",storeId);
        // The filter is sent as a URL-encoded JSON object such as {"storeId":"12"}. If encoding
        // failed the raw JSON would be sent, but Java always supports UTF-8.
        String searchDepartm = new Gson().toJson(params);
        try {
            searchDepartm = URLEncoder.encode(searchDepartm, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The listener takes its context from the nested list's view, not from mContext.
        APIManager.startRequest(mProductService.getCategorySortProductList2(1, pageSize, searchDepartm), new BaseRequestListener<PaginationEntity<SkuBean, Object>>(recyclerView.getContext()) {
            @Override
            public void onSuccess(PaginationEntity<SkuBean, Object> result) {
                LogUtil.e("yang item "+storeId+" ++++ "+new Gson().toJson(result.list));
                // Written to the shared field and read back by setSkuListViewData on the next
                // line.
                mSkuList = result.list;
                setSkuListViewData(recyclerView);
            }
        });
    }
    private void setSkuListViewData(RecyclerView recyclerView){
        // Each response builds a new layout manager and adapter for the nested list, replacing
        // whatever the row held before.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        ShopRecommendProductAdapter17 daItemAdapter = new ShopRecommendProductAdapter17(1);
        // Must come before setAdapter, since RecyclerView rejects a stable-id change once the
        // adapter has observers. Stable ids here rely on ShopRecommendProductAdapter17.getItemId,
        // which returns the position.
        daItemAdapter.setHasStableIds(true);
        recyclerView.setAdapter(daItemAdapter);
        daItemAdapter.setNewData(mSkuList);
        daItemAdapter.notifyDataSetChanged();
    }
}
