package com.fenlelia.messaging.core.report.ui

import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pt.soldatro.messaging.MessagingWiring
import start.HostRunner

/**
 * Job 63: the buyer reports the seller with a reason and chooses to block them too; the block is
 * made as the inbox makes it on the report screen's answer, and undone as its snackbar undoes it.
 */
@RunWith(HostRunner::class)
class ReportUserActivityTest {

    companion object {
        @BeforeClass @JvmStatic
        fun newProcess() = MessagingWiring.newProcess()
    }

    @After
    fun endProcess() = MessagingWiring.newProcess()

    @Test
    fun reportingTheSellerWithAReasonThenBlockingAndUnblockingThem() {
        MessagingWiring.signIn("bruno@example.com", "bruno12345")
        val intent = MessagingUI.objectLocator.provideReportUserActivityIntent(RuntimeEnvironment.getApplication(), "1006", "ad", "101")
        val activity = Robolectric.buildActivity(ReportUserActivity::class.java, intent).setup().get()
        val form = activity.findViewById<View>(R.id.mc_report_user_form_group)
        MessagingWiring.idleUntil { form.visibility == View.VISIBLE }
        activity.findViewById<AutoCompleteTextView>(R.id.mc_report_user_reasons_autocomplete).setText("Spam", false)
        activity.findViewById<EditText>(R.id.mc_report_user_details_input).setText("Pede pagamento adiantado")
        activity.findViewById<View>(R.id.mc_report_user_submit_button).performClick()

        MessagingWiring.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        MessagingWiring.idleUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(102, result.resultCode)
        val partnerId = result.resultIntent.getStringExtra("PARTNER_ID")!!
        assertEquals("101", partnerId)

        // InboxViewModel.onBlockAfterReport's call
        MessagingWiring.await { MessagingUI.objectLocator.provideBlockUserUseCase().execute(partnerId, true) { it } }.getOrThrow()
        assertTrue(MessagingWiring.await { MessagingUI.objectLocator.provideIsBlockedUseCase().execute(partnerId) }.getOrThrow())
        // and the inbox's undo (onUndoBlockedClicked)
        MessagingWiring.await { MessagingUI.objectLocator.provideBlockUserUseCase().execute(partnerId, false) { it } }.getOrThrow()
        assertFalse(MessagingWiring.await { MessagingUI.objectLocator.provideIsBlockedUseCase().execute(partnerId) }.getOrThrow())
    }
}
