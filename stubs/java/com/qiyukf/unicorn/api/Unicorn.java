// Stand-in for qiyukf Unicorn (com.qiyukf.unicorn), a customer-service SDK: there is no 七鱼 service here, so opening
// its service screen tells the user so, naming the product card of the consultation that it was handed.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

public class Unicorn {
    private Unicorn() {
    }

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        return true;
    }

    /**
     * Only shows a toast, and it ignores the consult source apart from its product card; the SDK
     * opens its customer-service chat screen here.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        StringBuilder notice = new StringBuilder(title).append("在此不可用");
        ProductDetail product = source.productDetail;
        if (product != null) {
            notice.append('\n').append(product.getTitle()).append('\n').append(product.getNote());
        }
        Toast.makeText(context, notice, Toast.LENGTH_LONG).show();
    }
}
