/*
 * Answers Geocoder's reverse lookups, blocking or through a listener, by asking the back-end at
 * app.backend.url over HTTP and turning its JSON results into at most maxResults Address objects.
 */
package host;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the device's geocoding service (the host's part, not the app's), which answers
 * android.location.Geocoder: reverse geocoding asks the local back-end's geocoding web API
 * (GET maps/api/geocode/json?latlng=LAT,LNG under app.backend.url) and turns its results into
 * Address objects. ZERO_RESULTS gives an empty list; a failed call gives an IOException (blocking
 * form) or the listener's onError, as on a device. Registered for every run in robolectric.properties.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    /** The service's own thread, from which listeners are answered, as from the device's service. */
    private static final ExecutorService SERVICE = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "DeviceGeocoder");
        t.setDaemon(true);
        return t;
    });

    @RealObject
    private Geocoder realGeocoder;

    @Implementation
    protected static boolean isPresent() {
        // Always true in this stub, whereas Android's Geocoder.isPresent answers whether the
        // device has a geocoding service.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // Latitude and longitude are passed on unchecked, unlike Android's Geocoder, which throws
        // IllegalArgumentException for a latitude outside -90..90 or a longitude outside
        // -180..180.
        return reverse(latitude, longitude, maxResults);
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        SERVICE.execute(() -> {
            List<Address> addresses;
            try {
                addresses = reverse(latitude, longitude, maxResults);
            } catch (IOException e) {
                listener.onError(e.getMessage());
                return;
            }
            listener.onGeocode(addresses);
        });
    }

    private List<Address> reverse(double latitude, double longitude, int maxResults) throws IOException {
        Locale locale = ReflectionHelpers.getField(realGeocoder, "mLocale");
        URL url = new URL(System.getProperty("app.backend.url") + "/maps/api/geocode/json?latlng=" + latitude + "," + longitude);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        try {
            if (connection.getResponseCode() != 200)
                throw new IOException("Geocoding service answered " + connection.getResponseCode());
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject answer = new JSONObject(body);
            String status = answer.getString("status");
            List<Address> addresses = new ArrayList<>();
            if (status.equals("ZERO_RESULTS")) return addresses;
            if (!status.equals("OK")) throw new IOException("Geocoding service answered " + status);
            JSONArray results = answer.getJSONArray("results");
            for (int i = 0; i < results.length() && addresses.size() < maxResults; i++) {
                addresses.add(address(results.getJSONObject(i), locale));
            }
            return addresses;
        } catch (JSONException e) {
            throw new IOException("Geocoding service answered an unreadable result", e);
        } finally {
            connection.disconnect();
        }
    }

    private static Address address(JSONObject result, Locale locale) throws JSONException {
        Address address = new Address(locale);
        address.setAddressLine(0, result.getString("formatted_address"));
        JSONArray components = result.getJSONArray("address_components");
        for (int i = 0; i < components.length(); i++) {
            JSONObject component = components.getJSONObject(i);
            String name = component.getString("long_name");
            JSONArray types = component.getJSONArray("types");
            for (int j = 0; j < types.length(); j++) {
                switch (types.getString(j)) {
                    case "sublocality": address.setFeatureName(name); address.setSubLocality(name); break;
                    case "locality": address.setLocality(name); break;
                    case "administrative_area_level_1": address.setAdminArea(name); break;
                    case "postal_code": address.setPostalCode(name); break;
                    case "country": address.setCountryName(name); break;
                    default: break;
                }
            }
        }
        JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
        address.setLatitude(location.getDouble("lat"));
        address.setLongitude(location.getDouble("lng"));
        return address;
    }
}
