// Stand-in for qiyukf Unicorn (com.qiyukf.unicorn), a customer-service SDK: the answer to an image load it asks of the app.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
