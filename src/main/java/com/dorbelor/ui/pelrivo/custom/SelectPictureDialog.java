/*
 * A bottom-anchored, full-width dialog offering three actions: cancel, take a photo, or pick an
 * existing image. When an EventListener is set, both picture buttons hand off to it and the dialog
 * does not dismiss itself. Without one, it launches the camera or content-picker intent from the
 * owning activity with the stored requestCode and then dismisses. The result comes back through
 * that activity's onActivityResult.
 */
package com.dorbelor.ui.pelrivo.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.dorbelor.R;

/**
 * 选择图片来源
 */
public class SelectPictureDialog extends Dialog {
    Button btnCancel, btnTakePhoto, btnChoosePicture;
    Activity activity;
    /**
     * Passed unchanged to startActivityForResult for both the camera and the picker, so the
     * activity receives the same code whichever source was chosen.
     */
    int requestCode;
    EventListener eventListener;

    public SelectPictureDialog(Activity activity, int requestCode) {
        super(activity);
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public interface EventListener {
        void onTakePhotoClick();
        void onChoosePictureClick();
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before any content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        //设置对话框内容 显示在底部
        window.setGravity(Gravity.BOTTOM);
        //设置窗口动画
        window.setWindowAnimations(R.style.pelrivo_anim_bottom_popup_menu);
        //设置背景为透明色
        window.setBackgroundDrawableResource(R.color.transparent);
        setTitle("请选择图片添加方式");
        setContentView(R.layout.pelrivo_select_picture);
        // Applied after setContentView so the inflated layout is stretched to the full screen
        // width while keeping its own height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        btnCancel = (Button) findViewById(R.id.btn_select_picture_cancel);
        btnTakePhoto = (Button) findViewById(R.id.btn_select_picture_take_photo);
        btnChoosePicture = (Button) findViewById(R.id.btn_select_picture_choose);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPictureDialog.this.dismiss();
            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener fully replaces the built-in camera handling, including the
                // dismiss that takePhoto would do.
                if(eventListener != null) {
                    eventListener.onTakePhotoClick();
                } else {
                    takePhoto();
                }
            }
        });

        btnChoosePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(eventListener != null) {
                    eventListener.onChoosePictureClick();
                } else {
                    choosePicture();
                }
            }
        });
    }

    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture; starting the
        // intent anyway would throw ActivityNotFoundException, so a toast is shown instead.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(takePictureIntent, requestCode);
        } else  {
            Toast.makeText(activity, "找不到拍照应用", Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, so the dialog closes whether or not a camera app was found.
        dismiss();
    }

    private void choosePicture() {
        Intent intent = new Intent();
        // The MIME pattern limits the picker to images of any subtype; the chosen item is returned
        // as a content Uri in the result intent.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, requestCode);
        dismiss();
    }
}
