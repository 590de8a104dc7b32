// Stand-in for the maker's library com.zaltarix.libraries (network): cache settings of a request.
package com.zaltarix.libraries.network.classes.caches;

/**
 * How long, and in which kind of cache, the response of a request may be kept. Read by whatever
 * downloads the request (the image views).
 */
public class HttpCacheInfo {

    private HttpCacheInfoType type;
    private int cacheDuration;

    public HttpCacheInfo() {
    }

    public HttpCacheInfoType getType() {
        return this.type;
    }

    public void setType(HttpCacheInfoType aType) {
        this.type = aType;
    }

    /**
     * Duration in seconds.
     */
    public int getCacheDuration() {
        return this.cacheDuration;
    }

    public void setCacheDuration(int aCacheDuration) {
        this.cacheDuration = aCacheDuration;
    }
}
