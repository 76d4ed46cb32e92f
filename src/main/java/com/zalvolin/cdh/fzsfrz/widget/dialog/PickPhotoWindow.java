/*
 * Offers three buttons. Taking a photo or picking from the album starts an activity for result
 * through the owning activity, and any click closes the dialog. When the owner forwards its result
 * here, the returned bitmap is written to a temporary JPEG in the cache dir and sent as the
 * multipart field "imgFile" through ApiInterface.uploadFile. The URL the server returns goes to
 * the PhotoUploadCallback, and the temporary file is deleted when the request completes.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.BitmapTool;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 选择头像: takes a photo or picks one from the album, uploads it and hands the file URL to the
 * callback. The owning activity must pass its onActivityResult calls on.
 */
public class PickPhotoWindow extends CommonDialog implements View.OnClickListener {

    /**
     * These codes let onActivityResult tell a camera result from an album result. They must differ
     * from any other request code the owning activity forwards here, or that result would be read
     * as a photo.
     */
    private static final int REQ_CAMERA = 0x201;
    private static final int REQ_ALBUM = 0x202;

    /**
     * startActivityForResult goes through the activity, so the result reaches the activity's
     * onActivityResult, which then calls this dialog.
     */
    private Activity activity;
    private PhotoUploadCallback callback;

    public PickPhotoWindow(Activity activity) {
        super(activity, R.layout.window_pick_photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
    }

    public void setPhotoUploadCallback(PhotoUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void initDlgView() {
        getView(R.id.btnTakePhoto).setOnClickListener(this);
        getView(R.id.btnPickAlbum).setOnClickListener(this);
        getView(R.id.btnCancelPick).setOnClickListener(this);
    }

    /**
     * Cancel has no case, so it only dismisses. Dismissing right after starting a picker is
     * harmless, because the result comes to the activity, not to the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTakePhoto:
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
                break;
            case R.id.btnPickAlbum:
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_ALBUM);
                break;
        }
        dismiss();
    }

    /**
     * Results of other requests are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a result with no intent stops here, before any bitmap is read or
        // uploaded.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == REQ_CAMERA) {
                // ACTION_IMAGE_CAPTURE was started without an output URI, so the camera returns
                // only a small thumbnail Bitmap in the "data" extra.
                upload((Bitmap) data.getExtras().get("data"));
            } else if (requestCode == REQ_ALBUM) {
                // The album returns a content URI, which getBitmap decodes at full size. It can
                // throw IOException.
                upload(MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data.getData()));
            }
        } catch (IOException e) {
            // On a decode failure the message is shown as a toast and nothing is uploaded.
            T.showShort(e.getMessage());
        }
    }

    private void upload(Bitmap bmp) {
        final File f = BitmapTool.Bitmap2File(activity, bmp);
        // The whole JPEG file becomes the body of a multipart part typed multipart/form-data.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
        // The server reads the field "imgFile". The part's file name is the timestamp name from
        // Bitmap2File.
        MultipartBody.Part body = MultipartBody.Part.createFormData("imgFile", f.getName(), requestFile);

        HttpResultCallback<String> uploadCallback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // The temporary JPEG in the cache dir is removed once the request finishes.
                f.delete();
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(String url) {
                // The callback must be set before a result arrives, since it is called without a
                // check.
                callback.uploadSucceed(url);
            }
        };
        MySubcriber<String> s = new MySubcriber<>(activity, uploadCallback, new HashMap<String, String>(), true, "上传中");
        ApiInterface.uploadFile(body, s);
    }

    public interface PhotoUploadCallback {
        void uploadSucceed(String fileUrl);
    }
}
