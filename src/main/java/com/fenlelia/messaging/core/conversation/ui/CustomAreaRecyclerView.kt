/*
 * A RecyclerView for one conversation area whose visibility, horizontal position and width follow
 * an AreaConfiguration. setupConfiguration applies all three at once. updateVisibilityFromAdapters
 * later works out visibility again from the item counts of the child adapters, so whichever of the
 * two runs last decides whether the area shows. Spacing between items comes from a decoration
 * added once at construction.
 */
package com.fenlelia.messaging.core.conversation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import com.fenlelia.messaging.core.R

import com.fenlelia.messaging.core.common.ui.base.view.decorators.SpacingItemDecoration

internal class CustomAreaRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        val space = resources.getDimensionPixelOffset(R.dimen.mc_conversation_input_action_gap_between_items)
        addItemDecoration(SpacingItemDecoration(space))
    }

    /**
     * This clones the parent's constraints, sets this view's horizontal bias and applies them
     * back. The parent must be a ConstraintLayout or the cast throws. A bias of 0 places the view
     * at the start, 1 at the end and 0.5 in the centre.
     */
    private fun setAlignment(alignment: AlignmentUi) {
        (parent as ConstraintLayout).let { constraintLayout ->
                ConstraintSet().apply {
                    clone(constraintLayout)
                    val bias = when (alignment) {
                        AlignmentUi.CenterAlignment -> 0.5f
                        AlignmentUi.StartAlignment -> 0f
                        AlignmentUi.EndAlignment -> 1f
                    }
                    setHorizontalBias(id, bias)
                    applyTo(constraintLayout)
                }
            }
    }

    private fun setVisibility(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden area takes up no layout space.
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun updateVisibilityFromAdapters() {
        // The view is visible when any child adapter has at least one item; for example, child
        // counts 0 and 2 give true. With no adapter set the result is false and the view hides. An
        // adapter that is not a ConcatAdapter makes the cast throw.
        val isAnyAdapterWithItems = adapter.let { adapter ->
            adapter?.let { compositeAdapter ->
                with(compositeAdapter as ConcatAdapter) {
                    adapters.any { adapterInComposite -> adapterInComposite.itemCount > 0 }
                }
            } ?: false
        }
        setVisibility(isAnyAdapterWithItems)
    }

    fun setWidth(fitWidth: Boolean) {
        val targetWidth = if (fitWidth) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // updateLayoutParams reassigns the params and requests a layout, so it runs only when the
        // width actually changes.
        if (layoutParams.width != targetWidth) {
            updateLayoutParams {
                width = targetWidth
            }
        }
    }

    fun setupConfiguration(areaConfiguration: AreaConfiguration) {
        setVisibility(areaConfiguration.elements.isNotEmpty())
        setAlignment(areaConfiguration.alignmentUi)
        setWidth(areaConfiguration.fitWidth)
    }
}
