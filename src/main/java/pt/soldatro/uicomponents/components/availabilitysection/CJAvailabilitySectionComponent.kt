/*
 * Shows a title plus either a calendar selector with a price total or a retry icon, chosen by
 * AvailabilityState. Each constructor inflates the binding into this layout before setup, since
 * setup wires click listeners on its views and then calls bind; the one-argument constructor
 * starts from the default model, the others from the XML attributes. bind can be called again
 * later to switch states, and clicks go to the listener given to setListener.
 */
package pt.soldatro.uicomponents.components.availabilitysection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar.SelectedDates
import app.components.AvailabilitySectionBinding
import pt.soldatro.uicomponents.extensions.createWeak
import pt.soldatro.uicomponents.components.calendarselector.CalendarSelectorState

class CJAvailabilitySectionComponent : ConstraintLayout {

    val binding: AvailabilitySectionBinding

    /**
     * Kept through the createWeak delegate; while it is null, clicks do nothing.
     */
    private var componentListener: CJAvailabilitySectionComponentListener? by createWeak()

    fun setListener(listener: CJAvailabilitySectionComponentListener?) {
        componentListener = listener
    }

    constructor(context: Context) : super(context) {
        this.binding = AvailabilitySectionBinding.inflate(
            LayoutInflater.from(context), this
        )

        setup(
            AvailabilityModel.defaultModel()
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.binding = AvailabilitySectionBinding.inflate(
            LayoutInflater.from(context), this
        )

        setup(
            AvailabilityAttributes(context, attrs).toModel()
        )
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        this.binding = AvailabilitySectionBinding.inflate(
            LayoutInflater.from(context), this
        )

        setup(
            AvailabilityAttributes(context, attrs).toModel()
        )
    }

    private fun onRetryClick(view: View) {
        componentListener?.onDismiss()
    }

    private fun onCalendarSelectorClick(view: View) {
        componentListener?.onPrimaryAction()
    }

    private fun setup(model: AvailabilityModel) {
        // Both handlers ignore the clicked view and only notify the listener: retry calls
        // onDismiss, the calendar selector calls onPrimaryAction.
        binding.retryImageView.setOnClickListener { onRetryClick(it) }
        binding.calendarSelectorComponent.setOnClickListener { onCalendarSelectorClick(it) }

        bind(model)
    }

    fun bind(model: AvailabilityModel) {
        binding.titleTextView.text = model.title.resolve(context)

        // Every branch sets the visibility of all four state-dependent views, so moving between
        // any two states leaves nothing stale shown; INVISIBLE keeps a view's space in the layout,
        // GONE frees it.
        when (model.state) {
            is AvailabilityState.Dates -> {
                binding.calendarSelectorComponent.visibility = View.VISIBLE
                binding.totalTitleTextView.visibility = View.VISIBLE
                binding.totalValueTextView.visibility = View.VISIBLE

                binding.retryImageView.visibility = View.GONE

                // The resolved check-in/check-out text goes to SelectedDates as one string.
                val checkInCheckOut = model.state.checkInCheckOut.resolve(context)

                binding.calendarSelectorComponent.setState(
                    CalendarSelectorState.Selected(SelectedDates(checkInCheckOut))
                )

                binding.totalValueTextView.text = model.state.price.resolve(context)
            }

            AvailabilityState.Pending -> {
                binding.calendarSelectorComponent.visibility = View.VISIBLE
                binding.totalTitleTextView.visibility = View.VISIBLE
                // The total value is hidden but keeps its last text, while the selector is reset
                // to Cleared.
                binding.totalValueTextView.visibility = View.INVISIBLE

                binding.retryImageView.visibility = View.GONE

                binding.calendarSelectorComponent.setState(
                    CalendarSelectorState.Cleared
                )
            }

            // The selector's state is left as it was here; it is only hidden.
            AvailabilityState.Unavailable -> {
                binding.calendarSelectorComponent.visibility = View.INVISIBLE
                binding.totalTitleTextView.visibility = View.INVISIBLE
                binding.totalValueTextView.visibility = View.INVISIBLE

                binding.retryImageView.visibility = View.VISIBLE
            }
        }
    }
}
