/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package com.renrevan.worldtv;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.renrevan.worldtv.permission.C2D_MESSAGE";
    }
}
