// Stand-in for cjt2325 CameraView (com.cjt2325.cameralibrary), a camera library: a taken picture or recorded video.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
