/*
 * Value types of the payment calls: request parameters built through builders, and the channel,
 * price, transaction and purchase-progress data that come back.
 */
package com.ixtefen.sdk.android.payment.model

data class PurchaseRequestParams(val appItemId: String) {
    /**
     * The item id is fixed at construction; there is nothing else to set.
     */
    class Builder(private val appItemId: String) {
        fun build(): PurchaseRequestParams = PurchaseRequestParams(appItemId)
    }
}

data class PaymentInfoRequestParams(
    val localizeProductPrice: Boolean,
    val rebateId: Long,
    val appItemIds: List<String>
) {
    class Builder {
        private var localizeProductPrice = false
        /**
         * Defaults when nothing is set: prices not localized, rebate id -1 and no item ids.
         */
        private var rebateId = -1L
        private var appItemIds: List<String> = emptyList()

        fun setLocalizeProductPrice(localize: Boolean): Builder = apply { localizeProductPrice = localize }

        fun setRebateId(rebateId: Long): Builder = apply { this.rebateId = rebateId }

        fun setAppItemIds(ids: List<String>): Builder = apply { appItemIds = ids }

        fun build(): PaymentInfoRequestParams = PaymentInfoRequestParams(localizeProductPrice, rebateId, appItemIds)
    }
}

data class PaymentChannelInfo(val channels: List<PaymentChannel>)

data class PaymentChannel(val items: List<Denomination>)

/** microPrice is in millionths of the currency named by priceCode. */
data class Denomination(val appItemId: Long, val name: String, val microPrice: Long, val priceCode: String)

data class TransactionInfo(val transactionId: String)

/** paymentStep: how far the purchase got; paymentEligibility: the price paid, when known. */
data class PaymentExtraInfo(val paymentStep: Int, val paymentEligibility: PaymentEligibility?)

/**
 * Amounts are in millionths, so priceAmountMicros 1990000 with currency code "USD" means 1.99 of
 * that currency.
 */
data class PaymentEligibility(val priceAmountMicros: Long, val currencyCode: String)
