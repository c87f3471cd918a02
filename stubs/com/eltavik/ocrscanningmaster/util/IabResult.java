/* Stand-in for the billing result (see IabHelper). */
package com.eltavik.ocrscanningmaster.util;

public class IabResult {

    private final boolean success;
    private final String message;

    /**
     * A flag replaces the real one's response code.
     */
    public IabResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isFailure() {
        return !success;
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
