/*
 * A bare RecyclerView view holder that wraps the given view and adds no binding logic.
 */
package pt.soldatro.soldatro.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ComponentViewHolder(private val view: View): RecyclerView.ViewHolder(view)
