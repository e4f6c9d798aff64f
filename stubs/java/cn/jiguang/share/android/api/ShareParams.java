// Stand-in for JShare (cn.jiguang.share), a share service SDK: nothing is sent. What a share would carry.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

/**
 * Each value is stored but never read, and share in this stub ignores the params, unlike JShare,
 * which sends what they carry.
 */
public class ShareParams {
    private int shareType;
    private String title;
    private String text;
    private String url;
    private String imagePath;
    private String imageUrl;
    private String[] imageArray;
    private Bitmap imageData;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageArray(String[] imageArray) {
        this.imageArray = imageArray;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }
}
