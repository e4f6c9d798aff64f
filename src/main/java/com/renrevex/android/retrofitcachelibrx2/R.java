package com.renrevex.android.retrofitcachelibrx2;

/**
 *
 * @Package: com.renrevex.android.retrofitcachelibrx2
 * @ClassName: R
 * @Description: 用于rx2,老式library创建标识文件R
 */

public final class R {

    private R(){}

    public static final class string {

        public static final int app_name = 0x7f110032;

        private string(){}
    }
}
