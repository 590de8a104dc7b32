// Stand-in for the maker's library com.zaltarix.libraries (foundation): build environment enum.
package com.zaltarix.libraries.foundation.interfaces.environments;

/**
 * Environment the build targets.
 */
public enum EnvironmentType {
    DEBUG,
    TEST,
    PRODUCTION
}
