/*
 * A ConstraintLayout that inflates a rounded-button layout into itself and exposes text, type and
 * icon properties whose setters push values straight into the bound views. Each constructor builds
 * a UI model, either the default one or one parsed from XML attributes by RoundedButtonParser, and
 * passes it to bind. bind sets text, then type, then icon. The type setter swaps the background
 * drawable and text appearance, and the icon setter toggles icon visibility and shifts the text's
 * left margin.
 */
package pt.soldatro.uicomponents.components.roundedbutton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.components.RoundedButtonBinding
import app.ui.roundedbutton.ButtonType
import app.ui.roundedbutton.RoundedButtonParser
import pt.soldatro.uicomponents.extensions.dpToPxInt
import pt.soldatro.uicomponents.R

class CJRoundedButtonComponent : ConstraintLayout {

  /**
   * Property initializers run after the super constructor but before the constructor bodies, so
   * the binding already exists when setup is called.
   */
  private val binding = RoundedButtonBinding
    .inflate(LayoutInflater.from(context), this)

  var icon: Int? = null
    set(value) {
      // The icon is only shown when the text's margin could be adjusted; otherwise it stays hidden.
      value?.let {
        binding.buttonIcon.setImageResource(it)
        binding.buttonIcon.visibility = View.VISIBLE
        (binding.buttonText.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
          // With an icon the text's left margin is 10dp, and without one it is 20dp. Reassigning
          // layoutParams makes the view pick up the changed margin.
          setMargins(context.dpToPxInt(10), topMargin, rightMargin, bottomMargin)
          binding.buttonText.layoutParams = this
        }
      } ?: run {
        binding.buttonIcon.visibility = View.GONE
        (binding.buttonText.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
          setMargins(context.dpToPxInt(20), topMargin, rightMargin, bottomMargin)
          binding.buttonText.layoutParams = this
        }
      }
      // The backing field is stored only after the views are updated.
      field = value
    }

  var text: String?
      get() = binding.buttonText.text?.toString()
    set(value) {
      binding.buttonText.setText(value)
    }

  /**
   * The initializer does not run this setter, so the Primary drawable and style are applied only
   * when bind assigns type.
   */
  var type: ButtonType = ButtonType.Primary
    set(value) {
      when(value) {
        ButtonType.Primary -> {
          setBackgroundResource(R.drawable.cj_rounded_button_component_primary)
          TextViewCompat.setTextAppearance(binding.buttonText, R.style.CJComponents_RoundedButton_Primary)
        }
        ButtonType.Secondary -> {
          setBackgroundResource(R.drawable.cj_rounded_button_component_secondary)
          TextViewCompat.setTextAppearance(binding.buttonText, R.style.CJComponents_RoundedButton_Secondary)
        }
      }
      field = value
    }

  constructor(context: Context): super(context) {
    setup(CJRoundedButtonComponentUIModel.createDefault())
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    val model = RoundedButtonParser(context, attrs).build()
    setup(model)
  }

  constructor(
      context: Context,
      attrs: AttributeSet?,
      defStyleAttr: Int)
      : super(context, attrs, defStyleAttr) {
    val model = RoundedButtonParser(context, attrs).build()
    setup(model)
  }

  private fun setup(model: CJRoundedButtonComponentUIModel) {
    bind(model)
  }

  /**
   * Can be called again after construction to restyle an existing button.
   */
  fun bind(model: CJRoundedButtonComponentUIModel) {
    text = model.text
    type = model.type
    icon = model.icon
  }
}
