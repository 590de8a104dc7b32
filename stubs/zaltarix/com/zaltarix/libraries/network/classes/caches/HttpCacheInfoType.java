// Stand-in for the maker's library com.zaltarix.libraries (network): kinds of response cache.
package com.zaltarix.libraries.network.classes.caches;

/**
 * Kind of cache a request's response may be kept in. HEAVY is a cache on disk.
 */
public enum HttpCacheInfoType {
    HEAVY
}
