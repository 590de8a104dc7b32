// Stand-in for the maker's library com.zaltarix.libraries (foundation): device format enum.
package com.zaltarix.libraries.foundation.interfaces.environments;

/**
 * Device format the application runs on.
 */
public enum EnvironmentDeviceFormat {
    PHONE,
    TABLET
}
