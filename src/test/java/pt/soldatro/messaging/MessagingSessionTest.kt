/*
 * Follows the messaging session across accounts in the launched app. Signed out, the messages tab
 * shows the sign-in notice. Signed in as one account, two conversations are written and that inbox
 * lists them under the other party. After switching accounts, the second inbox lists the same
 * conversation, while the name of the other party shown in the first inbox does not appear.
 */
package pt.soldatro.messaging

import com.fenlelia.messaging.core.Chat
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import start.App
import start.HostRunner

/**
 * The messaging session follows the account that signs in: signed out, the messages tab
 * asks to sign in; each account's inbox lists its own conversations.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessagingSessionTest {

    @Test
    fun eachAccountThatSignsInHasItsOwnInbox() {
        val root = App.launch()
        App.tab(root, R.id.nav_action_messaging)
        // The notice's button title, taken from resources, is found only while no account is
        // signed in.
        assertTrue(App.texts(root).toString(), App.find(root, root.getString(R.string.notice_button_title)) != null)

        App.signIn(root, "bruno@example.com", "bruno12345")
        // Closing the chat screen that writeAbout returns brings the app back to root, so the
        // second conversation starts from the same place.
        App.close(Chat.writeAbout(root, "Honda PCX 125", "Session: a scooter tem revisões feitas?"), root)
        App.close(Chat.writeAbout(root, "Apartamento T2 em Belém", "Session: posso visitar no sábado?"), root)
        Chat.inbox(root, "Ana Silva")
        assertTrue(App.texts(root).toString(), App.find(root, "Apartamento T2 em Belém") != null)

        // switchTo signs the second account in place of the first.
        Chat.switchTo(root, "ana@example.com", "ana12345")
        Chat.inbox(root, "Bruno Costa")
        App.picture(root, "57-ana-inbox")
        assertTrue(App.texts(root).toString(), App.find(root, "Apartamento T2 em Belém") != null)
        // The party named in the first inbox is now the signed-in account, so that name must not
        // appear in this inbox.
        assertFalse(App.texts(root).toString(), App.find(root, "Ana Silva") != null)
    }
}
