/*
 * Small helpers for the messaging UI: following conversation requests, adjusting PendingIntent
 * flags for newer Android versions, getting a row's context, routing bottom-sheet touches,
 * detecting night mode and setting shape corners.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.MotionEvent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Follows the publisher's request only when the presenter was not given one; it stops with the
 * presenter's scope.
 */
fun CoroutineScopePresenter.attachToConversationRequestPublisher(
    conversationRequestPublisher: ConversationRequestPublisher,
    currentConversationRequest: ConversationRequest?,
    onUpdate: (ConversationRequest) -> Unit,
) {
    // A presenter already given a request keeps it and never hears the publisher.
    if (currentConversationRequest == null) {
        // launchIn uses the presenter as the coroutine scope, so onUpdate runs for each emitted
        // request until that scope is cancelled.
        conversationRequestPublisher.conversationRequest().onEach(onUpdate).launchIn(this)
    }
}

/**
 * FLAG_MUTABLE and FLAG_IMMUTABLE exist from API 31 on; older versions get the flag back unchanged.
 */
fun addMutableFlagIfNeeded(flag: Int): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flag or PendingIntent.FLAG_MUTABLE else flag

/**
 * From API 31 on, a PendingIntent must declare whether it is mutable. For example,
 * FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE there, and stays as it is on
 * API 30.
 */
fun addImmutableFlagIfNeeded(flag: Int): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flag or PendingIntent.FLAG_IMMUTABLE else flag

/**
 * The function and the property below both give the same itemView context.
 */
fun RecyclerView.ViewHolder.context(): Context = itemView.context

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context

/**
 * Lets a multi-line field scroll inside a bottom sheet instead of dragging the sheet.
 */
@SuppressLint("ClickableViewAccessibility")
fun enableScrollInsideBottomSheet(editText: EditText) {
    // On every touch the parent is told not to take over the gesture, so the sheet stays still
    // while the field scrolls.
    editText.setOnTouchListener { view, event ->
        view.parent.requestDisallowInterceptTouchEvent(true)
        // ACTION_MASK strips the pointer-index bits so multi-touch events still compare; lifting
        // the finger gives control back to the parent.
        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            view.parent.requestDisallowInterceptTouchEvent(false)
        }
        // Returning false leaves the event to the EditText, so cursor placement and its own
        // scrolling still work.
        false
    }
}

/**
 * Masks uiMode down to its night bits before comparing.
 */
fun isNightMode(context: Context): Boolean =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Sets the four corners clockwise from top left on the builder itself; it returns Unit, so the
 * call cannot be chained.
 */
fun ShapeAppearanceModel.Builder.setCornerSizes(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
    setTopLeftCornerSize(topLeft)
    setTopRightCornerSize(topRight)
    setBottomRightCornerSize(bottomRight)
    setBottomLeftCornerSize(bottomLeft)
}
