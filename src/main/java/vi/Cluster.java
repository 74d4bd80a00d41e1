/*
 * Groups map markers under one anchor position, with an optional representative marker that stands
 * for the group when drawn. Markers are appended in order and read back by index, and
 * getBoundingBox grows a box over all of them.
 */
package vi;

import java.util.ArrayList;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

public class Cluster {
    protected final ArrayList<Marker> markers;
    protected GeoPoint position;
    protected Marker representative;

    /**
     * The position is fixed here and need not match any marker's position; the marker list starts
     * empty.
     */
    public Cluster(GeoPoint position){
        markers = new ArrayList<>();
        this.position = position;
    }

    /**
     * Duplicates are kept; ArrayList.add returns true here.
     */
    public boolean addMarker(Marker marker){
        return markers.add(marker);
    }

    /**
     * Returns null for an empty cluster. Otherwise starts as a zero-size box on the first marker
     * and widens it with each further one; set() takes the two max values before the two min values.
     */
    public BoundingBox getBoundingBox() {
        if (getSize() == 0)
            return null;
        // Example: markers at (1,2) then (3,0) give north 3, east 2, south 1, west 0.
        GeoPoint point = getMarker(0).getPosition();
        BoundingBox boundingBox = new BoundingBox(point.getLatitude(), point.getLongitude(), point.getLatitude(), point.getLongitude());
        for (int i = 1; i < getSize(); i++) {
            point = getMarker(i).getPosition();
            double currentMinLatitude = Math.min(boundingBox.getLatSouth(), point.getLatitude());
            double currentMinLongitude = Math.min(boundingBox.getLonWest(), point.getLongitude());
            double currentMaxLatitude = Math.max(boundingBox.getLatNorth(), point.getLatitude());
            double currentMaxLongitude = Math.max(boundingBox.getLonEast(), point.getLongitude());
            boundingBox.set(currentMaxLatitude, currentMaxLongitude, currentMinLatitude, currentMinLongitude);
        }
        return boundingBox;
    }
    public Marker getMarker(int index){
        return markers.get(index);
    }
    /**
     * Stays null until setRepresentativeMarker is called.
     */
    public Marker getRepresentativeMarker(){
        return representative;
    }
    public GeoPoint getPosition(){
        return position;
    }
    public int getSize(){
        return markers.size();
    }
    public void setRepresentativeMarker(Marker marker){ representative = marker; }
}
