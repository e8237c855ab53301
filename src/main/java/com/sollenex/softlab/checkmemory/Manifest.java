/*
 * Holds Android permission names as string constants, each equal to its own field name with the
 * prefix "android.permission.", so callers can refer to them without typing the literal.
 */
package com.sollenex.softlab.checkmemory;

public final class Manifest {
    /**
     * The nested lowercase class groups the constants so they read as Manifest.permission.NAME.
     */
    public static final class permission {
        public final static java.lang.String GET_TASKS="android.permission.GET_TASKS";
        public final static java.lang.String KILL_BACKGROUND_PROCESSES="android.permission.KILL_BACKGROUND_PROCESSES";
        public final static java.lang.String REORDER_TASKS="android.permission.REORDER_TASKS";
        public final static java.lang.String MANAGE_APP_TOKENS="android.permission.MANAGE_APP_TOKENS";
        public final static java.lang.String SET_ACTIVITY_WATCHER="android.permission.SET_ACTIVITY_WATCHER";
    }
}
