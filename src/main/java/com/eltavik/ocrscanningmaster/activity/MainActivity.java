/*
 * Home screen that lists stored OCR results and starts new recognitions. A fan of three capture
 * buttons opens the camera for general text, ID card or bank card, and onActivityResult sends the
 * saved photo to recognition. Each successful result becomes a database row whose ModelNum equals
 * the current list size, and the list is then reloaded. The list shows rows with PictureNum 0 and
 * is held in the data list the adapter displays. A tap on the right swipe-menu delete item removes
 * a row's photo files and record, then renumbers later rows so ModelNum stays contiguous from 0;
 * per-type counters in the user_info preferences cap free use.
 */
package com.eltavik.ocrscanningmaster.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.lafonapps.common.base.BaseActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.eltavik.ocrscanningmaster.R;
import com.eltavik.ocrscanningmaster.adapter.GridAdapter;
import com.eltavik.ocrscanningmaster.data.DataModel;
import com.eltavik.ocrscanningmaster.data.RecognizeService;
import com.eltavik.ocrscanningmaster.data.SQLiteDataModel;
import com.eltavik.ocrscanningmaster.itemDecoration.GridItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Overrides getBannerViewContainer and showInterstitialAd from BaseActivity; everything else is
 * wired up in onCreate through initView, initData and initAction.
 */
public class MainActivity extends BaseActivity {


    private static final String TAG = "MainActivity";

    private LinearLayout bannerViewContainer;

    /**
     * Set in onClick before the camera starts and read back in onActivityResult to locate the
     * captured image.
     */
    private String photoPath;
    /**
     * Created in initData only when the query returns a list, so it stays null if that query
     * yields null.
     */
    private GridAdapter listAdapter;
    /**
     * Created in initView, which onCreate calls before initData because initData queries through
     * it.
     */
    private SQLiteDataModel sqLiteDataModel;
    /**
     * One builder shared by every alertText call; each call sets the title and message again
     * before show() creates a new dialog.
     */
    private AlertDialog.Builder alertDialog;

    /**
     * Text of the most recent recognition result, written by gotoSecondActivity.
     */
    private String identityStr;

    private RecyclerView.LayoutManager listLayout;


    //Recycleview 滑动
    private ItemTouchHelper listTouchHelper;
    /**
     * Configured in initAction and attached to listRecycleView there.
     */
    private ItemTouchHelper.Callback listTouchCall;


    /**
     * Rows with PictureNum 0; the same instance is handed to GridAdapter in initData, so
     * refreshOrderList refills it in place instead of reassigning it.
     */
    private List<DataModel> data;

    private static final int REQUEST_CODE_GENERAL = 105; // 识别场景类型
    /**
     * Request code for general-text camera launches, matched in onActivityResult; ID-card launches
     * use the literal 102 instead of a constant.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106; // 识别场景类型
    private static final int REQUEST_CODE_GENERAL_ENHANCED = 107; // 识别场景类型
    private static final int REQUEST_CODE_GENERAL_WEBIMAGE = 108; // 识别场景类型

    /**
     * Request code for bank-card camera launches, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_BANKCARD = 110;


    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    private static final int REQUEST_CODE_DRIVING_LICENSE = 121;
    private static final int REQUEST_CODE_LICENSE_PLATE = 122;


    /**
     * Handles taps on swipe-menu items; the menu is closed first so the row is not left open while
     * it is removed.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // Item在Adapter中的Position：
            int adapterPosition = menuBridge.getAdapterPosition();

            // swipeMenuCreator puts its only item, delete, in the right menu, so this branch is
            // the delete action.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // Must run before the row is deleted, because deleteFile looks up the row to find
                // its photo paths.
                deleteFile(adapterPosition);
                sqLiteDataModel.deletAllOrderModel(adapterPosition);
                //排序重排
                for (int i = adapterPosition + 1; i < data.size(); i++) {
                    // Walks upward from the row after the deleted one, bounded by data.size() from
                    // before the reload: with rows 0..3 and position 1 deleted, ModelNum 2 becomes
                    // 1, then 3 becomes 2. Each target number was just freed, so no two rows share
                    // a number mid-loop, and list positions keep matching ModelNum for item
                    // clicks.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("ModelNum", i - 1);
                    String sqliteStr = "ModelNum = ?";
                    String[] strArr = {String.valueOf(i)};
                    sqLiteDataModel.updataOCRModel(contentValues, sqliteStr, strArr);
                }

                // Reloads after renumbering so the rebuilt list sees the new numbers before the
                // removal is animated.
                refreshOrderList();
                listAdapter.notifyItemRemoved(adapterPosition);
            }

        }
    };

    /**
     * Deletes the photo file of every record whose ModelNum equals the given number; paths that
     * are not existing files are skipped. Taking an int makes this an overload of
     * Context.deleteFile(String), not an override.
     */
    private void deleteFile(int deledateNum) {
        String sqliteStr = "ModelNum = ?";
        String[] strArr = {String.valueOf(deledateNum)};
        List<DataModel> listDate = sqLiteDataModel.getBorDataModel(sqliteStr, strArr);
        for (int i = 0; i < listDate.size(); i++) {
            DataModel dataModel = listDate.get(i);
            File file = new File(dataModel.photoPath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * 刷新列表数据
     */
    private void refreshOrderList() {
        // Clears and refills the existing list rather than assigning a new one, keeping the
        // reference given to the adapter valid.
        if (data != null) {
            data.clear();
            // Same selection as initData, so only rows with PictureNum 0 appear in the main list.
            String sqliteStr = "PictureNum = ?";
            String[] strArr = {String.valueOf(0)};
            List<DataModel> list = sqLiteDataModel.getBorDataModel(sqliteStr, strArr);
            // A null query result leaves the list empty instead of failing.
            if (list != null) {
                data.addAll(list);
            }
        } else {
            // With no list yet, initData retries the query and builds the adapter.
            initData();
        }

        // Rebinds every row, since the whole list content may have changed.
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the same menu for every view type: one delete item on the right side and none on the
     * left.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Width comes from a dimension resource in pixels; the height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_53);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(MainActivity.this)
                    .setBackground(R.color.pink)
                    .setText(R.string.delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);

            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        alertDialog = new AlertDialog.Builder(this);
        // Order matters: initView finds the views and creates sqLiteDataModel, initData needs
        // both, and initAction attaches the touch helper to the recycler view found in initView.
        initView();
        initData();
        initAction();


    }


    @Override
    protected void onStart() {
        super.onStart();
        //判断是否 更新List列表
        if (listRecycleView != null && data != null) {
            // On first launch this runs straight after onCreate and reloads the same rows; on
            // later starts it picks up database changes made while the activity was stopped. It is
            // skipped when initData found no list.
            refreshOrderList();
        }
    }

    /**
     * Loads the PictureNum 0 rows and, only when the result is non-null, sets up a vertical list,
     * the adapter and its click handling.
     */
    private void initData() {
        String sqliteStr = "PictureNum = ?";
        String[] strArr = {String.valueOf(0)};
        data = sqLiteDataModel.getBorDataModel(sqliteStr, strArr);

        if (data != null) {
            listLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            listRecycleView.setLayoutManager(listLayout);

            listAdapter = new GridAdapter(this, data, R.layout.adapter_layout);

            listRecycleView.setAdapter(listAdapter);
            listAdapter.setOnItemClickListener(new GridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(MainActivity.this, PhotoOCRListActivity.class);
                    // Passes the adapter position as the record's ModelNum, relying on ModelNum
                    // staying contiguous from 0 and matching list positions, which the renumbering
                    // on delete maintains.
                    intent.putExtra("modelNum", position);
                    // Request 1004 has no branch in onActivityResult; returning here runs onStart,
                    // which reloads the list.
                    startActivityForResult(intent, 1004);
                }

                // Long press does nothing.
                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        }


    }

    /**
     * Order of insertion sets each button's angle in the fan built by showCircleMenu.
     */
    private List<ImageButton> imgBtnArr = new ArrayList<>();
    /**
     * Its tag holds the menu's open state as a Boolean; null before the first toggle counts as
     * closed.
     */
    private ImageButton addimgBtn;

    /**
     * 划动删除
     */
    private SwipeMenuRecyclerView listRecycleView;
    private ImageButton identifyBtn;
    private ImageButton cardBtn;
    private ImageButton generalBtn;

    public void initView() {
        listRecycleView = findViewById(R.id.recycleView);

        listRecycleView.setSwipeMenuCreator(swipeMenuCreator);


        listRecycleView.setSwipeMenuItemClickListener(mMenuItemClickListener);


        GridItemDecoration dividerItemDecoration = new GridItemDecoration(this, 1);
        listRecycleView.addItemDecoration(dividerItemDecoration);

        addimgBtn = findViewById(R.id.addImgButton);

        identifyBtn = findViewById(R.id.identification);
        cardBtn = findViewById(R.id.card);
        generalBtn = findViewById(R.id.general);
        // General goes first (45°), card second (90°), identification third (135°) when the fan
        // opens.
        imgBtnArr.add(generalBtn);
        imgBtnArr.add(cardBtn);
        imgBtnArr.add(identifyBtn);

        sqLiteDataModel = new SQLiteDataModel(this);

    }

    private void initAction() {
        listTouchCall = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Zero drag flags with swipe allowed toward start and end.
                return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drag stays off, so onMove is never reached.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {


                return true;
            }

            // A completed swipe does nothing here; rows are removed only through the swipe-menu
            // delete item.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //按下
            }

            // Overridden with an empty body and no super call, so the helper never translates the
            // row while it is swiped.
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

            }

            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //放下
            }
        };
        listTouchHelper = new ItemTouchHelper(listTouchCall);
        listRecycleView.setItemAnimator(new DefaultItemAnimator());
        // The animator is set before attaching the helper so removals triggered by
        // notifyItemRemoved animate.
        listTouchHelper.attachToRecyclerView(listRecycleView);
    }


    /**
     * 显示菜单动画
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showCircleMenu() {
        // Opens the fan: each button moves from its resting spot to a point on a half circle of
        // radius 280 pixels above it.
        for (int i = 0; i < imgBtnArr.size(); i++) {
            PointF point = new PointF();
            // Integer division splits 180° into size + 1 gaps: with 3 buttons the gap is 45,
            // giving angles 45, 90 and 135.
            int avgAngle = 180 / (imgBtnArr.size() + 1);
            int angle = avgAngle * (i + 1);
            // Converts degrees to radians; at 45° x is about 198 pixels, at 90° about 0, at 135°
            // about −198.
            point.x = 280 * (float) Math.cos(angle * (Math.PI / 180));
            // Negated because screen y grows downward, so a positive sine moves the button up; 90°
            // gives −280.
            point.y = -280 * (float) Math.sin(angle * (Math.PI / 180));

            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(imgBtnArr.get(i) ,
                    "translationX" , 0 , point.x);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(imgBtnArr.get(i) ,
                    "translationY" , 0 , point.y);

            AnimatorSet animatorSet = new AnimatorSet();
            // Each button gets its own 320 ms set, and all sets start in the same loop, so the
            // buttons move together.
            animatorSet.setDuration(320);
            animatorSet.play(objectAnimatorX).with(objectAnimatorY);
            animatorSet.start();
        }
    }

    /**
     * 关闭菜单
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void closeCircleMenu() {
        // Closes the fan with the same formula as showCircleMenu, so each button starts from the
        // exact point where opening left it.
        for (int i = 0; i < imgBtnArr.size(); i++) {

            PointF point = new PointF();
            int avgAngle = 180 / (imgBtnArr.size() + 1);
            int angle = avgAngle * (i + 1);
            point.x = 280 * (float) Math.cos(angle * (Math.PI / 180));
            point.y = -280 * (float) Math.sin(angle * (Math.PI / 180));

            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(imgBtnArr.get(i) ,
                    "translationX" ,  point.x , 0);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(imgBtnArr.get(i) ,
                    "translationY" , point.y, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(320);
            animatorSet.play(objectAnimatorX).with(objectAnimatorY);
            animatorSet.start();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void onClick(final View view) {
        // Photos go in a folder under the external storage root; mkdir creates only that last
        // folder and its result is not checked.
        String saveDir = Environment.getExternalStorageDirectory() + "/dhj_Photos";
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdir(); // 创建文件夹
        }
        // Timestamp with 17 digits down to milliseconds, so each click in a new millisecond gets a
        // new file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");// 获取当前时间，进一步转化为字符串
        String filname = "MT" + dateFormat.format(new Date()) + ".jpg";
        // photoPath is reset on every click and read later in onActivityResult, so it refers to the
        // last camera launch. The recognition callbacks get the path that was current when they
        // started, since a click while recognition is pending changes the field.
        photoPath = saveDir + "/" + filname;

        // Per-type usage counters; the recognition callbacks increment them, so a cancelled camera
        // capture does not count.
        SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        int idCard = sp.getInt("iDCard", 0);
        int bandCard = sp.getInt("bandCard", 0);
        int textOCR = sp.getInt("textOCR", 0);
        switch (view.getId()) {
            case R.id.general:
                // General text is capped at 5 uses; the dialog is shown and no camera starts.
                if (textOCR >= 5) {
                    alertText(R.string.free_VIP, R.string.free_use_exhausted);
                    return;
                }
                // The camera is launched only when external storage is mounted, otherwise a toast
                // is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                    // The same path goes out under both outputFilePath and photoPath extras.
                    intent.putExtra("outputFilePath", photoPath);
                    intent.putExtra("contentType", "general");
                    intent.putExtra("styleActivity", "camera");
                    intent.putExtra("photoPath", photoPath);
                    startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                } else {
                    Toast.makeText(MainActivity.this, R.string.donot_memory, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.identification:
                // ID-card recognition is capped at 3 uses.
                if (idCard >= 3) {
                    alertText(R.string.free_VIP, R.string.free_use_exhausted);
                    return;
                }
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath", photoPath);
                    // Requests the front side; onActivityResult reads contentType back from the
                    // returned intent to choose the side.
                    intent.putExtra("contentType", "IDCardFront");
                    intent.putExtra("styleActivity", "camera");
                    intent.putExtra("photoPath", photoPath);
                    startActivityForResult(intent, 102);
                } else {
                    Toast.makeText(MainActivity.this, R.string.donot_memory, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.card:
                // Bank-card recognition is capped at 3 uses.
                if (bandCard >= 3) {
                    alertText(R.string.free_VIP, R.string.free_use_exhausted);
                    return;
                }
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath", photoPath);
                    intent.putExtra("contentType", "bankCard");
                    intent.putExtra("styleActivity", "camera");
                    intent.putExtra("photoPath", photoPath);
                    startActivityForResult(intent, REQUEST_CODE_BANKCARD);
                } else {
                    Toast.makeText(MainActivity.this, R.string.donot_memory, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgBtn_back:
                finish();
                break;

            case R.id.addImgButton:

                Boolean isShowing = (Boolean) addimgBtn.getTag();
                if (isShowing != null && isShowing) {

                    addimgBtn.setTag(false);
                    // Rotates the plus button back from 45° to 0 while the fan closes.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(addimgBtn,
                            "rotation", 45.0f, 0.0f);
                    objectAnimator.setDuration(300);
                    objectAnimator.start();
                    closeCircleMenu();
                } else {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(addimgBtn,
                            "rotation", 0.0f, 45.0f);

                    objectAnimator.setDuration(300);
                    objectAnimator.start();

                    // The state flips to open only after the opening animation is started.
                    addimgBtn.setTag(true);

                    showCircleMenu();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts to the UI thread so it can be called from recognition callbacks as well as UI code;
     * runOnUiThread runs the block at once when already on that thread.
     */
    private void alertText(final int title, final int message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        });
    }


    /**
     * Writes the bitmap as JPEG at quality 100 to the given path and returns that path, or "" when
     * the bitmap is null or writing fails.
     */
    public static String savePicToSdcard(Bitmap bitmap, String path){
        String  filePath = "";
        if (bitmap != null){
            filePath = path;
            File destFile = new File(filePath);
            // try-with-resources closes the stream on both success and failure; a missing folder
            // makes the constructor throw FileNotFoundException, handled below.
            try (OutputStream os = new FileOutputStream(destFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
            } catch (IOException e) {
                // Clearing the path tells the caller the file was not written.
                filePath = "";
            }
        }
        return filePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles ID-card captures launched with the literal request code 102.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            String contentType = data.getStringExtra("contentType");
            // Copies the field now, so a later click that changes photoPath does not affect this
            // recognition.
            String filePath = photoPath;
            // An empty or unknown contentType starts no recognition.
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                }
            }
        }

        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            final String filePath = photoPath;
            File file = new File(photoPath);
            // Only an existing file is sent; otherwise this result is dropped without a message.
            if (file.isFile() && file.exists()) {
                try {
                    RecognizeService.recGeneralBasic(photoPath,
                            new RecognizeService.ServiceListener() {
                                @Override
                                public void onResult(String result) {
                                    // The general counter is raised only once a result arrives;
                                    // commit writes synchronously, so the next read in onClick
                                    // sees the new value.
                                    SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
                                    int ocrNums = sp.getInt("textOCR", 0);
                                    ocrNums++;
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("textOCR", ocrNums);
                                    editor.commit();
                                    gotoSecondActivity(filePath, result);
                                }
                            });
                } catch (Exception e) {
                    // Covers only exceptions thrown by the call itself before it returns.
                    alertText(R.string.net_instab,R.string.net_instab);
                }
            }
        }

        // Bank-card results are sent without the file-exists check used for general text.
        if (requestCode == REQUEST_CODE_BANKCARD  && resultCode == Activity.RESULT_OK) {
            final String filePath = photoPath;
            try {
                RecognizeService.recBankCard(photoPath,
                        new RecognizeService.ServiceListener() {
                            @Override
                            public void onResult(String result) {
                                SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
                                int ocrNums = sp.getInt("bandCard", 0);
                                ocrNums++;
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt("bandCard", ocrNums);
                                editor.commit();
                                gotoSecondActivity(filePath, result);
                            }
                        });
            }catch (Exception e) {
                alertText(R.string.net_instab,R.string.net_instab);
            }
        }
    }

    /**
     * Sends the photo for ID-card recognition on the given side with direction detection on and
     * image quality 20 on the 0–100 scale, then stores the result through gotoSecondActivity.
     */
    private void recIDCard(String idCardSide, final String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量0-100
        param.setImageQuality(20);

        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result raises no counter and stores nothing.
                if (result != null) {
                    SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    int ocrNums = sp.getInt("iDCard", 0);
                    ocrNums++;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("iDCard", ocrNums);
                    editor.commit();
                    gotoSecondActivity(filePath, result.toString());
                }
            }
            @Override
            public void onError(OCRError error) {
                // Any recognition error shows the same dialog, with one string as both title and
                // message.
                alertText(R.string.identify_error,R.string.identify_error);
            }
        });
    }



    /**
     * Stores a result as a new record, reloads the list and raises the total recognition counter;
     * it starts no activity. The photoPath parameter shadows the field and carries the path
     * captured when recognition began.
     */
    private void gotoSecondActivity(String photoPath, final String resultText) {

        // The new record's ModelNum is the current row count, e.g. rows 0..2 give 3, so numbering
        // stays contiguous; a null list gives 0.
        sqLiteDataModel.insertData(data == null ? 0 : data.size(), 0, resultText, photoPath);
        refreshOrderList();

        identityStr = resultText;

        // Total across all recognition types, incremented alongside the per-type counters raised
        // in the callbacks.
        SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        int ocrNums = sp.getInt("OCRNumbers", 0);
        ocrNums++;
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("OCRNumbers", ocrNums);
        editor.commit();
    }


    @Override
    protected ViewGroup getBannerViewContainer() {
        if (bannerViewContainer == null) {
            bannerViewContainer = findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public void showInterstitialAd() {
        super.showInterstitialAd();
    }
}
