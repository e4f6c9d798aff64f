/*
 * Shows the cart as a standalone screen by placing a CartFragment of type 2 (which makes the
 * fragment show its back arrow) into the layout's cartContainer.
 */
package com.quasavo.zxyjsc.module.cart;

import android.os.Bundle;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

/**
 * The cart on a screen of its own (from the floating cart button), with a back arrow.
 */
public class CartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // After recreation the fragment manager restores the existing fragment, so one is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.cartContainer, CartFragment.newInstance(2))
                    .commit();
        }
    }
}
