/*
 * Placeholder detail fragment that inflates FragmentSplitEmptyDetailBinding and reuses the base
 * toolbar without its navigation icon. The binding exists only between onCreateView and
 * onDestroyView, and the binding getter throws outside that window.
 */
package pt.soldatro.shared.controllers.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pt.soldatro.shared.databinding.FragmentSplitEmptyDetailBinding
import pt.soldatro.shared.views.NavigationView

class SplitEmptyDetailFragment : BaseFragment() {

    private var _binding: FragmentSplitEmptyDetailBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSplitEmptyDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy after its view
        // lifecycle ends.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createToolbar(context: Context): NavigationView {
        val toolBar = super.createToolbar(context)
        // Without the icon, there is no visible control to trigger the close listener that the
        // base class attached.
        toolBar.navigationIcon = null
        return toolBar
    }

    companion object
}
