// Stand-in for cjt2325 CameraView (com.cjt2325.cameralibrary), a camera library: a button tap on the camera view.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
