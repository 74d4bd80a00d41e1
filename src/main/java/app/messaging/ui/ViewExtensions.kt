/*
 * Holds small extension helpers for presenters, pending-intent flags, view holders, touch
 * handling, system bar dimensions, dark mode and shape corners.
 */
package app.messaging.ui

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.MotionEvent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import app.mvp.CoroutinePresenter
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.google.android.material.shape.ShapeAppearanceModel

internal fun CoroutinePresenter.attachToConversationRequestPublisher(
    conversationRequestPublisher: ConversationRequestPublisher,
    conversationRequest: ConversationRequest?,
    function: (ConversationRequest) -> Unit,
) {
    // Subscribes only when no request was given. launchIn ties the collection to the presenter's
    // coroutine scope, so it stops when that scope is cancelled.
    if (conversationRequest == null) {
        conversationRequestPublisher.conversationRequest().onEach(function).launchIn(this)
    }
}

/**
 * FLAG_MUTABLE and FLAG_IMMUTABLE exist only from API 31 (S), so older versions get the flag
 * unchanged.
 */
internal fun withMutableFlag(flag: Int): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    flag or PendingIntent.FLAG_MUTABLE
} else {
    flag
}

internal fun withImmutableFlag(flag: Int): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    flag or PendingIntent.FLAG_IMMUTABLE
} else {
    flag
}

val RecyclerView.ViewHolder.itemContext: Context
    get() = itemView.context

/**
 * This extension allows the EditText to scroll on touch as long
 * as it is wrapped inside a ScrollView
 */
@SuppressLint("ClickableViewAccessibility")
fun EditText.preventParentScrollOnTouch() {
    setOnTouchListener { v, event ->
        v.parent.requestDisallowInterceptTouchEvent(true)
        // once the touch ends, let the parent intercept again
        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            v.parent.requestDisallowInterceptTouchEvent(false)
        }
        false // the EditText still handles the event itself
    }
}

@SuppressLint("DiscouragedApi")
fun Context.getDimenSize(dimenName: String): Int {
    // Looks up the dimension in the framework's android package. getIdentifier returns 0 when the
    // name is unknown, and this function then returns 0 instead of throwing.
    return with(resources.getIdentifier(dimenName, "dimen", "android")) {
        if (this > 0)
            resources.getDimensionPixelSize(this)
        else
            0
    }
}

fun Context.getNavigationBarHeight(): Int {
    return getDimenSize("navigation_bar_height")
}

fun Context.getNavigationBarHeightLandscape(): Int {
    return getDimenSize("navigation_bar_height_landscape")
}

fun Context.getStatusBarHeight(): Int {
    return getDimenSize("status_bar_height")
}

/**
 * If resources or configuration is null, the let yields null, which never equals
 * UI_MODE_NIGHT_YES, so the result is false.
 */
val Context.isDarkMode: Boolean get() = resources?.configuration?.let { it.uiMode and Configuration.UI_MODE_NIGHT_MASK } == Configuration.UI_MODE_NIGHT_YES

/**
 * Start is applied as left and end as right, without looking at the layout direction.
 */
fun ShapeAppearanceModel.Builder.setCornerRadii(
    topStart: Float,
    topEnd: Float,
    bottomEnd: Float,
    bottomStart: Float
) {
    setTopLeftCornerSize(topStart)
    setTopRightCornerSize(topEnd)
    setBottomRightCornerSize(bottomEnd)
    setBottomLeftCornerSize(bottomStart)
}
