package com.daldelor.surpriese;

/**
 * Container for project manifest properties.
 */
public final class Manifest {

    /**
     * Holds the name string of the C2D_MESSAGE permission, qualified with the app package.
     */
    public static final class permission {
        /**
         * Permission to C2D_MESSAGE
         */
        public static final String C2D_MESSAGE = "com.daldelor.surpriese.permission.C2D_MESSAGE";
    }
}
