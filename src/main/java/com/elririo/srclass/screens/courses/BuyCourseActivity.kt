/*
 * Drives a course purchase through a chain of asynchronous steps. The pay button either records at
 * once when the price is 0 or asks PaymentGateway, and only a paid result calls record; record
 * builds a PData and saves the payment, handlePayment saves the course on success, and
 * handleSaveCourse opens CategoryList for the course as purchased. price, coupon and pData are
 * shared by these steps, so the payment record and the saved course carry the same price and
 * coupon. A coupon only lowers the price from the intent's discounted amount, never below 0.
 */
package com.elririo.srclass.screens.courses

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.elririo.srclass.R
import com.elririo.srclass.adapter.gpie.storageFileUrl
import com.elririo.srclass.model.PData
import com.elririo.srclass.payment.PaymentGateway
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.screens.category.CategoryList
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.CoursesViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Buys a course (extras as CategoryList sends them): shows its price, takes a coupon, and asks the
 * payment provider. Only a paid answer, or a price of 0, records the payment and the course, then
 * opens the course as purchased.
 */
class BuyCourseActivity : AppCompatActivity() {
    lateinit var courseViewModel: CoursesViewModel
    lateinit var pb: ProgressBar
    lateinit var priceTxt: TextView
    lateinit var couponMsg: TextView
    var cid = ""
    var catName = ""
    var validity = ""
    /**
     * List price from the extras, shown struck through.
     */
    var amount = 0
    /**
     * Amount to charge: it starts as "discountedAmount", falls back to amount when that extra is
     * absent, and coupons rewrite it.
     */
    var price = 0
    /**
     * Code of the applied coupon, empty when none; it is saved with the payment.
     */
    var coupon = ""
    /**
     * Set by record and read by handlePayment, which acts on a savePayment request made after
     * record.
     */
    lateinit var pData: PData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_course)
        cid = intent.getStringExtra("cid").toString()
        catName = intent.getStringExtra("catName").toString()
        validity = intent.getStringExtra("validity").toString()
        amount = intent.getIntExtra("amount", 0)
        price = intent.getIntExtra("discountedAmount", amount)
        pb = findViewById(R.id.buy_progress)
        priceTxt = findViewById(R.id.buy_discounted)
        couponMsg = findViewById(R.id.buy_coupon_msg)

        findViewById<TextView>(R.id.buy_title).text = catName
        findViewById<View>(R.id.buy_back).setOnClickListener { finish() }
        val amountTxt = findViewById<TextView>(R.id.buy_amount)
        amountTxt.text = "₹$amount"
        amountTxt.paintFlags = amountTxt.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        priceTxt.text = "₹$price"

        // The course image is the bucket file named by "imgid".
        Glide.with(this).load(storageFileUrl(intent.getStringExtra("imgid").toString()))
            .into(findViewById<ImageView>(R.id.buy_img))

        courseViewModel = ViewModelProvider(
            this, CsesViewModelProviderFactory(application, CSESRepository(this))
        )[CoursesViewModel::class.java]
        courseViewModel.couponDatas.observe(this) { handleCoupon(it) }
        courseViewModel.paymentDatas.observe(this) { handlePayment(it) }
        courseViewModel.saveCoursesDatas.observe(this) { handleSaveCourse(it) }

        val couponTxt = findViewById<EditText>(R.id.buy_coupon)
        findViewById<Button>(R.id.buy_apply).setOnClickListener {
            val code = couponTxt.text.toString().trim()
            // A blank code sends no request.
            if (code.isNotEmpty()) courseViewModel.getCouponDetails(code)
        }
        findViewById<Button>(R.id.buy_pay).setOnClickListener {
            // A price of 0, as listed or after a coupon, skips the gateway and records the pid
            // "free".
            if (price == 0) record("free")
            else PaymentGateway.request(this, price) { paid ->
                if (paid) record("pay_" + System.currentTimeMillis())
                else Toast.makeText(this, "Payment not completed", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun handleCoupon(response: Resource<Map<String, Any>>) {
        when (response) {
            is Resource.Success -> {
                pb.visibility = View.GONE
                val data = response.data
                if (data == null) {
                    couponMsg.text = "Coupon not found"
                } else if (data["isActive"] == false) {
                    couponMsg.text = "Coupon expired"
                } else {
                    // "discount" is a percentage when "isPercent", else rupees off.
                    coupon = data["ccode"].toString()
                    val off = (data["discount"] as Number).toInt()
                    // Each coupon starts from the intent's discounted amount, not the current
                    // price, so a second coupon replaces the first instead of stacking. With a
                    // base of 500, 20 percent gives 500*80/100 = 400, 100 rupees off gives 400,
                    // and 600 off gives max(0, -100) = 0; integer division rounds down, so 499 at
                    // 15 percent gives 424.
                    val base = intent.getIntExtra("discountedAmount", amount)
                    price = maxOf(0, if (data["isPercent"] == true) base * (100 - off) / 100 else base - off)
                    priceTxt.text = "₹$price"
                    couponMsg.text = "Coupon $coupon applied"
                }
            }
            is Resource.Error -> {
                pb.visibility = View.GONE
                couponMsg.text = "Coupon not found"
            }
            is Resource.Loading -> pb.visibility = View.VISIBLE
        }
    }

    /** Records the payment, then (in handlePayment) the course. */
    private fun record(pid: String) {
        val pref = UserSharedDataPreferenceHelper(this)
        var vDate = ""
        // validity is a count of days; text that isn't a number, or a count of 0 or less, leaves
        // vDate empty, while "365" gives today plus 365 days as yyyy-MM-dd.
        val days = validity.toIntOrNull() ?: 0
        if (days > 0) {
            val cal = Calendar.getInstance()
            cal.add(Calendar.DAY_OF_YEAR, days)
            vDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.time)
        }
        pData = PData(
            pref.getUserData("uid").toString(), pref.getUserData("username").toString(),
            pref.getUserData("mob").toString(), cid, price, coupon, pid, vDate
        )
        courseViewModel.savePayment(pData)
    }

    private fun handlePayment(response: Resource<String>) {
        when (response) {
            is Resource.Success -> courseViewModel.saveCourses(pData.mob, cid, pData)
            is Resource.Error -> {
                pb.visibility = View.GONE
                // The message is shown and nothing else changes, so the pay button can be tried
                // again.
                Toast.makeText(this, response.message, Toast.LENGTH_LONG).show()
            }
            is Resource.Loading -> pb.visibility = View.VISIBLE
        }
    }

    private fun handleSaveCourse(response: Resource<String>) {
        when (response) {
            is Resource.Success -> {
                pb.visibility = View.GONE
                Toast.makeText(this, "Course purchased", Toast.LENGTH_LONG).show()
                val intent = Intent(this, CategoryList::class.java)
                intent.putExtra("catName", catName)
                intent.putExtra("imgid", this.intent.getStringExtra("imgid"))
                intent.putExtra("cid", cid)
                // CategoryList gets the course id with a "cid:" prefix as catId, isp true, and the
                // charged price as discountedAmount.
                intent.putExtra("catId", "cid:$cid")
                intent.putExtra("validity", validity)
                intent.putExtra("isp", true)
                intent.putExtra("amount", amount)
                intent.putExtra("discountedAmount", price)
                startActivity(intent)
                // finish takes the purchase screen off the back stack.
                finish()
            }
            is Resource.Error -> {
                pb.visibility = View.GONE
                Toast.makeText(this, response.message, Toast.LENGTH_LONG).show()
            }
            is Resource.Loading -> pb.visibility = View.VISIBLE
        }
    }
}
