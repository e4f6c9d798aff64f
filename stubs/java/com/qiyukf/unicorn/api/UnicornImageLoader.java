// Stand-in for qiyukf Unicorn (com.qiyukf.unicorn), a customer-service SDK: the image loader the app hands to it.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
