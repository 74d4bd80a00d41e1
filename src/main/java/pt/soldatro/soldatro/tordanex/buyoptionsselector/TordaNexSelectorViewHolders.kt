/*
 * Holds the two kinds of views the selector list uses. Option rows show a title, a price, an
 * optional struck-through old price, a check mark and a dimmed state. Headers show text, an icon
 * loaded from a hint and a know-more link. Both bind methods take a possibly null listener and the
 * bound position from the adapter. Each click or image callback compares adapterPosition with that
 * position before acting, so work left over from an earlier bind is dropped.
 */
package pt.soldatro.soldatro.tordanex.buyoptionsselector

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.oblera.scm.nextgenapp.R

import pt.soldatro.core.utils.Formatters
import pt.soldatro.core.utils.ImageLoader
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback

sealed class TordaNexSelectorViewHolders(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class Row(itemView: View) : TordaNexSelectorViewHolders(itemView) {

        private val rootLayout: RelativeLayout = itemView.findViewById(R.id.rootRelativeLayout)
        private val backgroundView: ImageView = itemView.findViewById(R.id.backgroundImageView)
        private val titleView: TextView = itemView.findViewById(pt.soldatro.core.R.id.titleTextView)
        private val priceView: TextView = itemView.findViewById(R.id.priceTextView)
        private val oldPriceView: TextView = itemView.findViewById(R.id.oldPriceTextView)
        private val checkView: ImageView = itemView.findViewById(R.id.checkImageView)

        /**
         * Resolved once per holder on first use and then reused across binds instead of being
         * looked up on every bind.
         */
        private val checkedDrawable: Drawable? by lazy {
            AppCompatResources.getDrawable(itemView.context, R.drawable.ic_cell_checkbox_selected)
        }

        private val uncheckedDrawable: Drawable? by lazy {
            AppCompatResources.getDrawable(itemView.context, R.drawable.ic_cell_checkbox_unselected)
        }

        init {
            // Set once at construction because the flag stays on the view across binds; the or
            // keeps any paint flags already present.
            oldPriceView.paintFlags = oldPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        fun bind(option: BuyOptionDescriptor.Row,
                 clickListener: TordaNexSelectorAdapter.OnClickListener?,
                 position: Int) {
            titleView.text = option.text
            priceView.text = Formatters.formatPriceWithEuro(option.weight)

            // Both conditions are needed: for example, a checked row with a null price hides the
            // old price, and the price!! below relies on this null check.
            if (option.checked && option.price != null) {
                oldPriceView.visibility = View.VISIBLE
                oldPriceView.text = Formatters.formatPriceWithEuro(option.price!!)
            } else {
                oldPriceView.visibility = View.GONE
            }
            if (option.available) {
                backgroundView.setImageResource(R.drawable.buy_option_selected)
                checkView.setImageDrawable(checkedDrawable)
            } else {
                backgroundView.setImageResource(R.drawable.buy_option_deselected)
                checkView.setImageDrawable(uncheckedDrawable)
            }
            // Highlighted rows are drawn at half opacity and, in the next step, get no click
            // handler.
            if (option.highlighted) {
                rootLayout.alpha = 0.5f
            } else {
                rootLayout.alpha = 1f
            }
            // Clearing the handler in the else branch matters because holders are recycled, so a
            // dimmed or listener-less row must not keep the handler set by a previous bind.
            if (clickListener != null && !option.highlighted) {
                itemView.setOnClickListener {
                    // Ignore clicks when the holder has been rebound to another position
                    if (adapterPosition == position)
                        clickListener.onRowClicked(option, position, option.available)
                }
            } else {
                itemView.setOnClickListener(null)
            }
        }

        companion object {

            val layoutResId: Int = R.layout.buy_options_row_view
        }
    }

    class Header(itemView: View) : TordaNexSelectorViewHolders(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.header_icon_iv)
        private val textView: TextView = itemView.findViewById(R.id.header_text_tv)
        private val knowMoreView: TextView = itemView.findViewById(R.id.header_know_more_tv)

        fun bind(header: BuyOptionDescriptor.Header,
                 clickListener: TordaNexSelectorAdapter.OnClickListener?,
                 position: Int) {

            textView.text = header.text

            // A null hint hides the icon through the elvis branch; with a hint, the icon's
            // visibility changes only when the load reports success or error.
            header.hint?.let {
                val image = ImageLoader.obtain(itemView.context)
                image?.run {
                    load(it, iconView,
                        object : ImageNetworkCallback {
                        override fun onError() {
                            // Loads finish asynchronously, so a late result for a holder that has
                            // since been rebound to another position must not change the icon it
                            // now shows.
                            if (adapterPosition != position) return

                            iconView.visibility = View.GONE
                        }

                        override fun onSuccess() {
                            if (adapterPosition != position) return

                            iconView.visibility = View.VISIBLE
                        }
                    })
                }
            } ?: run {
                iconView.visibility = View.GONE
            }
            clickListener?.apply {
                knowMoreView.setOnClickListener {
                    if (adapterPosition == position)
                        onHeaderClicked(header)
                }
            } ?: run {
                knowMoreView.setOnClickListener(null)
            }
        }

        companion object {

            val layoutResId: Int = R.layout.buy_options_header_view
        }
    }
}
