/*
 * Binds a partner header row: if the item view is a PartnerHeaderView it takes the listener, which
 * may be null, and renders the state.
 */
package pt.soldatro.soldatro.listofads

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.core.utils.ImageLoader
import partner.header.PartnerHeaderListener
import partner.header.PartnerHeaderState
import partner.header.PartnerHeaderView

class ComponentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(headerState: PartnerHeaderState?, headerListener: PartnerHeaderListener?) {
        (itemView as? PartnerHeaderView)?.apply {
                listener = headerListener
                // With no state or image loader, render is skipped.
                headerState?.let { state ->
                    ImageLoader.obtain(itemView.context)?.let { render(state, it) }
            }
        }
    }
}
