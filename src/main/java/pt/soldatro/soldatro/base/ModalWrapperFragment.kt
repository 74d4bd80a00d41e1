package pt.soldatro.soldatro.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.oblera.scm.nextgenapp.R

class ModalWrapperFragment : Fragment() {

    /**
     * Must be set through create or setFragmentWithTag before the first view creation, or
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var fragment: Fragment
    /**
     * Tag for the hosted child. Inside this class it hides Fragment.tag.
     */
    private var tag: String? = null

    companion object {

        /**
         * Creates a ModalWrapperFragment instance with the given fragment set as its content
         * @param fragment The fragment to be set as the content of the modal
         * @param tag Tag to identify to the hosted fragment
         */
        fun create(fragment: Fragment, tag: String? = null): ModalWrapperFragment {
            return ModalWrapperFragment().apply {
                setFragmentWithTag(fragment, tag)
            }
        }
    }

    fun setFragmentWithTag(fragment: Fragment, tag: String?) {
        this.fragment = fragment
        this.tag = tag
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_modal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the child only on first creation. On recreation the childFragmentManager restores
        // it, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.general_container_modal, fragment, tag)
                .setPrimaryNavigationFragment(fragment)
                .commit()
        }
    }
}
