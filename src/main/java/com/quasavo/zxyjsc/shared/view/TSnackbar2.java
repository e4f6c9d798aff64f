/*
 * Wraps one TSnackbar and forwards setMinHeight, show and dismiss to it. The order-list entry
 * therefore reuses TSnackbar's layout, timing and tap handling. make picks the plain or purchase
 * form by whether data is null, as TSnackbar.make does for its own entry type.
 */
package com.quasavo.zxyjsc.shared.view;

import android.view.ViewGroup;

import com.quasavo.zxyjsc.shared.bean.PopupOrderList;

/**
 * The notice of TSnackbar for an entry of the recent-order list shown on the home screen; without
 * an entry it shows just its text, as the sign-in award notices do. It fades out by itself.
 */
public class TSnackbar2 {
    private final TSnackbar mSnackbar;

    private TSnackbar2(TSnackbar snackbar) {
        mSnackbar = snackbar;
    }

    /**
     * duration: -2 stays until tapped away, -1 short (1.5 s), 0 long (2.75 s), or milliseconds.
     */
    public static TSnackbar2 make(ViewGroup parent, String text, int duration, PopupOrderList.DatasEntity data) {
        return new TSnackbar2(data == null ? new TSnackbar(parent, text, duration, null, null, null)
                : new TSnackbar(parent, text, duration, data.nickName, data.productName, data.skuId));
    }

    /**
     * Returns this wrapper rather than the inner TSnackbar, so chained calls stay on the wrapper.
     */
    public TSnackbar2 setMinHeight(int topMargin, int minHeight) {
        mSnackbar.setMinHeight(topMargin, minHeight);
        return this;
    }

    public void show() {
        mSnackbar.show();
    }

    public void dismiss() {
        mSnackbar.dismiss();
    }
}
