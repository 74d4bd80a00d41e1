package pt.soldatro.uicomponents.components.floatingactions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.components.FloatingActionsBinding
import pt.soldatro.uicomponents.extensions.createWeak

/**
 * The action bar at the bottom of a form: a main button and, under it, an optional second action.
 */
class CJFloatingActionsComponent : LinearLayout {

    val binding: FloatingActionsBinding

    private var actionsListener: CJFloatingActionsComponentListener? by createWeak()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        binding = FloatingActionsBinding.inflate(LayoutInflater.from(context), this)
        // The listener is read at click time, so it can be set after the model.
        binding.mainButton.setOnClickListener { actionsListener?.onConfirmClicked() }
        binding.secondaryButtonNormal.setOnClickListener { actionsListener?.onDismissed() }
        binding.secondaryButtonAnchor.setOnClickListener { actionsListener?.onDismissed() }
        setModel(CJFloatingActionsComponentUIModel.createDefault())
    }

    fun setListener(listener: CJFloatingActionsComponentListener?) {
        actionsListener = listener
    }

    /**
     * A null main button hides it; a null second action hides the whole second row.
     */
    fun setModel(model: CJFloatingActionsComponentUIModel) {
        val button = model.button
        binding.mainButton.visibility = if (button == null) View.GONE else View.VISIBLE
        button?.let { binding.mainButton.bind(it) }

        when (val secondary = model.secondaryButton) {
            null -> binding.secondButtonContainer.visibility = View.GONE
            is CJFloatingActionsComponentSecondaryButtonType.Normal -> {
                binding.secondButtonContainer.visibility = View.VISIBLE
                binding.secondaryButtonNormal.visibility = View.VISIBLE
                binding.secondaryButtonAnchorContainer.visibility = View.GONE
                binding.secondaryButtonNormal.bind(secondary.buttonModel)
            }
            is CJFloatingActionsComponentSecondaryButtonType.Anchor -> {
                binding.secondButtonContainer.visibility = View.VISIBLE
                binding.secondaryButtonNormal.visibility = View.GONE
                binding.secondaryButtonAnchorContainer.visibility = View.VISIBLE
                binding.secondaryButtonInfoTextView.text = secondary.buttonText
                binding.secondaryButtonAnchor.bind(secondary.anchorButtonModel)
            }
        }
    }

    /**
     * A disabled main button ignores taps and is drawn at half opacity.
     */
    fun setActionEnabled(enabled: Boolean) {
        binding.mainButton.isEnabled = enabled
        binding.mainButton.alpha = if (enabled) 1.0f else 0.5f
    }
}
