/*
 * Coordinate pair outcome. The success constructor's implicit OperationResult() call marks it
 * succeeded.
 */
package app.analytics;

public class CoordinateResult extends OperationResult {

    private double latitude;
    private double longitude;

    /**
     * Latitude and longitude stay 0.0 here, so check isSucceeded first.
     */
    public CoordinateResult(Exception exception) {
        super(exception);
    }

    public CoordinateResult(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

}
