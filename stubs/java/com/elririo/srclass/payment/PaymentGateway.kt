// Stand-in for the payment provider: answers unpaid.
package com.elririo.srclass.payment

import android.app.Activity

object PaymentGateway {
    /** Tests, and only tests, may replace this to answer paid. */
    var answer: (amount: Int) -> Boolean = { false }

    fun request(activity: Activity, amount: Int, onResult: (paid: Boolean) -> Unit) {
        activity.runOnUiThread { onResult(answer(amount)) }
    }
}
