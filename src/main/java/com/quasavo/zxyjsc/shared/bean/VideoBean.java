/*
 * Describes one page video element; all fields are private with getters only, so it is read-only
 * once filled.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Data of a page video element: size in 750-wide design units, the video URL (target) and its
 * cover image.
 */
public class VideoBean implements Serializable {
    /**
     * width and height are in design units, so a width of 750 spans the full design width.
     */
    private int width;
    private int height;
    private String target;
    private String videoCoverImage;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getTarget() {
        return target;
    }

    public String getVideoCoverImage() {
        return videoCoverImage;
    }
}
