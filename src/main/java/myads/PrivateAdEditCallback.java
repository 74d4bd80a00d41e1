package myads;

import java.util.List;

import pt.soldatro.core.models.AdType;
import pt.soldatro.legacy.models.submodels.PrivateAd;

/**
 * A Callback for interaction with an associated {@link PrivateAd}.
 *
 */

public interface PrivateAdEditCallback {

    /**
     * Called when the user selects a PrivateAd for editing
     *
     * @param ad The {@link PrivateAd} to be edited
     */
    void onAdSelected(PrivateAd ad);

    /**
     * Called when the description of the ad is changed
     *
     * @param ad          The {@link PrivateAd} that was edited
     * @param description The new description to the {@link PrivateAd}
     */
    void updateDescription(PrivateAd ad, String description);

    /**
     * Called when the ad type is changed
     *
     * @param position The new position of the ad's {@link AdType}
     * @param adType   The new {@link AdType}
     */
    void onTypeChanged(int position, AdType adType);

    /**
     * Called when the edit is cancelled
     */
    void onCancelled();

    /**
     * Validates the given ad
     *
     * @param ad         The {@link PrivateAd} that is being edited
     * @return the list of validation messages
     */
    List<String> validateAd(PrivateAd ad);

}
