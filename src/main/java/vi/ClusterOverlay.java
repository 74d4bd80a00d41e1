/*
 * Abstract map overlay that draws markers grouped into clusters. Markers are collected with
 * addMarker. When a draw sees a changed zoom level and the map is not animating, it closes open
 * info windows, has the subclass build clusters and give each one a representative, and records
 * the zoom. Every draw paints the current representatives. Touch events go to the representatives
 * in reverse order, so the one drawn last is tested first. invalidateZoom forces a rebuild on the
 * next draw.
 */
package vi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

public abstract class ClusterOverlay extends Overlay {
    protected ArrayList<Marker> markers;
    protected Bitmap icon;
    protected Point scratchPoint;
    protected ArrayList<Cluster> clusters;
    /**
     * -1 marks the clusters as not yet built; invalidateZoom resets it to this value.
     */
    protected int lastZoom;

    public ClusterOverlay() {
        super();
        markers = new ArrayList<>();
        scratchPoint = new Point();
        clusters = new ArrayList<>();
        lastZoom = -1;
    }

    /**
     * Same icon used for all clusters
     */
    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    @Override public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // Shadow passes draw nothing.
        if (shadow)
            return;
        //check mapView zoom; clusters are rebuilt only when it changed
        int zoom = mapView.getZoomLevel();
        // Clusters stay as built until the zoom differs from lastZoom and mapView.isAnimating() is false, so
        // panning alone never regroups markers.
        if (zoom != lastZoom && !mapView.isAnimating()) {
            updateMarkers();
            clusters = buildClusters(mapView);
            // The loop below calls getRepresentativeMarker on every cluster, so
            // createClusterMarkers must give each cluster a marker.
            createClusterMarkers(clusters, canvas, mapView);
            lastZoom = zoom;
        }
        // Runs on every draw, reusing the last clusters when no rebuild happened.
        for (Cluster cluster:clusters)
            cluster.getRepresentativeMarker().draw(canvas, mapView.getProjection());
    }

    @Override public boolean onLongPress(MotionEvent e, MapView mapView) {
        // The first representative that consumes the event ends the search and returns true.
        for (Cluster cluster:reverseClusters()){
            if (cluster.getRepresentativeMarker().onLongPress(e, mapView))
                return true;
        }
        return false;
    }
    @Override public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView) {
        for (Cluster cluster:reverseClusters()){
            if (cluster.getRepresentativeMarker().onSingleTapConfirmed(e, mapView))
                return true;
        }
        return false;
    }
    @Override public boolean onTouchEvent(MotionEvent e, MapView mapView){
        for (Cluster cluster:reverseClusters()){
            if (cluster.getRepresentativeMarker().onTouchEvent(e, mapView))
                return true;
        }
        return false;
    }

    //Markers management
    public void addMarker(Marker marker){
        markers.add(marker);
    }

    public ArrayList<Marker> getMarkers() { return markers;}

    /**
     * Runs only just before clusters are rebuilt.
     */
    protected void updateMarkers(){
        for (Marker marker:markers){
            if (marker.isInfoWindowShown())
                marker.closeInfoWindow();
        }
    }

    //Clusters computation and display
    /**
     * Make the clusters to be recalculated on next draw.
     */
    public void invalidateZoom() { lastZoom = -1; }

    /**
     * Its result replaces the clusters field on each rebuild.
     */
    public abstract ArrayList<Cluster> buildClusters(MapView mapView);
    public abstract void createClusterMarkers(ArrayList<Cluster> clusters, Canvas canvas, MapView mapView);

    public Iterable<Cluster> reverseClusters() {
        return new Iterable<Cluster>() {
            @Override
            public Iterator<Cluster> iterator() {
                // Starts past the last element so previous() yields clusters from last to first;
                // the clusters field is read when iteration begins, so a rebuild between
                // iterations is picked up.
                final ListIterator<Cluster> reverse = clusters.listIterator(clusters.size());
                return new Iterator<Cluster>() {
                    @Override
                    public Cluster next() {
                        return reverse.previous();
                    }
                    @Override
                    public boolean hasNext() {
                        return reverse.hasPrevious();
                    }
                    @Override
                    public void remove() {
                        // Removes the cluster from the live clusters list.
                        reverse.remove();
                    }
                };
            }
        };
    }
}
