/*
 * Sets up process-wide state when the app process starts. onCreate first publishes the instance
 * through a static getter, then assigns every field it uses on the shared CommonConfig object: app
 * and unit identifiers for four ad networks, the interstitial count, test device IDs, display
 * flags and an analytics key. Only then does it call Common.initialize(this), so anything that
 * call reads from sharedCommonConfig already holds these values. Any new setting must be assigned
 * above that call to be seen during initialization.
 */
package com.eltavik.ocrscanningmaster.application;

import android.app.Application;

import com.lafonapps.common.Common;
import com.lafonapps.common.preferences.CommonConfig;

public class App extends Application 
{
    private final static String TAG = App.class.getCanonicalName();

    /**
     * Stays null until onCreate runs, so getSharedApplication returns null to any caller that runs
     * earlier in process start-up.
     */
    private static App sharedApplication;

    public static App getSharedApplication() {
        return sharedApplication;
    }

    /**
     * Android runs this once per process, before any activity, service or receiver is created.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();

        // Set right after super.onCreate and before Common.initialize, so code reached from that
        // call can already obtain the instance through getSharedApplication.
        sharedApplication = this;
        
        // Each network gets the same set of slots: an app ID plus banner, native, 132H native,
        // 250H native, splash and interstitial units, set here for Admob and repeated below for
        // the other networks.
        CommonConfig.sharedCommonConfig.appID4Admob = "YOUR_ADMOB_APP_ID";
        CommonConfig.sharedCommonConfig.bannerAdUnitID4Admob = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID4Admob = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID132H4Admob = "YOUR_ADMOB_NATIVE_132H_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID250H4Admob = "YOUR_ADMOB_NATIVE_250H_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.splashAdUnitID4Admob = "YOUR_ADMOB_SPLASH_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.interstitialAdUnitID4Admob = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

        // 小米 APP公共参数
        CommonConfig.sharedCommonConfig.appID4XiaoMi = "YOUR_XIAOMI_APP_ID";
        CommonConfig.sharedCommonConfig.bannerAdUnitID4XiaoMi = "YOUR_XIAOMI_BANNER_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID4XiaoMi = "YOUR_XIAOMI_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID132H4XiaoMi = "YOUR_XIAOMI_NATIVE_132H_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID250H4XiaoMi = "YOUR_XIAOMI_NATIVE_250H_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.splashAdUnitID4XiaoMi = "YOUR_XIAOMI_SPLASH_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.interstitialAdUnitID4XiaoMi = "YOUR_XIAOMI_INTERSTITIAL_AD_UNIT_ID";

        // OPPO 公共参数
        CommonConfig.sharedCommonConfig.appID4OPPO = "YOUR_OPPO_APP_ID";
        CommonConfig.sharedCommonConfig.bannerAdUnitID4OPPO = "YOUR_OPPO_BANNER_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID4OPPO = "";
        CommonConfig.sharedCommonConfig.nativeAdUnitID132H4OPPO = "";   // 132
        CommonConfig.sharedCommonConfig.nativeAdUnitID250H4OPPO = "";   // 250
        CommonConfig.sharedCommonConfig.splashAdUnitID4OPPO = "YOUR_OPPO_SPLASH_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.interstitialAdUnitID4OPPO = "YOUR_OPPO_INTERSTITIAL_AD_UNIT_ID";


        // 腾讯广点通 APP公共参数
        CommonConfig.sharedCommonConfig.appID4Tencent = "YOUR_TENCENT_APP_ID";
        CommonConfig.sharedCommonConfig.bannerAdUnitID4Tencent = "YOUR_TENCENT_BANNER_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID4Tencent = "YOUR_TENCENT_NATIVE_AD_UNIT_ID";
        // The 132H and 250H native slots here are given the same value as the general native unit
        // of this network.
        CommonConfig.sharedCommonConfig.nativeAdUnitID132H4Tencent = "YOUR_TENCENT_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID250H4Tencent = "YOUR_TENCENT_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.splashAdUnitID4Tencent = "YOUR_TENCENT_SPLASH_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.interstitialAdUnitID4Tencent = "YOUR_TENCENT_INTERSTITIAL_AD_UNIT_ID";

        // number of times to present interstitial ad
        CommonConfig.sharedCommonConfig.numberOfTimesToPresentInterstitial = 5;

        // testDevices
        // Your adb logcat should include string similar to this:
        // I/Ads (5034): Use AdRequest.Builder.addTestDevice("657797504bbef08418783958d9c76def")
        // to get test ads on this device."
        CommonConfig.sharedCommonConfig.testDevices =
                new String[]
                {
                        "2C7051C179D611A65CB34AED3255F136", /* Nexus 6 */
                        "9E8A18C2A04EA50F41F258354D86601F", /* Nexus 9 */
                        "7D08A034F6946BED1E0EF80F61A71124", /* Moto x */
                        "1FB61E9F3F955A3DEF1F1DCA2CD2C510", /* Test device 1 an extra */
                        "226FF93D678B6499DF2DAA0AE56802F1", /* Test for me Nexus 5 */
                        "181F363C876857CE4F79750F6A10D3AA" /* TF906ZE */
                };
        // These three booleans and the key are the last settings assigned, and all of them come
        // before the single initialization call that follows.
        CommonConfig.sharedCommonConfig.shouldShowAdButton = false;                          // this flag will control whether the show ad button will present.
        CommonConfig.sharedCommonConfig.shouldShowBannerView = true;                        // this flag will control whether the banner view will present.
        CommonConfig.sharedCommonConfig.shouldShowSplashAd = true;                          // this flag will control whether the splash view will present.
        // Common.initialize(this) runs right after this line and is the only initialization call
        // the app makes, so it must stay after every assignment above.
        CommonConfig.sharedCommonConfig.UmengAppKey = "YOUR_UMENG_APP_KEY";
        
        // 唯一的一个初始化
        Common.initialize(this);
    }

}
