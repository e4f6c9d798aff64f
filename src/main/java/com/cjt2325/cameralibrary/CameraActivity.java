/*
 * Hosts a JCameraView that takes either a photo or a video, chosen by the KEY_ACTION intent extra,
 * and hands the saved file's path back to the caller. onCreate picks a cache folder under external
 * storage and wires up the view's features and listeners. A captured bitmap is written as JPEG to
 * a timestamped path, while a recorded video arrives with a path chosen by the view. Either file
 * goes through the media scanner, and once scanning completes result() returns its path and closes
 * the screen.
 */
package com.cjt2325.cameralibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    /**
     * Intent extra read in onCreate; when it is absent the screen takes photos.
     */
    public final static String KEY_ACTION = "key_action";

    /**
     * Passed unchanged to setFeatures; any value other than ACTION_IMAGE takes the video branch.
     */
    public final static int ACTION_IMAGE = 0x101;
    public final static int ACTION_VIDEO = 0x102;

    private JCameraView viewCamera;

    /**
     * For photos this is the full target file; for videos it is only the folder handed to the
     * view.
     */
    private String mPath;
    /**
     * Stays true until the first onResume, so the view is resumed only on returns after a pause,
     * not on the initial start.
     */
    private boolean isInit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place before the layout is inflated.
        setTheme(android.R.style.Theme_NoTitleBar);
        super.onCreate(savedInstanceState);
        setContentView(cc.fenrenix.album.R.layout.album_activity_camera);
        viewCamera = findViewById(cc.fenrenix.album.R.id.view_camera);

        int action = getIntent().getIntExtra(KEY_ACTION,ACTION_IMAGE);
        File root = Environment.getExternalStorageDirectory();
        if (action == ACTION_IMAGE){
            File cache = new File(root,"ImageCache");
            if (!cache.exists()){
                if (!cache.mkdirs()){
                    finish();
                }
            }
            // Millisecond timestamp names the file, e.g. a clock reading of 123 gives
            // image_123.jpg inside ImageCache.
            mPath = new File(cache,String.format("image_%s.jpg",System.currentTimeMillis())).toString();
        } else {
            File cache = new File(root,"VideoCache");
            if (!cache.exists()){
                if (!cache.mkdirs()){
                    finish();
                }
            }
            // The view chooses the video file name itself and reports the full path through
            // recordSuccess.
            mPath = cache.toString();
            viewCamera.setSaveVideoPath(mPath);
        }

        viewCamera.setFeatures(action);

        //left iv left of record button
        viewCamera.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        viewCamera.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //get captured bitmap
                FileOutputStream fileOutputStream = null;
                try{
                    //save bitmap
                    fileOutputStream = new FileOutputStream(mPath);
                    // JPEG at quality 80; if opening the stream fails, nothing is scanned or
                    // returned.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    try {
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The result is delivered only after scanning finishes, so the file is indexed
                // before the caller receives the path.
                MediaScannerConnection.scanFile(CameraActivity.this, new String[]{mPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        result(mPath);
                    }
                });
            }

            @Override
            public void recordSuccess(final String url, Bitmap firstFrame) {
                MediaScannerConnection.scanFile(CameraActivity.this, new String[]{url}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        result(url);
                    }
                });
            }
        });
    }

    /**
     * Returns the path under the "result" extra with RESULT_OK and closes the activity.
     */
    private void result(String path){
        Intent intent = new Intent();
        intent.putExtra("result",path);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit){
            viewCamera.onResume();
        }
        this.isInit = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused on every onPause, which is why every onResume after the first must resume it
        // again.
        viewCamera.onPause();
    }
}
