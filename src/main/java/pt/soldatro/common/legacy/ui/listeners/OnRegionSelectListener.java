/*
 * Declares callbacks for a chosen RegionPathApiModel and for cancelling the region choice.
 */
package pt.soldatro.common.legacy.ui.listeners;

import pt.soldatro.legacy.models.RegionPathApiModel;

public interface OnRegionSelectListener {

    void onRegionSelected(RegionPathApiModel model);
    void onRegionSelectCancelled();
}
