/*
 * Applies a diff of section actions as one fragment transaction: removals run first, then the
 * collected additions are built by the section factory and appended to the container with fade
 * transitions.
 */
package pt.soldatro.soldatro.adview.engine

import android.transition.Fade
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.soldatro.adview.sections.AdViewSectionFragmentFactory

@ExperimentalSerializationApi
@InternalSerializationApi
object AdViewSectionViewAdapter {

  fun applyDiff(
    diff: LinkedHashMap<Int, AdViewSectionDiffAction>,
    containerViewId: Int,
    fragmentManager: FragmentManager
  ) {
    fragmentManager.commit {
      val adds = ArrayList<AdViewSectionDiffAction.Add>()
      for ((index, action) in diff) {
        if (action is AdViewSectionDiffAction.Add) {
          // Added sections are applied after all removals
          adds.add(action)
          continue
        }
        if (action == AdViewSectionDiffAction.Remove) {
          // The map key serves as a position in fragmentManager.fragments, so it must match the
          // current fragment order; key 2 removes the third fragment.
          val fragment = fragmentManager.fragments[index]
          fragment.exitTransition = Fade(Fade.OUT)
          remove(fragment)
        }
      }
      if (adds.isNotEmpty()) {
        // Reordering is disabled only when something is added, so the queued removals and
        // additions run in the order they were added to the transaction.
        setReorderingAllowed(false)
        for (action in adds) {
          val menu = AdViewSectionFragmentFactory.createFragment(
            model = action.model,
            type = action.sectionType
          )
          menu.enterTransition = Fade(Fade.IN)
          add(containerViewId, menu)
        }
      }
    }
  }
}
