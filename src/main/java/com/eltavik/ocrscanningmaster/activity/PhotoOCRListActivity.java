/*
 * Shows the OCR records of one group (rows whose ModelNum equals the modelNum intent extra) in a
 * three-column grid. Tapping a record opens its text and photo in IdentifyActivity, and a
 * selection mode lets the user mark records and delete them. The plus button fans out three
 * capture buttons; each starts CameraActivity with a freshly named photoPath, and onActivityResult
 * sends that file to the general, bank card or ID card recognizer. A successful result raises
 * usage counters in the user_info preferences, inserts a row numbered after the current records,
 * refreshes the grid and opens IdentifyActivity.
 */
package com.eltavik.ocrscanningmaster.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.lafonapps.common.base.BaseActivity;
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
 一个分组下的识别记录网格列表，点击预览，可多选删除，可拍照识别新增
 */
public class PhotoOCRListActivity extends BaseActivity {

    private static final int REQUEST_CODE_GENERAL = 205;
    private static final int REQUEST_CODE_GENERAL_BASIC = 206;
    private static final int REQUEST_CODE_GENERAL_ENHANCED = 207;
    private static final int REQUEST_CODE_GENERAL_WEBIMAGE = 208;
    private static final int REQUEST_CODE_BANKCARD = 210;
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 220;
    private static final int REQUEST_CODE_DRIVING_LICENSE = 221;
    private static final int REQUEST_CODE_LICENSE_PLATE = 222;
    private static final String TAG = "PhotoOCRListActivity";

    /**
     * One Builder is kept for the whole activity; alertText sets a new title and message on it
     * before every show, so each dialog replaces only those two fields.
     */
    private AlertDialog.Builder alertDialog;

    private RecyclerView listRecycleView;
    private ImageButton addimgBtn;//添加按钮
    private ImageButton identifyBtn,cardBtn,generalBtn;
    private ImageButton editImgBtn,backImgBtn;
    private List<DataModel> data;
    private ItemTouchHelper.Callback listTouchCall;
    private GridAdapter listAdapter;
    private GridLayoutManager listLayout;
    private ItemTouchHelper listTouchHelper;
    /**
     * Positions of the selected grid items, stored as strings, kept in the same order as the views
     * in listViewData so that index i of both lists refers to one selection.
     */
    private ArrayList<String> listData = new ArrayList<>();
    private ArrayList<View> listViewData = new ArrayList<>();
    private LinearLayout bannerViewContainer;                 //广告条父容器
    private String photoPath;
    private SQLiteDataModel sqLiteDataModel;
    /**
     * Group number read from the intent in initData; every query, insert, update and delete below
     * is limited to rows with this ModelNum.
     */
    private int modelNum;
    /**
     * True while the grid is in multi-select mode; it changes what a tap on an item does and what
     * the back and delete buttons do.
     */
    private boolean isElect = false;
    /**
     * The order of this list sets the fan position of each button in showCircleMenu: index 0 gets
     * the smallest angle.
     */
    private List<ImageButton> imgBtnArr = new ArrayList<>();

    // 记录是否已经初始化成功
    private boolean hasGotToken = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_ocrlist);
        alertDialog = new AlertDialog.Builder(this);
        // initView must run first, because initData uses listRecycleView and sqLiteDataModel,
        // which are only assigned there.
        initView();
        initData();
        initAction();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A missing extra falls back to group 0.
        modelNum =getIntent().getIntExtra("modelNum",0);
        String sqliteStr = "ModelNum = ?";
        String[] strArr = new String[]{String.valueOf(modelNum)};
        data  = sqLiteDataModel.getBorDataModel(sqliteStr,strArr);
        // The grid, the adapter and its click listener are only set up when the query returns a
        // list; refreshOrderList calls initData again while data is still null.
        if(data!=null){
            listLayout = new GridLayoutManager(this,3);
            listRecycleView.setLayoutManager(listLayout);
            listAdapter = new GridAdapter(this,data,R.layout.adapter_grid);
            listRecycleView.setAdapter(listAdapter);
            listAdapter.setOnItemClickListener(new GridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Outside selection mode a tap opens the record with request code 1006; this
                    // activity's onActivityResult handles no branch for that code.
                    if(!isElect){
                        Intent intent = new Intent(PhotoOCRListActivity.this,IdentifyActivity.class);
                        intent.putExtra("textStr",data.get(position).OCRString);
                        intent.putExtra("photoPath",data.get(position).photoPath);
                        startActivityForResult(intent,1006);

                    }else {
                        // In selection mode a tap toggles the item: a new position is added to
                        // both selection lists and tinted, a known one is removed from both at the
                        // same index and turned white again.
                        boolean viewClick = theViewIsElect(listData,position);
                        if (!viewClick){
                            listData.add(String.valueOf(position));
                            listViewData.add(view);
                            view.setBackgroundColor(Color.argb(255,244,151,254));
                        }else {
                            int index = listData.indexOf(String.valueOf(position));
                            listData.remove(index);
                            // The bound check keeps the removal from throwing if the view list is
                            // shorter than the position list.
                            if (index < listViewData.size()) {
                                listViewData.remove(index);
                            }
                            view.setBackgroundColor(Color.argb(255,255,255,255));
                        }
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        }
    }
    /**
     * Returns true when the string form of the position is already in the list, found by a linear
     * scan; a null list counts as not selected.
     */
    public boolean theViewIsElect(ArrayList<String> list ,int  clickView){
        if (list!=null){
            for (int i=0;i < list.size();i++){
                String view = list.get(i);
                if(view.equals(String.valueOf(clickView)))
                { return true; }
            }
        }
        return false;
    }

    /**
     * 初始化页面视图
     */
    public void initView() {
        listRecycleView = findViewById(R.id.recycleView);
        // The decoration is added once here, before any adapter is attached in initData.
        listRecycleView.addItemDecoration(new GridItemDecoration(this,0));
        addimgBtn = findViewById(R.id.addImgButton);
        identifyBtn = findViewById(R.id.identification);
        cardBtn = findViewById(R.id.card);
        generalBtn = findViewById(R.id.general);
        imgBtnArr.add(generalBtn);
        imgBtnArr.add(cardBtn);
        imgBtnArr.add(identifyBtn);
        editImgBtn = findViewById(R.id.imgBtn_delete);
        backImgBtn = findViewById(R.id.imgBtn_back);
        // Created last in initView but needed before initData runs its first query.
        sqLiteDataModel = new SQLiteDataModel(this);
    }

    /**
     * 添加事件
     */
    private void initAction() {
        listTouchCall = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only horizontal swipes in both directions are allowed and no drag directions, so
                // items can be swiped but not reordered.
                return makeMovementFlags(0,ItemTouchHelper.START | ItemTouchHelper.END);
            }
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return true;
            }
            // No record is removed or changed by a swipe, because this callback does nothing.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) { }
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
            @Override
            public boolean isItemViewSwipeEnabled() { return true; }
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int interactionState) { }
            // With an empty onChildDraw the base class translation is not applied, so a swiped
            // item is not moved on screen.
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx, float dy, int interactionState, boolean isCurrentlyActive) { }
            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrent) { }
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) { }

        };
        // ItemTouchHelper的构造方法需要ItemTouchHelper.Callback
        // RecyclerView的ItemAnimator使用DefaultItemAnimator
        // 将Callback实现类绑定到recyclerview上
        listTouchHelper = new ItemTouchHelper(listTouchCall);
        // The item animator is set before the touch helper is attached, so removal notifications
        // from deleteSomeObject animate.
        listRecycleView.setItemAnimator(new DefaultItemAnimator());
        listTouchHelper.attachToRecyclerView(listRecycleView);
    }
    /**
     * 根据item编号查出对应的照片并删除文件
     */
    private void deleteFile(int deledateNum){
        File file;
        String sqliteStr = "ModelNum = ? and PictureNum = ?";
        String[] strArr = new String[]{String.valueOf(modelNum),String.valueOf(deledateNum)};
        // Any row of this group with the given picture number is matched; normally that is one
        // row, but every match has its file deleted.
        List<DataModel> listDate = sqLiteDataModel.getBorDataModel(sqliteStr,strArr);
        for (int i=0;i<listDate.size();i++){
            DataModel dataModel= listDate.get(i);
            file= new File(dataModel.photoPath);
            // Files already gone, or paths that name a directory, are skipped silently, so the
            // database row can still be deleted afterwards.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }
    }
    /**
     * refresh data
     */
    private void refreshOrderList() {
        if (data != null) {
            // The list object that was passed to GridAdapter is cleared and refilled in place
            // instead of replaced, then the adapter is told that everything changed.
            data.clear();
            String sqliteStr = "ModelNum = ?";
            String[] strArr = new String[]{String.valueOf(modelNum)};
            List<DataModel> list  = sqLiteDataModel.getBorDataModel(sqliteStr,strArr);
            if (list != null) {
                data.addAll(list);
            }
        } else {
            initData();
        }
        listAdapter.notifyDataSetChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showCircleMenu(){
        for (int i = 0;i<imgBtnArr.size();i++){
            PointF point = new PointF();
            // With three buttons the half circle is split into four equal parts: 180 / 4 = 45, so
            // the buttons sit at 45, 90 and 135 degrees.
            int avgAngle= 180 / (imgBtnArr.size()+1);
            int angle = avgAngle * (i+1);
            // At 45 degrees x is cos(45°) × 280 ≈ 198 pixels to the right; at 90 degrees it is 0;
            // at 135 degrees it is about −198, to the left.
            point.x = (float) Math.cos(angle*(Math.PI/180)) * 280;
            // The sine is negated because screen y grows downward, so every button moves up; at 90
            // degrees that is −280 pixels.
            point.y = (float) -Math.sin(angle*(Math.PI/180)) * 280;
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(imgBtnArr.get(i), "translationX",0,point.x);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(imgBtnArr.get(i), "translationY",0,point.y);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(320);
            animatorSet.play(objectAnimatorX).with(objectAnimatorY);
            animatorSet.start();
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void closeCircleMenu(){
        for (int i = 0;i<imgBtnArr.size();i++){
            PointF point = new PointF();
            int avgAngle= 180 / (imgBtnArr.size()+1);
            int angle = avgAngle * (i+1);
            // The same points as in showCircleMenu are recomputed, so each button animates from
            // exactly where the open animation left it back to its origin.
            point.x = (float) Math.cos(angle*(Math.PI/180)) * 280;
            point.y = (float) -Math.sin(angle*(Math.PI/180)) * 280;
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(imgBtnArr.get(i), "translationX",point.x,0);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(imgBtnArr.get(i), "translationY",point.y,0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(320);
            animatorSet.play(objectAnimatorX).with(objectAnimatorY);
            animatorSet.start();
        }
    }
    private void deleteSomeObject(int position){
        // The file lookup uses the database row, so it must come before accurateDeletOrder removes
        // that row.
        deleteFile(position);
        sqLiteDataModel.accurateDeletOrder(modelNum,position);
        // data still holds the count from before the deletion here. With five records numbered 0
        // to 4 and position 2 deleted, rows 3 and 4 become 2 and 3, so numbering stays continuous
        // from 0.
        for (int i = position+1;i < data.size();i++){
            ContentValues contentValues = new ContentValues();
            contentValues.put("PictureNum",i-1);
            String sqliteStr = "ModelNum = ? and PictureNum = ?";
            String[] strArr = new String[]{String.valueOf(modelNum),String.valueOf(i)};
            sqLiteDataModel.updataOCRModel(contentValues,sqliteStr,strArr);
        }
        // Selections above the deleted position are lowered by one so they still point at the same
        // records. With selections [1, 3] and position 1 deleted, the 3 becomes 2, and the delete
        // loop then removes picture 2.
        for (int j=0; j < listData.size();j++){
            String object = listData.get(j);
            int obj = Integer.parseInt(object);
            if (obj > position){
                listData.set(j,String.valueOf(obj-1));
            }
        }
        // The grid is reloaded from the renumbered rows before the removal is announced for the
        // old position.
        refreshOrderList();
        listAdapter.notifyItemRemoved(position);
        // Once the group has no records left, later groups have their ModelNum lowered by one and
        // this screen closes. list, the rows with PictureNum 0, no longer holds this group, so its
        // size is the last group number in use.
        if (data == null || data.size() <= 0){
            String sqliteStr = "PictureNum = ?";
            String[] strArr = new String[]{String.valueOf(0)};
            List<DataModel> list = sqLiteDataModel.getBorDataModel(sqliteStr,strArr);
            if (list != null){
                // Example: groups 0 to 3 exist and group 1 has just become empty; three rows with
                // PictureNum 0 remain, so i runs 2 to 3 and groups 2 and 3 become 1 and 2.
                for (int i = modelNum+1;i <= list.size();i++){
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("ModelNum",i-1);
                    String sqliteStrs = "ModelNum = ?";
                    String[] strArrs = new String[]{String.valueOf(i)};
                    sqLiteDataModel.updataOCRModel(contentValues,sqliteStrs,strArrs);
                }
            }
            finish();
        }
    }

    /**
     * 按钮点击事件
     * @param view 被点击的按钮
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View view)
    {
        /**
         * 生成拍照后的图片路径
         */
        String saveDir = Environment.getExternalStorageDirectory() + "/dhj_Photos";
        // Only the last folder level is created; mkdir's result is not checked.
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The file name is MT plus 17 digits: 8 for the date, 6 for the time of day and 3 for
        // milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // Two clicks in the same millisecond would produce the same name.
        String filname = "MT" + dateFormat.format(new Date())+".jpg";
        // onActivityResult reads this field, not a path returned by the camera. It is reassigned on
        // every click that reaches this method, so the recognition callbacks get the path that
        // was current when they started.
        photoPath = saveDir + "/" + filname;

        // Per-type usage counters live in the user_info preferences; each is raised only in the
        // matching recognition success callback, so a failed or canceled scan does not count.
        SharedPreferences sp = getSharedPreferences("user_info", 0);
        int idCard = sp.getInt("iDCard",0);
        int bandCard = sp.getInt("bandCard",0);
        int textOCR = sp.getInt("textOCR",0);

        switch (view.getId()) {
            case R.id.general:
                // General text recognition allows five uses; the ID card and bank card branches
                // below allow three each.
                if (textOCR < 5){
                    String state = Environment.getExternalStorageState();      //判断内存卡是否存在
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        // Each capture branch passes photoPath as both the output file and the
                        // photo path and uses its own request code: 106 for general text, 102 for
                        // the ID card front and 110 for bank cards, matched in onActivityResult.
                        Intent intent = new Intent(this, CameraActivity.class);
                        intent.putExtra("outputFilePath", photoPath);
                        intent.putExtra("contentType", "general");
                        intent.putExtra("styleActivity","camera");
                        intent.putExtra("photoPath",photoPath);
                        startActivityForResult(intent, 106);
                    }else {
                        Toast.makeText(this, R.string.donot_memory, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    alertText(R.string.free_VIP,R.string.free_use_exhausted);
                }

                break;
            case R.id.identification:
                if (idCard < 3){
                    String state = Environment.getExternalStorageState();      //判断内存卡是否存在
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(this, CameraActivity.class);
                        intent.putExtra("outputFilePath", photoPath);
                        intent.putExtra("contentType", "IDCardFront");
                        intent.putExtra("styleActivity","camera");
                        intent.putExtra("photoPath",photoPath);
                        startActivityForResult(intent, 102);
                    }else {
                        Toast.makeText(this, R.string.donot_memory, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    alertText(R.string.free_VIP,R.string.free_use_exhausted);
                }
                break;
            case R.id.card:
                if (bandCard < 3) {
                    String state = Environment.getExternalStorageState();      //判断内存卡是否存在
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(this, CameraActivity.class);
                        intent.putExtra("outputFilePath", photoPath);
                        intent.putExtra("contentType", "bankCard");
                        intent.putExtra("styleActivity", "camera");
                        intent.putExtra("photoPath", photoPath);
                        startActivityForResult(intent, 110);
                    } else {
                        Toast.makeText(this, R.string.donot_memory, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    alertText(R.string.free_VIP,R.string.free_use_exhausted);
                }
                break;
            case R.id.imgBtn_back:
                /**
                 * 回退或者退出多选
                 */
                if (!isElect){
                    finish();
                }else {
                    isElect = false;
                    editImgBtn.setImageResource(R.drawable.ic_edit);
                    backImgBtn.setImageResource(R.drawable.ic_nav_back);
                    // Every highlighted view is turned white again before both selection lists are
                    // cleared, so leaving selection mode discards the selection without deleting
                    // anything.
                    for (int i = 0;i < listData.size();i++){
                        View view1 = listViewData.get(i);
                        view1.setBackgroundColor(Color.argb(255,255,255,255));
                    }
                    listData.clear();
                    listViewData.clear();
                }
                break;
            case R.id.addImgButton:
                /**
                 * 加号click扩张识别界面
                 */
                Boolean isShowing = (Boolean) addimgBtn.getTag();
                // A null tag, as on the first click, counts as closed, so the first click opens
                // the menu.
                if (isShowing != null && isShowing == true){
                    addimgBtn.setTag(false);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(addimgBtn,"rotation",45,0);
                    objectAnimator.setDuration(300);
                    objectAnimator.start();
                    closeCircleMenu();
                }else {
                    // The plus icon turns 45 degrees while open and back to 0 when closed, and the
                    // tag records the new state for the next click.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(addimgBtn,"rotation",0,45);
                    objectAnimator.setDuration(300);
                    objectAnimator.start();
                    addimgBtn.setTag(true);
                    showCircleMenu();
                }
                break;
            case R.id.imgBtn_delete:
                /**
                 * 点击delete进入多选，再次点击删除所选
                 */
                if (!isElect){
                    // The first click only enters selection mode; the second click deletes
                    // whatever is selected and leaves the mode.
                    isElect = true;
                    editImgBtn.setImageResource(R.drawable.ic_delete);
                    backImgBtn.setImageResource(R.drawable.ic_cancel);
                }else {
                    isElect = false;
                    editImgBtn.setImageResource(R.drawable.ic_edit);
                    backImgBtn.setImageResource(R.drawable.ic_nav_back);
                    /** 删除所有选择的图片及相关文件*/
                    if (listData !=null){
                        for (int i = 0;i < listData.size();i++){
                            int listNum = Integer.parseInt(listData.get(i));
                            // Selections are deleted in the order they were tapped;
                            // deleteSomeObject lowers the remaining stored positions after each
                            // deletion, so later entries still name the right records.
                            deleteSomeObject(listNum);
                            View view1 = listViewData.get(i);
                            view1.setBackgroundColor(Color.argb(255,255,255,255));
                        }
                        listData.clear();
                        listViewData.clear();
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * 鉴权认证，返回token是否已获取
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
        // Only onRequestPermissionsResult starts this. Success sets hasGotToken, and failure shows
        // the network alert through alertText.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                alertText(R.string.net_instab,R.string.net_instab);
            }
        }, getApplicationContext());
    }
    /**
     * 用明文ak，sk初始化
     */
    private void initAccessTokenWithAkSk() {
        // Works like initAccessToken but passes the two key strings given here instead of reading
        // the license.
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                alertText(R.string.net_instab,R.string.net_instab);
            }
        }, getApplicationContext(), "YOUR_API_KEY", "YOUR_SECRET_KEY");

    }
    private void alertText(final int title, final int message) {
        // The dialog is shown on the UI thread, so the SDK and recognition callbacks can call this
        // method from any thread.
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
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, whatever the request code, and a grant starts
        // token initialization.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initAccessToken();
        }
    }

    /**
     * 照片存储为文件并返回图片地址
     */
    public static String savePicToSdcard(Bitmap bitmap, String path){
        String filePath = "";
        // Returns an empty string when the bitmap is null or writing fails, otherwise the given
        // path; the stream is closed by try-with-resources.
        if(bitmap != null) {
            filePath = path;
            File destFile = new File(filePath);

            try (OutputStream os = new FileOutputStream(destFile)) {
                // JPEG at quality 100, the highest the compressor accepts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
            } catch (IOException e) {
                filePath = "";
            }
        }
        return filePath;
    }
    /**
     * 处理拍照返回结果并进行识别
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 身份证拍照返回
        if (requestCode == 102 && resultCode == RESULT_OK){
            // The branch uses the contentType returned by the camera screen rather than the one it
            // was started with, so a front or back capture picks the card side, and any other
            // value does nothing.
            String contentType = data.getStringExtra("contentType");
            // The path comes from the field set in onClick, not from the result intent.
            String filePath = photoPath;
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    recIDCard("front", filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    recIDCard("back", filePath);
                }
            }
        }
        if (requestCode == 106 && resultCode == RESULT_OK){
            final String filePath = photoPath;
            File file = new File(photoPath);
            // General recognition runs only when the captured file exists as a regular file; the
            // bank card branch below does not check this.
            if (file.isFile() && file.exists()) {
                try {
                    RecognizeService.recGeneralBasic(photoPath,
                            new RecognizeService.ServiceListener() {
                                @Override
                                public void onResult(String result) {
                                    // The usage counter is read and written back in the callback,
                                    // so only successful results use up a free scan.
                                    SharedPreferences sp = getSharedPreferences("user_info", 0);
                                    int ocrNums = sp.getInt("textOCR",0);
                                    ocrNums++;
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("textOCR",ocrNums);
                                    editor.commit();
                                    gotoSecondActivity(filePath,result);
                                }
                            });
                }catch (Exception e){
                    // Only exceptions thrown while starting the request reach this catch.
                    alertText(R.string.net_instab,R.string.net_instab);
                }

            }
        }
        if (requestCode == 110 && resultCode == RESULT_OK){
            /**
             * 银行卡拍照获得
             */
            final String filePath = photoPath;
            try {
                // The same flow as the general branch, but it raises the bandCard counter.
                RecognizeService.recBankCard(photoPath,
                        new RecognizeService.ServiceListener() {
                            @Override
                            public void onResult(String result) {
                                SharedPreferences sp = getSharedPreferences("user_info", 0);
                                int ocrNums = sp.getInt("bandCard",0);
                                ocrNums++;
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt("bandCard",ocrNums);
                                editor.commit();
                                gotoSecondActivity(filePath,result);
                            }
                        });
            }catch (Exception e){
                alertText(R.string.net_instab,R.string.net_instab);
            }
        }
    }
    /** 身份证识别
     * idCardSid： 身份证正反
     */
    private void recIDCard(String idCardSid, final String filePath) {
        // The card is sent as the captured file; direction detection is on and the image quality
        // is set to 20 before upload.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath)); //传文件
        // 设置身份证正反面
        param.setIdCardSide(idCardSid);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result is ignored: no counter change, no record and no navigation.
                if (result != null) {
                    SharedPreferences sp = getSharedPreferences("user_info", 0);
                    int ocrNums = sp.getInt("iDCard",0);
                    ocrNums++;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("iDCard",ocrNums);
                    editor.commit();
                    // The stored text is the result object's toString form.
                    gotoSecondActivity(filePath,result.toString());
                }
            }

            @Override
            public void onError(OCRError error) {
                alertText(R.string.net_instab,R.string.net_instab);
            }
        });
    }
    /**
     * 字符传输到解析结果
     * @param photoPath 图片地址
     * @param resultText 字符串内容 */
    private void gotoSecondActivity(String photoPath ,String resultText) {
        //插入数据库：ModelNum、PictureNum图片序号、识别字符串、图片地址
        sqLiteDataModel.insertData(modelNum,data == null ? 0 : data.size(),resultText,photoPath);
        // The new row was given PictureNum equal to the current record count, so with records 0 to
        // 3 it becomes 4; refreshing loads it into the grid.
        refreshOrderList();
        SharedPreferences sp = getSharedPreferences("user_info", 0);
        // OCRNumbers counts every successful recognition of any type, beside the per-type
        // counters.
        int ocrNums = sp.getInt("OCRNumbers",0);
        ocrNums++;
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("OCRNumbers",ocrNums);
        editor.commit();
        // Unlike a tap on a grid item, this starts IdentifyActivity without waiting for a result.
        Intent intent = new Intent(this,IdentifyActivity.class);
        intent.putExtra("photoPath",photoPath);
        intent.putExtra("textStr",resultText);
        startActivity(intent);
    }

    @Override
    protected ViewGroup getBannerViewContainer(){
        // The container is looked up once and cached for later calls.
        if(bannerViewContainer==null){
            bannerViewContainer = findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }
    @Override
    public void showInterstitialAd(){
        super.showInterstitialAd();
    }


}
