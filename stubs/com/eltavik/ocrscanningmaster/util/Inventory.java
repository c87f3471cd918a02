/* Stand-in for the billing inventory (see IabHelper): it holds no purchase. */
package com.eltavik.ocrscanningmaster.util;

public class Inventory {

    public Purchase getPurchase(String sku) {
        return null;
    }
}
