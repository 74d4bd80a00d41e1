/*
 * Request payload for an account update, filled through a fluent builder and serialized by
 * Jackson. The builder only collects values. The constructor moves them across, unboxing the two
 * flags and keeping the location only when it has a region node. Null fields are left out of the
 * JSON. The location is never written as a field of its own; it appears instead as a locations
 * array produced by getLocations.
 */
package pt.soldatro.legacy.data.repository.account.datasource.net.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.submodels.RegionNode;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AccountUpdateParams {
    public static final class Builder {

        private String ami;
        private String identifier;
        private RegionPathApiModel location;
        private String name;
        private String password;
        private String phone;
        /**
         * These are boxed so they can stay unset in the builder, but the constructor unboxes both,
         * so build throws NullPointerException unless setPhoneHidden and setProfessional were
         * first given non-null values.
         */
        private Boolean phoneHidden;
        private Boolean professional;

        public Builder(){}

        public AccountUpdateParams build() {
            return new AccountUpdateParams(this);
        }

        public Builder setAmi(String ami) {
            this.ami = ami;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setLocation(RegionPathApiModel location) {
            this.location = location;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setPhoneHidden(Boolean phoneHidden) {
            this.phoneHidden = phoneHidden;
            return this;
        }

        public Builder setProfessional(Boolean professional) {
            this.professional = professional;
            return this;
        }
    }

    @JsonProperty("name")
    public String name;

    @JsonProperty("tax_identifier")
    public String identifier;

    @JsonProperty("ami")
    public String ami;

    @JsonProperty("phone")
    public String phone;

    @JsonProperty("password")
    public String password;

    /**
     * Primitive booleans are never null, so NON_NULL never drops them, and both keys are always in
     * the body.
     */
    @JsonProperty("phone_hidden")
    public boolean phoneHidden;

    @JsonProperty("professional")
    public boolean professional;

    @JsonIgnore
    public RegionPathApiModel location;

    public AccountUpdateParams(Builder builder) {
        this.name = builder.name;
        this.identifier = builder.identifier;
        this.ami = builder.ami;
        this.phone = builder.phone;
        this.password = builder.password;
        this.phoneHidden = builder.phoneHidden;
        this.professional = builder.professional;
        // A location without a region node is treated as no location: it becomes null,
        // getLocations returns null and the locations key is omitted.
        if(builder.location == null || builder.location.getRegionNode() == null) {
            this.location = null;
        }else{
            this.location = new RegionPathApiModel(builder.location);
        }
    }

    @JsonProperty("locations")
    public RegionNode[] getLocations() {
        if(location != null) {
            return location.getLocations();
        }
        return null;
    }

}
