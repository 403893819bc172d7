/*
 * Reports an in-app purchase to a remote tracking endpoint. trackPurchases takes the billing
 * library's purchase list and parses the first purchase's original JSON into a
 * PurchaseOriginalJson. It then adds the purchase signature and the device's machine id.
 * sentPurchaseInfo serialises that object and queues a Volley POST through the inherited
 * addRequest.
 */
package anime.wallpapers.besthd.http

import android.content.Context
import anime.wallpapers.besthd.core.device.DeviceManager
import anime.wallpapers.besthd.utils.JsonHelper
import anime.wallpapers.besthd.utils.Logger
import anime.wallpapers.besthd.utils.extensions.empty
import com.android.billingclient.api.Purchase
import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class TrackPurchaseInfo : BaseHttp() {

    class PurchaseBodyInfo {
        var originalJson: PurchaseOriginalJson? = null
        var machaineId = String.empty()
        var signature = String.empty()
    }

    /**
     * Receives the fields parsed from Purchase.originalJson, plus the machine id and signature
     * added afterwards. All of these are serialised together into the request body.
     */
    class PurchaseOriginalJson {
        var acknowledged: Boolean = false
        var autoRenewing: Boolean = false
        var orderId: String? = null
        var packageName: String? = null
        var productId: String? = null
        var purchaseState: Int = 0
        var purchaseTime: Long = 0
        var purchaseToken: String? = null
        var machaineId = String.empty()
        var signature = String.empty()
    }

    // Posts the purchase as JSON to the tracking endpoint.
    fun sentPurchaseInfo(purchaseBodyInfo: PurchaseOriginalJson) = runBlocking {
        GlobalScope.launch {
            // Serialised once, up front, so the body returned by w() is fixed for the lifetime of
            // the request.
            val s = JsonHelper.toJson(purchaseBodyInfo)

            val request: StringRequest = object : StringRequest(Request.Method.POST, "https://tracker.example/api/API_KEY_PLACEHOLDER/APP_ID_PLACEHOLDER?ref=android",
                    Response.Listener { response ->
                        Logger.log("")
                    }, Response.ErrorListener { error ->
                Logger.log("")
            }) {
                override fun A(): MutableMap<String, String> {
                    // Pairs the "AWX-Device" key with the purchase's machine id, which stays empty
                    // when none was found, and pairs "AWX-AppID" with a fixed value.
                    return mutableMapOf(
                            "AWX-Device" to purchaseBodyInfo.machaineId,
                            "AWX-AppID" to "VG0xR2FGcEhUbWxOUkVVelRWZEdiVTVIUlhkYWFsRjZUMFJWZVUxSFNUQk5Na2w2VG5wWk5VNUVZMHNLCg")
                }

                override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                    // Builds the result from response.a and attaches cache entries parsed from the
                    // response.
                    return Response.success(response.a.toString(), HttpHeaderParser.parseCacheHeaders(response))
                }

                @Throws(AuthFailureError::class)
                override fun w(): ByteArray {
                    // Kotlin's toByteArray encodes as UTF-8, which matches the charset in the
                    // string returned by x().
                    return s.toByteArray()
                }

                override fun x(): String {
                    return "application/json; charset=utf-8"
                }
            }
            addRequest(request)
        }
    }

    companion object {

        @JvmStatic
        fun trackPurchases(context: Context, purchases: List<Purchase>) {
            // An empty list sends nothing. Otherwise only the first purchase is sent, so a list of
            // 3 reports just the item at index 0.
            if (purchases.isEmpty()) return
            val machainId = DeviceManager.getInstance(context).getMachineId()
            val firstPurchase = purchases.first()
            val s = firstPurchase.originalJson
            val originalJson = JsonHelper.fromJson(s, PurchaseOriginalJson::class.java)
                    ?: return@trackPurchases
            originalJson.signature = firstPurchase.signature
            // When no machine id is available, machaineId keeps its initial value.
            machainId?.let {
                originalJson.machaineId = it
            }
            TrackPurchaseInfo().sentPurchaseInfo(originalJson)
        }
    }
}
