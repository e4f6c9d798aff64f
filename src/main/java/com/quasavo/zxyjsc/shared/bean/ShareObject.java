/*
 * Gathers what a share needs: texts, links and a thumbnail URL, plus an optional ready thumbnail
 * bitmap.
 */
package com.quasavo.zxyjsc.shared.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * What is shared: title, description, text content, link, circle link and thumbnail.
 */
public class ShareObject implements Serializable {
    public String title;
    public String desc;
    public String content;
    public String url;
    public String shareCircleUrl;
    /**
     * The thumbnail as a URL string, which, unlike the bitmap, is kept when the object is
     * serialized.
     */
    public String thumb;
    /**
     * A ready thumbnail image; not serialized, so it is lost when the object goes into an Intent.
     */
    public transient Bitmap thumbBitmap;
}
