/*
 * Stand-in for the ad and analytics library com.lafonapps.common, which no registry here serves.
 * It shows no ad and reports nothing.
 */
package com.lafonapps.common;

import android.app.Application;

public class Common {

    public static void initialize(Application application) {
    }
}
