/*
 * Search screen that lists only products usable with one coupon. start passes the coupon id;
 * onCreate reads it and requests the coupon, and only when that request succeeds does it fill the
 * tip text, wire the cart button, label the list adapter and run an empty search whose parameters
 * carry couponId. Cart additions arrive as EventBus messages in selectCartItem and build up in
 * currentCartMoney, which decides the threshold text.
 */
package com.quasavo.zxyjsc.module.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.TextView

import com.quasavo.zxyjsc.R
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener
import com.quasavo.zxyjsc.shared.bean.Coupon
import com.quasavo.zxyjsc.shared.bean.event.EventMessage
import com.quasavo.zxyjsc.shared.constant.Event
import com.quasavo.zxyjsc.shared.manager.APIManager
import com.quasavo.zxyjsc.shared.manager.ServiceManager
import com.quasavo.zxyjsc.shared.service.contract.ICouponService
import com.quasavo.zxyjsc.shared.util.ConvertUtil
import com.quasavo.zxyjsc.shared.util.EventUtil
import com.quasavo.zxyjsc.shared.util.ToastUtil

import cc.fenrenix.code.adapter.PageItemAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchByProductCouponActivity : SearchActivity() {

    /**
     * The next three fields are filled from the fetched coupon, and the money values are in cents,
     * as the cent2yuanNoZero calls show.
     */
    private var couponId = ""
    private var couponMin = 0L
    private var couponMoney = 0L

    /**
     * Running cart total for this screen, starting at 0 and changed only by setCouponResult adding
     * its argument.
     */
    private var currentCartMoney = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // couponId must be set before getCouponDetail, because the request and the search
        // parameters both read it.
        getIntentCouponId()
        getCouponDetail()
    }

    private fun getCouponDetail() {
        val api = ServiceManager.getInstance().createService(ICouponService::class.java)
        APIManager.startRequest(api.getCouponDetailById(couponId), object : BaseRequestListener<Coupon>(this) {
            override fun onSuccess(coupon: Coupon?) {
                if (coupon == null) {
                    ToastUtil.error("没有找到该优惠券")
                    finish()
                    return
                }
                couponMoney = coupon.amount
                couponMin = coupon.minOrderMoney
                var minMoney = "满" + ConvertUtil.cent2yuanNoZero((coupon.minOrderMoney)) + "减" + ConvertUtil.cent2yuanNoZero(coupon.amount)
                // A zero threshold switches the wording from "spend X, save Y" to a plain "save
                // Y".
                if (coupon.minOrderMoney == 0L) {
                    minMoney = "立减" + ConvertUtil.cent2yuanNoZero(coupon.amount)
                }
                findViewById<TextView>(R.id.tvCouponTips).text = "限时促销：以下商品可使用${minMoney}的优惠券"
                // Passing 0 draws the first result text and cart total without changing the sum.
                setCouponResult(0)

                val tvGotoCart = findViewById<TextView>(R.id.tvGotoCart)
                tvGotoCart.setOnClickListener {
                    finish()
                    EventUtil.viewCartPage(this@SearchByProductCouponActivity)
                }
                val adapter = mRecyclerView.adapter as PageItemAdapter
                // Removing "满" turns, for example, "满100减10" into the label "领券100减10".
                adapter.showProductCoupon("领券" + minMoney.replace("满", ""))
                search("")
            }
        })
    }

    private fun getIntentCouponId() {
        couponId = intent.getStringExtra("couponId").toString()
    }

    /**
     * The passed layout id is ignored, so the parent's setContentView call always inflates the
     * coupon layout.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.activity_search_by_product_coupon)
    }

    override fun createSearchParams(): java.util.HashMap<String, Any> {
        return super.createSearchParams().apply {
            put("couponId", couponId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCartItem(message: EventMessage) {
        // Other events, and addCartMoney events without a Long payload, are ignored.
        if (message.event == Event.addCartMoney && message.data is Long) {
            setCouponResult(message.data as Long)
        }
    }

    /**
     * Example: with couponMin 10000 and a total of 0, adding 3000 gives 3000, which is below the
     * threshold, so 7000 cents (70) is shown in red as still needed. A total equal to couponMin
     * counts as met.
     */
    private fun setCouponResult(money: Long) {
        currentCartMoney += money
        val couponResult: CharSequence
        if (currentCartMoney >= couponMin) {
            couponResult = "已满足优惠条件，下单使用该券可立减¥" + ConvertUtil.cent2yuanNoZero(couponMoney)
        } else {
            couponResult = Html.fromHtml("再买<font color='#FF0000'>${ConvertUtil.cent2yuanNoZero(couponMin - currentCartMoney)}</font>元下单可使用该券可立减¥${ConvertUtil.cent2yuanNoZero(couponMoney)}")
        }
        findViewById<TextView>(R.id.tvCouponResult).text = couponResult
        findViewById<TextView>(R.id.tvCartMoney).text = "¥${ConvertUtil.cent2yuanNoZero(currentCartMoney)}"
    }

    companion object {
        fun start(context: Context, couponId: String) {
            val intent = Intent(context, SearchByProductCouponActivity::class.java)
            intent.putExtra("couponId", couponId)
            context.startActivity(intent)
        }
    }
}
