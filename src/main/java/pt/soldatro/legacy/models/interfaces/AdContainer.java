/*
 * Interface for objects that expose an ad together with its SPT metadata.
 */
package pt.soldatro.legacy.models.interfaces;

import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.models.submodels.SPTMetaData;

public interface AdContainer {
    Ad getAd();

    SPTMetaData getSptMetaData();
}
