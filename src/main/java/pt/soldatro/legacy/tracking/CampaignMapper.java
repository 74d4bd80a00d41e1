/*
 * Builds a fixed, case-sensitive lookup from campaign names to codes; several names share a code,
 * e.g. funstore and Symphony_FunStore both give CS1-2.
 */
package pt.soldatro.legacy.tracking;

import java.util.HashMap;
import java.util.Map;

public class CampaignMapper {
    Map campaignCodes;

    public CampaignMapper() {
        this.campaignCodes = new HashMap();
        this.campaignCodes.put("symphony", "CS1-1");
        this.campaignCodes.put("Symphony", "CS1-1");
        this.campaignCodes.put("funstore", "CS1-2");
        this.campaignCodes.put("Symphony_FunStore", "CS1-2");
    }
}
