/*
 * A ConstraintLayout that shows a wallet's coin balance and expiration date through an inflated
 * WalletOverviewBinding. Every constructor binds an empty model (zero coins, no date), so the
 * expiration row starts hidden. bindModel pushes coins and then the expiration date into the text
 * views. updateState dims and disables the "know more" text and the buy button for the loading and
 * error states, and hides the text block until the loaded state.
 */
package pt.soldatro.uicomponents.components.walletoverview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.components.WalletOverviewBinding
import app.util.DateFormatter
import app.util.PriceFormatter
import java.util.Date

class CJWalletOverviewComponent : ConstraintLayout {
    /**
     * Attaching to this view places the layout inside it. Property initializers run before the
     * secondary constructor bodies, so the binding already exists when setup runs.
     */
    private val binding: WalletOverviewBinding = WalletOverviewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    var expirationValue: Date? = null
        set(value) {
            // A null date clears the text. This setter never changes visibility, so whether the
            // date is shown depends on coinsValue.
            binding.expirationValueTextView.text = value?.let { DateFormatter.formatDayMonth(it) } ?: ""

            field = value
        }

    /**
     * There is no backing field. The getter reads back whatever the text view shows and returns
     * null when that text does not parse as a float.
     */
    var coinsValue: Float?
        get() = binding.coinsValueTextView.text.toString().toFloatOrNull()
        set(value) {
            // Both null and 0 display "0" and hide the expiration title and value, even when a
            // date is set.
            if (value == null || value == 0F) {
                binding.coinsValueTextView.text = "0"
                binding.expirationTitleTextView.visibility = View.GONE
                binding.expirationValueTextView.visibility = View.GONE
            } else {
                binding.coinsValueTextView.text = PriceFormatter.formatPrice(value)
                binding.expirationTitleTextView.visibility = View.VISIBLE
                binding.expirationValueTextView.visibility = View.VISIBLE
            }
        }

    constructor(context: Context) : super(context) { setup(WalletOverviewModel.factory.createEmpty()) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(WalletOverviewModel.factory.createEmpty())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(WalletOverviewModel.factory.createEmpty())
    }

    private fun setEnabledState(enabled: Boolean) {
        val alpha = if (enabled) 1F else 0.5F

        binding.walletKnowMoreTextView.isEnabled = enabled
        binding.buyCoinsRoundedButtonComponent.isEnabled = enabled
        binding.walletKnowMoreTextView.alpha = alpha
        binding.buyCoinsRoundedButtonComponent.alpha = alpha

        if (enabled) {
            binding.textConstraintLayout.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the block's layout space, so the surrounding views
            // don't shift between states.
            binding.textConstraintLayout.visibility = View.INVISIBLE
        }
    }

    private fun setup(model: WalletOverviewModel) {
        this.bindModel(model)
    }

    fun updateState(state: WalletOverviewState) {
        when (state) {
            is WalletOverviewState.ErrorState -> this.setEnabledState(false)
            is WalletOverviewState.LoadingState -> this.setEnabledState(false)
            is WalletOverviewState.LoadedState -> {
                this.setEnabledState(true)
            }
        }
    }

    fun bindModel(model: WalletOverviewModel) {
        // Setting coins decides whether the expiration row is visible, and setting the expiration
        // only fills in its text.
        this.coinsValue = model.coins
        this.expirationValue = model.expiration
    }

    /**
     * Lets callers reach child views, such as the buy button, directly.
     */
    fun getBinding(): WalletOverviewBinding {
        return this.binding
    }
}
