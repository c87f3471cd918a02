/*
 * Starts the launcher screen from its launch intent and checks each camera button end to end. A
 * scan stores a record, raises that type's counter in user_info, and opens the records list.
 * Further tests cover the free-use limit, missing storage, and failed recognition. In the failure
 * cases nothing is stored and the counter stays at zero.
 */
package com.eltavik.ocrscanningmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.eltavik.ocrscanningmaster.R;
import com.eltavik.ocrscanningmaster.ScreenTestBase;
import com.lafonapps.common.preferences.CommonConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class HomePageActivityTest extends ScreenTestBase {

    private HomePageActivity start() {
        // The screen gets the same intent it would get when started from the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(HomePageActivity.class, launch).setup().get();
    }

    @Test
    public void startFillsConfigGetsTokenAndFindsNoSubscription() {
        HomePageActivity activity = start();

        // Startup fills the shared common config with the app's keys.
        assertEquals("YOUR_ADMOB_APP_ID", CommonConfig.sharedCommonConfig.appID4Admob);
        assertEquals("YOUR_UMENG_APP_KEY", CommonConfig.sharedCommonConfig.UmengAppKey);
        // Checking contains as well as getBoolean with a default of true proves the flag was
        // written as false, not merely left unset.
        assertTrue(userInfo().contains("mSubscribeOurGoods"));
        assertFalse(userInfo().getBoolean("mSubscribeOurGoods", true));
        assertNull(ShadowDialog.getLatestDialog());
        // With the token the camera opens.
        activity.findViewById(R.id.general).performClick();
        // The camera is asked for general recognition through the contentType extra.
        assertEquals("general", shadowOf(activity).getNextStartedActivity().getStringExtra("contentType"));
    }

    @Test
    public void generalTextIsStoredAsNewGroupAndRecordsOpen() throws Exception {
        HomePageActivity activity = start();

        Intent camera = scan(activity, R.id.general, "general.png");

        File photo = new File(camera.getStringExtra("outputFilePath"));
        // Photos go into a dhj_Photos folder on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "dhj_Photos"), photo.getParentFile());
        // The first record in an empty store is group 0, picture 0.
        assertEquals(Collections.singletonList("0/0 Quick brown fox\njumps over the dog"), records());
        assertEquals(photo.getPath(), store.getAllData().get(0).photoPath);
        assertEquals(1, userInfo().getInt("textOCR", 0));
        // After storing the record, the screen goes on to the records list.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void idCardAfterTextIsStoredAsTheNextGroup() throws Exception {
        HomePageActivity activity = start();

        scan(activity, R.id.general, "general.png");
        scan(activity, R.id.identification, "idcard.png");

        // The ID card gets group 1 after the text's group 0, and each record is picture 0 of its
        // group.
        assertEquals(Arrays.asList("0/0 Quick brown fox\njumps over the dog", "1/0 NAME ZHANG SAN\nID 110101199003072316"), records());
        assertEquals(1, userInfo().getInt("iDCard", 0));
    }

    @Test
    public void bankCardNumberIsStoredAsNewGroup() throws Exception {
        HomePageActivity activity = start();

        scan(activity, R.id.card, "bankcard.png");

        // The bank-card record holds only the number, with no trailing newline.
        assertEquals(Collections.singletonList("0/0 6222021234567890"), records());
        assertEquals(1, userInfo().getInt("bandCard", 0));
    }

    @Test
    public void recordsButtonOpensTheRecordsList() {
        HomePageActivity activity = start();

        activity.findViewById(R.id.file).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void atTheFreeLimitAnAlertShowsAndNoCamera() {
        // A stored count of 5 text scans reaches the free limit, so the tap shows the alert
        // instead of the camera.
        userInfo().edit().putInt("textOCR", 5).commit();
        HomePageActivity activity = start();

        activity.findViewById(R.id.general).performClick();

        assertAlert(R.string.free_use_exhausted);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutStorageAToastShowsAndNoCamera() {
        HomePageActivity activity = start();
        // Storage is removed after start, so the check happens when the button is tapped, not at
        // launch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        activity.findViewById(R.id.identification).performClick();

        assertEquals(context.getString(R.string.donot_memory), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anIdCardWithNoTextShowsTheRecognitionAlert() throws Exception {
        HomePageActivity activity = start();

        // A photo with no text counts as a recognition error and leaves the ID card counter
        // unchanged.
        scan(activity, R.id.identification, "blank.png");

        assertAlert(R.string.identify_error);
        assertEquals(Collections.emptyList(), records());
        assertEquals(0, userInfo().getInt("iDCard", 0));
    }

    @Test
    public void aBankCardPhotoThatTheCameraDidNotWriteStoresNothing() throws Exception {
        HomePageActivity activity = start();

        // With no photo file written, the bank-card scan fails with the same recognition alert.
        scan(activity, R.id.card, null);

        assertAlert(R.string.identify_error);
        assertEquals(Collections.emptyList(), records());
        assertEquals(0, userInfo().getInt("bandCard", 0));
    }
}
