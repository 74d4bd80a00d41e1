/*
 * Feeds a RecyclerView from a flat list of WalletDescriptor items, showing pending, invoice,
 * invoice-header and history rows. Each descriptor subtype maps to a numeric view type in
 * getItemViewType. onCreateViewHolder turns that number into a matching holder, and
 * onBindViewHolder uses the holder's type to cast the descriptor and call that holder's bind.
 * These three numbering schemes must stay in step. The list and the click listener are shared by
 * every bind, and only some rows receive the listener.
 */
package pt.soldatro.soldatro.tordanex.wallet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.core.models.WalletDescriptor
import pt.soldatro.soldatro.tordanex.wallet.WalletViewHolders.WalletHistory.WalletHistoryBalanceViewHolder
import pt.soldatro.soldatro.tordanex.wallet.WalletViewHolders.WalletHistory.WalletHistoryCreditViewHolder
import pt.soldatro.soldatro.tordanex.wallet.WalletViewHolders.WalletHistory.WalletHistoryDateViewHolder
import pt.soldatro.soldatro.tordanex.wallet.WalletViewHolders.WalletHistory.WalletHistoryDescriptionViewHolder
import pt.soldatro.soldatro.tordanex.wallet.WalletViewHolders.WalletInvoicesHeaderViewHolder
import pt.soldatro.soldatro.tordanex.wallet.WalletViewHolders.WalletInvoicesViewHolder
import pt.soldatro.soldatro.tordanex.wallet.WalletViewHolders.WalletPendingViewHolder

/**
 * The descriptor list is used as given, with no copying or sorting, so row order is the caller's
 * list order.
 */
class WalletAdapter(walletDescriptors: List<WalletDescriptor>, clickListener: OnClickListener?) :
    RecyclerView.Adapter<ViewHolder>() {
    private var walletDescriptors: List<WalletDescriptor>
    /**
     * Reads and writes go through the weakOfOrNull delegate, and the nullable type lets binds
     * receive null.
     */
    private var clickListener: OnClickListener? by weakOfOrNull()

    init {
        this.walletDescriptors = walletDescriptors
        this.clickListener = clickListener
    }

    /**
     * Swaps in an empty list, so getItemCount returns 0 from then on.
     */
    fun clear() {
        walletDescriptors = emptyList()
    }

    override fun getItemCount(): Int {
        return walletDescriptors.size
    }

    /**
     * Maps each descriptor subtype to a fixed code from 1 to 7. For example, a HistoryCredit
     * descriptor yields 5, which onCreateViewHolder turns into a WalletHistoryCreditViewHolder.
     * The subtypes are checked in order and the first match wins.
     */
    override fun getItemViewType(position: Int): Int {
        val descriptor = walletDescriptors[position]
        if (descriptor is WalletDescriptor.Pending) {
            return 1
        } else if (descriptor is WalletDescriptor.Invoices) {
            return 2
        } else if (descriptor is WalletDescriptor.InvoicesHeader) {
            return 3
        } else if (descriptor is WalletDescriptor.History.HistoryDate) {
            return 4
        } else if (descriptor is WalletDescriptor.History.HistoryCredit) {
            return 5
        } else if (descriptor is WalletDescriptor.History.HistoryBalance) {
            return 6
        } else if (descriptor is WalletDescriptor.History.HistoryDescription) {
            return 7
        }
        // Any descriptor outside the seven listed subtypes makes the adapter throw instead of
        // producing a row.
        throw NoWhenBranchMatchedException()
    }

    /**
     * Dispatches on holder.itemViewType, not on the descriptor, and casts the descriptor at this
     * position to the expected subtype. If the holder is not the expected class, the safe cast
     * returns early and nothing is bound. Type 3, the invoices header, has no branch here, so it
     * is created but never bound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                val pendingDescriptor =
                    walletDescriptors[position] as WalletDescriptor.Pending
                val walletPendingViewHolder =
                    holder as? WalletPendingViewHolder ?: return
                // Only pending, invoice and history-description rows get the position and the
                // click listener. The other rows are display-only.
                walletPendingViewHolder.bind(pendingDescriptor.pendingModel, position, clickListener)
            }

            2 -> {
                val invoicesDescriptor =
                    walletDescriptors[position] as WalletDescriptor.Invoices
                val holder1 = holder as? WalletInvoicesViewHolder ?: return
                holder1.bind(invoicesDescriptor.invoicesModel, position, clickListener)
            }

            4 -> {
                val walletHistoryDate =
                    walletDescriptors[position] as WalletDescriptor.History.HistoryDate
                val walletHistoryDateViewHolder =
                    holder as? WalletHistoryDateViewHolder ?: return
                // true for the last four rows of the list
                walletHistoryDateViewHolder.bind(
                    walletHistoryDate,
                    position >= walletDescriptors.size - 4
                )
            }

            5 -> {
                val walletHistoryCredit =
                    walletDescriptors[position] as WalletDescriptor.History.HistoryCredit
                val walletHistoryCreditViewHolder =
                    holder as? WalletHistoryCreditViewHolder ?: return
                // This is the same last-four test as for date rows. With 10 rows, positions 6 to 9
                // pass true. With fewer than four rows, size minus 4 is zero or negative, so every
                // row passes true.
                walletHistoryCreditViewHolder.bind(
                    walletHistoryCredit,
                    position >= walletDescriptors.size - 4
                )
            }

            7 -> {
                val walletHistoryDescription =
                    walletDescriptors[position] as WalletDescriptor.History.HistoryDescription
                val walletHistoryDescriptionViewHolder =
                    holder as? WalletHistoryDescriptionViewHolder ?: return
                // This is the only history row that takes the listener and the position, so
                // history taps come only from description rows.
                walletHistoryDescriptionViewHolder.bind(
                    walletHistoryDescription,
                    position,
                    clickListener,
                    position >= walletDescriptors.size - 4
                )
            }

            6 -> {
                val walletHistoryBalance =
                    walletDescriptors[position] as WalletDescriptor.History.HistoryBalance
                val walletHistoryBalanceViewHolder =
                    holder as? WalletHistoryBalanceViewHolder ?: return
                walletHistoryBalanceViewHolder.bind(
                    walletHistoryBalance,
                    position >= walletDescriptors.size - 4
                )
            }
        }
    }

    /**
     * Inflates with attachToRoot false, as RecyclerView requires, because the list attaches the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> WalletPendingViewHolder(
                inflater.inflate(
                    WalletPendingViewHolder.Companion.layoutId,
                    parent,
                    false
                )
            )

            2 -> WalletInvoicesViewHolder(
                inflater.inflate(
                    WalletInvoicesViewHolder.Companion.layoutId,
                    parent,
                    false
                )
            )

            3 -> WalletInvoicesHeaderViewHolder(
                inflater.inflate(
                    WalletInvoicesHeaderViewHolder.Companion.layoutId,
                    parent,
                    false
                )
            )

            // History types 4 to 7 all inflate the shared WalletHistory layout and differ only in
            // the holder class that wraps it.
            4 -> WalletHistoryDateViewHolder(
                inflater.inflate(
                    WalletViewHolders.WalletHistory.Companion.layoutId,
                    parent,
                    false
                )
            )

            5 -> WalletHistoryCreditViewHolder(
                inflater.inflate(
                    WalletViewHolders.WalletHistory.Companion.layoutId,
                    parent,
                    false
                )
            )

            // The else branch below handles type 7 and also any other unexpected code, so this
            // method never throws.
            6 -> WalletHistoryBalanceViewHolder(
                inflater.inflate(
                    WalletViewHolders.WalletHistory.Companion.layoutId,
                    parent,
                    false
                )
            )

            else -> WalletHistoryDescriptionViewHolder(
                inflater.inflate(
                    WalletViewHolders.WalletHistory.Companion.layoutId,
                    parent,
                    false
                )
            )
        }
    }
}
