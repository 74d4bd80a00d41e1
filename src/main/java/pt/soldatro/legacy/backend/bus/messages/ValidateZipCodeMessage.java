/*
 * Zip code validation outcome holding either a VolleyError or a resolved region path; each
 * constructor sets one field and leaves the other null.
 */
package pt.soldatro.legacy.backend.bus.messages;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.models.RegionPathApiModel;

public class ValidateZipCodeMessage implements Message {
    private VolleyError error;
    private RegionPathApiModel regionPath;

    public ValidateZipCodeMessage(VolleyError error) {
        this.error = error;
    }

    public ValidateZipCodeMessage(RegionPathApiModel regionPath) {
        this.regionPath = regionPath;
    }
}
