package host;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's map renderer (a part of Google Play services, not of the app) behind
 * a GoogleMap: it keeps the camera (target and zoom), the padding, the markers and the listeners,
 * and moves the camera when the app asks or the user drags the map's {@link MapSurface}. As a real
 * map does, it fires move-started when a move begins and idle when it ends, and idle once after it
 * is ready. Registered for every run in robolectric.properties.
 */
@Implements(GoogleMap.class)
public class MapRenderer {

    /** The zoom a new map shows (the whole world, a few times over a phone's width). */
    static final float START_ZOOM = 2f;

    @RealObject
    private GoogleMap map;

    private final Handler main = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), START_ZOOM, 0, 0);
    private final int[] padding = new int[4];
    private boolean myLocation;
    private boolean ready;
    private UiSettings uiSettings;
    final List<MarkerOptions> markers = new ArrayList<>();
    private GoogleMap.OnCameraMoveStartedListener moveStarted;
    private GoogleMap.OnCameraIdleListener idle;
    private MapSurface surface;

    /** A new map with no renderer of its own behind it. */
    static GoogleMap create() {
        return Shadow.newInstanceOf(GoogleMap.class);
    }

    static MapRenderer of(GoogleMap map) {
        return Shadow.extract(map);
    }

    void drawOn(MapSurface surface) {
        this.surface = surface;
    }

    /** Hands the map to [callback] on the main looper; the first time, idle follows once it is up. */
    void whenReady(OnMapReadyCallback callback) {
        main.post(() -> callback.onMapReady(map));
        if (!ready) {
            ready = true;
            main.post(this::idle);
        }
    }

    /** Pans by a drag of (dx, dy) dp: one dp is 360 / (256 · 2^zoom) degrees either way. */
    void drag(float dx, float dy) {
        double degrees = 360 / (256 * Math.pow(2, camera.zoom));
        double latitude = Math.max(-85, Math.min(85, camera.target.latitude + dy * degrees));
        double longitude = camera.target.longitude - dx * degrees;
        longitude = ((longitude + 540) % 360) - 180;
        show(new CameraPosition(new LatLng(latitude, longitude), camera.zoom, 0, 0));
    }

    void startMove(int reason) {
        if (moveStarted != null) moveStarted.onCameraMoveStarted(reason);
    }

    void idle() {
        if (idle != null) idle.onCameraIdle();
    }

    CameraPosition camera() {
        return camera;
    }

    private void show(CameraPosition position) {
        camera = position;
        if (surface != null) surface.invalidate();
    }

    /** A move the app asks for: it starts, the camera jumps, and it ends on the main looper. */
    private void move(CameraUpdate update) {
        startMove(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        show(MapCameraUpdate.of(update).applyTo(camera));
        main.post(this::idle);
    }

    @Implementation
    protected CameraPosition getCameraPosition() {
        return camera;
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        move(update);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        move(update);
    }

    @Implementation
    protected void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    @Implementation
    protected void setOnCameraMoveStartedListener(GoogleMap.OnCameraMoveStartedListener listener) {
        moveStarted = listener;
    }

    @Implementation
    protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        idle = listener;
    }

    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        myLocation = enabled;
    }

    @Implementation
    protected boolean setMapStyle(MapStyleOptions style) {
        return true;
    }

    @Implementation
    protected UiSettings getUiSettings() {
        if (uiSettings == null) uiSettings = Shadow.newInstanceOf(UiSettings.class);
        return uiSettings;
    }

    @Implementation
    protected void clear() {
        markers.clear();
        if (surface != null) surface.invalidate();
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        markers.add(options);
        if (surface != null) surface.invalidate();
        return MapMarker.create(this, options);
    }

    void remove(MarkerOptions options) {
        markers.remove(options);
        if (surface != null) surface.invalidate();
    }
}
