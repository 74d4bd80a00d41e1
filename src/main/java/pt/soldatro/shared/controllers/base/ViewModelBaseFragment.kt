package pt.soldatro.shared.controllers.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Base fragment that creates its [ViewModelClass] view model in the [onViewCreated] method.
 */
abstract class ViewModelBaseFragment<ViewModelClass : ViewModel>(
    private val viewModelClass: Class<ViewModelClass>
) : BaseFragment() {
    //region variables
    protected lateinit var viewModel: ViewModelClass
    //endregion

    //region lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // viewModel is lateinit. Reading it before this point throws
        // UninitializedPropertyAccessException.
        super.onViewCreated(view, savedInstanceState)

        setupViewModel()
    }
    //endregion

    //region methods
    protected fun setupViewModel() {
        // Protected so subclasses can create the model earlier. Repeated calls return the same
        // fragment-scoped instance.
        viewModel = createViewModel()
    }

    private fun createViewModel(): ViewModelClass {
        return ViewModelProvider(this).get(viewModelClass)
    }
    //endregion
}
