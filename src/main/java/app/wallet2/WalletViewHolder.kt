/*
 * Binds wallet rows to RecyclerView cells: pending payments, invoices, an invoice header, and a
 * grid of history cells. The two payment cell holders read the payment type from the row's header,
 * compare it with the method values from the settings controller, and fill five label and five
 * value views to match. The history holders treat a descriptor that has a detail as a content cell
 * and one without as a heading cell, and pick text style, background drawable and divider
 * visibility from that and from whether the cell sits at the bottom. Click handlers capture the
 * position given to bind and forward to the WalletItemListener only when that position still
 * holds. A holder's fields keep only view references and the settings controller, so each bind
 * must set or clear every view it touches before a recycled holder is reused.
 */
package app.wallet2

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.flags.PriceFormatter
import app.keyboard.ContextUtils
import app.services2.AppServices
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.models.ModelWalletDetail
import pt.soldatro.core.models.WalletDescriptor
import pt.soldatro.legacy.utils.Utils

sealed class WalletViewHolder(view: View) :

    RecyclerView.ViewHolder(view) {



    /**
     * Cell for one pending payment, with a fixed grid of five label and value pairs whose meaning
     * depends on the payment type.
     */
    class PendingPaymentCellHolder(itemView: View) : WalletViewHolder(itemView) {

        companion object {

            /**
             * Both payment cell holders use this same layout, which is why they look up the same
             * ten view ids.
             */
            val layoutId: Int = R.layout.wallet_cell_view

        }



        /**
         * Settings controller, read once when the holder is built, that supplies the two payment
         * method values matched in bind and the reference formatter.
         */
        private val adRepository = AppServices.controllers.settings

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
         * Sets every label and value for one payment type, then attaches or clears the row click.
         * The when branches compare with equality against controller values rather than constants,
         * so a type matching neither method falls to the else branch.
         */
        fun bind(

            pendingPayment: ModelWalletDetail,

            position: Int,

            listener: WalletItemListener?,

        ) {

            // Labels

            when (pendingPayment.header.paymentType) {

                // Multibanco layout: labels read expiry date, method, reference, entity and value.
                adRepository.mbPaymentMethod -> {

                    cell1TextView.text = itemView.context.getString(R.string.mb_detail_expire_date)

                    cell2TextView.text = itemView.context.getString(R.string.mb_detail_payment_method)

                    cell3TextView.text = itemView.context.getString(R.string.mb_detail_reference)

                    cell4TextView.text = itemView.context.getString(R.string.mb_detail_entity)

                    cell5TextView.text = itemView.context.getString(R.string.mb_detail_value)



                    // Values

                    value1TextView.text = pendingPayment.header.dueDate?.substring(0, 10)

                    value2TextView.text = pendingPayment.paymentMethod

                    // A null reference reaches formatReference as an empty string, so the
                    // formatter always gets a call here.
                    value3TextView.text = adRepository.formatReference(pendingPayment.params.reference ?: "")

                    value4TextView.text = pendingPayment.params.entity

                    // The total is turned into a Float before formatting; with no total this
                    // branch has no fallback, so the view gets a null text.
                    value5TextView.text = pendingPayment.header.total?.let {

                        PriceFormatter.formatPrice(

                            it.toFloat()

                        )

                    }

                }

                // MB WAY layout: the third and fourth rows show a phone number and a name instead
                // of reference and entity.
                adRepository.mbWayPaymentMethod -> {

                    cell1TextView.text = itemView.context.getString(R.string.mb_detail_expire_date)

                    cell2TextView.text = itemView.context.getString(R.string.mb_detail_payment_method)

                    cell3TextView.text = itemView.context.getString(R.string.mb_detail_phone)

                    cell4TextView.text = itemView.context.getString(R.string.mb_detail_name)

                    cell5TextView.text = itemView.context.getString(R.string.mb_detail_value)



                    // Values

                    value1TextView.text = pendingPayment.header.dueDate?.substring(0, 10)

                    value2TextView.text = pendingPayment.paymentMethod

                    value3TextView.text = pendingPayment.params.number

                    value4TextView.text = pendingPayment.params.name

                    // Unlike the Multibanco branch, a null total falls back to an explicit empty
                    // string.
                    value5TextView.text = pendingPayment.header.total?.let {

                        PriceFormatter.formatPrice(

                            it.toFloat()

                        )

                    } ?: ""

                }

                else -> {

                    // An unknown payment type is reported, and every label and value is cleared.
                    listOf(cell1TextView, cell2TextView, cell3TextView, cell4TextView, cell5TextView, value1TextView, value2TextView, value3TextView, value4TextView, value5TextView).forEach { it.text = "" }

                    AppServices.errorReporter.logError(

                        Throwable("Wallet pending payment type: ${pendingPayment.header.paymentType}"),

                    )

                }

            }



            // setOnClickListener returns Unit, so the elvis part runs only when listener is null;
            // clearing the click there keeps a recycled holder from firing for a row bound
            // earlier.
            listener?.let {

                itemView.setOnClickListener { view ->

                    onPendingPaymentClick(this, position, listener, pendingPayment, view)

                }

            } ?: itemView.setOnClickListener(null)

        }



        /**
         * Runs on tap and checks the position captured at bind against the holder's current
         * adapterPosition; if the row was moved or removed since binding, the two differ (a
         * removed row reports -1), and the tap is ignored.
         */
        private fun onPendingPaymentClick(

            holder: PendingPaymentCellHolder,

            position: Int,

            listener: WalletItemListener,

            pendingPayment: ModelWalletDetail,

            view: View,

        ) {

            if (holder.adapterPosition == position) {

                listener.onWalletDetailClick(pendingPayment)

            }

        }

    }



    /**
     * Cell for one invoice; it mirrors the pending payment cell but shows the invoice date under a
     * date label instead of the due date.
     */
    class InvoiceCellHolder(itemView: View) : WalletViewHolder(itemView) {

        companion object {

            val layoutId: Int = R.layout.wallet_cell_view

        }



        private val adRepository = AppServices.controllers.settings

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
         * Same flow as the pending payment bind: labels and values by payment type, then click
         * wiring with the bound position.
         */
        fun bind(invoice: ModelWalletDetail, position: Int, listener: WalletItemListener?) {

            // Labels

            when (invoice.header.paymentType) {

                adRepository.mbPaymentMethod -> {

                    cell1TextView.text = itemView.context.getString(R.string.mb_detail_date)

                    cell2TextView.text = itemView.context.getString(R.string.mb_detail_payment_method)

                    cell3TextView.text = itemView.context.getString(R.string.mb_detail_reference)

                    cell4TextView.text = itemView.context.getString(R.string.mb_detail_entity)

                    cell5TextView.text = itemView.context.getString(R.string.mb_detail_value)



                    // Values

                    value1TextView.text = invoice.header.date?.substring(0, 10)

                    value2TextView.text = invoice.paymentMethod

                    // Here a null reference skips formatReference completely and shows an empty
                    // string.
                    value3TextView.text = invoice.params.reference?.let { adRepository.formatReference(it) } ?: ""

                    value4TextView.text = invoice.params.entity

                    value5TextView.text = invoice.header.total?.let {

                        PriceFormatter.formatPrice(

                            it.toFloat()

                        )

                    }

                }

                adRepository.mbWayPaymentMethod -> {

                    cell1TextView.text = itemView.context.getString(R.string.mb_detail_date)

                    cell2TextView.text = itemView.context.getString(R.string.mb_detail_payment_method)

                    cell3TextView.text = itemView.context.getString(R.string.mb_detail_phone)

                    cell4TextView.text = itemView.context.getString(R.string.mb_detail_name)

                    cell5TextView.text = itemView.context.getString(R.string.mb_detail_value)



                    // Values

                    value1TextView.text = invoice.header.date?.substring(0, 10)

                    value2TextView.text = invoice.paymentMethod

                    value3TextView.text = invoice.params.number

                    value4TextView.text = invoice.params.name

                    value5TextView.text = invoice.header.total?.let {

                        PriceFormatter.formatPrice(

                            it.toFloat()

                        )

                    } ?: ""

                }

                else -> {

                    // Holders are recycled, so every view is blanked to keep a previous row's
                    // labels and values from staying on screen; the unknown type is logged as a
                    // Throwable and not thrown.
                    listOf(cell1TextView, cell2TextView, cell3TextView, cell4TextView, cell5TextView, value1TextView, value2TextView, value3TextView, value4TextView, value5TextView).forEach { it.text = "" }

                    AppServices.errorReporter.logError(

                        Throwable("Wallet invoice payment type: ${invoice.header.paymentType}"),

                    )

                }

            }



            // Same wiring as in the pending payment cell: a listener gets a click bound to this
            // position, and a null listener removes any earlier click.
            listener?.let {

                itemView.setOnClickListener { view ->

                    onInvoiceClick(this, position, listener, invoice, view)

                }

            } ?: itemView.setOnClickListener(null)

        }



        private fun onInvoiceClick(

            holder: InvoiceCellHolder,

            position: Int,

            listener: WalletItemListener,

            invoice: ModelWalletDetail,

            view: View,

        ) {

            // A stale position, after the data changed but before the row was rebound, drops the
            // tap instead of opening the wrong invoice.
            if (holder.adapterPosition == position) {

                listener.onWalletDetailClick(invoice)

            }

        }

    }



    /**
     * Header row with no bind method; its layout is static and only the layout id is exposed.
     */
    class InvoiceHeaderHolder(itemView: View) : WalletViewHolder(itemView) {

        companion object {

            val layoutId: Int = R.layout.wallet_invoice_header_view

        }

    }



    /**
     * Base for the history grid cells; all four subclasses inflate the same layout and look up
     * dataTextView, dividerView and backgroundImageView from it.
     */
    sealed class HistoryCellViewHolder(itemView: View) : WalletViewHolder(itemView) {

        companion object {

            val layoutId: Int = R.layout.wallet_history_cell_view

        }



        /**
         * History cell that uses the left-side drawables and insets its divider from the left
         * edge.
         */
        class HistoryDateHolder(itemView: View) : HistoryCellViewHolder(itemView) {

            private val dataTextView: TextView = itemView.findViewById<TextView>(R.id.dataTextView)

            private val dividerView: View = itemView.findViewById<View>(R.id.dividerView)

            private val backgroundImageView: ImageView = itemView.findViewById<ImageView>(R.id.backgroundImageView)

            /**
             * A non-null getDetail() marks a content cell and null marks the heading; the run
             * block ends in an assignment, so it yields Unit and the elvis branch runs only for a
             * null detail.
             */
            fun bind(descriptor: WalletDescriptor.History.HistoryDate, isBottom: Boolean) {

                // Set on every bind so the text stays single-line whichever branch follows.
                dataTextView.maxLines = 1



                descriptor.getDetail()?.run {

                    dataTextView.setTypeface(null, Typeface.NORMAL)

                    // Content cells show the plain label string in normal weight.
                    dataTextView.text = descriptor.getLabel()

                    // The bottom content cell gets the rounded bottom-left corner, while the
                    // others get a straight left shadow.
                    if (isBottom) {

                        backgroundImageView.setImageDrawable(

                            ContextCompat.getDrawable(

                                itemView.context,

                                R.drawable.grid_shadow_corner_radius_bottom_left

                            )

                        )

                    } else {

                        backgroundImageView.setImageDrawable(

                            ContextCompat.getDrawable(

                                itemView.context,

                                R.drawable.grid_shadow_left

                            )

                        )

                    }

                    dividerView.visibility = View.VISIBLE

                } ?: kotlin.run {

                    dataTextView.setTypeface(null, Typeface.BOLD)

                    // getValue() yields a string resource id; a null id gives an empty, bold
                    // heading rather than a failed lookup.
                    dataTextView.text = descriptor.getValue()?.let { itemView.context.getString(it) }.orEmpty()



                    backgroundImageView.setImageDrawable(

                        ContextCompat.getDrawable(

                            itemView.context,

                            R.drawable.grid_shadow_corner_radius_top_left

                        )

                    )

                    // The heading hides its divider, while content cells show theirs.
                    dividerView.visibility = View.GONE

                }





                // The safe cast skips the inset when the divider's parent layout does not give
                // ConstraintLayout params.
                val paramsDivider = dividerView.layoutParams as? ConstraintLayout.LayoutParams



                // Inset the divider from the left edge of the cell

                paramsDivider?.run {

                    // Only the left margin changes, to 5dp turned into pixels, and the other three
                    // margins are kept.
                    setMargins(

                        Utils.dpToPx(

                            itemView.context,

                            5

                        ), topMargin, rightMargin, bottomMargin

                    )

                    // Assigning the params back makes the view apply the new margin.
                    dividerView.layoutParams = this

                }



            }

        }



        /**
         * Middle-column history cell: no rounded corners and no divider inset, with a plain white
         * background between the top and bottom cells.
         */
        class HistoryBalanceHolder(itemView: View) : HistoryCellViewHolder(itemView) {

            private val dataTextView: TextView = itemView.findViewById<TextView>(R.id.dataTextView)

            private val dividerView: View = itemView.findViewById<View>(R.id.dividerView)

            private val backgroundImageView: ImageView = itemView.findViewById<ImageView>(R.id.backgroundImageView)

            /**
             * Uses the same detail/heading split as the date cell: bold resource text on top,
             * normal label text below.
             */
            fun bind(descriptor: WalletDescriptor.History.HistoryBalance, isBottom: Boolean) {

                dataTextView.maxLines = 1



                descriptor.getDetail()?.run {

                    dataTextView.setTypeface(null, Typeface.NORMAL)

                    dataTextView.text = descriptor.getLabel()

                    if (isBottom) {

                        backgroundImageView.setImageDrawable(

                            ContextCompat.getDrawable(

                                itemView.context,

                                R.drawable.grid_shadow_bottom

                            )

                        )

                    } else {

                        // A colour resource is used as the image, filling the middle cells with
                        // white instead of a shadow drawable.
                        backgroundImageView.setImageResource(

                            pt.soldatro.core.R.color.cj_white

                        )

                    }

                    dividerView.visibility = View.VISIBLE

                } ?: kotlin.run {

                    dataTextView.setTypeface(null, Typeface.BOLD)

                    dataTextView.text = descriptor.getValue()?.let { itemView.context.getString(it) }.orEmpty()



                    backgroundImageView.setImageDrawable(

                        ContextCompat.getDrawable(

                            itemView.context,

                            R.drawable.grid_shadow_top

                        )

                    )

                    dividerView.visibility = View.GONE

                }

            }

        }



        /**
         * Laid out like the balance cell, with the same drawables and the same heading and content
         * rules for a credit descriptor.
         */
        class HistoryCreditHolder(itemView: View) : HistoryCellViewHolder(itemView) {

            private val dataTextView: TextView = itemView.findViewById<TextView>(R.id.dataTextView)

            private val dividerView: View = itemView.findViewById<View>(R.id.dividerView)

            private val backgroundImageView: ImageView = itemView.findViewById<ImageView>(R.id.backgroundImageView)

            /**
             * The bottom content cell gets grid_shadow_bottom, other content cells get white, and
             * the heading gets grid_shadow_top.
             */
            fun bind(descriptor: WalletDescriptor.History.HistoryCredit, isBottom: Boolean) {

                dataTextView.maxLines = 1



                descriptor.getDetail()?.run {

                    dataTextView.setTypeface(null, Typeface.NORMAL)

                    dataTextView.text = descriptor.getLabel()

                    if (isBottom) {

                        backgroundImageView.setImageDrawable(

                            ContextCompat.getDrawable(

                                itemView.context,

                                R.drawable.grid_shadow_bottom

                            )

                        )

                    } else {

                        backgroundImageView.setImageResource(

                            pt.soldatro.core.R.color.cj_white

                        )

                    }

                    dividerView.visibility = View.VISIBLE

                } ?: kotlin.run {

                    dataTextView.setTypeface(null, Typeface.BOLD)

                    dataTextView.text = descriptor.getValue()?.let { itemView.context.getString(it) }.orEmpty()



                    backgroundImageView.setImageDrawable(

                        ContextCompat.getDrawable(

                            itemView.context,

                            R.drawable.grid_shadow_top

                        )

                    )

                    dividerView.visibility = View.GONE

                }

            }

        }



        /**
         * Right-column history cell whose content depends on screen size: large screens show the
         * full description, and small screens show a plus control that opens the detail through
         * the listener.
         */
        class HistoryDescriptionHolder(itemView: View) : HistoryCellViewHolder(itemView) {

            private val dataTextView: TextView = itemView.findViewById<TextView>(R.id.dataTextView)

            private val plusTextView: TextView = itemView.findViewById<TextView>(R.id.plusTextView)

            private val dividerView: View = itemView.findViewById<View>(R.id.dividerView)

            private val backgroundImageView: ImageView = itemView.findViewById<ImageView>(R.id.backgroundImageView)

            /**
             * position and listener are used only on small screens, where the text is hidden and a
             * tap on the plus view forwards the detail.
             */
            fun bind(

                descriptor: WalletDescriptor.History.HistoryDescription,

                position: Int,

                listener: WalletItemListener?,

                isBottom: Boolean,

            ) {

                descriptor.getDetail()?.run {

                    dataTextView.setTypeface(null, Typeface.NORMAL)



                    // Large screens lift the line limit and join the resolved value string with
                    // the label; for value "A" and label "B" the text is "AB", and a null value id
                    // leaves the view empty even when a label exists.
                    if (ContextUtils.isLargeScreen(itemView.context)) {

                        dataTextView.maxLines = Int.MAX_VALUE

                        dataTextView.visibility = View.VISIBLE

                        plusTextView.visibility = View.GONE

                        dataTextView.text = descriptor.getValue()?.let { itemView.context.getString(it) + descriptor.getLabel() }.orEmpty()

                    } else {

                        // On small screens the data text is hidden but still receives the label,
                        // and the plus view replaces it.
                        dataTextView.maxLines = 1

                        dataTextView.visibility = View.GONE

                        plusTextView.visibility = View.VISIBLE

                        dataTextView.text = descriptor.getLabel()

                        listener?.run {

                            // The position check runs once at bind time, not at tap time; when
                            // bindingAdapterPosition differs from the given position, any earlier
                            // click is removed instead of attaching a new one.
                            if (bindingAdapterPosition == position) {

                                plusTextView.setOnClickListener { view -> onDetailClick(descriptor, listener, view) }

                            } else {

                                plusTextView.setOnClickListener(null)

                            }

                        } ?: plusTextView.setOnClickListener(null)

                    }



                    // The bottom content cell gets the rounded bottom-right corner, while the
                    // others get a straight right shadow.
                    if (isBottom) {

                        backgroundImageView.setImageDrawable(

                            ContextCompat.getDrawable(

                                itemView.context,

                                R.drawable.grid_shadow_corner_radius_bottom_right

                            )

                        )

                    } else {

                        backgroundImageView.setImageDrawable(

                            ContextCompat.getDrawable(

                                itemView.context,

                                R.drawable.grid_shadow_right

                            )

                        )

                    }

                    dividerView.visibility = View.VISIBLE

                } ?: kotlin.run {

                    // The heading always hides the plus view, and it shows its bold text only on
                    // large screens, which matches the content cells where the text column exists
                    // only there.
                    dataTextView.text = descriptor.getValue()?.let { itemView.context.getString(it) }.orEmpty()

                    dataTextView.maxLines = 1

                    dataTextView.setTypeface(null, Typeface.BOLD)

                    plusTextView.visibility = View.GONE



                    if (ContextUtils.isLargeScreen(itemView.context)) {

                        dataTextView.visibility = View.VISIBLE

                    } else {

                        dataTextView.visibility = View.GONE

                    }

                    backgroundImageView.setImageDrawable(

                        ContextCompat.getDrawable(

                            itemView.context,

                            R.drawable.grid_shadow_corner_radius_top_right

                        )

                    )

                    dividerView.visibility = View.GONE

                }



                // Mirrors the date cell's inset but on the right margin, with left, top and bottom
                // kept; a non-ConstraintLayout parent skips it.
                val paramsDivider = dividerView.layoutParams as? ConstraintLayout.LayoutParams



                // Inset the divider from the right edge of the cell

                paramsDivider?.run {

                    setMargins(

                        leftMargin, topMargin, Utils.dpToPx(

                            itemView.context,

                            5

                        ), bottomMargin

                    )

                    dividerView.layoutParams = this

                }

            }



            /**
             * Reads the detail again at tap time and calls the listener only when it is non-null,
             * so a descriptor without a detail produces no callback.
             */
            private fun onDetailClick(

                descriptor: WalletDescriptor.History.HistoryDescription,

                listener: WalletItemListener,

                view: View,

            ) {

                descriptor.getDetail()?.let {

                    listener.onHistoryDetailClick(it)

                }

            }

        }

    }

}
