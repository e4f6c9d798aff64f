/*
 * A WJDialog set up entirely in its constructor. "我知道了" just closes it, while "去升级" closes it and
 * passes the context to EventUtil.viewUpgrade.
 */
package com.quasavo.zxyjsc.shared.component;

import android.content.Context;

import com.quasavo.zxyjsc.shared.util.EventUtil;

/**
 * Tells a member that a community (group-buy) product is for shopkeepers only, and offers the
 * upgrade.
 */
public class GroupBuyTipsDialog extends WJDialog {

    public GroupBuyTipsDialog(Context context) {
        super(context);
        setTitle("温馨提示");
        setCancelText("我知道了");
        setConfirmText("去升级");
        setOnConfirmListener(v -> {
            dismiss();
            EventUtil.viewUpgrade(context);
        });
    }
}
