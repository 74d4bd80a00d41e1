/*
 * Panel for entering a day's availability: a numeric price field plus two radio rows, available
 * and occupied, whose clicks come back through ListCallback. Row taps and the save and close
 * buttons are forwarded to an optional listener, while setModel fills the price field. The row
 * keys set in setup must match the strings onMessage compares.
 */
package pt.soldatro.uicomponents.components.insertavailability

import android.content.Context
import android.text.InputType
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.ListCallback
import app.components.CalendarAvailabilityBinding as CalendarInsertAvailabilityBinding
import pt.soldatro.uicomponents.components.row.RowType
import pt.soldatro.uicomponents.components.row.RowUiModel
import pt.soldatro.uicomponents.extensions.createWeak

class CJCalendarInsertAvailabilityComponent : ConstraintLayout, ListCallback{

    companion object CalendarInsertAvailabilityCompanion

    val binding: CalendarInsertAvailabilityBinding =
        CalendarInsertAvailabilityBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context){
        setup(InsertAvailabilityModel.createDefault())
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr){
        setup(InsertAvailabilityModel.createDefault())
    }

    private val listenerDelegate = createWeak<CJCalendarInsertAvailabilityComponentListener>()
    /**
     * Every call through this property uses ?., so nothing is sent while no listener is set.
     */
    private var componentListener by listenerDelegate

    fun setListener(listener: CJCalendarInsertAvailabilityComponentListener?) {
        componentListener = listener
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr){
        setup(InsertAvailabilityModel.createDefault())
    }

    private fun onCloseClick(view: View){
        this.componentListener?.clearSelection()
    }

    /**
     * Sends the price as a string, so "120€" becomes "120", or "0" when the field text is null.
     * Each checked flag falls back to false when a row has no model or is not a radio row.
     */
    private fun onConfirmClick(view: View){
        var price = binding.dailyPriceTextInputComponent.text

        // The displayed price carries a trailing euro sign that is not part of the value
        if(price?.lastOrNull()?.toString() == "\u20ac"){
            price = price?.dropLast(1)
        }

        this.componentListener?.submitAvailability(
            price = price ?: "0",
            availableChecked = ((binding.availableRowComponent.uiModel?.type as? RowType.RadioType)?.checked ?: false),
            occupiedChecked = ((binding.occupiedRowComponent.uiModel?.type as? RowType.RadioType)?.checked ?: false)
        )
    }

    /**
     * Each row is registered with this component as its listener, which is how onMessage receives
     * row keys.
     */
    private fun setup(model: InsertAvailabilityModel){
        binding.dailyPriceTextInputComponent.title = "Preço"
        binding.dailyPriceTextInputComponent.editTextView.inputType = InputType.TYPE_CLASS_NUMBER

        binding.availableRowComponent.configure(
            RowUiModel(
                null,
                SpannableString("Disponivel"),
                SpannableString(""),
                RowType.RadioType(false)
            ),
            listener = this
        )
        // Must equal the literal checked in onMessage, or taps on this row reach no listener
        // method.
        binding.availableRowComponent.key = "AVAILABLE_ROW"

        binding.occupiedRowComponent.configure(
            RowUiModel(
                null,
                SpannableString("Ocupado"),
                SpannableString(""),
                RowType.RadioType(false)
            ),
            listener = this
        )
        binding.occupiedRowComponent.key = "OCCUPIED_ROW"

        binding.closeButtonImageView.setOnClickListener(this::onCloseClick)
        binding.saveChangesButton.setOnClickListener(this::onConfirmClick)
    }

    fun setModel(model: CJCalendarInsertAvailabilityComponentUIModel){
        // Appends the euro sign, so a price of 45 shows as "45€"; onConfirmClick strips that sign
        // before submitting.
        binding.dailyPriceTextInputComponent.text = model.price.toString() + "\u20ac"
    }

    /**
     * Reports the tapped row's isSelected state before both rows get updateSelection with the key.
     * An unknown key skips the listener but still reaches both rows.
     */
    override fun onMessage(key: String) {
        if(key == "OCCUPIED_ROW"){
            this.componentListener?.onOccupiedChecked(binding.occupiedRowComponent.isSelected())
        }else if(key == "AVAILABLE_ROW"){
            this.componentListener?.onAvailableChecked(binding.availableRowComponent.isSelected())
        }

        binding.occupiedRowComponent.updateSelection(key, this)
        binding.availableRowComponent.updateSelection(key, this)
    }

    override fun onRefresh() {

    }

    override fun onStatusChanged(key: String, available: Boolean) {
    }
}
