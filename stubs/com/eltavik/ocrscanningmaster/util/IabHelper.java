/*
 * Stand-in for Google Play in-app billing, a store service that is not rebuilt here. Setup
 * succeeds at once and the inventory holds no purchase: every user is unpaid.
 */
package com.eltavik.ocrscanningmaster.util;

import android.content.Context;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public IabHelper(Context context) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), new Inventory());
    }

    public void disposeWhenFinished() {
    }
}
