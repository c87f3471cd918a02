/*
 * Home screen that opens the camera for general text, ID card front or bank card recognition, with
 * each feature limited by its own usage counter in the "user_info" shared preferences. onCreate
 * starts OCR token initialization and in-app billing setup, and billing then queries the inventory
 * and saves a subscription flag in the same preferences. onClick builds a timestamped path in
 * photoPath, and onActivityResult reads that path after the camera returns with request code 102,
 * 106 or 110 to run the matching recognition. Each successful recognition raises its counter, and
 * gotoSecondActivity stores the result in SQLite and opens MainActivity. onDestroy disposes the
 * billing helper and releases the OCR instance.
 */
package com.eltavik.ocrscanningmaster.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.eltavik.ocrscanningmaster.R;
import com.eltavik.ocrscanningmaster.data.DataModel;
import com.eltavik.ocrscanningmaster.data.RecognizeService;
import com.eltavik.ocrscanningmaster.data.SQLiteDataModel;
import com.eltavik.ocrscanningmaster.util.IabHelper;
import com.eltavik.ocrscanningmaster.util.IabResult;
import com.eltavik.ocrscanningmaster.util.Inventory;
import com.eltavik.ocrscanningmaster.util.Purchase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomePageActivity extends AppCompatActivity  {
    private static final String TAG = "HomePageActivity";
    /**
     * Set again on every tap in onClick and read back in onActivityResult, so the image is found
     * through this field rather than through the returned intent.
     */
    private String photoPath;
    /**
     * Set to true only by a successful token callback; until then checkTokenStatus returns false
     * and the capture buttons do nothing.
     */
    private boolean hasGotToken = false;
    private AlertDialog.Builder alertDialog;
    /**
     * Cached rows whose PictureNum is 0; its size is passed as the first argument of insertData
     * when a new result is saved.
     */
    private List<DataModel> data;
    private SQLiteDataModel sqLiteDataModel;
    /**
     * Text of the most recent recognition, written in gotoSecondActivity.
     */
    private String identityStr;
    IabHelper mHelper;

    private boolean mSubscribeOurGoods = false;
    private boolean mAutoRenewEnabled = false;
    /**
     * SKU of the first auto-renewing subscription, checked in month, quarter, year order; empty
     * when none of them renews.
     */
    private String mOurGoodsSku = "";
    /**
     * Product IDs looked up in the inventory; their checking order in onQueryInventoryFinished
     * decides which one mOurGoodsSku records.
     */
    private static final String SKU_OUR_GOODS_A_MONTH = "ocr_01";
    private static final String SKU_OUR_GOODS_A_QUARTER = "ocr_02";
    private static final String SKU_OUR_GOODS_ONE_YEAR = "ocr_03";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        // The token request is asynchronous, so buttons tapped straight after launch do nothing
        // until its callback sets hasGotToken.
        initAccessTokenWithAkSk();
        alertDialog = new AlertDialog.Builder(this);
        sqLiteDataModel = new SQLiteDataModel(this);
        
        // Preloads the PictureNum 0 rows; gotoSecondActivity refreshes them again before each
        // insert.
        data = sqLiteDataModel.getBorDataModel("PictureNum = ?", new String[]{String.valueOf(0)});

        mHelper = new IabHelper(this);
        // Setup is asynchronous. The inventory query is issued only after setup succeeds, and a
        // failed setup shows an error dialog and stops there.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isFailure()) {
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }

    /**
     * Every tap first builds a new photo path. Each recognition button then checks its own
     * free-use limit, the token and mounted external storage before it starts the camera with the
     * request code that onActivityResult dispatches on.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View view) {
        String fileDir = Environment.getExternalStorageDirectory()+"/dhj_Photos";
        File fileStr = new File(fileDir);
        if(!fileStr.exists()){
            fileStr.mkdir();
        }
        // Millisecond timestamp gives each tap its own name: MT, then 17 digits from year to
        // millisecond, then .jpg.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String fileName = "MT" + format.format(new Date()) + ".jpg";
        photoPath = fileDir + "/" + fileName;

        //判断ocr的功能是否超出范围
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
        // These counters grow only inside successful recognition callbacks, so a cancelled capture
        // or a failed recognition uses up no free attempt.
        int iDCard = sharedPreferences.getInt("iDCard",0); //身份证次数
        int bandCard = sharedPreferences.getInt("bandCard",0); //银行卡
        int textOCR = sharedPreferences.getInt("textOCR",0); //通用文字

        switch (view.getId()){
            // Request code 1001 has no branch in onActivityResult, so nothing runs when
            // MainActivity returns.
            case R.id.file:
                Intent intent = new Intent(this,MainActivity.class);
                startActivityForResult(intent,1001);
                break;
            case R.id.general:
                // With the count at 5 or more, the dialog shows and the camera never opens, so
                // counts 0 through 4 allow five general recognitions.
                if(textOCR >= 5){//限制使用次数
                    alertText(R.string.free_VIP,R.string.free_use_exhausted);
                    break;
                }
                // When there is no token yet, this falls through with no message.
                if(checkTokenStatus()){
                    // The camera saves to a file on external storage, so capture needs it mounted;
                    // otherwise only a toast is shown.
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        Intent intent1 = new Intent(HomePageActivity.this, CameraActivity.class);
                        // The output path tells the camera where to save. The content type chooses
                        // its capture mode, and for request 102 it is read back from the returned
                        // intent.
                        intent1.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, photoPath);
                        intent1.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
                        intent1.putExtra("styleActivity", "camera");
                        intent1.putExtra("photoPath", photoPath);
                        startActivityForResult(intent1,106);
                    }else {
                        Toast.makeText(HomePageActivity.this, R.string.donot_memory, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.identification:
                // ID card and bank card each allow three free uses, for counts 0 through 2.
                if(iDCard >= 3){//限制使用次数
                    alertText(R.string.free_VIP,R.string.free_use_exhausted);
                    break;
                }
                if(checkTokenStatus()){
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        Intent intent1 = new Intent(HomePageActivity.this, CameraActivity.class);
                        intent1.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, photoPath);
                        intent1.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                        intent1.putExtra("styleActivity", "camera");
                        intent1.putExtra("photoPath", photoPath);
                        // Only the front content type is sent here, although the result handler
                        // for 102 also accepts the back.
                        startActivityForResult(intent1,102);
                    }else {
                        Toast.makeText(HomePageActivity.this, R.string.donot_memory, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.card:
                if(bandCard >= 3){//限制使用次数
                    alertText(R.string.free_VIP,R.string.free_use_exhausted);
                    break;
                }
                if(checkTokenStatus()){
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        Intent intent1 = new Intent(HomePageActivity.this, CameraActivity.class);
                        intent1.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, photoPath);
                        intent1.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_BANK_CARD);
                        intent1.putExtra("styleActivity", "camera");
                        intent1.putExtra("photoPath", photoPath);
                        startActivityForResult(intent1,110);
                    }else {
                        Toast.makeText(HomePageActivity.this, R.string.donot_memory, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Sends the photo to the SDK's ID card recognizer for the given side. A non-null result raises
     * the iDCard counter and passes the result's string form to gotoSecondActivity, and an error
     * shows a dialog.
     */
    private void recIDCard(String idCardSide, final String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result is ignored, so no use is counted and no screen opens.
                if (result != null) {
                    SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE); //打开或创建文件
                    int iDCard = sharedPreferences.getInt("iDCard",0); //身份证次数
                    iDCard++;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("iDCard",iDCard);
                    // commit writes synchronously, so the new count is stored before the next
                    // screen opens.
                    editor.commit();
                    gotoSecondActivity(filePath,result.toString());
                }
            }
            @Override
            public void onError(OCRError error) {
                alertText(R.string.identify_error,R.string.identify_error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 识别成功回调，身份证识别
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            try {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                String filePath = photoPath;
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG,"",e);
            }
        }

        // 识别成功回调，通用文字识别页面
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            final String filePath = photoPath;
            File checkFile = new File(photoPath);
            // General recognition runs only when the capture file exists; otherwise nothing
            // happens and no use is counted.
            if(checkFile.isFile() && checkFile.exists()){
                try {
                    // Only a success listener is passed, and the catch covers only exceptions
                    // thrown while this call starts the request.
                    RecognizeService.recGeneralBasic(photoPath, new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE); //打开或创建文件
                            // Despite the local's name, this reads and raises the textOCR counter.
                            int iDCard = sharedPreferences.getInt("textOCR",0); //通用文字
                            iDCard++;
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("textOCR",iDCard);
                            editor.commit();
                            gotoSecondActivity(filePath, result);
                        }
                    });
                }catch (Exception e){
                    alertText(R.string.identify_error,R.string.identify_error);
                }

            }
        }

        // 识别成功回调，银行卡识别页面
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            final String filePath = photoPath;
            try {
                // The bandCard counter is raised only after recognition reports a result through
                // this listener.
                RecognizeService.recBankCard(photoPath, new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(String result) {
                        SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE); //打开或创建文件
                        int iDCard = sharedPreferences.getInt("bandCard",0); //银行卡
                        iDCard++;
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("bandCard",iDCard);
                        editor.commit();
                        gotoSecondActivity(filePath, result);
                    }
                });
            }catch (Exception e){
                alertText(R.string.identify_error,R.string.identify_error);
            }
        }

    }

    /**
     * 跳转到第二个页面
     */
    private void gotoSecondActivity(String photoPath, String result) {
        // Reloads the cached rows first so that the size passed to insertData matches the database
        // now; for example, with 3 stored rows the new row is inserted with 3 as its first
        // argument.
        refreshOrderList();
        //将路径和结果都放入数据库当中
        sqLiteDataModel.insertData((data == null ? 0 : data.size()),0,result,photoPath);
        identityStr = result;
        // The intent carries no extras; the path and result reach the database through the
        // insertData row written above.
        Intent intent = new Intent(this, MainActivity.class);
        // Request code 210 has no branch in onActivityResult.
        startActivityForResult(intent,210);
    }

    /**
     * When the list exists it is refilled in place, and a null query leaves it empty. When data is
     * null it is assigned the query result directly, which may itself be null, and
     * gotoSecondActivity guards against that.
     */
    private void refreshOrderList() {
        if (data != null) {
            data.clear();
            List<DataModel> pollData = sqLiteDataModel.getBorDataModel("PictureNum = ?", new String[]{String.valueOf(0)});
            if (pollData != null) {
                data.addAll(pollData);
            }
        } else {
            data = sqLiteDataModel.getBorDataModel("PictureNum = ?", new String[]{String.valueOf(0)});
        }
    }

    /**
     * 用明文ak，sk初始化
     */
    private void initAccessTokenWithAkSk() {
        // Requests a token with an API key and a secret key. Success sets hasGotToken, and failure
        // prints the error and shows a network dialog.
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
                hasGotToken = true;
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                alertText(R.string.net_instab,R.string.net_instab);
            }
        }, getApplicationContext(),  "YOUR_API_KEY", "YOUR_SECRET_KEY");
    }

    private void alertText( final int title , final int message ){
        // Posted to the UI thread because it is called from SDK callbacks. It reuses the single
        // builder made in onCreate, so each call replaces the title and message set by the
        // previous one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定",null)
                        .show();
            }
        });
    }

    /**
     * Callers treat false as a reason to do nothing, with no message shown.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
        }
        return hasGotToken;
    }

    /**
     * 以license文件方式初始化
     */
    private void initAccessToken() {
        // Token initialization through the SDK's license-file method, with the same callbacks as
        // initAccessTokenWithAkSk. In this class it is called from onRequestPermissionsResult.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                hasGotToken = true;
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                alertText(R.string.net_instab,R.string.net_instab);
            }
        }, getApplicationContext());
    }


    //责备
    private void complain(String message) {
        // Reports billing failures from setup and the inventory query, both to the log and in a
        // dialog.
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    //Alert
    private void alert(String message) {
        // Builds a new dialog on every call, unlike alertText's shared builder, and shows it
        // directly, so it has to run on the UI thread.
        AlertDialog.Builder bld = new AlertDialog.Builder( this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. A grant starts license-file token
        // initialization, and a denial does nothing.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initAccessToken();
        }
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            //ourGoods
            Purchase goodsAMuonth = inventory.getPurchase(SKU_OUR_GOODS_A_MONTH);
            Purchase goodsAQuarter = inventory.getPurchase(SKU_OUR_GOODS_A_QUARTER);
            Purchase goodsOneYear = inventory.getPurchase(SKU_OUR_GOODS_ONE_YEAR);

            // The first auto-renewing SKU in month, quarter, year order wins; for example, with
            // renewing quarterly and yearly plans, the quarterly SKU is recorded.
            if(goodsAMuonth != null && goodsAMuonth.isAutoRenewing()) {
                mOurGoodsSku = SKU_OUR_GOODS_A_MONTH;
                mAutoRenewEnabled = true;
            }else if (goodsAQuarter != null && goodsAQuarter.isAutoRenewing()) {
                mOurGoodsSku = SKU_OUR_GOODS_A_QUARTER;
                mAutoRenewEnabled = true;
            }else if (goodsOneYear != null && goodsOneYear.isAutoRenewing()) {
                mOurGoodsSku = SKU_OUR_GOODS_ONE_YEAR;
                mAutoRenewEnabled = true;
            } else {
                mOurGoodsSku = "";
                mAutoRenewEnabled = false;
            }

            // Subscribed when any owned SKU passes verifyDeveloperPayload, whether or not it
            // auto-renews.
            mSubscribeOurGoods = (goodsAMuonth != null && verifyDeveloperPayload(goodsAMuonth)) ||
                    (goodsAQuarter != null && verifyDeveloperPayload(goodsAQuarter)) ||
                    (goodsOneYear != null && verifyDeveloperPayload(goodsOneYear));
            Log.d(TAG, "User " + (mSubscribeOurGoods ? "HAS" : "DOES NOT HAVE")
                    + " our goods subscription.");
            // Saves the flag in the same preferences file as the usage counters.
            SharedPreferences mPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putBoolean("mSubscribeOurGoods", mSubscribeOurGoods);
            editor.commit();
            boolean isNonAdsUser = getSharedPreferences("user_info", MODE_PRIVATE).getBoolean("mSubscribeOurGoods", false);
            Log.d(TAG, "mSubscribeOurGoods" + mSubscribeOurGoods);

        }
    };

    private boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        return true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        Log.d(TAG, "Destroying helper.");
        // Setting mHelper to null is what tells the inventory listener to ignore a late result.
        if (mHelper != null) {
            try {
                // Exceptions from dispose are printed and swallowed so that the OCR release below
                // still runs.
                mHelper.disposeWhenFinished();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHelper = null;
        }
        // Releases the OCR singleton; the next HomePageActivity requests a new token in onCreate.
        OCR.getInstance().release();
    }
}
