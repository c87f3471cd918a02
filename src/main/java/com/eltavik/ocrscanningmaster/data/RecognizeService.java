/*
 * Wraps two OCR SDK calls, each taking an image file path and delivering a string through the
 * listener. General recognition joins the recognised lines, each with a trailing newline.
 * Bank-card recognition passes the card number alone. Results arrive through the SDK callback
 * rather than as a return value, and the listener is called only on success.
 */
package com.eltavik.ocrscanningmaster.data;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.File;

/**
 * Sends a photo to the OCR SDK and hands the listener the recognised text. A recognition error
 * is thrown to the caller, whose catch shows it.
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * 通用文字识别：每行文字一行
     */
    public static void recGeneralBasic(String filePath, final ServiceListener listener) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                // Each line gets a trailing newline. So lines "a" and "b" yield "a\nb\n", and an
                // empty word list yields an empty string.
                StringBuilder sb = new StringBuilder();
                for (WordSimple wordSimple : result.getWordList()) {
                    sb.append(wordSimple.getWords());
                    sb.append("\n");
                }
                listener.onResult(sb.toString());
            }

            @Override
            public void onError(OCRError error) {
                throw error;
            }
        });
    }

    /**
     * 银行卡识别：卡号
     */
    public static void recBankCard(String filePath, final ServiceListener listener) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                // The number goes to the listener exactly as the SDK returns it, with nothing
                // appended.
                listener.onResult(result.getBankCardNumber());
            }

            @Override
            public void onError(OCRError error) {
                throw error;
            }
        });
    }
}
