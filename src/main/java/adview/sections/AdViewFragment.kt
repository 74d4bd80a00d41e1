/*
 * Base class for section fragments that share one view model owned by their parent fragment.
 */
package adview.sections

import adview4.AdViewViewModel
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

abstract class AdViewFragment : Fragment, Typed {
    /**
     * Read only while attached to a parent fragment, because requireParentFragment() throws
     * otherwise.
     */
    protected val viewModel: AdViewViewModel by viewModels(
        ownerProducer = {
            requireParentFragment()
        }
    )


    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    companion object
}
