/*
 * Opens OCRData.db at version 1; onCreate builds the orders table with an integer id primary key
 * plus the four columns that SQLiteDataModel reads and writes by name.
 */
package com.eltavik.ocrscanningmaster.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper 
{
    public static final String TABLE_NAME = "orders";
    private static final String DB_NAME = "OCRData.db";
    private static final int DB_VERSION = 1;


    public DatabaseHelper(Context context) 
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) 
    {
        String sql = "create table if not exists "+ TABLE_NAME +" ("
                + "id integer primary key, ModelNum integer, PictureNum integer, OCRString text, PhotoPath text)";

        db.execSQL(sql);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        // Upgrading drops the table before recreating it, so raising DB_VERSION deletes every
        // stored row.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);
    }

}
