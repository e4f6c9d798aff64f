/*
 * Adds nothing to AbstractSpinerAdapter except fixing the row type to CustemObject, whose data
 * field supplies each row's text.
 */
package com.quasavo.zxyjsc.module.user.spiner;

import android.content.Context;

/**
 * Drop-down adapter over CustemObject choices, such as the e-mail domains of the sign-up form.
 */
public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject> {

    public CustemSpinerAdapter(Context context) {
        super(context);
    }
}
