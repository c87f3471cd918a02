/*
 * Shows a photo and its editable recognized text, both taken from the intent extras photoPath and
 * textStr. After the first layout the text field's height is recorded once, and the arrow button
 * switches the field between that height and three times it, swapping the icon each time. The base
 * class places banner ads in the container returned by getBannerViewContainer.
 */
package com.eltavik.ocrscanningmaster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lafonapps.common.base.BaseActivity;
import com.eltavik.ocrscanningmaster.R;
import com.eltavik.ocrscanningmaster.data.DragImageView;

public class IdentifyActivity extends BaseActivity {
    private EditText AfterOCRText;
    private LinearLayout bannerViewContainer;
    private DragImageView thumbImg;
    private ImageButton downImgBtn;
    private float downheight;
    private float imageViewY;
    private float imageHeight;
    /**
     * Height of the text field from its first layout; it stays 0 until that layout runs, so a
     * toggle before then sets the height to 0.
     */
    private float textViewHeight;
    /**
     * True while the text field is expanded to three times its base height.
     */
    private boolean isDownImg = false;
    private String photoPath;
    private String textStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify);
        initView();
        initData();
    }

    private void initView() {
        AfterOCRText = findViewById(R.id.edit_text);
        thumbImg = findViewById(R.id.thumbnail_img);
        downImgBtn = findViewById(R.id.downImageView);
    }

    public void initData() {
        Intent intent = getIntent();
        textStr = intent.getStringExtra("textStr");
        photoPath = intent.getStringExtra("photoPath");

        // decodeFile returns null for a missing or undecodable file, and the image view is then
        // left empty.
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        if(bitmap != null){
            thumbImg.setImageBitmap(bitmap);
        }

        AfterOCRText.setText(textStr);

        ViewTreeObserver vto = AfterOCRText.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so that only the first layout is measured, and later resizes from
                // onClick cannot overwrite the base height.
                AfterOCRText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                textViewHeight = AfterOCRText.getHeight();
            }
        });

    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgBtn_back:
                finish();
                break;
            case R.id.downImageView:
                if(!isDownImg){
                    isDownImg = true;
                    downImgBtn.setImageResource(R.drawable.ic_up);
                    LinearLayout.LayoutParams editParams = (LinearLayout.LayoutParams) AfterOCRText.getLayoutParams();
                    // The cast applies before the multiplication, so a field 120.0 px high becomes
                    // 360.
                    editParams.height = (int) textViewHeight * 3;
                    AfterOCRText.setLayoutParams(editParams);
                }else{
                    isDownImg = false;
                    downImgBtn.setImageResource(R.drawable.ic_down);
                    LinearLayout.LayoutParams editParams = (LinearLayout.LayoutParams) AfterOCRText.getLayoutParams();
                    editParams.height = (int) textViewHeight;
                    AfterOCRText.setLayoutParams(editParams);
                }
                break;
        }
    }




    /**广告bannerView容器*/
    @Override
    protected ViewGroup getBannerViewContainer() {
        // Looked up on first use and cached for later calls.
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
