/*
 * Checks that the shared store gives null when empty or unmatched, and that delete and update
 * calls change only the rows their arguments pick. Going by the assertions, seed takes ModelNum,
 * PictureNum and a name, and records lists rows as "model/picture name".
 */
package com.eltavik.ocrscanningmaster.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.eltavik.ocrscanningmaster.ScreenTestBase;

import org.junit.Test;

import java.util.Arrays;

public class SQLiteDataModelTest extends ScreenTestBase {

    @Test
    public void anEmptyStoreGivesNullAndNoData() {
        assertNull(store.getAllData());
        assertNull(store.getBorDataModel("PictureNum = ?", new String[]{"0"}));
        assertFalse(store.isDataExist());
        store.insertData(0, 0, "a", "a.jpg");
        assertTrue(store.isDataExist());
        // Rows now exist, but none has ModelNum 1, so a query with no match also gives null rather
        // than an empty result.
        assertNull(store.getBorDataModel("ModelNum = ?", new String[]{"1"}));
    }

    @Test
    public void accurateDeleteRemovesOneRecord() throws Exception {
        seed(0, 0, "a");
        seed(0, 1, "b");
        seed(1, 1, "c");

        // Only "b" (model 0, picture 1) goes; "a" shares its model and "c" its picture, and both
        // stay.
        assertTrue(store.accurateDeletOrder(0, 1));

        assertEquals(Arrays.asList("0/0 a", "1/1 c"), records());
    }

    @Test
    public void deleteAllOrderModelRemovesOneGroup() throws Exception {
        seed(0, 0, "a");
        seed(1, 0, "b");
        seed(1, 1, "c");

        assertTrue(store.deletAllOrderModel(1));

        assertEquals(Arrays.asList("0/0 a"), records());
    }

    @Test
    public void updateChangesOnlyTheRowsThatItsWhereNames() throws Exception {
        seed(0, 0, "a");
        seed(2, 0, "b");
        seed(2, 1, "c");
        ContentValues values = new ContentValues();
        values.put("ModelNum", 1);

        // Only "c" (model 2, picture 1) matches both terms and moves to model 1; "b", also model
        // 2, keeps it.
        assertTrue(store.updataOCRModel(values, "ModelNum = ? and PictureNum = ?", new String[]{"2", "1"}));

        assertEquals(Arrays.asList("0/0 a", "1/1 c", "2/0 b"), records());
    }
}
