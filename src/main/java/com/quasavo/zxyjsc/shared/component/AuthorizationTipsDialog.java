/*
 * Everything is set up in the constructor, so the dialog is ready to show once created. hasName
 * picks both the confirm text and the screen that confirm opens.
 */
package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.content.Intent;

import com.quasavo.zxyjsc.module.bank.BindingBankActivity;
import com.quasavo.zxyjsc.module.user.AuthorizationActivity;

/**
 * Tells a shopkeeper about the authorization certificate. A user whose real name is known goes on
 * to the certificate; one who is not verified yet goes to the bank card binding, which verifies
 * the name and identity card and then opens the certificate (the "isAuthorized" extra).
 */
public class AuthorizationTipsDialog extends WJDialog {

    public AuthorizationTipsDialog(Context context, boolean hasName) {
        super(context);
        setTitle("授权书");
        setCancelText("取消");
        setConfirmText(hasName ? "查看授权书" : "去实名认证");
        setOnConfirmListener(v -> {
            dismiss();
            Intent intent;
            if (hasName) {
                intent = new Intent(context, AuthorizationActivity.class);
            } else {
                intent = new Intent(context, BindingBankActivity.class);
                intent.putExtra("isAuthorized", true);
            }
            // The dialog is dismissed before navigating. The context passed in is the one used to
            // start the next screen.
            context.startActivity(intent);
        });
    }
}
