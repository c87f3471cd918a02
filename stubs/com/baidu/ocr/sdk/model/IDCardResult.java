/* Stand-in for the OCR SDK's ID card result (see OCR): the text read on the card. */
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private final String words;

    public IDCardResult(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return words;
    }
}
