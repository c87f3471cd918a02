/* Stand-in for the OCR SDK's general text result (see OCR): the lines of words read. */
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class GeneralResult {

    private final List<WordSimple> wordList = new ArrayList<>();

    public GeneralResult(String text) {
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                wordList.add(new WordSimple(line.trim()));
            }
        }
    }

    public List<WordSimple> getWordList() {
        return wordList;
    }
}
