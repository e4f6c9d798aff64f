/*
 * Screen that hosts a MaterialFragment for one product: start puts the product id into the intent,
 * and onCreate reads it back and places the fragment in layoutContent under a header.
 */
package com.quasavo.zxyjsc.module.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.quasavo.zxyjsc.R
import com.quasavo.zxyjsc.shared.basic.BaseActivity

class ProductCircleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)

        val productId = intent.getStringExtra("productId")
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it itself and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.layoutContent, MaterialFragment.newInstance(productId))
                .commit()
        }
        showHeader("素材", true)
    }

    companion object {
        fun start(context: Context, productId: String) {
            val intent = Intent(context, ProductCircleActivity::class.java)
            intent.putExtra("productId", productId)
            context.startActivity(intent)
        }
    }
}
