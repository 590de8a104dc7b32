// Stand-in for the maker's library com.zaltarix.libraries (maps): a group of markers shown as one.
package com.zaltarix.libraries.maps.interfaces.clustering.models;

/**
 * Markers close together on screen, shown as one cluster view.
 */
public interface ICluster<T> {

    /**
     * Number of markers in the cluster.
     */
    int getSize();
}
