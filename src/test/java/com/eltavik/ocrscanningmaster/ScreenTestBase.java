/*
 * Shared setup and helpers for the Robolectric screen tests. Before each test it takes the
 * application context, opens the store on it, and marks external storage as mounted. scan drives
 * the camera round trip that an activity starts. seed and records write and read the store
 * directly. assertAlert checks the message of the newest dialog.
 */
package com.eltavik.ocrscanningmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.TextView;

import com.eltavik.ocrscanningmaster.data.DataModel;
import com.eltavik.ocrscanningmaster.data.SQLiteDataModel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the screen tests share: a mounted card, the store, and a camera answered as it would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected Context context;
    protected SQLiteDataModel store;

    @Before
    public void mountStorage() {
        context = RuntimeEnvironment.getApplication();
        store = new SQLiteDataModel(context);
        // Screens refuse to open the camera without mounted storage, so this state is set before
        // any activity starts. Tests that need missing storage change it later.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    protected SharedPreferences userInfo() {
        // This is the same preferences file the screens use for the per-type usage counters and
        // the subscription flag.
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /** Taps a camera button; the camera writes the photo (none for null) and answers with its type. */
    protected Intent scan(Activity activity, int buttonId, String photo) throws Exception {
        activity.findViewById(buttonId).performClick();
        // The click must have started an activity. Its intent carries outputFilePath, where the
        // photo is expected, and contentType.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        String path = camera.getStringExtra("outputFilePath");
        // With null, no file is written, so the screen finds no photo at outputFilePath.
        if (photo != null) {
            try (InputStream in = getClass().getResourceAsStream("/photos/" + photo)) {
                Files.copy(in, new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The result sends back only the contentType that the camera was asked for.
        Intent result = new Intent().putExtra("contentType", camera.getStringExtra("contentType"));
        // Robolectric delivers the result straight to the activity, so tests can check the store
        // as soon as scan returns.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, result);
        return camera;
    }

    /** Stores a record whose photo file exists. */
    protected File seed(int modelNum, int pictureNum, String text) throws Exception {
        // The photo is an empty file. It only has to exist, so tests can check whether deleting a
        // record removes it.
        File photo = new File(Environment.getExternalStorageDirectory(), "seed" + modelNum + "_" + pictureNum + ".jpg");
        photo.getParentFile().mkdirs();
        photo.createNewFile();
        store.insertData(modelNum, pictureNum, text, photo.getPath());
        return photo;
    }

    /** Every record as "ModelNum/PictureNum text", sorted. */
    protected List<String> records() {
        List<String> rows = new ArrayList<>();
        List<DataModel> all = store.getAllData();
        // A null from getAllData counts as no records.
        for (int i = 0; all != null && i < all.size(); i++) {
            // Trimming hides the trailing newline of general recognition: "a\nb\n" becomes "a\nb".
            rows.add(all.get(i).modelNum + "/" + all.get(i).pictureNum + " " + all.get(i).OCRString.trim());
        }
        // Sorting makes the result independent of storage order. For single digits, "0/1" sorts
        // before "1/0", so rows read group by group.
        Collections.sort(rows);
        return rows;
    }

    protected void assertAlert(int message) {
        // The newest dialog's android.R.id.message view holds an alert's message text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
