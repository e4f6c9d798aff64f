/*
 * Wraps IProductService calls used across screens. Each call is sent through
 * APIManager.startRequest on a fresh proxy from ServiceManager, and its result goes to a callback,
 * an adapter or a SKU dialog. The class also keeps the discount activity's start and end in one
 * static field: getDiscounts fills it from the server, and isActivityTime compares the device
 * clock against it. getDiscounts must therefore have answered before isActivityTime can return
 * true.
 */
package com.quasavo.zxyjsc.shared.service;

import android.content.Context;

import cc.fenrenix.code.adapter.ShopRecommendProductAdapter;
import cc.fenrenix.code.bean.SkuBean;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.shared.basic.BaseCallback;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Product;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.component.SkuSelectorDialog;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Product and SKU lookups shared by many screens, and the discount activity time: while it runs,
 * the discounted prices are shown to everyone, otherwise only to shopkeepers.
 */
public class ProductService {

    /**
     * The discount activity time as last loaded by getDiscounts; null until then.
     */
    private static IProductService.Discounts sDiscounts;

    /**
     * Whether now lies within the discount activity time; false until getDiscounts has loaded it.
     */
    public static boolean isActivityTime() {
        // Read once into a local so both dates come from the same answer, even if getDiscounts
        // replaces the field meanwhile.
        IProductService.Discounts discounts = sDiscounts;
        if (discounts == null) {
            return false;
        }
        Date start = parseDate(discounts.startDate);
        Date end = parseDate(discounts.endDate);
        // A missing or unparsable date counts as no activity.
        if (start == null || end == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Both ends are inclusive, so a time exactly at the start or end second counts as inside.
        return now >= start.getTime() && now <= end.getTime();
    }

    /**
     * Loads the discount activity time that isActivityTime reads.
     */
    public static void getDiscounts() {
        APIManager.startRequest(service().getDiscounts(), new BaseRequestListener<IProductService.Discounts>() {
            @Override
            public void onSuccess(IProductService.Discounts result) {
                // Each success replaces the whole field, so a later answer changes isActivityTime
                // at once.
                sDiscounts = result;
            }

            @Override
            public void onError(Throwable e) {
                // The last known time stays; prices fall back to the shopkeeper rule meanwhile.
            }
        });
    }

    /**
     * Loads the SKUs with these ids, in one list.
     */
    public static void getListBySkuIds(List<String> skuIds, BaseCallback<ArrayList<SkuInfo>> callback) {
        // The ids go as one comma-joined string, e.g. ids a and b become "a,b"; a null id makes
        // Joiner throw NullPointerException before any request is sent.
        APIManager.startRequest(service().getListBySkuIds(Joiner.on(",").join(skuIds)), new BaseRequestListener<List<SkuInfo>>() {
            @Override
            public void onSuccess(List<SkuInfo> result) {
                // A null answer becomes an empty list, and the answer is copied into an ArrayList
                // to match the callback's type.
                callback.callback(result == null ? new ArrayList<>() : new ArrayList<>(result));
            }
        });
    }

    /**
     * Fills the adapter with the first page of a category's products, sorted by the tab's label
     * ("综合", "新品", "好评", "热度" or "价格"); for "价格" sort true is ascending.
     */
    public static void getListProduct(ShopRecommendProductAdapter adapter, int pageSize, String categoryId, String sortType, boolean sort) {
        // E.g. "价格" with sort false gives parentCategoryId plus whetherPrice true and sort "DESC";
        // a label outside the five sends only the category.
        Map<String, Object> map = new HashMap<>();
        map.put("parentCategoryId", categoryId);
        if ("综合".equals(sortType)) {
            map.put("comprehensive", true);
        } else if ("新品".equals(sortType)) {
            map.put("newProduct", true);
        } else if ("好评".equals(sortType)) {
            map.put("goodComment", true);
        } else if ("热度".equals(sortType)) {
            map.put("sale", true);
        } else if ("价格".equals(sortType)) {
            map.put("whetherPrice", true);
            map.put("sort", sort ? "ASC" : "DESC");
        }
        // The filter goes as URL-encoded JSON text in a single parameter.
        String filter = new Gson().toJson(map);
        try {
            filter = URLEncoder.encode(filter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch does not run in practice; if it did, the
            // raw JSON would be sent.
            e.printStackTrace();
        }
        // Always asks for page 1, and the adapter's data is replaced, not appended.
        APIManager.startRequest(service().getCategorySortProductList2(1, pageSize, filter), new BaseRequestListener<PaginationEntity<SkuBean, Object>>() {
            @Override
            public void onSuccess(PaginationEntity<SkuBean, Object> result) {
                adapter.setNewData(result.list);
            }
        });
    }

    /**
     * Loads a product's details.
     */
    public static void getProductInfoById(String productId, BaseCallback<Product> callback) {
        APIManager.startRequest(service().getDetailById(productId, "3.0"), new BaseRequestListener<Product>() {
            @Override
            public void onSuccess(Product result) {
                callback.callback(result);
            }
        });
    }

    /**
     * Loads the SKU and its product and opens the SKU picker for the action ("cart", "buy", ...).
     */
    public static void getSkuInfo(Context context, String skuId, String action) {
        // Two requests run in a row: the SKU first, then its product by skuInfo.productId. The
        // dialog opens only when both succeed, using the context that was passed in.
        APIManager.startRequest(service().getSkuById(skuId, "2.0"), new BaseRequestListener<SkuInfo>(context) {
            @Override
            public void onSuccess(SkuInfo skuInfo) {
                APIManager.startRequest(service().getDetailById(skuInfo.productId, "3.0"), new BaseRequestListener<Product>(context) {
                    @Override
                    public void onSuccess(Product product) {
                        new SkuSelectorDialog(context, product, skuInfo, action).show();
                    }
                });
            }
        });
    }

    /**
     * Loads one SKU.
     */
    public static void getSkuInfoById(String skuId, BaseCallback<SkuInfo> callback) {
        APIManager.startRequest(service().getSkuById(skuId, "2.0"), new BaseRequestListener<SkuInfo>() {
            @Override
            public void onSuccess(SkuInfo result) {
                callback.callback(result);
            }
        });
    }

    /**
     * Records that the user looked at the SKU (我的足迹); nothing is shown either way.
     */
    public static void addViewRecord(String memberId, String skuId) {
        // Overriding onError with an empty body replaces the listener's default error handling for
        // this call.
        APIManager.startRequest(service().addViewRecord(memberId, skuId), new BaseRequestListener<Object>() {
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private static IProductService service() {
        return ServiceManager.getInstance().createService(IProductService.class);
    }

    private static Date parseDate(String date) {
        // Null or empty gives null, which isActivityTime treats as no activity.
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            // A new SimpleDateFormat is made per call because the class is not thread-safe. It
            // parses in the device's default time zone and ignores any text after the seconds.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
