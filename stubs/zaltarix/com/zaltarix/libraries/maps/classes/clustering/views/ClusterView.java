// Stand-in for the maker's library com.zaltarix.libraries (maps): the view drawn for a cluster.
package com.zaltarix.libraries.maps.classes.clustering.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.zaltarix.libraries.maps.interfaces.clustering.models.ICluster;

/**
 * View of one cluster of markers, reused by the map by its reuse identifier.
 */
public class ClusterView extends FrameLayout {

    private String reuseIdentifier;
    private ICluster<?> cluster;

    public ClusterView(Context context) {
        super(context);
    }

    public String getReuseIdentifier() {
        return this.reuseIdentifier;
    }

    public void setReuseIdentifier(String aReuseIdentifier) {
        this.reuseIdentifier = aReuseIdentifier;
    }

    public ICluster<?> getCluster() {
        return this.cluster;
    }

    /**
     * Set by the map before the view is shown.
     */
    public void setCluster(ICluster<?> aCluster) {
        this.cluster = aCluster;
    }
}
