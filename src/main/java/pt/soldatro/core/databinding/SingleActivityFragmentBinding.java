package pt.soldatro.core.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no view fields, so nothing is looked up or bound.
 */
public final class SingleActivityFragmentBinding implements ViewBinding {
}
