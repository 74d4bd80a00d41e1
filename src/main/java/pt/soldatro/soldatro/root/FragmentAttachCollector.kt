/*
 * Runs the attach callback with the fragment's activity, skipping it when there is none.
 */
package pt.soldatro.soldatro.root

import callbacks.FragmentAttachCallback

fun fragmentAttachCollector(rootFragment: RootFragment, collector: FragmentAttachCallback) {
    rootFragment.activity?.let { activity ->
        collector.execute(activity)
    }
}
