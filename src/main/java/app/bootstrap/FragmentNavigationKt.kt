/*
 * Provides FragmentManager extensions to show, replace, attach, pop and find fragments. Showing,
 * replacing and popping resolve a top-most manager by climbing from the first fragment to its root
 * ancestor, so new screens land in the outermost container. Large screens fade in and out; other
 * screens slide like a bottom sheet. Modal content is wrapped in ModalWrapperFragment.
 */
package app.bootstrap

import androidx.appcompat.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.keyboard.isLargeScreen
import pt.soldatro.soldatro.base.ModalWrapperFragment

/**
 * Pops synchronously on the resolved manager, so a call from a nested fragment closes the outer
 * screen.
 */
fun FragmentManager.popTopMost() {
    findTopMostManager(this).popBackStackImmediate()
}

// Walks up from the first fragment to its root parent and uses that fragment's manager
private fun findTopMostManager(manager: FragmentManager): FragmentManager {
    // Falls back to the given manager when it has no fragments or the root ancestor has no
    // manager.
    val topMostManager = if (manager.fragments.size > 0) {
        var fragment = manager.fragments[0]
        while (fragment.parentFragment != null) {
            fragment = fragment.parentFragment!!
        }
        fragment.fragmentManager
    } else {
        null
    }
    return topMostManager ?: manager
}


fun FragmentManager.showFragment(
    fragment: Fragment,
    to: Int = pt.soldatro.common.R.id.root_frame,
    tag: String? = null,
    modal: Boolean? = true,
    addToBackStack: Boolean = false,
    enterAnim: Int? = null,
    exitAnim: Int? = null,
) {
    val manager = findTopMostManager(this)

    // With no fragments or no context the screen counts as small.
    val isTablet = manager.fragments.firstOrNull()?.context?.isLargeScreen() ?: false

    // Explicit animations win; otherwise the large-screen or small-screen default applies.
    val finalEnterAnim = enterAnim ?: if (isTablet) androidx.appcompat.R.anim.abc_fade_in else pt.soldatro.core.R.anim.design_bottom_sheet_slide_in
    val finalExitAnim = exitAnim ?: if (isTablet) androidx.appcompat.R.anim.abc_fade_out else pt.soldatro.core.R.anim.design_bottom_sheet_slide_out

    // modal is nullable, and null takes the same unwrapped path as false; in the modal path the
    // wrapper, not the fragment, is added and made primary.
    if (modal == true) {
        with(ModalWrapperFragment.create(fragment, tag)) {
            manager
                .beginTransaction()
                .setCustomAnimations(finalEnterAnim, 0, 0, finalExitAnim)
                .add(to, this, tag)
                .addToBackStack(tag)
                .setPrimaryNavigationFragment(this)
                .commit()
        }
    } else {
        manager
            .beginTransaction()
            .setCustomAnimations(finalEnterAnim, 0, 0, finalExitAnim)
            .add(to, fragment, tag)
            .addToBackStack(tag)
            .setPrimaryNavigationFragment(fragment)
            .commit()
    }
    // Both branches always add a back stack entry; this flag only decides whether pending
    // transactions run before returning.
    if (addToBackStack) manager.executePendingTransactions()
}

fun FragmentManager.replaceFragment(fragment: Fragment, tag: String?, immediate: Boolean, addToBackstack: Boolean) {
    val manager = findTopMostManager(this)

    val isTablet = manager.fragments.firstOrNull()?.context?.isLargeScreen() ?: false

    // Checks the receiver's own fragments, not the top-most manager. Inside a modal the
    // transaction stays on this manager, targets the modal container and skips a second wrapper;
    // otherwise it goes to the root frame, wrapped.
    val isInsideModal = fragments.firstOrNull()?.parentFragment is ModalWrapperFragment
    val transactionManager = if (isInsideModal) {
        this
    } else {
        manager
    }
    val anchor = if (isInsideModal) {
        pt.soldatro.shared.R.id.general_container_modal
    } else {
        pt.soldatro.common.R.id.root_frame
    }

    val finalEnterAnim = if (isTablet) androidx.appcompat.R.anim.abc_fade_in else pt.soldatro.core.R.anim.design_bottom_sheet_slide_in
    val finalExitAnim = if (isTablet) androidx.appcompat.R.anim.abc_fade_out else pt.soldatro.core.R.anim.design_bottom_sheet_slide_out

    val shownFragment = if (isInsideModal) fragment else ModalWrapperFragment.create(fragment)

    transactionManager
        .beginTransaction()
        .setCustomAnimations(finalEnterAnim, 0, 0, finalExitAnim)
        .add(anchor, shownFragment, tag)
        .apply {
            if (addToBackstack)
                addToBackStack(tag)
        }
        .setPrimaryNavigationFragment(shownFragment)
        .commit()

    if (immediate) {
        transactionManager.executePendingTransactions()
    }
}

fun FragmentManager.addFragment(fragment: Fragment, to: Int, tag: String?) {
    // Replaces whatever occupies the container on the receiver itself and adds an untagged back
    // stack entry.
    beginTransaction().replace(to, fragment, tag).addToBackStack(null).commit()
}

/**
 * Tries a direct tag lookup first, then recurses depth-first into each added fragment's child
 * manager in order, stopping at the first match; fragments not added are skipped.
 */
fun FragmentManager.findTaggedFragment(tag: String): Fragment? = this.findFragmentByTag(tag) ?:
if (fragments.size > 0) {
    var found: Fragment? = null
    for (fragment in fragments) {
        found = fragment
            ?.takeIf { it.isAdded }
            ?.childFragmentManager
            ?.findTaggedFragment(tag)
        if (found != null) {
            break
        }
    }
    found
} else {
    null
}

fun FragmentManager.attachFragment(fragment: Fragment, to: Int, tag: String?) {
        // Adds on the receiver without replacing and makes the fragment primary in the same
        // transaction.
        beginTransaction().setPrimaryNavigationFragment(fragment).add(to, fragment, tag).addToBackStack(null).commit()
}
