/*
 * Builds a four-by-three number pad in code from the KEYS table and turns each tap into one of
 * three listener calls: a digit goes to click, the forget key to fotget and the delete key to
 * delete. While no listener is set, a tap does nothing, so the listener may be attached at any
 * time after construction.
 */
package com.quasavo.zxyjsc.shared.component.pay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.zxyjsc.shared.util.ConvertUtil;

/**
 * The number pad of the pay password dialog: 1 to 9, then "忘记密码", 0 and delete. Keys are
 * reported to the listener.
 */
public class CustomerKeyboard extends LinearLayout {

    private static final String FORGET = "忘记密码";
    private static final String DELETE = "删除";
    private static final String[][] KEYS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {FORGET, "0", DELETE}};

    private CustomerKeyboardClickListener mListener;

    public CustomerKeyboard(Context context) {
        this(context, null);
    }

    public CustomerKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#E5E5E5"));
        // One pixel of margin on the left, top and right of each key lets the grey background of
        // this layout show through as thin lines between the keys.
        int gap = 1;
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                TextView keyTv = new TextView(context);
                keyTv.setText(key);
                keyTv.setGravity(Gravity.CENTER);
                keyTv.setTextColor(Color.parseColor("#333333"));
                // A key text of length one is a digit. The two word keys are longer, so they get
                // the smaller text size and the darker background set below.
                keyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 ? 22 : 14);
                boolean digit = key.length() == 1;
                keyTv.setBackgroundColor(digit ? Color.WHITE : Color.parseColor("#F2F2F2"));
                // Each lambda captures its own key string, which onKey later compares with FORGET
                // and DELETE.
                keyTv.setOnClickListener(v -> onKey(key));
                // Zero width with weight 1 splits each row into three equal keys, each 52 dp high.
                LayoutParams lp = new LayoutParams(0, ConvertUtil.dip2px(52), 1);
                lp.setMargins(gap, gap, gap, 0);
                line.addView(keyTv, lp);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKey(String key) {
        if (mListener == null) return;
        if (FORGET.equals(key)) {
            mListener.fotget();
        } else if (DELETE.equals(key)) {
            mListener.delete();
        } else {
            mListener.click(key);
        }
    }

    public void setOnCustomerKeyboardClickListener(CustomerKeyboardClickListener listener) {
        mListener = listener;
    }

    public interface CustomerKeyboardClickListener {
        void click(String number);

        void delete();

        void fotget();
    }
}
