/*
 * Holds city, region and country strings, each null until its setter runs. The class has no
 * getters.
 */
package pt.soldatro.legacy.domain.model;

public class LocationModel {

    private String city;
    private String region;
    private String country;

    public LocationModel() {
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setRegion(String region) {
        this.region = region;
    }

}
