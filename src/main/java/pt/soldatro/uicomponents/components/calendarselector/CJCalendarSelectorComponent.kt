/*
 * setState is the only way in: it hides the loading bar and writes the dates text, so any state
 * ends a loading display. The binding is inflated into this layout while the view is constructed.
 */
package pt.soldatro.uicomponents.components.calendarselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.components.CalendarSelectorBinding

/**
 * The check-in/check-out field of the availability section: the selected dates, or empty.
 */
class CJCalendarSelectorComponent : ConstraintLayout {

    /**
     * Inflated with this view as parent, so the layout's views are attached during construction.
     */
    private val binding = CalendarSelectorBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setState(state: CalendarSelectorState) {
        binding.loadingProgressBar.visibility = View.GONE
        // The when covers every case of the sealed state, so a new state type won't compile here
        // until it is handled.
        binding.checkInCheckOutTextView.text = when (state) {
            is CalendarSelectorState.Selected -> state.dates.checkInCheckOut
            CalendarSelectorState.Cleared -> ""
        }
    }
}
