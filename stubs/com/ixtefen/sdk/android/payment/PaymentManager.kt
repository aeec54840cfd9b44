/*
 * Stand-in for the client library's billing service (the store's purchase screen and product
 * catalogue), which cannot be had here. A purchase answers not paid (the player cancelled) unless
 * a test's own call to markPaid says the player pays the next one. The catalogue knows no prices:
 * it lists the asked numeric ids.
 */
package com.ixtefen.sdk.android.payment

import android.app.Activity
import android.content.Context
import com.ixtefen.sdk.android.Callback
import com.ixtefen.sdk.android.Result
import com.ixtefen.sdk.android.model.CommonError
import com.ixtefen.sdk.android.payment.model.Denomination
import com.ixtefen.sdk.android.payment.model.PaymentChannel
import com.ixtefen.sdk.android.payment.model.PaymentChannelInfo
import com.ixtefen.sdk.android.payment.model.PaymentEligibility
import com.ixtefen.sdk.android.payment.model.PaymentExtraInfo
import com.ixtefen.sdk.android.payment.model.PaymentInfoRequestParams
import com.ixtefen.sdk.android.payment.model.PurchaseRequestParams
import com.ixtefen.sdk.android.payment.model.TransactionInfo
import java.util.Collections
import java.util.UUID

object PaymentManager {

    private const val STEP_PAY = 2
    private const val STEP_DONE = 3

    /** Inventory scans asked for, as "regionIndex/roleId". */
    @JvmField
    val scans: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private var nextPaid: PaymentEligibility? = null

    fun interface PurchaseCallback {
        fun onResult(result: @JvmSuppressWildcards Result<TransactionInfo>, extra: PaymentExtraInfo)
    }

    /** A test's own call: the player pays the next purchase at this price. */
    @JvmStatic
    fun markPaid(priceAmountMicros: Long, currencyCode: String) {
        nextPaid = PaymentEligibility(priceAmountMicros, currencyCode)
    }

    @JvmStatic
    fun purchase(activity: Activity, params: PurchaseRequestParams, callback: PurchaseCallback) {
        val paid = nextPaid
        nextPaid = null
        if (paid == null) {
            callback.onResult(Result.Failure(CommonError.USER_CANCELLED), PaymentExtraInfo(STEP_PAY, null))
        } else {
            callback.onResult(Result.Success(TransactionInfo(params.appItemId + "." + UUID.randomUUID())), PaymentExtraInfo(STEP_DONE, paid))
        }
    }

    @JvmStatic
    fun getChannelList(context: Context, params: PaymentInfoRequestParams, callback: Callback<PaymentChannelInfo>) {
        val items = params.appItemIds.mapNotNull { id -> id.toLongOrNull()?.let { Denomination(it, id, 0L, "") } }
        callback.onResult(Result.Success(PaymentChannelInfo(listOf(PaymentChannel(items)))))
    }

    /** Purchases are answered at once here, so none is ever left unconsumed. */
    @JvmStatic
    fun scanPurchaseInventory(context: Context, regionIndex: Int, roleId: Int, callback: Callback<String>) {
        scans.add("$regionIndex/$roleId")
        callback.onResult(Result.Success("0 unconsumed"))
    }
}
