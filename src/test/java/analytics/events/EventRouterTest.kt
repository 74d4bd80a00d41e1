package analytics.events

import android.os.Looper
import app.analytics.AdSubmitResultBuilder
import app.cache2.ServiceLocator
import com.google.gson.JsonParser
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import pt.soldatro.legacy.models.submodels.Ad
import start.App
import start.HostRunner

/**
 * Tracking: the tracking manager that RootActivity starts hears the events the screens post
 * on the app's bus; an ad page view goes to the back-end as a VIEW event (REGISTER_EVENT).
 */
@RunWith(HostRunner::class)
class EventRouterTest {

    @After
    fun settleTheStart() = App.settle()

    /** The ad's total page views, as its owner's my-ads page reads them from the back-end. */
    private fun views(adId: String): Int {
        val base = System.getProperty("app.backend.url") + "/api/v1.1/private/accounts"
        val http = OkHttpClient()
        val login = Request.Builder().url("$base/login").header("Authorization", Credentials.basic("bruno@example.com", "bruno12345"))
            .post("{}".toRequestBody()).build()
        val token = http.newCall(login).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["access_token"].asString }
        val ad = Request.Builder().url("$base/102/ads/$adId").header("Authorization", token).build()
        return http.newCall(ad).execute().use {
            JsonParser.parseString(it.body!!.string()).asJsonObject["statistics"].asJsonObject["total"].asJsonObject["views"].asInt
        }
    }

    private fun pageView(publicId: String?) {
        val ad = Ad().apply { this.publicId = publicId }
        ServiceLocator.getMessageBus().post(AdSubmitResultBuilder().setEvent(AnalyticsEvent.PAGE_AD_VIEW).setAd(ad).build())
    }

    @Test
    fun anAdPageViewReachesTheBackEnd() {
        // RootActivity.onStart starts the tracking manager.
        ServiceLocator.getTrackingManager()

        val before = views("1001")
        pageView("1001")
        App.until { views("1001") != before }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 1, views("1001"))
    }
}
