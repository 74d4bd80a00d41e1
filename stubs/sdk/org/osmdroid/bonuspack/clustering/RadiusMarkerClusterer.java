// Stand-in for osmbonuspack (on JitPack only, not served here): groups the markers that lie close together on the screen and draws each group as one icon with its count.
package org.osmdroid.bonuspack.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.osmdroid.bonuspack.R;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class RadiusMarkerClusterer extends Overlay {
    /** The point of the group icon that lies on the group's position, as fractions of its width and height. */
    public float mAnchorU = 0.5f;
    public float mAnchorV = 0.5f;
    /** Where the count is centred on the group icon, as a fraction of its height. */
    public float mTextAnchorV = 0.5f;

    private final ArrayList<Marker> items = new ArrayList<>();
    private final Paint textPaint = new Paint();
    /** Markers closer than this to a group's first marker, in pixels, join the group. */
    private final float radiusPx;
    private Bitmap icon;
    private int maxClusteringZoomLevel = 17;
    /** The groups as last drawn, for taps. */
    private final List<Group> groups = new ArrayList<>();

    public RadiusMarkerClusterer(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        radiusPx = 100 * density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(15 * density);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.marker_cluster);
    }

    public void add(Marker marker) {
        items.add(marker);
    }

    public ArrayList<Marker> getItems() {
        return items;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    /** Above this zoom level every marker stands alone. */
    public void setMaxClusteringZoomLevel(int zoomLevel) {
        maxClusteringZoomLevel = zoomLevel;
    }

    /** The groups are made anew at every draw, so the next draw shows the markers as they are now. */
    public void invalidate() {
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        groups.clear();
        boolean clustering = icon != null && projection.getZoomLevel() <= maxClusteringZoomLevel;
        for (Marker marker : items) {
            Point point = projection.toPixels(marker.getPosition(), null);
            Group group = null;
            if (clustering) {
                for (Group candidate : groups) {
                    if (Math.hypot(candidate.point.x - point.x, candidate.point.y - point.y) <= radiusPx) {
                        group = candidate;
                        break;
                    }
                }
            }
            if (group == null) {
                group = new Group(point);
                groups.add(group);
            }
            group.markers.add(marker);
        }
        for (Group group : groups) {
            if (group.markers.size() == 1) {
                group.markers.get(0).draw(canvas, projection);
            } else {
                float left = group.point.x - mAnchorU * icon.getWidth();
                float top = group.point.y - mAnchorV * icon.getHeight();
                group.bounds = new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
                canvas.drawBitmap(icon, left, top, null);
                // The text's baseline sits half its height below the anchor, so the digits are centred on it.
                float baseline = top + mTextAnchorV * icon.getHeight() - (textPaint.ascent() + textPaint.descent()) / 2;
                canvas.drawText(String.valueOf(group.markers.size()), left + icon.getWidth() / 2f, baseline, textPaint);
            }
        }
    }

    /** A tap on a lone marker goes to it; a tap on a group zooms to its markers. */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        for (int i = groups.size() - 1; i >= 0; i--) {
            Group group = groups.get(i);
            if (group.markers.size() == 1) {
                if (group.markers.get(0).onSingleTapConfirmed(event, mapView)) {
                    return true;
                }
            } else if (group.bounds != null && group.bounds.contains(event.getX(), event.getY())) {
                List<GeoPoint> positions = new ArrayList<>();
                for (Marker marker : group.markers) {
                    positions.add(marker.getPosition());
                }
                mapView.zoomToBoundingBox(BoundingBox.fromGeoPoints(positions), true);
                return true;
            }
        }
        return false;
    }

    private static final class Group {
        final Point point;
        final List<Marker> markers = new ArrayList<>();
        RectF bounds;

        Group(Point point) {
            this.point = point;
        }
    }
}
