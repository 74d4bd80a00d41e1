package pt.soldatro.soldatro.adview.engine

import androidx.annotation.ContentView
import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import pt.soldatro.soldatro.adview.AdViewViewModel
import pt.soldatro.soldatro.base.BaseFragmentV2

/**
 * Sections must sit inside a parent fragment; reading adViewModel otherwise throws from
 * requireParentFragment().
 */
abstract class AdViewSectionFragment : BaseFragmentV2, AdViewSection {
  constructor() : super()

  @ContentView
  constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

  // Shared with the parent fragment so that all sections see the same ad state
  protected val adViewModel by viewModels<AdViewViewModel>({ requireParentFragment() })

  companion object
}
