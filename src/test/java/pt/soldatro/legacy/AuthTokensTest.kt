/*
 * Checks the Authorization header values built by BasicAuthToken and OneTimeAuthToken, decoding
 * the basic one with android.util.Base64 under Robolectric.
 */
package pt.soldatro.legacy

import android.app.Application
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.legacy.models.internal.AuthToken
import pt.soldatro.legacy.models.internal.BasicAuthToken
import pt.soldatro.legacy.models.internal.OneTimeAuthToken

/**
 * The authorization header values that sign-in and account activation send.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthTokensTest {

    @Test
    fun basicTokenIsTheEmailAndPasswordInBase64OnOneLine() {
        // The 59 bytes of email, colon and password encode to 80 base64 characters, past the 76 at
        // which Base64.DEFAULT inserts a line break, so the token shows whether wrapping was
        // turned off.
        val token = BasicAuthToken("ana.silva@mail.example", "a long password that wraps in base64").generateToken()

        assertEquals(false, token.contains("\n"))
        val encoded = token.removePrefix("Basic ")
        assertEquals("ana.silva@mail.example:a long password that wraps in base64", String(Base64.decode(encoded, Base64.DEFAULT)))
        // A basic token's type is REGISTRATION whatever its credentials.
        assertEquals(AuthToken.Type.REGISTRATION, BasicAuthToken("a", "b").type)
    }

    @Test
    fun oneTimeTokenNamesItsPurposeAndQuotesTheCode() {
        val token = OneTimeAuthToken("482913", AuthToken.Type.REGISTRATION).generateToken()

        // The purpose comes from the type, and the code sits in double quotes.
        assertEquals("tag:auth.example,2013:registration code=\"482913\"", token)
    }
}
