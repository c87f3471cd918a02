/* Stand-in for a billing purchase (see IabHelper); the stand-in inventory never holds one. */
package com.eltavik.ocrscanningmaster.util;

public class Purchase {

    private final String developerPayload;
    private final boolean autoRenewing;

    public Purchase(String developerPayload, boolean autoRenewing) {
        this.developerPayload = developerPayload;
        this.autoRenewing = autoRenewing;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
