/*
 * Stand-in for the cloud OCR SDK (com.baidu.ocr.sdk), whose server can't be reached here.
 * Recognition is real work: the image file goes to Debian's tesseract, and each result is built
 * from the text that it reads; a missing or unreadable image, or one with no text, comes back
 * through onError. Results come back at once, on the calling thread. The AK/SK sign-in is a
 * plain stand-in that grants a token; the licence-file sign-in always refuses.
 */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OCR {

    /** Four to five groups of digits, as a card number is printed. */
    private static final Pattern CARD_NUMBER = Pattern.compile("\\d{4}(?: ?\\d{4}){2,3}(?: ?\\d{1,3})?");

    private static OCR instance;

    public static synchronized OCR getInstance() {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        listener.onResult(new AccessToken(UUID.randomUUID().toString()));
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(new OCRError("No licence file"));
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        String text = read(params.getImageFile(), listener);
        if (text != null) {
            listener.onResult(new GeneralResult(text));
        }
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        String text = read(params.getImageFile(), listener);
        if (text == null) {
            return;
        }
        Matcher matcher = CARD_NUMBER.matcher(text);
        if (matcher.find()) {
            listener.onResult(new BankCardResult(matcher.group().replace(" ", "")));
        } else {
            listener.onError(new OCRError("No card number in " + params.getImageFile()));
        }
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        String text = read(params.getImageFile(), listener);
        if (text != null) {
            listener.onResult(new IDCardResult(text));
        }
    }

    /** Nothing is held between calls. */
    public void release() {
    }

    /** The text that tesseract reads in the image, or null once onError has been told. */
    private String read(File image, OnResultListener<?> listener) {
        String text = "";
        try {
            Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            text = "";
        }
        if (text.isEmpty()) {
            listener.onError(new OCRError("No text read from " + image));
            return null;
        }
        return text;
    }
}
