/*
 * Stand-in for the ad library's base screen. The real one puts a banner into the container that
 * a screen hands it and shows interstitial ads; this one shows no ad.
 */
package com.lafonapps.common.base;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

public class BaseActivity extends AppCompatActivity {

    protected ViewGroup getBannerViewContainer() {
        return null;
    }

    public void showInterstitialAd() {
    }
}
