/*
 * Shows a card whose title, description and icon come from a CJMenuCardComponentUIModel. Built
 * from code, it binds the empty model; built from XML, it reads the declared attributes through
 * MenuCardAttributes and binds the result of toUiModel.
 */
package pt.soldatro.uicomponents.components.menucard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.components.MenuCardBinding as CjMenucardBinding
import menucard.MenuCardAttributes

/**
 * Card showing a title, a description and an icon.
 */
class CJMenuCardComponent : ConstraintLayout {

	/**
	 * Inflated into this view during property initialization, which runs before any constructor
	 * body, so the views exist when the constructors call bindModel.
	 */
	val binding: CjMenucardBinding = CjMenucardBinding.inflate(LayoutInflater.from(context), this)

	constructor(context: Context) : super(context) {
		bindModel(CJMenuCardComponentUIModel.createEmpty())
	}
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		bindModel(MenuCardAttributes(context, attrs).toUiModel())
	}
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		bindModel(MenuCardAttributes(context, attrs).toUiModel())
	}

	fun bindModel(model: CJMenuCardComponentUIModel) {
		binding.titleTextView.text = model.title
		binding.descriptionTextView.text = model.description
		binding.iconImageView.setImageResource(model.imageResId)
	}
}
