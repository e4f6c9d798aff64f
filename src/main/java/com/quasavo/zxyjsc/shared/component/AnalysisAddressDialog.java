/*
 * A WJDialog whose title and button texts are fixed. setData puts the copied text in the body and
 * sets the confirm action. That action closes the dialog and hands the result of
 * AnalysisAddressUtil.analysis to the form. Until setData is called, this class sets no confirm
 * action.
 */
package com.quasavo.zxyjsc.shared.component;

import android.content.Context;

import com.quasavo.zxyjsc.module.address.AddressFormActivity;
import com.quasavo.zxyjsc.shared.util.AnalysisAddressUtil;

/**
 * Offered on the new-address form when the clipboard holds text that looks like an address: it
 * shows the text and, when confirmed, parses it into recipient, phone, region and detail and
 * fills the form with them.
 */
public class AnalysisAddressDialog extends WJDialog {

    private final Context mContext;

    public AnalysisAddressDialog(Context context) {
        super(context);
        mContext = context;
        setTitle("识别到以下地址");
        setCancelText("取消");
        setConfirmText("识别填写");
    }

    /**
     * The copied text to show and, on confirm, to fill the form with.
     */
    public void setData(String address) {
        setContentText(address);
        setOnConfirmListener(v -> {
            dismiss();
            // The form is filled only when the dialog was built with an AddressFormActivity as its
            // context. With any other context, confirm just closes the dialog.
            if (mContext instanceof AddressFormActivity) {
                ((AddressFormActivity) mContext).setAddressInfo(AnalysisAddressUtil.analysis(address));
            }
        });
    }
}
