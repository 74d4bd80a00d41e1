/*
 * Location result built on AppMessage: either an exception handed to the superclass or a latitude
 * and longitude pair; on the exception path both coordinates stay 0.0.
 */
package pt.soldatro.legacy.backend.bus.messages;

public class UserLocationReceivedMessage extends AppMessage {
    private double latitude, longitude;

    public UserLocationReceivedMessage(Exception exception) {
        super(exception);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public UserLocationReceivedMessage(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
