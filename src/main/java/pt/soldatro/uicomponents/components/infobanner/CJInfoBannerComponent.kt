/*
 * Banner view that inflates its layout into itself, paints a secondary-color background and shows
 * one line of text from a model. The one-argument constructor starts from the default model, while
 * the XML constructors take the text from the info attribute.
 */
package pt.soldatro.uicomponents.components.infobanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.components.InfoBannerBinding
import pt.soldatro.uicomponents.R

class CJInfoBannerComponent : ConstraintLayout{

     /**
      * Property initializers run before any constructor body, so the binding exists when setup is
      * called.
      */
     val binding: InfoBannerBinding =
        InfoBannerBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context){
        setup(InfoBannerModel.createDefault())
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr){
        setup(InfoBannerModel(CJInfoBannerComponentXMLAttributes(context, attr).info))
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr){
        setup(InfoBannerModel(CJInfoBannerComponentXMLAttributes(context, attr).info))
    }

    private fun setup(model: InfoBannerModel){
        background = ContextCompat.getDrawable(context, R.color.cj_secondary)

        bindModel(model = model)
    }

    fun bindModel(model: InfoBannerModel){
        binding.infoBannerTextView.text = model.info
    }
}
