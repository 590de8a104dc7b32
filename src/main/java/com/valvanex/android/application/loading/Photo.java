package com.valvanex.android.application.loading;

import java.io.Serializable;

/**
 * @brief Carousel item holding a drawable resource id
 */
public final class Photo implements Serializable {

    /**
     * Kept fixed so serialized Photo objects stay readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    /** the drawable id	 */
    public final int res;

    /**
     * Public constructor
     * @param res : the drawable id
     */
    public Photo(int res) {
        this.res = res;
    }
}
