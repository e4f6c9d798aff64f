/*
 * Loads a file's image into an ImageView; ImageLoad holds the active implementation.
 */
package cc.fenrenix.album.util;

import android.app.Activity;
import android.widget.ImageView;

import java.io.File;

public interface IImageLoad {

    void load(Activity activity, ImageView imageView, File file);

}
