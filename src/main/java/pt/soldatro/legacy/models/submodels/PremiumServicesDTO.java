/*
 * Read-only premium service data that converts to a PremiumServices model; @Keep stops code
 * shrinking from removing it.
 */
package pt.soldatro.legacy.models.submodels;

import androidx.annotation.Keep;

import pt.soldatro.legacy.models.DataModel;

@Keep
public interface PremiumServicesDTO extends DataModel {
    String getExpireAT();

    String getFirstOrder();

    String getLastOrder();

    String getService();

    PremiumServices toModel();
}
