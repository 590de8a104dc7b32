// Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform.utils.Scope): the permissions an
// app asks LinkedIn for. Plain local replacement, no network.
package com.linkedin.platform.utils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set of LinkedIn member permissions, built with {@link #build(LIPermission...)}.
 */
public class Scope {

    public static final LIPermission R_BASICPROFILE = new LIPermission("r_basicprofile");
    public static final LIPermission W_SHARE = new LIPermission("w_share");

    private final Set<LIPermission> permissions;

    private Scope(Set<LIPermission> permissions) {
        this.permissions = permissions;
    }

    public static Scope build(LIPermission... permissions) {
        return new Scope(new LinkedHashSet<>(Arrays.asList(permissions)));
    }

    /**
     * The permission names separated by spaces, as an OAuth scope is written.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (LIPermission permission : this.permissions) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(permission.getName());
        }
        return builder.toString();
    }

    /**
     * One LinkedIn member permission, known by its OAuth name.
     */
    public static final class LIPermission {

        private final String name;

        private LIPermission(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }
}
