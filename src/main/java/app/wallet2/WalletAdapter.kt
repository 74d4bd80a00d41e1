/*
 * Shows wallet data as a RecyclerView list of WalletDescriptor items: pending payments, invoices
 * with a header, and history rows of date, credit, balance and description. getItemViewType maps
 * each descriptor subtype to one of the integer constants. onCreateViewHolder inflates the holder
 * for that constant, and onBindViewHolder casts the descriptor at that position back to its
 * subtype and binds it. Pending, invoice and description rows receive the click listener, and
 * history rows are also told whether they are among the last four.
 */
package app.wallet2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.weakReference
import app.wallet2.WalletViewHolder.HistoryCellViewHolder.HistoryBalanceHolder
import app.wallet2.WalletViewHolder.HistoryCellViewHolder.HistoryCreditHolder
import app.wallet2.WalletViewHolder.HistoryCellViewHolder.HistoryDateHolder
import app.wallet2.WalletViewHolder.HistoryCellViewHolder.HistoryDescriptionHolder
import app.wallet2.WalletViewHolder.InvoiceCellHolder
import app.wallet2.WalletViewHolder.InvoiceHeaderHolder
import app.wallet2.WalletViewHolder.PendingPaymentCellHolder
import pt.soldatro.core.models.WalletDescriptor

class WalletAdapter(walletDescriptors: List<WalletDescriptor>,
                    walletItemListener: WalletItemListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Row type ids; each must stay distinct, because RecyclerView reuses holders by this
         * value.
         */
        const val ITEM_TYPE_PENDING = 1
        const val ITEM_TYPE_INVOICE = 2
        const val ITEM_TYPE_INVOICE_HEADER = 3
        const val ITEM_TYPE_HISTORY_DATE = 4
        const val ITEM_TYPE_HISTORY_CREDIT = 5
        const val ITEM_TYPE_HISTORY_BALANCE = 6
        const val ITEM_TYPE_HISTORY_DESCRIPTION = 7
    }

    private var descriptors: List<WalletDescriptor> = walletDescriptors
    /**
     * Stored through the weakReference() delegate, so it may read back as null; binds receive it
     * as nullable.
     */
    private var clickListener: WalletItemListener? by weakReference()

    init {
        clickListener = walletItemListener
    }

    /**
     * Only swaps in an empty list without notifying RecyclerView, so the caller must trigger a
     * notify call for the rows on screen to go away.
     */
    fun clear() {
        this.descriptors = emptyList()
    }

    override fun getItemCount(): Int {
        return this.descriptors.size
    }

    /**
     * This when has no else branch, so the compiler requires every WalletDescriptor subtype to be
     * mapped here.
     */
    override fun getItemViewType(position: Int): Int = when(descriptors[position]) {
        is WalletDescriptor.Pending -> ITEM_TYPE_PENDING
        is WalletDescriptor.Invoices -> ITEM_TYPE_INVOICE
        is WalletDescriptor.InvoicesHeader -> ITEM_TYPE_INVOICE_HEADER
        is WalletDescriptor.History.HistoryDate -> ITEM_TYPE_HISTORY_DATE
        is WalletDescriptor.History.HistoryCredit -> ITEM_TYPE_HISTORY_CREDIT
        is WalletDescriptor.History.HistoryBalance -> ITEM_TYPE_HISTORY_BALANCE
        is WalletDescriptor.History.HistoryDescription -> ITEM_TYPE_HISTORY_DESCRIPTION
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // true for the last four rows
        val lastPosition = position >= this.descriptors.size - 4
        // Each hard cast below relies on the descriptor at this position still having the type
        // this holder was created for. Invoice header rows have no branch, so nothing is bound to
        // them.
        when (holder.itemViewType) {
            ITEM_TYPE_PENDING -> {
                val item = descriptors[position] as WalletDescriptor.Pending
                (holder as? PendingPaymentCellHolder)?.bind(item.pendingModel, position, clickListener)
            }
            ITEM_TYPE_INVOICE -> {
                val item = descriptors[position] as WalletDescriptor.Invoices
                (holder as? InvoiceCellHolder)?.bind(item.invoicesModel, position, clickListener)
            }
            ITEM_TYPE_HISTORY_DATE -> {
                val item = descriptors[position] as WalletDescriptor.History.HistoryDate
                (holder as? HistoryDateHolder)?.bind(item, lastPosition)
            }
            ITEM_TYPE_HISTORY_CREDIT -> {
                val item = descriptors[position] as WalletDescriptor.History.HistoryCredit
                (holder as? HistoryCreditHolder)?.bind(item, lastPosition)
            }
            ITEM_TYPE_HISTORY_BALANCE -> {
                val item = descriptors[position] as WalletDescriptor.History.HistoryBalance
                (holder as? HistoryBalanceHolder)?.bind(item, lastPosition)
            }
            ITEM_TYPE_HISTORY_DESCRIPTION -> {
                val item = descriptors[position] as WalletDescriptor.History.HistoryDescription
                (holder as? HistoryDescriptionHolder)?.bind(item, position, clickListener, lastPosition)
            }
        }
    }

    /**
     * Every type not matched above, including ITEM_TYPE_HISTORY_DESCRIPTION, falls to the else
     * branch and gets a description holder.
     */
    override fun onCreateViewHolder(parent : ViewGroup, viewType: Int): RecyclerView.ViewHolder = LayoutInflater.from(parent.context).let { inflater ->
        when(viewType) {
            ITEM_TYPE_PENDING -> PendingPaymentCellHolder(inflater.inflate(WalletViewHolder.PendingPaymentCellHolder.layoutId, parent, false))
            ITEM_TYPE_INVOICE -> InvoiceCellHolder(inflater.inflate(WalletViewHolder.InvoiceCellHolder.layoutId, parent, false))
            ITEM_TYPE_INVOICE_HEADER -> InvoiceHeaderHolder(inflater.inflate(WalletViewHolder.InvoiceHeaderHolder.layoutId, parent, false))
            // All four history types inflate the same shared history cell layout and differ only
            // in their holder class.
            ITEM_TYPE_HISTORY_DATE -> HistoryDateHolder(inflater.inflate(WalletViewHolder.HistoryCellViewHolder.layoutId, parent, false))
            ITEM_TYPE_HISTORY_CREDIT -> HistoryCreditHolder(inflater.inflate(WalletViewHolder.HistoryCellViewHolder.layoutId, parent, false))
            ITEM_TYPE_HISTORY_BALANCE -> HistoryBalanceHolder(inflater.inflate(WalletViewHolder.HistoryCellViewHolder.layoutId, parent, false))
            else -> HistoryDescriptionHolder(inflater.inflate(WalletViewHolder.HistoryCellViewHolder.layoutId, parent, false))
        }
    }
}
