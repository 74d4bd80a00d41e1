/*
 * Runs the attachment flow end to end on the host. Fake device apps are registered for picking
 * files, taking photos and viewing them. The buyer's conversation then gets documents and pictures
 * through picker results that the test feeds back, and the seller's side checks that each one
 * arrives and opens. attach() links the two sides: it taps a reply-bar button, takes the activity
 * the app started for a result and answers it with an intent built from that request. The seller's
 * steps run only after the buyer's sends have finished.
 */
package com.fenlelia.messaging.core.attachment

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.Chat
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.ui.PictureOpenerPreviewActivity
import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.App
import start.HostRunner

/**
 * From the conversation the buyer sends two documents (one over the 16 MB limit stays
 * out), a picture from the gallery with a text and one from the camera, each through its preview; the
 * seller sees the text under the picture and opens the received document and picture.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AttachmentsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** An app on the device that answers [action] (a file picker, the camera, a viewer). */
    private fun installAppFor(action: String, vararg categories: String) {
        // The component's class name is the action itself, so each action gets its own fake
        // activity, and a second call for the same action reuses it.
        val component = ComponentName("device.apps", action)
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component, IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            categories.forEach { addCategory(it) }
            // A filter with a data type does not match an intent that carries no type, and the
            // camera intent carries none, so only the other actions get the wildcard type.
            if (action != MediaStore.ACTION_IMAGE_CAPTURE) addDataType("*/*")
        })
    }

    /**
     * Writes into files/messaging/picked and creates the folders first; an existing file with that
     * name is overwritten.
     */
    private fun file(name: String, bytes: ByteArray) =
        File(app.filesDir, "messaging/picked/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    /**
     * The seller-side asserts expect this same authority on the files that are received and
     * opened.
     */
    private fun uri(file: File) = FileProvider.getUriForFile(app, "com.oblera.scm.nextgenapp.messagingfileprovider", file)

    /** The view with [id] in the conversation once it is shown: the app refreshes the open conversation on each real-time event. */
    private fun shown(conversation: Activity, id: Int): View {
        check(App.until { runCatching { App.shown(conversation, id) }.isSuccess }) { "no shown ${app.resources.getResourceName(id)}: ${App.texts(conversation)}" }
        return App.shown(conversation, id)
    }

    /** Taps [button] in the reply bar and answers the app it starts with [result] (the user's pick). */
    private fun attach(conversation: Activity, button: Int, result: (Intent) -> Intent) {
        // Opens the attachment options only while the button is hidden, so a second attach does
        // not tap the toggle again.
        if (!conversation.findViewById<View>(button).isShown) App.tap(shown(conversation, R.id.mc_show_attachment_options))
        App.tap(shown(conversation, button))
        // Robolectric hands out each intent started for a result only once; null means the button
        // started nothing.
        val started = requireNotNull(shadowOf(conversation).nextStartedActivityForResult) { "no picker was started" }
        // The answer is built from the started intent, so the camera answer can write to the
        // output URI that the app put in it.
        shadowOf(conversation).receiveResult(started.intent, Activity.RESULT_OK, result(started.intent))
        App.settle()
    }

    /** Scrolls the conversation's messages until one shows [text] (a picture's bubble fills the screen). */
    private fun reveal(conversation: Activity, text: String): Boolean {
        val messages = conversation.findViewById<RecyclerView>(R.id.mc_recycler_view_messages)
        // Its outcome is not checked; the loop below then runs over whatever item count the
        // adapter reports.
        App.until { (messages.adapter?.itemCount ?: 0) > 0 }
        // Checks before each scroll. With 3 items it checks, scrolls to 0, checks, scrolls to 1,
        // checks, scrolls to 2, and the last check comes after the loop.
        for (position in 0 until messages.adapter!!.itemCount) {
            if (App.find(conversation, text) != null) return true
            messages.scrollToPosition(position)
            App.settle()
        }
        return App.find(conversation, text) != null
    }

    /**
     * A bitmap of one colour at the given size, encoded as PNG bytes; PNG is lossless, so quality
     * 100 does not change the output.
     */
    private fun png(width: Int, height: Int) = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.rgb(210, 120, 40)) }.let { bitmap ->
        java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    @Test
    fun theBuyerSendsDocumentsAndPicturesTheSellerOpensThem() {
        installAppFor(Intent.ACTION_GET_CONTENT, Intent.CATEGORY_OPENABLE)
        installAppFor(MediaStore.ACTION_IMAGE_CAPTURE)
        installAppFor(Intent.ACTION_VIEW)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val root = App.launch()
        App.signIn(root, "bruno@example.com", "bruno12345")
        val buyer = Chat.writeAbout(root, "Apartamento T2 em Belém", "Anexos: envio a fatura e fotos")

        val small = file("fatura.pdf", "%PDF-1.4 fatura".toByteArray())
        // 17 × 1024 × 1024 = 17,825,792 bytes, which is above the 16 MB limit of 16,777,216 bytes;
        // setLength grows the file without the test writing that data.
        val big = file("video.pdf", ByteArray(0)).also { RandomAccessFile(it, "rw").use { f -> f.setLength(17L * 1024 * 1024) } }
        attach(buyer, R.id.mc_add_documents) {
            // Two URIs in one ClipData, the way a picker returns several picked files.
            Intent().apply { clipData = ClipData.newRawUri("", uri(small)).apply { addItem(ClipData.Item(uri(big))) } }
        }
        App.picture(buyer, "60-documents")
        val preview = App.texts(buyer)
        // Both names show in the preview, and one document is reported as not sent.
        assertTrue(preview.toString(), "fatura.pdf" in preview && "video.pdf" in preview && "Documents that will not be sent: 1" in preview)
        App.tap(shown(buyer, R.id.mc_document_preview_send_button))
        // Exactly one pdf bubble appears, for the small file; the oversized one never reaches the
        // conversation.
        assertTrue(App.texts(buyer).toString(), App.until { App.texts(buyer).count { it == "pdf file" } == 1 })

        attach(buyer, R.id.mc_add_pictures) { Intent().setData(uri(file("sala.png", png(48, 64)))) } // a portrait photo, taller than the preview
        val caption = App.find(App.window(buyer)) { it is EditText } as EditText
        // A zero height would mean the portrait picture pushed the caption field out of the
        // preview.
        assertTrue("the preview's text field has no room", caption.height > 0)
        App.type(caption, "Sala onde fica o sofá")
        App.picture(buyer, "60-picture")
        assertTrue(App.texts(buyer).toString(), App.until { App.find(buyer, buyer.getString(R.string.mc_send)) != null })
        App.tap(buyer, buyer.getString(R.string.mc_send))
        assertTrue(App.texts(buyer).toString(), App.until { reveal(buyer, "Sala onde fica o sofá") })
        App.picture(App.row(buyer, "Sala onde fica o sofá")!!, "60-picture-sent")
        attach(buyer, R.id.mc_add_camera) { request ->
            app.contentResolver.openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(png(64, 48)) }
            Intent()
        }
        val sending = buyer.getString(R.string.mc_message_view_sending)
        // All sends have finished once no message shows the sending label.
        assertTrue(App.until { sending !in App.texts(buyer) })
        App.picture(buyer, "60-sent")
        // The camera picture has no caption, and an empty message-content view anywhere in the
        // window would be the strip that this assert forbids.
        val emptyTexts = App.views(App.window(buyer)) { it.id == R.id.mc_message_view_message_content && (it as TextView).text.isEmpty() }
        assertTrue("a picture without text shows an empty strip", emptyTexts.isEmpty())
        App.close(buyer, root)

        Chat.switchTo(root, "ana@example.com", "ana12345")
        Chat.inbox(root, "Bruno Costa")
        // The seller account opens the same conversation by the ad's title.
        val seller = Chat.open(root, "Apartamento T2 em Belém")
        assertTrue(App.texts(seller).toString(), App.until { reveal(seller, "pdf file") })
        App.tap(seller, "pdf file") // downloads it; the list may move on to the newest messages meanwhile
        // Waits until the downloaded bubble offers to open and the pdf bubble is back on screen,
        // because the list may have scrolled.
        assertTrue(App.texts(seller).toString(), App.until { reveal(seller, seller.getString(R.string.mc_message_tap_to_open)) && App.find(seller, "pdf file") != null })
        App.tap(seller, "pdf file")
        // peek leaves the intent in the queue; the next line takes it out.
        assertTrue(App.texts(seller).toString(), App.until { shadowOf(seller).peekNextStartedActivity()?.action == Intent.ACTION_VIEW })
        val viewer = shadowOf(seller).nextStartedActivity
        assertEquals("application/pdf", viewer.type)
        assertEquals("content", viewer.data?.scheme) // the downloaded file, read back from the database
        assertEquals("com.oblera.scm.nextgenapp.messagingfileprovider", viewer.data?.authority)
        // The bytes read back through the content URI must equal the bytes the buyer picked, so
        // the file came through the whole trip unchanged.
        assertTrue("${viewer.data}", app.contentResolver.openInputStream(viewer.data!!)!!.use { String(it.readBytes()) } == "%PDF-1.4 fatura")
        App.picture(seller, "60-received")

        assertTrue(App.texts(seller).toString(), App.until { reveal(seller, "Sala onde fica o sofá") })
        App.picture(App.row(seller, "Sala onde fica o sofá")!!, "60-picture-received")
        seller.findViewById<RecyclerView>(R.id.mc_recycler_view_messages).scrollToPosition(0)
        App.settle()
        fun tapPicture() {
            var picture = shown(seller, R.id.mc_message_image)
            // The image view itself may not take taps, so the tap goes to its nearest clickable
            // ancestor.
            while (!picture.isClickable) picture = picture.parent as View
            App.tap(picture)
        }
        tapPicture() // downloads it, unless it came down with the conversation
        App.settle()
        // A second tap is needed only when the first one started no activity, that is, when it
        // downloaded the picture.
        if (shadowOf(seller).peekNextStartedActivity() == null) tapPicture()
        assertTrue(App.until { shadowOf(seller).peekNextStartedActivity()?.component?.className == PictureOpenerPreviewActivity::class.java.name })
        val opened = App.next(seller)
        App.picture(opened, "60-picture-opened")
        val pictures = opened.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mc_picture_opener_preview_image_view_pager)
        // The opener gets its pictures as a URI list in this intent extra.
        val shown = opened.intent.getParcelableArrayListExtra<android.net.Uri>("PICTURE_OPENER_PREVIEW_IMAGE_LIST")
        assertEquals(1, pictures.adapter?.count)
        assertEquals("com.oblera.scm.nextgenapp.messagingfileprovider", shown?.single()?.authority)
        // Decoding to a non-null bitmap shows that the URI serves a readable image.
        assertTrue("$shown", app.contentResolver.openInputStream(shown!!.single())!!.use { android.graphics.BitmapFactory.decodeStream(it) } != null)
    }
}
