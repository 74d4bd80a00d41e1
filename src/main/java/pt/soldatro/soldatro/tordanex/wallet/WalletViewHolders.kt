/*
 * Binds the wallet screen's list rows: pending payments, invoices, a static invoice header and
 * history grid cells. Each holder finds its views once when it is built, and its bind method
 * overwrites them each time, because RecyclerView reuses holders for other items. Payment and
 * invoice cells pick their labels and values by matching the header's payment type against the
 * shared TransactionsController taken from Container. History cells use the descriptor's detail to
 * choose between a bold header cell and a normal data row, and use isBottomItem to pick the
 * background. Clicks go to the OnClickListener that the adapter passes in.
 */
package pt.soldatro.soldatro.tordanex.wallet

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.core.R as CoreR
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.controllers.transactions.TransactionsController
import pt.soldatro.core.models.ModelWalletDetail
import pt.soldatro.core.models.WalletDescriptor
import pt.soldatro.core.utils.Formatters
import pt.soldatro.legacy.utils.Utils

/**
 * Sealed, so a Kotlin when over these holders can be exhaustive; each subclass keeps its layout id
 * in a companion object for inflating.
 */
sealed class WalletViewHolders(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Pending payment row: five label/value pairs whose labels and values depend on the payment
     * type.
     */
    class WalletPendingViewHolder(itemView: View) : WalletViewHolders(itemView) {
        companion object {
            /**
             * The same layout resource as WalletInvoicesViewHolder, so both holders find the same
             * ten view ids.
             */
            val layoutId: Int = R.layout.wallet_cell_view
        }

        /**
         * Read from Container once per holder; its mbPaymentMethod and mbWayPaymentMethod values
         * are the keys the bind method's when compares against.
         */
        private val transactionsController: TransactionsController = Container.controllers.transactionsController
        /**
         * The cellN views hold labels and the valueN views hold the matching values; the N-th
         * label pairs with the N-th value.
         */
        private val cell1TextView: TextView = itemView.findViewById(R.id.cell1TextView)
        private val cell2TextView: TextView = itemView.findViewById(R.id.cell2TextView)
        private val cell3TextView: TextView = itemView.findViewById(R.id.cell3TextView)
        private val cell4TextView: TextView = itemView.findViewById(R.id.cell4TextView)
        private val cell5TextView: TextView = itemView.findViewById(R.id.cell5TextView)
        private val value1TextView: TextView = itemView.findViewById(R.id.value1TextView)
        private val value2TextView: TextView = itemView.findViewById(R.id.value2TextView)
        private val value3TextView: TextView = itemView.findViewById(R.id.value3TextView)
        private val value4TextView: TextView = itemView.findViewById(R.id.value4TextView)
        private val value5TextView: TextView = itemView.findViewById(R.id.value5TextView)

        /**
         * position is the adapter position at bind time, kept by the click lambda. Each branch
         * writes all ten text views, so a recycled holder never shows the previous row's text.
         */
        fun bind(
            pendingPayment: ModelWalletDetail,
            position: Int,
            clickListener: OnClickListener?
        ) {
            // The branches match the header's payment type against the controller's MB and MB
            // WAY values, in that order. Any other type is reported, and every cell is cleared.
            when (pendingPayment.header.paymentType) {
                transactionsController.mbPaymentMethod -> {
                    with(itemView) {
                        cell1TextView.text = context.getString(R.string.mb_detail_expire_date)
                        cell2TextView.text = context.getString(R.string.mb_detail_payment_method)
                        cell3TextView.text = context.getString(R.string.mb_detail_reference)
                        cell4TextView.text = context.getString(R.string.mb_detail_entity)
                        cell5TextView.text = context.getString(R.string.mb_detail_value)
                        // This assumes dueDate has at least 10 characters and keeps only the first
                        // 10. A null dueDate leaves the text null, which a TextView shows as
                        // empty.
                        value1TextView.text = pendingPayment.header.dueDate?.substring(0, 10)
                        value2TextView.text = pendingPayment.paymentMethod
                        // A null reference is passed to formatReference as "" rather than being
                        // skipped, unlike the invoice holder.
                        value3TextView.text =
                            transactionsController.formatReference(pendingPayment.params.reference
                                ?: "")
                        value4TextView.text = pendingPayment.params.entity
                        // If total is null, the text is set to null with no ?: "" fallback, unlike
                        // the MB WAY branch below; either way the cell shows empty.
                        value5TextView.text = pendingPayment.header.total?.let { total ->
                            Formatters.formatPriceWithEuro(total.toFloat())
                        }
                    }
                }
                // MB WAY shows the phone number and name from params where the MB branch shows the
                // reference and entity.
                transactionsController.mbWayPaymentMethod -> {
                    with(itemView) {
                        cell1TextView.text = context.getString(R.string.mb_detail_expire_date)
                        cell2TextView.text = context.getString(R.string.mb_detail_payment_method)
                        cell3TextView.text = context.getString(R.string.mb_detail_phone)
                        cell4TextView.text = context.getString(R.string.mb_detail_name)
                        cell5TextView.text = context.getString(R.string.mb_detail_value)
                        value1TextView.text = pendingPayment.header.dueDate?.substring(0, 10)
                        value2TextView.text = pendingPayment.paymentMethod
                        value3TextView.text = pendingPayment.params.number
                        value4TextView.text = pendingPayment.params.name
                        value5TextView.text = pendingPayment.header.total?.let { total ->
                            Formatters.formatPriceWithEuro(total.toFloat())
                        } ?: ""
                    }
                }
                else -> {
                    // Clears the labels as well as the values, so an unknown type renders as an
                    // empty cell instead of keeping another item's text. Wrapping the message in a
                    // Throwable sends it to the logger with a stack trace.
                    listOf(cell1TextView, cell2TextView, cell3TextView, cell4TextView, cell5TextView, value1TextView, value2TextView, value3TextView, value4TextView, value5TextView).forEach { it.text = "" }
                    Container.logger.log(Throwable("Wallet pending payment type: ${pendingPayment.header.paymentType}"))
                }
            }

            // With no listener, the old lambda is removed, because a recycled view would otherwise
            // still report the previous item.
            if (null != clickListener) {
                itemView.setOnClickListener {
                    // The click counts only while the holder's current adapterPosition still
                    // equals the position given at bind time. If the item moved or was removed and
                    // the holder was not rebound yet, the tap is ignored.
                    if (this@WalletPendingViewHolder.adapterPosition == position) {
                        clickListener.onPaymentClick(pendingPayment)
                    }
                }
            } else {
                itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * Invoice row: the same views and layout as the pending holder, but it matches credit and MB
     * WAY types and shows header.date instead of header.dueDate.
     */
    class WalletInvoicesViewHolder(itemView: View) : WalletViewHolders(itemView) {
        companion object {
            val layoutId: Int = R.layout.wallet_cell_view
        }

        /**
         * Same shared controller lookup as the pending holder; creditPaymentMethod is matched here
         * instead of mbPaymentMethod.
         */
        private val transactionsController: TransactionsController = Container.controllers.transactionsController
        private val cell1TextView: TextView = itemView.findViewById(R.id.cell1TextView)
        private val cell2TextView: TextView = itemView.findViewById(R.id.cell2TextView)
        private val cell3TextView: TextView = itemView.findViewById(R.id.cell3TextView)
        private val cell4TextView: TextView = itemView.findViewById(R.id.cell4TextView)
        private val cell5TextView: TextView = itemView.findViewById(R.id.cell5TextView)
        private val value1TextView: TextView = itemView.findViewById(R.id.value1TextView)
        private val value2TextView: TextView = itemView.findViewById(R.id.value2TextView)
        private val value3TextView: TextView = itemView.findViewById(R.id.value3TextView)
        private val value4TextView: TextView = itemView.findViewById(R.id.value4TextView)
        private val value5TextView: TextView = itemView.findViewById(R.id.value5TextView)

        /**
         * Like the pending bind, every branch fills all ten views; position guards the click the
         * same way.
         */
        fun bind(
            invoice: ModelWalletDetail,
            position: Int,
            clickListener: OnClickListener?
        ) {
            when (invoice.header.paymentType) {
                // The credit branch shows the same reference and entity fields as the pending MB
                // branch, under a plain date label instead of an expiry-date label.
                transactionsController.creditPaymentMethod -> {
                    with(itemView) {
                        cell1TextView.text = context.getString(R.string.mb_detail_date)
                        cell2TextView.text = context.getString(R.string.mb_detail_payment_method)
                        cell3TextView.text = context.getString(R.string.mb_detail_reference)
                        cell4TextView.text = context.getString(R.string.mb_detail_entity)
                        cell5TextView.text = context.getString(R.string.mb_detail_value)
                        // As with dueDate, at least 10 characters are needed; null gives an empty
                        // cell.
                        value1TextView.text = invoice.header.date?.substring(0, 10)
                        value2TextView.text = invoice.paymentMethod
                        // A null reference skips formatReference entirely and shows "".
                        value3TextView.text = invoice.params.reference?.let { reference ->
                            transactionsController.formatReference(reference)
                        } ?: ""
                        value4TextView.text = invoice.params.entity
                        value5TextView.text = invoice.header.total?.let { total ->
                            Formatters.formatPriceWithEuro(total.toFloat())
                        }
                    }
                }
                transactionsController.mbWayPaymentMethod -> {
                    with(itemView) {
                        cell1TextView.text = context.getString(R.string.mb_detail_date)
                        cell2TextView.text = context.getString(R.string.mb_detail_payment_method)
                        cell3TextView.text = context.getString(R.string.mb_detail_phone)
                        cell4TextView.text = context.getString(R.string.mb_detail_name)
                        cell5TextView.text = context.getString(R.string.mb_detail_value)
                        value1TextView.text = invoice.header.date?.substring(0, 10)
                        value2TextView.text = invoice.paymentMethod
                        value3TextView.text = invoice.params.number
                        value4TextView.text = invoice.params.name
                        value5TextView.text = invoice.header.total?.let { total ->
                            Formatters.formatPriceWithEuro(total.toFloat())
                        } ?: ""
                    }
                }
                else -> {
                    // Unknown types clear every cell and are logged with the invoice-specific
                    // message prefix.
                    listOf(cell1TextView, cell2TextView, cell3TextView, cell4TextView, cell5TextView, value1TextView, value2TextView, value3TextView, value4TextView, value5TextView).forEach { it.text = "" }
                    Container.logger.log(Throwable("Wallet invoice payment type: ${invoice.header.paymentType}"))
                }
            }

            if (null != clickListener) {
                itemView.setOnClickListener {
                    // Same stale-position guard as the pending holder: the click is dropped unless
                    // adapterPosition still matches the bound position.
                    if (this@WalletInvoicesViewHolder.adapterPosition == position) {
                        clickListener.onPaymentClick(invoice)
                    }
                }
            } else {
                itemView.setOnClickListener(null)
            }
        }

    }

    /**
     * Has no bind method or view fields; the header layout is shown as inflated.
     */
    class WalletInvoicesHeaderViewHolder(itemView: View) : WalletViewHolders(itemView) {
        companion object {
            val layoutId: Int = R.layout.wallet_invoice_header_view
        }
    }

    /**
     * History grid cells. Every subclass shares this one layoutId and the dataTextView,
     * dividerView and backgroundImageView ids. In each bind, a null getDetail() marks a bold
     * header cell, and a non-null detail marks a data row.
     */
    sealed class WalletHistory(itemView: View) : WalletViewHolders(itemView) {
        companion object {
            val layoutId: Int = R.layout.wallet_history_cell_view
        }

        class WalletHistoryDateViewHolder(itemView: View) : WalletHistory(itemView) {
            private val dataTextView: TextView = itemView.findViewById(R.id.dataTextView)
            private val dividerView: View = itemView.findViewById(R.id.dividerView)
            private val backgroundImageView: ImageView = itemView.findViewById(R.id.backgroundImageView)

            /**
             * The header cell uses a top-left corner drawable and hides the divider. Rows use the
             * bottom-left corner drawable when isBottomItem is true and the plain left drawable
             * otherwise.
             */
            fun bind(descriptor: WalletDescriptor.History.HistoryDate, isBottomItem: Boolean) {
                // Set before the branch so both the header and the row paths get a single line.
                dataTextView.maxLines = 1
                if (null == descriptor.getDetail()) {
                    dataTextView.setTypeface(null, Typeface.BOLD)
                    // getValue() supplies a string resource id; null shows "".
                    dataTextView.text = descriptor.getValue()?.let { textRes -> itemView.context.getString(textRes) } ?: ""
                    backgroundImageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.grid_shadow_corner_radius_top_left))
                    dividerView.visibility = View.GONE
                } else {
                    dataTextView.setTypeface(null, Typeface.NORMAL)
                    dataTextView.text = descriptor.getLabel()
                    if (isBottomItem) {
                        backgroundImageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.grid_shadow_corner_radius_bottom_left))
                    } else {
                        backgroundImageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.grid_shadow_left))
                    }
                    dividerView.visibility = View.VISIBLE
                }
                (dividerView.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                    params.setMargins(Utils.dpToPx(itemView.context, 5), params.topMargin, params.rightMargin, params.bottomMargin)
                    dividerView.layoutParams = params
                }
            }
        }

        class WalletHistoryDescriptionViewHolder(itemView: View) : WalletHistory(itemView) {
            private val dataTextView: TextView = itemView.findViewById(R.id.dataTextView)
            private val plusTextView: TextView = itemView.findViewById(R.id.plusTextView)
            private val dividerView: View = itemView.findViewById(R.id.dividerView)
            private val backgroundImageView: ImageView = itemView.findViewById(R.id.backgroundImageView)

            /**
             * Branches twice: header versus row by getDetail(), then large versus small screen by
             * isLargeScreen(). The small-screen row replaces the inline text with a plus button
             * that opens the detail.
             */
            fun bind(
                descriptor: WalletDescriptor.History.HistoryDescription,
                position: Int,
                clickListener: OnClickListener?,
                isBottomItem: Boolean
            ) {
                // On small screens the header text is hidden even though it is set; only large
                // screens show it.
                if (null == descriptor.getDetail()) {
                    dataTextView.text = descriptor.getValue()?.let { textRes -> itemView.context.getString(textRes) } ?: ""
                    dataTextView.maxLines = 1
                    dataTextView.setTypeface(null, Typeface.BOLD)
                    plusTextView.visibility = View.GONE
                    if (itemView.context.isLargeScreen()) {
                        dataTextView.visibility = View.VISIBLE
                    } else {
                        dataTextView.visibility = View.GONE
                    }
                    // Description cells take the right-side drawables, mirroring the date cell's
                    // left-side ones.
                    backgroundImageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.grid_shadow_corner_radius_top_right))
                    dividerView.visibility = View.GONE
                } else {
                    dataTextView.setTypeface(null, Typeface.NORMAL)
                    if (itemView.context.isLargeScreen()) {
                            // Large screens show the full description inline, with no line limit,
                            // as the resource text followed by descriptor.getLabel(). A null textRes
                            // shows "" even when text is present.
                            dataTextView.maxLines = Int.MAX_VALUE
                            dataTextView.visibility = View.VISIBLE
                            plusTextView.visibility = View.GONE
                            dataTextView.text = descriptor.getValue()?.let { textRes -> itemView.context.getString(textRes) + descriptor.getLabel() }
                                        ?: ""
                    } else {
                        // On small screens the label is written into a hidden text view and the
                        // plus view is shown instead. maxLines is reset to 1 because a
                        // large-screen bind may have set Int.MAX_VALUE on this reused view.
                        dataTextView.maxLines = 1
                        dataTextView.visibility = View.GONE
                        plusTextView.visibility = View.VISIBLE
                        dataTextView.text = descriptor.getLabel()
                        // Unlike the payment holders, the position check runs here at bind time,
                        // not at click time. If it fails, or there is no listener, the plus view
                        // gets no listener.
                        if (null != clickListener && this@WalletHistoryDescriptionViewHolder.bindingAdapterPosition == position) {
                            plusTextView.setOnClickListener {
                                // getDetail() is read again when tapped; if it is null by then,
                                // the tap does nothing.
                                descriptor.getDetail()?.let(clickListener::onHistoryDetailClick)
                            }
                        } else {
                            plusTextView.setOnClickListener(null)
                        }
                    }
                    // The bottom-right corner drawable is used only for the last row; other rows
                    // get the plain right drawable.
                    if (isBottomItem) {
                        backgroundImageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.grid_shadow_corner_radius_bottom_right))
                    } else {
                        backgroundImageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.grid_shadow_right))
                    }
                    dividerView.visibility = View.VISIBLE
                }
                (dividerView.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                    params.setMargins(params.leftMargin, params.topMargin, Utils.dpToPx(itemView.context, 5), params.bottomMargin)
                    dividerView.layoutParams = params
                }
            }
        }

        /**
         * Balance column: the header cell uses a top drawable, and the last row uses a bottom
         * drawable. Unlike the date and description cells, it never changes the divider's margins.
         */
        class WalletHistoryBalanceViewHolder(itemView: View) : WalletHistory(itemView) {
            private val dataTextView: TextView = itemView.findViewById(R.id.dataTextView)
            private val dividerView: View = itemView.findViewById(R.id.dividerView)
            private val backgroundImageView: ImageView = itemView.findViewById(R.id.backgroundImageView)

            fun bind(descriptor: WalletDescriptor.History.HistoryBalance, isBottomItem: Boolean) {
                dataTextView.maxLines = 1
                if (null == descriptor.getDetail()) {
                    dataTextView.setTypeface(null, Typeface.BOLD)
                    dataTextView.text = descriptor.getValue()?.let { textRes -> itemView.context.getString(textRes) } ?: ""
                    backgroundImageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.grid_shadow_top))
                    dividerView.visibility = View.GONE
                } else {
                    dataTextView.setTypeface(null, Typeface.NORMAL)
                    dataTextView.text = descriptor.getLabel()
                    if (isBottomItem) {
                        backgroundImageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.grid_shadow_bottom))
                    } else {
                        // Rows between the header and the last row show the cj_white color
                        // resource as the image instead of a shaped drawable.
                        backgroundImageView.setImageResource(CoreR.color.cj_white)
                    }
                    dividerView.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Same logic as the balance cell: the same header drawable, bottom drawable and cj_white
         * fill, applied to HistoryCredit descriptors.
         */
        class WalletHistoryCreditViewHolder(itemView: View) : WalletHistory(itemView) {
            private val dataTextView: TextView = itemView.findViewById(R.id.dataTextView)
            private val dividerView: View = itemView.findViewById(R.id.dividerView)
            private val backgroundImageView: ImageView = itemView.findViewById(R.id.backgroundImageView)

            fun bind(descriptor: WalletDescriptor.History.HistoryCredit, isBottomItem: Boolean) {
                dataTextView.maxLines = 1
                // A null detail makes this the bold header cell with no divider.
                if (null == descriptor.getDetail()) {
                    dataTextView.setTypeface(null, Typeface.BOLD)
                    dataTextView.text = descriptor.getValue()?.let { textRes -> itemView.context.getString(textRes) } ?: ""
                    backgroundImageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.grid_shadow_top))
                    dividerView.visibility = View.GONE
                } else {
                    dataTextView.setTypeface(null, Typeface.NORMAL)
                    dataTextView.text = descriptor.getLabel()
                    if (isBottomItem) {
                        backgroundImageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.grid_shadow_bottom))
                    } else {
                        // As in the balance cell, middle rows get the plain cj_white color as
                        // their image.
                        backgroundImageView.setImageResource(CoreR.color.cj_white)
                    }
                    dividerView.visibility = View.VISIBLE
                }
            }
        }
    }
}
