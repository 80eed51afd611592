/*
 * Sets up attribution, image loading and Firebase when the process starts, and extracts a referral
 * code from install attribution or deep-link click data. The conversion listener and the deep-link
 * listener both pass their data to one handler. That handler reads the af_sub1 entry and, if it is
 * a non-blank string, stores it in a shared companion field. Both listeners are registered before
 * the SDK is started. The injected image loader is used only after super.onCreate(), where Hilt
 * fills injected fields.
 */
package com.privovio.warhammer

import android.app.Application
import android.content.res.Configuration
import android.util.Log
import coil.Coil
import coil.ImageLoader
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import org.json.JSONObject

@HiltAndroidApp
class WarhammerApplication : Hilt_WarhammerApplication() {
  /**
   * Hilt fills this during super.onCreate(). Because it is lateinit, reading it before then
   * throws.
   */
  @Inject lateinit var imageLoader: ImageLoader

  override fun onCreate() {
    super.onCreate()
    // --- Khởi tạo AppsFlyer ---
    val conversionListener =
      object : AppsFlyerConversionListener {
        // Only data from a first launch marked Non-organic reaches the shared handler. Every other
        // outcome is just logged.
        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
          if (conversionData != null) {
            Log.d(TAG, "AppsFlyer Conversion Data Success:")
            conversionData.forEach { (key, value) -> Log.d(TAG, "  $key = $value") }

            // The as? casts give null when a key is missing or holds another type. A string
            // "true", for example, counts as not a first launch.
            val isFirstLaunch = conversionData["is_first_launch"] as? Boolean
            val afStatus = conversionData["af_status"] as? String

            // Chỉ xử lý nếu là lần mở đầu tiên VÀ không phải là organic
            if (isFirstLaunch == true && afStatus == "Non-organic") {
              handleAttributionData(conversionData)
            } else {
              Log.d(TAG, "Conversion Data: Not a non-organic first launch.")
            }
          } else {
            Log.d(TAG, "Conversion Data: Data map was null.")
          }
        }

        override fun onConversionDataFail(errorMessage: String?) {
          Log.e(TAG, "AppsFlyer Conversion Data Fail: $errorMessage")
        }

        override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
          Log.d(TAG, "AppsFlyer App Open Attribution: $attributionData")
        }

        override fun onAttributionFailure(errorMessage: String?) {
          Log.e(TAG, "AppsFlyer App Open Attribution Failure: $errorMessage")
        }
      }

    // The conversion listener is passed here, at init. Deep links get their own listener below.
    AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this)

    // --- Đăng ký nhận Deep Link ---
    AppsFlyerLib.getInstance()
      .subscribeForDeepLink(
        object : DeepLinkListener {
          override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
            when (deepLinkResult.status) {
              DeepLinkResult.Status.FOUND -> {
                val deepLink = deepLinkResult.deepLink
                Log.d(TAG, "AppsFlyer DeepLink Found: $deepLink")

                // Chuyển đổi JSONObject thành Map<String, Any> cho dễ xử lý
                val deepLinkMap: Map<String, Any>? = jsonObjectToMap(deepLink.clickEvent)

                // Unlike conversion data, a found deep link goes to the handler with no
                // first-launch or organic check. It can therefore overwrite a code already stored.
                handleAttributionData(deepLinkMap)
              }

              DeepLinkResult.Status.NOT_FOUND -> {
                Log.d(TAG, "AppsFlyer DeepLink Not Found")
              }

              else -> {
                Log.e(
                  TAG,
                  "AppsFlyer DeepLink Error: ${deepLinkResult.error}",
                )
              }
            }
          }
        }
      )
    // --- Bắt đầu AppsFlyer SDK ---
    AppsFlyerLib.getInstance().start(this)
    // --- Khởi tạo Coil ở đây ---
    Coil.setImageLoader(imageLoader)
    // --- Khởi tạo Firebase ---
    FirebaseApp.initializeApp(this)
  }

  /** Hàm xử lý dữ liệu attribution chung cho cả OnConversion và OnDeepLink. */
  private fun handleAttributionData(data: Map<String, Any>?) {
    if (data == null) {
      Log.d(TAG, "AppsFlyer attribution data map was null.")
      return
    }

    // Only a String value is accepted. A number stored under the key, as parsed from deep-link
    // JSON, is discarded by the cast.
    val referralCode = data[REFERRAL_PARAM_KEY] as? String

    if (!referralCode.isNullOrBlank()) {
      Log.i(TAG, "Referral Code Found via AppsFlyer ($REFERRAL_PARAM_KEY): $referralCode")
      // A later non-blank code replaces an earlier one. A blank or absent code leaves the stored
      // value unchanged.
      pendingReferralCode = referralCode
    } else {
      Log.d(TAG, "Referral parameter '$REFERRAL_PARAM_KEY' not found in AppsFlyer attribution data.")
    }
  }

  // Hàm helper để chuyển đổi JSONObject sang Map
  private fun jsonObjectToMap(jsonObject: JSONObject?): Map<String, Any>? {
    if (jsonObject == null) return null
    val map = mutableMapOf<String, Any>()
    val keys = jsonObject.keys()
    while (keys.hasNext()) {
      val key = keys.next()
      // get returns raw JSON values, so nested objects stay JSONObject and JSON null becomes
      // JSONObject.NULL. This keeps the map's values non-null.
      val value = jsonObject.get(key)
      map[key] = value
    }
    return map
  }

  /**
   * Only delegates to the framework; there is no extra handling.
   */
  override fun onLowMemory() {
    super.onLowMemory()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
  }

  companion object {
    const val TAG = "WarhammerApp_AF"
    /**
     * The same key is looked up in both conversion and deep-link data.
     */
    const val REFERRAL_PARAM_KEY = "af_sub1"
    /**
     * Held only in memory, so it resets to null whenever the process restarts.
     */
    var pendingReferralCode: String? = null
  }
}
