/*
 * Helpers that put fragments on the outermost fragment manager, so new screens sit above nested
 * hierarchies. The root is found by walking parentFragment up from the receiver's first fragment.
 * showFragment uses that root to add content, wrapped in ModalWrapperFragment unless told
 * otherwise, with fade animations on large screens and bottom-sheet slides elsewhere.
 * showFragmentWrapped uses the same root but switches to the receiver and the modal container when
 * its first fragment already sits inside a modal wrapper. The remaining helpers replace, attach or
 * look up fragments on the receiver itself.
 */
package pt.soldatro.soldatro.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.soldatro.base.ModalWrapperFragment

/**
 * Pops the back stack of the root fragment manager.
 */
fun FragmentManager.popBackStackToRoot() {
    // The immediate pop runs synchronously, so the stack has already changed on return; it does
    // nothing when the root back stack is empty.
    findRootFragmentManager().popBackStackImmediate()
}

/**
 * Walks up from the first fragment to its outermost parent and returns that fragment's manager.
 */
private fun FragmentManager.findRootFragmentManager(): FragmentManager {
    // Only the first fragment is followed, so the result depends on which fragment the list holds
    // first; an empty list falls back to the receiver.
    return (if (fragments.size > 0) {
        var f: Fragment = fragments[0]
        while (f.parentFragment != null) {
            f = f.parentFragment!!
        }
        // This can be null for a fragment that is not attached, and that null also falls back to
        // the receiver.
        f.fragmentManager
    } else null)
        // Take the original FragmentManager
        ?: this
}

fun FragmentManager.showFragment(
    fragment: Fragment,
    containerId: Int = pt.soldatro.common.R.id.root_frame,
    tag: String? = null,
    showModal: Boolean? = true,
    addToBackStack: Boolean = false,
    enterAnimation: Int? = null,
    exitAnimation: Int? = null
) {
    val rootFragmentManager = findRootFragmentManager()

    // Screen size comes from the root's first fragment; with no fragment or no context it counts
    // as a small screen.
    val largeScreen = rootFragmentManager.fragments.firstOrNull()?.context?.isLargeScreen() ?: false
    val enter = enterAnimation ?: if (largeScreen) {
        androidx.appcompat.R.anim.abc_fade_in
    } else {
        pt.soldatro.core.R.anim.design_bottom_sheet_slide_in
    }
    val exit = exitAnimation ?: if (largeScreen) {
        androidx.appcompat.R.anim.abc_fade_out
    } else {
        pt.soldatro.core.R.anim.design_bottom_sheet_slide_out
    }
    // Null and false both add the fragment unwrapped; only true wraps it in a modal.
    if (showModal == true) {
        val modal = ModalWrapperFragment.create(fragment, tag)
        // The animations apply on entry and on pop-exit only; the covered screen and pop re-entry
        // get 0, meaning none, because add removes nothing.
        rootFragmentManager.beginTransaction()
            .setCustomAnimations(enter, 0, 0, exit)
            .add(containerId, modal, tag)
            .addToBackStack(tag)
            .setPrimaryNavigationFragment(modal)
            .commit()
    } else {
        rootFragmentManager.beginTransaction()
            .setCustomAnimations(enter, 0, 0, exit)
            .add(containerId, fragment, tag)
            .addToBackStack(tag)
            .setPrimaryNavigationFragment(fragment)
            .commit()
    }
    if (addToBackStack) {
        rootFragmentManager.executePendingTransactions()
    }
}

fun FragmentManager.showFragmentWrapped(
    fragment: Fragment,
    tag: String?,
    executePendingTransactions: Boolean,
    addToBackStack: Boolean
) {
    val rootFragmentManager = findRootFragmentManager()
    val largeScreen = rootFragmentManager.fragments.firstOrNull()?.context?.isLargeScreen() ?: false
    var containerId = pt.soldatro.common.R.id.root_frame
    var isModalPresent = false
    var fragmentManager = rootFragmentManager
    // Inside an open modal the fragment is added to the modal's own container
    fragments.firstOrNull()?.parentFragment?.let {
        if (it is ModalWrapperFragment) {
            containerId = com.oblera.scm.nextgenapp.R.id.general_container_modal
            isModalPresent = true
            // The modal container lives inside the modal's own hierarchy, so the receiver rather
            // than the root commits the transaction.
            fragmentManager = this
        }
    }
    val enter = if (largeScreen) {
        androidx.appcompat.R.anim.abc_fade_in
    } else {
        pt.soldatro.core.R.anim.design_bottom_sheet_slide_in
    }
    val exit = if (largeScreen) {
        androidx.appcompat.R.anim.abc_fade_out
    } else {
        pt.soldatro.core.R.anim.design_bottom_sheet_slide_out
    }
    // Wrapping only outside a modal keeps one ModalWrapperFragment from being nested inside
    // another.
    val wrappedFragment = if (!isModalPresent) {
        ModalWrapperFragment.create(fragment)
    } else {
        fragment
    }
    fragmentManager.beginTransaction()
        .setCustomAnimations(enter, 0, 0, exit)
        .add(containerId, wrappedFragment, tag)
        .apply {
            if (addToBackStack) this.addToBackStack(tag)
        }
        .setPrimaryNavigationFragment(wrappedFragment)
        .commit()
    // Running pending transactions makes the new fragment findable, for example by tag, as soon as
    // this returns.
    if (executePendingTransactions) {
        fragmentManager.executePendingTransactions()
    }
}

/**
 * The back stack entry has no name, so it cannot be popped by tag.
 */
fun FragmentManager.replaceFragment(fragment: Fragment, containerId: Int, tag: String?) {
    beginTransaction()
        .replace(containerId, fragment, tag)
        .addToBackStack(null)
        .commit()
}

/**
 * Looks up a fragment by tag in this manager and, failing that, in the child managers of added fragments.
 */
fun FragmentManager.findFragmentByTagRecursively(tag: String): Fragment? {
    var fragment: Fragment? = findFragmentByTag(tag)
    if (fragment != null) {
        return fragment
    }
    // The search is depth-first: each added fragment's whole subtree is searched before its next
    // sibling, and the first match wins. Null entries and fragments that are not added are
    // skipped.
    if (fragments.size > 0) {
        for (f in fragments) {
            val childFragment: Fragment? = f?.takeIf { it.isAdded }?.childFragmentManager?.findFragmentByTagRecursively(tag)
            if (childFragment != null) {
                fragment = childFragment
                break
            }
        }
    }
    return fragment
}

fun FragmentManager.attachFragment(fragment: Fragment, containerId: Int, tag: String?) {
    // Unlike showFragment, this works on the receiver rather than the root and adds no wrapper or
    // animation.
    beginTransaction()
        .setPrimaryNavigationFragment(fragment)
        .add(containerId, fragment, tag)
        .addToBackStack(null)
        .commit()
}
