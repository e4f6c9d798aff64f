package com.quasavo.zxyjsc.module.page;

import android.content.Context;

import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Product;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.SkuSelectorDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The "add to cart" button of product lists: loads the SKU and its product and opens the SKU
 * picker in its cart mode, where the spec and amount are confirmed. A visitor is sent to log in.
 */
public class AddCart {

    public void setdata(Context context, String skuId, String productId) {
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            EventBus.getDefault().post(new EventMessage(Event.goToLogin, true));
            return;
        }
        IProductService service = ServiceManager.getInstance().createService(IProductService.class);
        APIManager.startRequest(service.getSkuById(skuId, "2.0"), new BaseRequestListener<SkuInfo>(context) {
            @Override
            public void onSuccess(SkuInfo skuInfo) {
                // A list that does not know the product takes it from the SKU.
                String id = TextUtils.isNull(productId) ? skuInfo.productId : productId;
                APIManager.startRequest(service.getDetailById(id, "3.0"), new BaseRequestListener<Product>(context) {
                    @Override
                    public void onSuccess(Product product) {
                        new SkuSelectorDialog(context, product, skuInfo, "cart").show();
                    }
                });
            }
        });
    }
}
