/*
 * Provides the two view holders of the buy-options list: a header with text, an optional icon and
 * a "know more" link, and a selectable row with title, prices, a checkbox and a background. Each
 * bind method takes the adapter position at bind time and fills every view. Each callback it
 * installs (image load result or click) compares that position with the holder's current
 * adapterPosition and returns early on a mismatch, so events from an earlier binding are dropped.
 * Clicks go to the adapter's OnClickListener, and views whose listener would be absent get a null
 * click listener.
 */
package pt.soldatro.soldatro.tordanex.buyoptionsselector

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.flags.PriceFormatter
import app.locator2.ServiceLocator
import com.oblera.scm.nextgenapp.R
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback

sealed class BuyOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class HeaderViewHolder(itemView: View) : BuyOptionViewHolder(itemView) {
        private val iconImageView: ImageView = itemView.findViewById(R.id.header_icon_iv)
        private val textView: TextView = itemView.findViewById(R.id.header_text_tv)
        private val knowMoreTextView: TextView = itemView.findViewById(R.id.header_know_more_tv)

        companion object {
            @LayoutRes
            val layoutRes = R.layout.buy_options_header_view
        }

        /**
         * The position argument is stored only in the closures below and compared with
         * adapterPosition when a callback fires.
         */
        fun bind(header: BuyOptionDescriptor.Header, listener: TordaNexSelectorAdapter.OnClickListener?, position: Int) {
            textView.text = header.text

            // With a hint, the icon's visibility changes only when the repository reports success
            // or error; without one it is hidden at once.
            header.hint?.let {
                val repository = ServiceLocator.getRepository(itemView.context)
                repository.load(it, iconImageView, object : ImageNetworkCallback {
                    override fun onSuccess() {
                        // Ignore results that arrive after the holder was rebound elsewhere
                        if (adapterPosition != position) {
                            return
                        }

                        iconImageView.visibility = View.VISIBLE
                    }

                    // A failed load hides the icon, so the header shows text only.
                    override fun onError() {
                        if (adapterPosition != position) {
                            return
                        }

                        iconImageView.visibility = View.GONE
                    }
                })
            } ?: run {
                iconImageView.visibility = View.GONE
            }

            // A null listener clears the handler so a recycled view does not keep firing for the
            // header it showed before.
            listener?.let {
                knowMoreTextView.setOnClickListener {
                    if (adapterPosition != position) {
                        return@setOnClickListener
                    }

                    listener.onHeaderClicked(header)
                }
            } ?: run {
                knowMoreTextView.setOnClickListener(null)
            }
        }
    }

    class RowViewHolder(itemView: View) : BuyOptionViewHolder(itemView) {
        private val rootLayout: RelativeLayout = itemView.findViewById(R.id.rootRelativeLayout)
        private val backgroundImageView: ImageView = itemView.findViewById(R.id.backgroundImageView)
        private val titleTextView: TextView = itemView.findViewById(pt.soldatro.core.R.id.titleTextView)
        private val priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
        private val oldPriceTextView: TextView = itemView.findViewById(R.id.oldPriceTextView)
        private val checkImageView: ImageView = itemView.findViewById(R.id.checkImageView)

        init {
            // Set once per holder because the old price view keeps strike-through for its whole
            // life; the OR keeps any flags already present.
            oldPriceTextView.paintFlags = oldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        companion object {
            @LayoutRes
            val layoutRes = R.layout.buy_options_row_view
        }

        /**
         * Each drawable is resolved on first use and reused by later binds of this holder;
         * getDrawable may return null, hence the nullable type.
         */
        private val checkedDrawableLazy = lazy {
            AppCompatResources.getDrawable(itemView.context, R.drawable.ic_cell_checkbox_selected)
        }

        private val checkedDrawable: Drawable?
            get() = checkedDrawableLazy.value

        private val uncheckedDrawableLazy = lazy {
            AppCompatResources.getDrawable(itemView.context, R.drawable.ic_cell_checkbox_unselected)
        }

        private val uncheckedDrawable: Drawable?
            get() = uncheckedDrawableLazy.value

        fun bind(option: BuyOptionDescriptor.Row, listener: TordaNexSelectorAdapter.OnClickListener?, position: Int) {
            titleTextView.text = option.text
            priceTextView.text = PriceFormatter.formatPrice(option.weight)

            // The old price shows only when both hold, e.g. checked=true with price=null hides it,
            // as does checked=false.
            if (option.checked && option.price != null) {
                oldPriceTextView.visibility = View.VISIBLE
                oldPriceTextView.text = PriceFormatter.formatPrice(option.price)
            } else {
                oldPriceTextView.visibility = View.GONE
            }

            // The available flag alone picks both the background and the checkbox image.
            if (option.available) {
                backgroundImageView.setImageResource(R.drawable.buy_option_selected)
                checkImageView.setImageDrawable(checkedDrawable)
            } else {
                backgroundImageView.setImageResource(R.drawable.buy_option_deselected)
                checkImageView.setImageDrawable(uncheckedDrawable)
            }

            // A highlighted row is drawn at half opacity, and below it also gets no click handler.
            if (option.highlighted) {
                rootLayout.alpha = 0.5F
            } else {
                rootLayout.alpha = 1.0F
            }

            // A handler is set only when a listener exists and the row is not highlighted; both
            // other cases clear it so a recycled view loses its old handler.
            listener?.let {
                if (!option.highlighted) {
                    itemView.setOnClickListener {
                        if (adapterPosition != position) {
                            return@setOnClickListener
                        }

                        // Passes the bind-time position, which equals adapterPosition here because
                        // of the check above.
                        listener.onRowClicked(option, position, option.available)
                    }
                } else {
                    itemView.setOnClickListener(null)
                }
            } ?: run {
                itemView.setOnClickListener(null)
            }
        }
    }
}
