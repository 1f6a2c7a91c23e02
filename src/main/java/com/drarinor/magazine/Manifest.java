/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.drarinor.magazine;

public final class Manifest {

    public final static class permission {
        public static final String MIPUSH_RECEIVE = "com.drarinor.magazine.permission.MIPUSH_RECEIVE";
    }
}
