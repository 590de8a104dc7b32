// Stand-in for the maker's library com.zaltarix.libraries (maps): map fragment without a map renderer.
package com.zaltarix.libraries.maps.classes;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltarix.libraries.maps.classes.clustering.views.ClusterView;
import com.zaltarix.libraries.maps.classes.clustering.views.RoundedClusterView;
import com.zaltarix.libraries.maps.classes.models.LatLng;
import com.zaltarix.libraries.maps.classes.models.Marker;
import com.zaltarix.libraries.maps.classes.views.MarkerView;
import com.zaltarix.libraries.maps.interfaces.clustering.models.ICluster;
import com.zaltarix.libraries.maps.interfaces.models.IMarker;
import com.zaltarix.libraries.maps.interfaces.views.IMarkerViewListener;
import com.zaltarix.libraries.playstore.R;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map without tiles: a plain FrameLayout that shows the view of each marker (or of each
 * cluster of markers close together on screen) at its place in a Web-Mercator projection of the
 * camera (centre and zoom level). It keeps the markers, the single selected marker, the camera
 * and the settings the subclass gives, and calls the subclass back: initializeMap() when the view
 * is created, onMapReady() just after (posted), onMarkerClicked / onMarkerDetailClicked (click /
 * long click on a marker view) and onMapClicked (click on the map elsewhere). The map view goes
 * into the view with id fragment_map_fragment_container of the layout, else into the layout's
 * root.
 */
public abstract class MapFragment extends TrackedFragment {

    private static final double TILE_SIZE = 256;
    private static final float MIN_ZOOM_LEVEL = 2f;
    private static final float MAX_ZOOM_LEVEL = 21f;
    private static final String DEFAULT_REUSE_IDENTIFIER = MarkerView.class.getName();

    private final List<IMarker> markers = new ArrayList<IMarker>();
    private final List<IMarker> selectedMarkers = new ArrayList<IMarker>();
    private final Map<String, List<MarkerView>> reusableMarkerViews = new HashMap<String, List<MarkerView>>();
    private final Map<String, List<ClusterView>> reusableClusterViews = new HashMap<String, List<ClusterView>>();

    private LatLng mapCenter;
    private float zoomLevel = MapFragment.MIN_ZOOM_LEVEL;
    private boolean clusteringEnabled;
    private int minClusterSize = 2;
    private int maxDistanceAtZoom = 100;
    private boolean selectionEnabled;
    private boolean goToMarkerWhenClicked;
    private boolean userLocationEnabled;
    private MapView mapView;

    public MapFragment() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_map_default;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        final MapView createdMapView = new MapView(inflater.getContext());
        this.mapView = createdMapView;
        View holder = view != null ? view.findViewById(R.id.fragment_map_fragment_container) : null;
        if (!(holder instanceof ViewGroup)) {
            holder = view;
        }
        if (holder instanceof ViewGroup) {
            ((ViewGroup) holder).addView(createdMapView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.initializeMap();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MapFragment.this.mapView == createdMapView) {
                    MapFragment.this.onMapReady();
                    MapFragment.this.render();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        if (this.mapView != null) {
            this.mapView.removeAllViews();
        }
        this.mapView = null;
        this.reusableMarkerViews.clear();
        this.reusableClusterViews.clear();
        super.onDestroyView();
    }

    /**
     * Called when the map view is created, before onMapReady: subclasses set the camera and the
     * settings here.
     */
    public void initializeMap() {
    }

    /**
     * Called once the map can show markers: subclasses add their markers here and call super.
     */
    public void onMapReady() {
    }

    /**
     * A click on the map outside the markers, at the given place.
     */
    public void onMapClicked(LatLng aLatLng) {
    }

    /**
     * A click on a marker. The base centres the map on it when setGoToMarkerWhenClicked(true);
     * selection is left to the subclass.
     */
    public void onMarkerClicked(Marker aMarker) {
        if (this.goToMarkerWhenClicked) {
            this.setMapCenter(aMarker.getPosition());
        }
    }

    /**
     * A long click on a marker (the stand-in for a tap on its detail bubble).
     */
    public void onMarkerDetailClicked(Marker aMarker) {
    }

    /**
     * View for a marker. The base reuses or makes a plain MarkerView; subclasses return their own.
     */
    public MarkerView getMarkerView(IMarker aMarker) {
        MarkerView markerView = this.getMarkerView(MapFragment.DEFAULT_REUSE_IDENTIFIER);
        if (markerView == null) {
            markerView = new MarkerView(this.getActivity());
            markerView.setReuseIdentifier(MapFragment.DEFAULT_REUSE_IDENTIFIER);
        }
        return markerView;
    }

    /**
     * A marker view no longer shown that has this reuse identifier, or null.
     */
    public MarkerView getMarkerView(String aReuseIdentifier) {
        List<MarkerView> views = this.reusableMarkerViews.get(aReuseIdentifier);
        return views != null && !views.isEmpty() ? views.remove(views.size() - 1) : null;
    }

    /**
     * View for a cluster. The base reuses or makes a RoundedClusterView; subclasses return their own.
     */
    public ClusterView getClusterView(ICluster<IMarker> aCluster) {
        String reuseIdentifier = Integer.toString(aCluster.getSize());
        ClusterView clusterView = this.getClusterView(reuseIdentifier);
        if (clusterView == null) {
            clusterView = new RoundedClusterView(this.getActivity());
            clusterView.setReuseIdentifier(reuseIdentifier);
        }
        return clusterView;
    }

    /**
     * A cluster view no longer shown that has this reuse identifier, or null.
     */
    public ClusterView getClusterView(String aReuseIdentifier) {
        List<ClusterView> views = this.reusableClusterViews.get(aReuseIdentifier);
        return views != null && !views.isEmpty() ? views.remove(views.size() - 1) : null;
    }

    public void addMarker(IMarker aMarker) {
        this.markers.add(aMarker);
        this.render();
    }

    public void addMarkers(List<IMarker> aMarkers) {
        this.markers.addAll(aMarkers);
        this.render();
    }

    /**
     * Removes every marker; the selection is cleared too.
     */
    public void removeAllMarkers() {
        this.markers.clear();
        this.selectedMarkers.clear();
        this.render();
    }

    public List<IMarker> getMarkers() {
        return new ArrayList<IMarker>(this.markers);
    }

    public List<IMarker> getSelectedMarkers() {
        return new ArrayList<IMarker>(this.selectedMarkers);
    }

    public boolean isMarkerSelected(IMarker aMarker) {
        return this.selectedMarkers.contains(aMarker);
    }

    /**
     * Selects (only when selection is enabled) or deselects a marker of the map. One marker is
     * selected at a time: selecting one deselects the others.
     */
    public void setMarkerSelection(IMarker aMarker, boolean aSelected) {
        if (aSelected) {
            if (!this.selectionEnabled || !this.markers.contains(aMarker)) {
                return;
            }
            this.selectedMarkers.clear();
            this.selectedMarkers.add(aMarker);
        } else {
            this.selectedMarkers.remove(aMarker);
        }
        this.render();
    }

    public void toggleMarkerSelection(IMarker aMarker) {
        this.setMarkerSelection(aMarker, !this.isMarkerSelected(aMarker));
    }

    public void setSelectionEnabled(boolean aSelectionEnabled) {
        this.selectionEnabled = aSelectionEnabled;
    }

    public void setGoToMarkerWhenClicked(boolean aGoToMarkerWhenClicked) {
        this.goToMarkerWhenClicked = aGoToMarkerWhenClicked;
    }

    /**
     * Whether the device's location is to be shown; kept as a setting (no location is drawn).
     */
    public void setUserLocationEnabled(boolean anUserLocationEnabled) {
        this.userLocationEnabled = anUserLocationEnabled;
    }

    public void setClusteringEnabled(boolean aClusteringEnabled) {
        this.clusteringEnabled = aClusteringEnabled;
        this.render();
    }

    /**
     * Least number of markers that make a cluster.
     */
    public void setMinClusterSize(int aMinClusterSize) {
        this.minClusterSize = aMinClusterSize;
        this.render();
    }

    /**
     * Distance on screen, in pixels, under which markers are grouped in a cluster.
     */
    public void setMaxDistanceAtZoom(int aMaxDistanceAtZoom) {
        this.maxDistanceAtZoom = aMaxDistanceAtZoom;
        this.render();
    }

    /**
     * The camera's centre, or null while none was set.
     */
    public LatLng getMapCenter() {
        return this.mapCenter;
    }

    public void setMapCenter(LatLng aMapCenter) {
        this.mapCenter = aMapCenter;
        this.render();
    }

    public void setZoomLevel(float aZoomLevel) {
        this.setZoomLevel(aZoomLevel, false);
    }

    /**
     * Zoom level as on web maps (0 = the world in 256 pixels, each level doubles). There is no
     * animation: the camera moves at once.
     */
    public void setZoomLevel(float aZoomLevel, boolean animated) {
        this.zoomLevel = Math.max(MapFragment.MIN_ZOOM_LEVEL, Math.min(MapFragment.MAX_ZOOM_LEVEL, aZoomLevel));
        this.render();
    }

    /**
     * Centres the camera on the locations and takes the largest zoom level that shows them all
     * (with a margin); a single place only moves the centre.
     */
    public void zoomOnLocations(List<LatLng> aLocations, boolean animated) {
        if (aLocations == null || aLocations.isEmpty()) {
            return;
        }
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (LatLng location : aLocations) {
            double x = MapFragment.worldX(location);
            double y = MapFragment.worldY(location);
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        this.mapCenter = MapFragment.fromWorld((minX + maxX) / 2, (minY + maxY) / 2);
        double spanX = (maxX - minX) * MapFragment.TILE_SIZE;
        double spanY = (maxY - minY) * MapFragment.TILE_SIZE;
        if (spanX > 0 || spanY > 0) {
            int[] size = this.getMapSize();
            double scale = Math.min(spanX > 0 ? size[0] * 0.8 / spanX : Double.MAX_VALUE,
                    spanY > 0 ? size[1] * 0.8 / spanY : Double.MAX_VALUE);
            this.setZoomLevel((float) (Math.log(scale) / Math.log(2)), animated);
        } else {
            this.render();
        }
    }

    private int[] getMapSize() {
        if (this.mapView != null && this.mapView.getWidth() > 0 && this.mapView.getHeight() > 0) {
            return new int[]{this.mapView.getWidth(), this.mapView.getHeight()};
        }
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Shows the views of the markers and clusters again, after any change of markers, selection,
     * camera or settings. Views shown before go back to the reuse pools first.
     */
    private void render() {
        if (this.mapView == null) {
            return;
        }
        for (int i = 0; i < this.mapView.getChildCount(); i++) {
            View child = this.mapView.getChildAt(i);
            if (child instanceof MarkerView && ((MarkerView) child).getReuseIdentifier() != null) {
                MapFragment.pool(this.reusableMarkerViews, ((MarkerView) child).getReuseIdentifier(), (MarkerView) child);
            } else if (child instanceof ClusterView && ((ClusterView) child).getReuseIdentifier() != null) {
                MapFragment.pool(this.reusableClusterViews, ((ClusterView) child).getReuseIdentifier(), (ClusterView) child);
            }
        }
        this.mapView.removeAllViews();

        List<IMarker> unselected = new ArrayList<IMarker>(this.markers);
        unselected.removeAll(this.selectedMarkers);
        for (Object item : this.clusterize(unselected)) {
            if (item instanceof Cluster) {
                this.showCluster((Cluster) item);
            } else {
                this.showMarker((IMarker) item);
            }
        }
        // Selected markers are never clustered and are drawn last, on top.
        for (IMarker marker : this.selectedMarkers) {
            this.showMarker(marker);
        }
    }

    /**
     * The markers as they are shown: each one alone, or grouped in Clusters when clustering is
     * enabled and at least minClusterSize of them lie within maxDistanceAtZoom pixels of the
     * first one.
     */
    private List<Object> clusterize(List<IMarker> aMarkers) {
        List<Object> items = new ArrayList<Object>();
        List<IMarker> pending = new ArrayList<IMarker>(aMarkers);
        double scale = this.getScale();
        while (!pending.isEmpty()) {
            IMarker first = pending.remove(0);
            List<IMarker> group = new ArrayList<IMarker>();
            group.add(first);
            if (this.clusteringEnabled) {
                for (IMarker other : pending) {
                    double dx = (MapFragment.worldX(other.getPosition()) - MapFragment.worldX(first.getPosition())) * scale;
                    double dy = (MapFragment.worldY(other.getPosition()) - MapFragment.worldY(first.getPosition())) * scale;
                    if (Math.sqrt(dx * dx + dy * dy) <= this.maxDistanceAtZoom) {
                        group.add(other);
                    }
                }
            }
            if (group.size() > 1 && group.size() >= this.minClusterSize) {
                pending.removeAll(group);
                items.add(new Cluster(group));
            } else {
                items.add(first);
            }
        }
        return items;
    }

    private void showMarker(final IMarker aMarker) {
        MarkerView markerView = this.getMarkerView(aMarker);
        if (markerView == null) {
            return;
        }
        markerView.setViewListener(this.mapView);
        markerView.setModel(aMarker);
        boolean selected = this.isMarkerSelected(aMarker);
        if (markerView.isSelected() != selected) {
            markerView.setSelected(selected);
        }
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                if (aMarker instanceof Marker) {
                    MapFragment.this.onMarkerClicked((Marker) aMarker);
                }
            }
        });
        markerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View aView) {
                if (aMarker instanceof Marker) {
                    MapFragment.this.onMarkerDetailClicked((Marker) aMarker);
                }
                return true;
            }
        });
        this.mapView.addMarkerView(markerView, aMarker.getPosition());
    }

    private void showCluster(final Cluster aCluster) {
        ClusterView clusterView = this.getClusterView(aCluster);
        if (clusterView == null) {
            return;
        }
        clusterView.setCluster(aCluster);
        clusterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                List<LatLng> locations = new ArrayList<LatLng>();
                for (IMarker marker : aCluster.markers) {
                    locations.add(marker.getPosition());
                }
                MapFragment.this.zoomOnLocations(locations, true);
            }
        });
        this.mapView.addMarkerView(clusterView, aCluster.position);
    }

    private static <V extends View> void pool(Map<String, List<V>> aPools, String aReuseIdentifier, V aView) {
        List<V> views = aPools.get(aReuseIdentifier);
        if (views == null) {
            views = new ArrayList<V>();
            aPools.put(aReuseIdentifier, views);
        }
        views.add(aView);
    }

    private double getScale() {
        return MapFragment.TILE_SIZE * Math.pow(2, this.zoomLevel);
    }

    /**
     * Web-Mercator x of a place, 0..1 from longitude -180 to 180.
     */
    private static double worldX(LatLng aLatLng) {
        return (aLatLng.getLongitude() + 180) / 360;
    }

    /**
     * Web-Mercator y of a place, 0 at the north edge and 1 at the south edge.
     */
    private static double worldY(LatLng aLatLng) {
        double sinLatitude = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, aLatLng.getLatitude()))));
        return 0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI);
    }

    private static LatLng fromWorld(double aWorldX, double aWorldY) {
        double longitude = aWorldX * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * aWorldY))));
        return new LatLng(latitude, longitude);
    }

    /**
     * Markers close together on screen, placed at their mean position.
     */
    private static class Cluster implements ICluster<IMarker> {

        private final List<IMarker> markers;
        private final LatLng position;

        Cluster(List<IMarker> aMarkers) {
            this.markers = aMarkers;
            double x = 0;
            double y = 0;
            for (IMarker marker : aMarkers) {
                x += MapFragment.worldX(marker.getPosition());
                y += MapFragment.worldY(marker.getPosition());
            }
            this.position = MapFragment.fromWorld(x / aMarkers.size(), y / aMarkers.size());
        }

        @Override
        public int getSize() {
            return this.markers.size();
        }
    }

    /**
     * The map's view: places each child with its bottom centre on its position, relative to the
     * camera centre in the middle of the view, and reports clicks elsewhere as map clicks.
     */
    private class MapView extends FrameLayout implements IMarkerViewListener {

        private final Map<View, LatLng> positions = new HashMap<View, LatLng>();
        private float lastTouchX;
        private float lastTouchY;

        MapView(Context aContext) {
            super(aContext);
            this.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View aView, MotionEvent anEvent) {
                    MapView.this.lastTouchX = anEvent.getX();
                    MapView.this.lastTouchY = anEvent.getY();
                    return false;
                }
            });
            this.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View aView) {
                    MapFragment.this.onMapClicked(MapView.this.toLatLng(MapView.this.lastTouchX, MapView.this.lastTouchY));
                }
            });
        }

        void addMarkerView(View aView, LatLng aPosition) {
            if (aView.getParent() instanceof ViewGroup) {
                ((ViewGroup) aView.getParent()).removeView(aView);
            }
            this.positions.put(aView, aPosition);
            this.addView(aView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void onViewRemoved(View aChild) {
            super.onViewRemoved(aChild);
            this.positions.remove(aChild);
        }

        @Override
        public void onViewModified(MarkerView aMarkerView) {
            this.requestLayout();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            double scale = MapFragment.this.getScale();
            LatLng center = MapFragment.this.mapCenter != null ? MapFragment.this.mapCenter : new LatLng(0, 0);
            double centerX = MapFragment.worldX(center) * scale;
            double centerY = MapFragment.worldY(center) * scale;
            int width = right - left;
            int height = bottom - top;
            for (int i = 0; i < this.getChildCount(); i++) {
                View child = this.getChildAt(i);
                LatLng position = this.positions.get(child);
                if (position == null) {
                    continue;
                }
                int x = (int) Math.round(MapFragment.worldX(position) * scale - centerX + width / 2.0);
                int y = (int) Math.round(MapFragment.worldY(position) * scale - centerY + height / 2.0);
                int childLeft = x - child.getMeasuredWidth() / 2;
                int childTop = y - child.getMeasuredHeight();
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }

        private LatLng toLatLng(float aX, float aY) {
            double scale = MapFragment.this.getScale();
            LatLng center = MapFragment.this.mapCenter != null ? MapFragment.this.mapCenter : new LatLng(0, 0);
            double worldX = MapFragment.worldX(center) + (aX - this.getWidth() / 2.0) / scale;
            double worldY = MapFragment.worldY(center) + (aY - this.getHeight() / 2.0) / scale;
            return MapFragment.fromWorld(worldX, worldY);
        }
    }
}
