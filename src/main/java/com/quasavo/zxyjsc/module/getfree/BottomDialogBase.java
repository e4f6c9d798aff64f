/*
 * A bottom sheet base class. Dialog.onCreate calls the subclass hook first, then allows closing by
 * an outside tap and places the window at the bottom through CommonUtil.initDialogWindow.
 */
package com.quasavo.zxyjsc.module.getfree;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.CommonUtil;

/**
 * A sheet across the bottom of the screen over a dimmed page; a tap outside closes it. Subclasses
 * set their layout and find their views in {@link #onCreate()}.
 */
public abstract class BottomDialogBase extends Dialog {

    public BottomDialogBase(Context context) {
        // The MyDialog style gives the dimmed backdrop. Every subclass uses it.
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass's layout is set before the window is adjusted, so the placement applies to
        // the finished content.
        onCreate();
        setCanceledOnTouchOutside(true);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
    }

    /**
     * Runs once, when the sheet is first shown.
     */
    protected abstract void onCreate();
}
