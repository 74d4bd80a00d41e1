package adview.sections

import android.os.Build
import android.transition.Fade
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.adview.sections.JaldaDorFactory

object SectionDiffApplier {

    fun applyDiff(diff: LinkedHashMap<Int, SectionDiff>, i: Int, fragmentManager: FragmentManager) {
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        val listToAdd: ArrayList<SectionDiff.Added> = arrayListOf()
        diff.forEach { (key, value) ->
            when (value) {
                is SectionDiff.Added -> listToAdd.add(value)
                SectionDiff.Removed -> {
                    // The diff key is used as a position in fragmentManager.fragments, so this
                    // relies on that list holding the sections in previous-list order.
                    val fragment = fragmentManager.fragments[key]
                    // android.transition.Fade exists only from API 21; older devices skip the
                    // fade.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        fragment.exitTransition = Fade(Fade.MODE_OUT)
                    }
                    fragmentTransaction.remove(fragment)
                }

                else -> {}
            }
        }

        if (listToAdd.isNotEmpty()) {
            // keep the additions in the order they are queued
            fragmentTransaction.setReorderingAllowed(false)
            listToAdd.forEach { added ->
                val fragment = JaldaDorFactory.createSection(added.uiModel, added.sectionType)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fragment.enterTransition = Fade(Fade.MODE_IN)
                }
                // Every addition goes into container i, in the order the diff queued them.
                fragmentTransaction.add(i, fragment)
            }
        }
        // Applied at once: the next state's diff reads the attached sections, and a pending commit
        // would have it add every section a second time.
        fragmentTransaction.commitNow()
    }

}
