package vi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import org.osmdroid.bonuspack.R;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/** Simple clustering algorithm.
 */
public class GridClusterer extends ClusterOverlay {
    protected Paint textPaint;
    /**
     * Recomputed on every rebuild, so a cluster spans about clusterSizePx screen pixels at the
     * zoom in effect.
     */
    protected double clusterRadius;
    protected int maxClusterZoom = 17;
    protected int clusterSizePx = 100;

    /** anchorU and anchorV defines the “anchor” of the cluster icons;
     *  this will be positioned at the middle of the cluster icon. */
    public float anchorU=0.5f, anchorV=0.5f;
    /** textOffsetX and textOffsetY defines the position of the count text, relative to the icon */
    public float textOffsetX=0.5f, textOffsetY=0.5f;
    /** if true, on a click on a cluster, the map zooms to the cluster content */
    protected boolean zoomOnTap;
    private ArrayList<Marker> pendingMarkers;
    /**
     * Used to scale the cluster icon when the count bitmap is made.
     */
    int screenDensityDpi;

    public GridClusterer(Context context){
        super();
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        // Text size scales with screen density, e.g. density 2.0 gives 30 px; the drawable cast
        // below requires marker_cluster to be a bitmap.
        textPaint.setTextSize(15f * context.getResources().getDisplayMetrics().density);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setAntiAlias(true);
        //default cluster draw:
        Drawable clusterIcon = context.getResources().getDrawable(R.drawable.marker_cluster);
        setIcon(((BitmapDrawable)clusterIcon).getBitmap());
        zoomOnTap = true;
        screenDensityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Converts clusterSizePx to map units by the ratio of getBoundingBox().getDiagonalLengthInMeters() to the screen
     * diagonal. E.g. a 600x800 screen has a 1000 px diagonal; with a 0.5 m diagonal the radius is 100 *
     * 0.5 / 1000 = 0.05.
     */
    private void computeClusterRadius(MapView mapView){
        Rect screenRect = mapView.getIntrinsicScreenRect(null);
        int screenWidth = screenRect.right - screenRect.left;
        int screenHeight = screenRect.bottom - screenRect.top;
        double screenDiagonal = Math.sqrt(screenWidth*screenWidth+screenHeight*screenHeight);
        double gridWidth = mapView.getBoundingBox().getDiagonalLengthInMeters();
        clusterRadius = clusterSizePx * (gridWidth/screenDiagonal);
    }

    /**
     * Greedy grouping: the cluster sits on its start marker and takes every pending marker whose
     * distanceToAsDouble() value from that position is at most clusterRadius. Taken markers leave pendingMarkers,
     * so each marker ends in exactly one cluster.
     */
    private Cluster createCluster(Marker startMarker, MapView mapView){
        GeoPoint clusterPosition = startMarker.getPosition();
        Cluster cluster = new Cluster(clusterPosition);
        cluster.addMarker(startMarker);
        // Removing the start marker first makes each pass of the buildClusters loop shrink the
        // list, so that loop always ends.
        pendingMarkers.remove(startMarker);
        int currentZoom = mapView.getZoomLevel();
        // Above maxClusterZoom every marker becomes its own single-marker cluster.
        if (currentZoom > maxClusterZoom)
            return cluster;
        for (Iterator<Marker> it = pendingMarkers.iterator(); it.hasNext();) {
            Marker marker = it.next();
            if (clusterPosition.distanceToAsDouble(marker.getPosition()) <= clusterRadius) {
                cluster.addMarker(marker);
                it.remove();
            }
        }
        return cluster;
    }

    public Marker createClusterMarker(Cluster cluster, MapView mapView) {
        Marker clusterMarker = new Marker(mapView);
        clusterMarker.setPosition(cluster.getPosition());
        clusterMarker.setInfoWindow(null);
        clusterMarker.setAnchor(anchorU, anchorV);

        //We need mutable bitmap to draw on it:
        Bitmap bitmap = Bitmap.createBitmap(icon.getScaledWidth(screenDensityDpi),
                icon.getScaledHeight(screenDensityDpi), icon.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(icon, 0f, 0f, null);
        // icon must be non-null here. The count is drawn on a copy, so the shared icon is never
        // changed.
        String text = ""+cluster.getSize();
        // The cast applies to the sum before halving. E.g. ascent -14 and descent 4 give -5, which
        // moves the baseline 5 px down so the digits are centred on the offset point.
        int textHeight = (int) (textPaint.descent() + textPaint.ascent())/2; //=> should be about center of the text
        canvas.drawText(text, textOffsetX*bitmap.getWidth(), textOffsetY*bitmap.getHeight() - textHeight, textPaint);
        clusterMarker.setIcon(new BitmapDrawable(mapView.getContext().getResources(), bitmap));
        return clusterMarker;
    }

    public Paint getTextPaint(){
        return textPaint;
    }

    /** default is 17 */
    public void setMaxClusterZoom(int maxZoom){
        maxClusterZoom = maxZoom;
    }

    public void zoomToCluster(MapView mapView, Cluster cluster){
        BoundingBox bb = cluster.getBoundingBox();
        if (bb.getLatNorth() == bb.getLatSouth() && bb.getLonEast() == bb.getLonWest()){
            //Cluster with 1 marker or identical position => set view to the point:
            mapView.setExpectedCenter(bb.getCenterWithDateLine());
        } else {
            mapView.zoomToBoundingBox(bb.increaseByScale(1.15f),
                    true/*animated*/);
        }
    }

    /**
     * A tap handled by a cluster with more than one marker also zooms to it when zoomOnTap is set.
     * Single-marker clusters only report the tap as handled.
     */
    @Override public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        for (Cluster cluster:reverseClusters()){
            if (cluster.getRepresentativeMarker().onSingleTapConfirmed(event, mapView)){
                if (zoomOnTap && cluster.getSize()>1)
                    zoomToCluster(mapView, cluster);
                return true;
            }
        }
        return false;
    }

    @Override
    public ArrayList<Cluster> buildClusters(MapView mapView) {
        ArrayList<Cluster> clusters = new ArrayList<>();
        computeClusterRadius(mapView);
        // Grouping works on a copy, so emptying pendingMarkers leaves markers untouched.
        pendingMarkers = new ArrayList<>(markers);
        while (!pendingMarkers.isEmpty()){
            // Each cluster starts from the first remaining marker, so the result depends on the
            // order the markers were added.
            clusters.add(createCluster(pendingMarkers.get(0), mapView));
        }
        return clusters;
    }

    @Override
    public void createClusterMarkers(ArrayList<Cluster> clusters, Canvas canvas, MapView mapView) {
        for (Cluster cluster:clusters){
            // A lone marker represents itself with its own icon; only groups get a generated icon
            // showing the count.
            if (cluster.getSize()==1)
                cluster.setRepresentativeMarker(cluster.getMarker(0));
            else
                cluster.setRepresentativeMarker(createClusterMarker(cluster, mapView));
        }
    }
}
