/* Stand-in for a billing purchase (see IabHelper); the stand-in inventory never holds one. */
package com.eltavik.ocrscanningmaster.util;

public class Purchase {

    private String developerPayload;
    private boolean autoRenewing;

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
