/*
 * Declares the permission name string as a compile-time constant that code can refer to.
 */
package com.eltavik.ocrscanningmaster;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.eltavik.ocrscanningmaster.permission.C2D_MESSAGE";
    }
}
