/*
 * Holds an address, region and district as strings, plus latitude and longitude. Latitude and
 * longitude are stored as int values, each assigned through its own setter.
 */
package pt.soldatro.legacy.domain.model;

public class Location2 {

    private String address;
    private String region;
    private String district;
    private int latitude;
    private int longitude;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

}
