package pt.soldatro.soldatro.account.edit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.google.gson.JsonParser
import com.oblera.scm.nextgenapp.R
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import start.App
import start.HostRunner
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * Personal data: from the program's start, signed in, the account's "Personal data" form
 * takes a new name, phone and postcode; an unknown postcode reads "Not found" and is refused, a
 * known one names its place and the save reaches the back-end (the account screen shows the new
 * name, the form reopens with the saved phone and the account's place); the new phone is verified
 * with the code texted to it; a copy of the data and the account's deletion are asked for after
 * their confirmations (the form stays). The account's photo shows on the form once loaded.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(HostRunner::class)
class PersonalDataTest {

    private fun field(activity: Activity, id: Int) = activity.findViewById<CJTextInputComponent>(id).editTextView

    @Test
    fun aChangedNameAndPhoneAreSavedAndThePhoneIsVerified() {
        App.activeAccount("dora.data@example.com", "dora12345")
        val activity = App.launch()
        App.signIn(activity, "dora.data@example.com", "dora12345")
        App.until { "Personal data" in App.texts(activity) }
        App.tap(activity, "Personal data")
        App.until { "dora.data@example.com" in App.texts(activity) }

        App.type(field(activity, R.id.nameTextInputComponent), "Dora Dias")
        App.type(field(activity, R.id.phoneTextInputComponent), "961112223")
        App.type(field(activity, R.id.zipCodeTextInputComponent), "9999-999")
        App.until { "Not found" in App.texts(activity) }
        App.tap(activity, "Save")
        assertTrue(activity.getString(R.string.message_error_zipcode_required) in App.texts(activity))

        App.type(field(activity, R.id.zipCodeTextInputComponent), "1400-206")
        App.until { "Belém" in App.texts(activity) }
        App.picture(activity, "personal-data-form")
        App.tap(activity, "Save")
        App.until { "Dora Dias" in App.texts(activity) && "Security" in App.texts(activity) }
        App.picture(activity, "personal-data-saved")

        App.tap(activity, "Personal data")
        App.until { "Belém" in App.texts(activity) }
        assertTrue(App.texts(activity).containsAll(listOf("Dora Dias", "961112223", "1400-206", "Belém")))

        App.tap(activity, activity.getString(R.string.edit_account_verify_phone))
        App.until { activity.findViewById<CJTextInputComponent>(R.id.validationCodeInput)?.isShown == true }
        App.type(activity.findViewById<CJTextInputComponent>(R.id.validationCodeInput).editTextView, App.mail("961112223").substringAfter("verification code "))
        App.tap(activity, activity.getString(R.string.phone_verification_code_submit))
        App.until { "dora.data@example.com" in App.texts(activity) && activity.getString(R.string.edit_account_verify_phone) !in App.texts(activity) }
        // (the closed success screen's exit animation stays drawn over the window under the host)
        App.picture(App.fragment(activity, "EDIT_ACCOUNT_FRAGMENT_TAG")!!.requireView(), "personal-data-verified")
        assertTrue("961112223" in App.texts(activity))
        assertFalse(activity.getString(R.string.edit_account_verify_phone) in App.texts(activity))

        // The data download and the deletion are asked for after their confirmation.
        App.tap(activity, activity.getString(R.string.edit_account_download_data_dialog_title))
        App.tap(activity, activity.getString(R.string.edit_account_download_data_dialog_confirm))
        App.until { activity.getString(R.string.edit_account_download_data_modal_title) in App.texts(activity) }
        App.tap(activity, "OK")
        assertTrue(activity.getString(R.string.edit_account_download_data_modal_message) in App.texts(activity))
        assertTrue(App.mail("dora.data@example.com").contains("your data"))
        App.tap(activity, activity.getString(R.string.edit_account_delete_account_dialog_confirm))
        App.tap(activity, activity.getString(R.string.edit_account_delete_account_dialog_confirm))
        App.until { activity.getString(R.string.edit_account_delete_success_modal_title) in App.texts(activity) }
        assertTrue(App.mail("dora.data@example.com").contains("will be deleted"))
    }

    @Test
    fun theAccountsPhotoStaysOnceLoaded() {
        App.activeAccount("eva.photo@example.com", "eva12345")
        photo("eva.photo@example.com", "eva12345", Color.RED)
        val activity = App.launch()
        App.signIn(activity, "eva.photo@example.com", "eva12345")
        App.until { "Personal data" in App.texts(activity) }
        App.tap(activity, "Personal data")
        App.until { "eva.photo@example.com" in App.texts(activity) }

        // Picasso hands the photo over on the host's clock, so the clock moves on while the test waits.
        val view = activity.findViewById<View>(R.id.photoImageView)
        assertTrue(App.until {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            view.width > 0 && Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
                .getPixel(view.width / 2, view.height / 2).let { Color.red(it) > 200 && Color.green(it) < 60 && Color.blue(it) < 60 }
        })
        App.picture(activity, "personal-data-photo")
    }

    /** Test data: a photo of [colour] as the account's profile photo on the local back-end. */
    private fun photo(email: String, password: String, colour: Int) {
        val base = System.getProperty("app.backend.url") + "/api/v1.1"
        val http = OkHttpClient()
        val login = Request.Builder().url("$base/private/accounts/login").header("Authorization", Credentials.basic(email, password))
            .post("{}".toRequestBody()).build()
        val token = http.newCall(login).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["access_token"].asString }
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val upload = Request.Builder().url("$base/media/accounts/profile").header("Authorization", token)
            .post(jpeg.toByteArray().toRequestBody("image/jpeg".toMediaType())).build()
        http.newCall(upload).execute().use { check(it.isSuccessful) { "photo of $email: ${it.code}" } }
    }
}
