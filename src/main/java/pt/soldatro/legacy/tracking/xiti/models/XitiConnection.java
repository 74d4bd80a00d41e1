/*
 * JSON-bound connection settings for one tracking library entry: subdomain, site id, domain and
 * subsite, all kept as plain strings.
 */
package pt.soldatro.legacy.tracking.xiti.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class XitiConnection {
    @JsonProperty("subdomain")
    public String subdomain;

    @JsonProperty("site_id")
    public String siteId;

    @JsonProperty("domain")
    public String domain;

    @JsonProperty("subsite")
    public String subsite;
}
