/*
 * Plain holder for one stored row, with its ModelNum and PictureNum numbers, OCRString text and
 * photo path, filled by SQLiteDataModel.parseOrder or by the full constructor.
 */
package com.eltavik.ocrscanningmaster.data;

public class DataModel {

    public int modelNum;
    public int pictureNum;
    public String OCRString;
    public String photoPath;

    public DataModel(){}

    public DataModel(int modelNum, int pictureNum, String OCRString, String photoPath) {
        this.modelNum = modelNum;
        this.pictureNum = pictureNum;
        this.OCRString = OCRString;
        this.photoPath = photoPath;
    }
}
