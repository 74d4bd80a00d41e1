/*
 * Receives ad selection and ad action requests from an ad list.
 */
package pt.soldatro.soldatro.listofads;

import pt.soldatro.core.models.AdType;

public interface AdListListener {
    void onAdSelected(int itemType, AdType ad, boolean clicked);
    void onAdActionRequested(AdType ad, int actionSource);
}
