/*
 * Connection settings for one site, read by Jackson from an entry of XitiConfig's
 * atlibrary_configuration map.
 */
package app.tracking.xiti;

import com.fasterxml.jackson.annotation.JsonProperty;

public class XitiSiteConfig {
    @JsonProperty("site_id")
    public String siteId;

    @JsonProperty("domain")
    public String domain;

    @JsonProperty("subdomain")
    public String subdomain;

    @JsonProperty("subsite")
    public String subsite;
}
