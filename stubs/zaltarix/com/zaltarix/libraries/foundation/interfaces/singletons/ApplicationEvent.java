// Stand-in for the maker's library com.zaltarix.libraries (foundation): application life-cycle events sent to singletons.
package com.zaltarix.libraries.foundation.interfaces.singletons;

/**
 * Application life-cycle events broadcast to every singleton.
 */
public enum ApplicationEvent {
    DID_BECOME_ACTIVE,
    WILL_RESIGN_ACTIVE
}
