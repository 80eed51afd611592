/*
 * Sends each app event to two analytics backends, AppsFlyer and Firebase, from a singleton that
 * holds no state, so calls may come in any order. Every method reduces the given Context to its
 * application context before handing it to AppsFlyer. Events that carry values build an AppsFlyer
 * parameter Map and a Firebase Bundle with the same values, and AppsFlyer is always called first.
 * Purchase and payment-failure events also write a line to Logcat.
 */
package com.privovio.warhammer.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

object AnalyticsManager {
    private const val TAG = "AnalyticsManager"

    fun logAppOpen(context: Context) {
        // The application context lives as long as the process, so the SDK never receives a
        // possibly short-lived Activity.
        val ctx = context.applicationContext
        AppsFlyerLib.getInstance().logEvent(ctx, "af_app_opened", null)
        // Both backends get this event with no parameters (null).
        FirebaseAnalytics.getInstance(ctx).logEvent(FirebaseAnalytics.Event.APP_OPEN, null)
    }

    fun logLogin(context: Context) {
        val ctx = context.applicationContext
        AppsFlyerLib.getInstance().logEvent(ctx, "af_login", null)
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.LOGIN, null)
    }

    
    /**
     * When callers pass no method, both backends record "phone".
     */
    fun logRegistration(context: Context, method: String = "phone") {
        val ctx = context.applicationContext
        val params = mapOf(
            "af_registration_method" to method
        )
        AppsFlyerLib.getInstance().logEvent(ctx, "af_complete_registration", params)
        
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, method)
        }
        // Firebase gets the same method string under its standard METHOD key and records the event
        // as SIGN_UP.
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)
    }

    fun logBonusClaimed(context: Context, bonusType: String) {
        val ctx = context.applicationContext
        val params = mapOf(
            "bonus_type" to bonusType
        )
        // The event name "bonus_claimed" and the key "bonus_type" are the same on both backends.
        AppsFlyerLib.getInstance().logEvent(ctx, "bonus_claimed", params)
        
        val bundle = Bundle().apply {
            putString("bonus_type", bonusType)
        }
        Firebase.analytics.logEvent("bonus_claimed", bundle)
    }

    
    /**
     * Logs a purchase to both AppsFlyer and Firebase.
     * 
     * @param paymentId The backend transaction ID (optional)
     * @param paymentType The type of payment method (optional)
     */
    fun logPurchase(
        context: Context,
        revenue: Double,
        currency: String,
        orderId: String,
        paymentId: String?,
        paymentType: String?
    ) {
        // orderId fills both ORDER_ID and CONTENT_ID in the AppsFlyer map, which is typed Any so
        // that revenue stays a Double.
        val ctx = context.applicationContext
        
        // Build event parameters
        val afParams = mutableMapOf<String, Any>(
            AFInAppEventParameterName.REVENUE to revenue,
            AFInAppEventParameterName.CURRENCY to currency,
            AFInAppEventParameterName.ORDER_ID to orderId,
            AFInAppEventParameterName.CONTENT_ID to orderId
        )
        
        // Add payment_id if available
        if (paymentId != null) {
            // AppsFlyer receives the payment id as "af_receipt_id", while Firebase gets it as
            // "payment_id" below. A null id is left out rather than sent.
            afParams["af_receipt_id"] = paymentId
        }
        
        // Add payment_type if available
        if (paymentType != null) {
            // A null paymentType is omitted, and both backends use the key "deposit_type".
            afParams["deposit_type"] = paymentType
        }
        
        AppsFlyerLib.getInstance().logEvent(ctx, AFInAppEventType.PURCHASE, afParams)
        
        val bundle = Bundle().apply {
            // For example, revenue 9.99, currency "USD" and orderId "A1" give VALUE=9.99,
            // CURRENCY=USD and TRANSACTION_ID=A1.
            putDouble(FirebaseAnalytics.Param.VALUE, revenue)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId)
            // Add payment_id if available
            if (paymentId != null) {
                putString("payment_id", paymentId)
            }
            // Add payment_type if available
            if (paymentType != null) {
                putString("deposit_type", paymentType)
            }
        }
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
        
        // A missing paymentType prints as "null" here.
        Log.i(TAG, "Logged Purchase: OrderId=$orderId, Revenue=$revenue, Type=$paymentType")
    }

    /**
     * Logs a failed or cancelled payment to both AppsFlyer and Firebase.
     * 
     * @param status The payment status
     * @param orderId The order ID (optional)
     * @param paymentId The backend transaction ID (optional)
     * @param error Additional error message or details (optional)
     */
    fun logPaymentFailed(
        context: Context,
        status: String,
        orderId: String?,
        paymentId: String?,
        error: String?
    ) {
        val ctx = context.applicationContext
        
        // Build event parameters
        val params = mutableMapOf<String, Any>(
            "payment_status" to status
        )
        // Each optional field is added only when it is non-null, so absent values never appear as
        // keys.
        if (orderId != null) params["order_id"] = orderId
        if (paymentId != null) params["payment_id"] = paymentId
        // take(100) keeps the first 100 characters: a 250-character message is sent as its first
        // 100, and shorter messages pass unchanged.
        if (error != null) params["error_message"] = error.take(100) // Limit error message length
        
        // Log to AppsFlyer
        AppsFlyerLib.getInstance().logEvent(ctx, "payment_failed", params)
        
        // Log to Firebase
        val bundle = Bundle().apply {
            putString("payment_status", status)
            if (orderId != null) putString("order_id", orderId)
            if (paymentId != null) putString("payment_id", paymentId)
            // This applies the same 100-character cut so Firebase and AppsFlyer hold identical
            // text.
            if (error != null) putString("error_message", error.take(100))
        }
        Firebase.analytics.logEvent("payment_failed", bundle)
        
        // The Logcat line keeps the full, untruncated error.
        Log.w(TAG, "Logged Payment Failed/Cancelled: OrderId=$orderId, Status=$status, Error=$error")
    }
}
