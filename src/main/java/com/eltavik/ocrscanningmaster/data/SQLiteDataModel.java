/*
 * Reads and writes rows of the orders table through DatabaseHelper. Each method opens its own
 * database handle and closes it in finally, so no connection is held between calls. Each write
 * runs in a transaction that commits only when its statement returns without throwing. Failures
 * are logged and reported as false or null rather than thrown. Rows come back as DataModel objects
 * built by parseOrder.
 */
package com.eltavik.ocrscanningmaster.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SQLiteDataModel
{
    private static final String TAG = "SQLiteDataModel";

    /**
     * The id column is left out; parseOrder finds columns by name, so the order of this array does
     * not matter.
     */
    private final String[] ORDER_COLUMNS = {
            "ModelNum", "PictureNum", "OCRString" , "PhotoPath"
    };

    private DatabaseHelper databaseHelper;
    private Context context;


    public SQLiteDataModel(Context context)
    {
        this.context = context;
        this.databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Counts rows with a non-null ModelNum; a row saved through insertData always has one. Both an
     * empty table and a failed query give false.
     */
    public boolean isDataExist() {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            int count = 0;
            db = databaseHelper.getReadableDatabase();
            cursor = db.query(DatabaseHelper.TABLE_NAME, new String[]{"COUNT(ModelNum)"}, null, null, null, null, null);

            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }

            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return false;
    }

    /**
     * Returns null, not an empty list, when the table has no rows or the query fails. With no
     * ORDER BY, rows come in whatever order SQLite returns.
     */
    public List<DataModel> getAllData()
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<DataModel> data = null;
        try {
            db = databaseHelper.getReadableDatabase();
            cursor = db.query(DatabaseHelper.TABLE_NAME, ORDER_COLUMNS, null, null, null, null, null);
            if (cursor.getCount() > 0)
            {
                data = new ArrayList<DataModel>(cursor.getCount());
                // The cursor starts before the first row, so the first moveToNext lands on row
                // one.
                while (cursor.moveToNext()) {
                    DataModel model = parseOrder(cursor);
                    data.add(model);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "", e);
            data = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return data;
    }

    /**
     * The id is not supplied, so SQLite assigns it. No constraint covers ModelNum with PictureNum,
     * so saving the same pair twice stores two rows.
     */
    public boolean insertData(int modelNum, int pictureNum, String OCRString, String PhotoPath)
    {
        SQLiteDatabase db = null;
        boolean code = false;

            try {
                db = databaseHelper.getWritableDatabase();
                db.beginTransaction();

                ContentValues contentValues = new ContentValues();
                contentValues.put("ModelNum", modelNum);
                contentValues.put("PictureNum", pictureNum);
                contentValues.put("OCRString", OCRString);
                contentValues.put("PhotoPath", PhotoPath);

                // insertOrThrow throws instead of returning -1, so a failed insert skips the two
                // lines after it and the result stays false.
                db.insertOrThrow(DatabaseHelper.TABLE_NAME, null, contentValues);
                db.setTransactionSuccessful();

                code = true;
            } catch (SQLiteConstraintException e) {
                Log.e(TAG, "", e);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            } finally {
                if (db != null) {
                    // endTransaction commits only if setTransactionSuccessful ran and otherwise
                    // rolls back. db is still null when getWritableDatabase threw, and then
                    // neither call runs.
                    db.endTransaction();
                    db.close();
                }
            }
        return code;
    }

    /**
     * Deletes every row matching both numbers; for (2, 3) that is each row with ModelNum 2 and
     * PictureNum 3. It returns true even when nothing matched, because the count from delete is
     * ignored.
     */
    public boolean accurateDeletOrder(int modelNum, int pictureNum)
    {
        SQLiteDatabase db = null;
        boolean code = false;
            try {
                db = databaseHelper.getWritableDatabase();
                db.beginTransaction();

                // The numbers are bound as strings, and the INTEGER affinity of the columns
                // converts them before comparing.
                db.delete(DatabaseHelper.TABLE_NAME, "ModelNum = ? and PictureNum = ?", new String[] {String.valueOf(modelNum), String.valueOf(pictureNum)});
                db.setTransactionSuccessful();

                code = true;
            } catch (Exception e) {
                Log.e(TAG, "", e);
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
            return code;
    }

    /**
     * Removes every picture row stored under the given model number and reports true whether or
     * not any rows existed.
     */
    public boolean deletAllOrderModel(int modelNum)
    {
        SQLiteDatabase db = null;
        boolean code = false;
            try {
                db = databaseHelper.getWritableDatabase();
                db.beginTransaction();

                db.delete(DatabaseHelper.TABLE_NAME, "ModelNum = ?", new String[] {String.valueOf(modelNum)});
                db.setTransactionSuccessful();

                code = true;
            } catch (Exception e) {
                Log.e(TAG, "", e);
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
            return code;

    }

    /**
     * The caller supplies the column values and a where clause with ? placeholders filled from
     * args. A null where updates every row, and true is returned whatever number of rows changed.
     */
    public boolean updataOCRModel(ContentValues values, String where, String[] args)
    {
        SQLiteDatabase db = null;
        boolean code = false;
            try
            {
                db = this.databaseHelper.getWritableDatabase();
                db.beginTransaction();

                db.update(DatabaseHelper.TABLE_NAME, values, where, args);
                db.setTransactionSuccessful();

                code = true;
            }
            catch (Exception e)
            {
                Log.e(TAG, "", e);

            } finally
            {
                if (db != null)
                {
                    db.endTransaction();
                    db.close();
                }
            }

        return code;
    }

    /**
     * Null both when nothing matches and on failure; a found list reaches the caller only after
     * finally has closed the cursor and database. Rows come in ModelNum, then PictureNum order,
     * so a list position is the stored number that the callers take it for.
     */
    public List<DataModel> getBorDataModel(String where, String[] args)
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<DataModel> data;
        try
        {
            db = this.databaseHelper.getReadableDatabase();
            // A null where selects the whole table, still sorted by both numbers.
            cursor = db.query(DatabaseHelper.TABLE_NAME, this.ORDER_COLUMNS, where, args, null, null, "ModelNum, PictureNum", null);
            if (cursor.getCount() > 0)
            {
                data = new ArrayList<DataModel>(cursor.getCount());
                while (cursor.moveToNext()) {
                    DataModel model = parseOrder(cursor);
                    data.add(model);
                }
                return data;
            }
        }
        catch (Exception e)
        {
            // errors are logged and fall through to the null result
            Log.e(TAG, "", e);
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // Reached when no row matched or the query threw.
        return null;
    }



    /**
     * Reads the current row only; the caller must have moved the cursor, and each named column
     * must be in the projection.
     */
    private DataModel parseOrder(Cursor cursor)
    {
        DataModel dataModel = new DataModel();
        dataModel.modelNum = cursor.getInt(cursor.getColumnIndex("ModelNum"));
        dataModel.pictureNum = cursor.getInt(cursor.getColumnIndex("PictureNum"));
        dataModel.OCRString = cursor.getString(cursor.getColumnIndex("OCRString"));
        dataModel.photoPath = cursor.getString(cursor.getColumnIndex("PhotoPath"));
        return dataModel;

    }

}
