/*
 * Static helpers around the photo grids that share one single-thread executor for downloads and a
 * main-thread handler for their toasts and the share sheet. previewImage builds its full-screen
 * dialog in code and, when saving is allowed, hands the current page to saveAllImage. Both forms
 * of saveAllImage end in save, which writes through BitmapUtil and reports only after the last
 * image of a batch. shareClick copies the text at once, then downloads and inserts the images on
 * the executor and opens the chooser back on the main thread.
 */
package com.quasavo.zxyjsc.shared.util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image jobs around the photo grids: uris for upload, a full-screen preview, saving to the
 * gallery and sharing several images at once.
 */
public final class ImageUtil {

    /** The folder of the external storage that previews save into. */
    private static final String PREVIEW_SAVE_DIR = "zxyj";
    /** Downloads run one after another, so a batch is saved in its order. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so toasts and startActivity run on the UI thread even when they
     * are posted from the executor.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ImageUtil() {
    }

    /**
     * The uri of a picked image: uri text (content://, file://, http://) is parsed as it is, a
     * plain path becomes a file uri.
     */
    public static Uri getUri(Context context, String path) {
        if (TextUtils.isNull(path)) {
            return null;
        }
        if (path.contains("://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    /**
     * Shows the images full screen from position on, without a save button (the user's own
     * pictures).
     */
    public static void previewImage(Context context, List<String> images, int position) {
        previewImage(context, images, position, false);
    }

    /**
     * Shows the images (addresses or local uris) full screen, one per page, starting at position
     * (clamped into the list), with "n/total" below. A tap closes it. With canSave a "保存" button
     * saves the current image to the zxyj folder.
     */
    public static void previewImage(final Context context, List<String> images, int position, boolean canSave) {
        if (context == null || images == null || images.isEmpty()) {
            return;
        }
        // Copied, so later changes to the caller's list cannot put the adapter's count out of step
        // with its items.
        final List<String> urls = new ArrayList<>(images);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        final ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object of each page is its ImageView itself, which instantiateItem
                // returns and destroyItem removes.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> dialog.dismiss());
                Glide.with(container.getContext()).load(urls.get(index)).into(imageView);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        int margin = SizeUtils.dp2px(20);
        final TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        root.addView(indicator, indicatorParams);

        if (canSave) {
            TextView save = new TextView(context);
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            // Reads the page shown at tap time and saves it as a batch of one (total 1, index 0),
            // so the toast follows this single file.
            save.setOnClickListener(v -> saveAllImage(context, urls.get(pager.getCurrentItem()), 1, 0, PREVIEW_SAVE_DIR));
            FrameLayout.LayoutParams saveParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            saveParams.bottomMargin = margin;
            saveParams.rightMargin = margin;
            root.addView(save, saveParams);
        }

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                indicator.setText((index + 1) + "/" + urls.size());
            }
        });
        // Clamps position into 0 to size - 1; e.g. position 7 with 3 images starts at 2 and shows
        // 3/3, and position -1 starts at 0.
        int start = Math.max(0, Math.min(position, urls.size() - 1));
        pager.setCurrentItem(start, false);
        // When the start page is already the pager's current one (index 0), onPageSelected is not
        // called, so the first label is set here.
        indicator.setText((start + 1) + "/" + urls.size());

        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * Downloads the image at url into the folder dirName of the external storage, one of a batch
     * of total images of which this is number index (from 0). When the last one (index total - 1)
     * is written, a toast names the folder; a failed download says so.
     */
    public static void saveAllImage(final Context context, final String url, final int total, final int index, final String dirName) {
        if (context == null || TextUtils.isNull(url)) {
            return;
        }
        // The application context is kept, so the background job holds no reference to the screen
        // that asked.
        final Context app = context.getApplicationContext();
        // All jobs run on the one worker thread, so the images of a batch are written in the order
        // submitted and the last index is written last, which the report in save relies on.
        WORKER.execute(() -> {
            Bitmap bitmap = BitmapUtil.loadBitmap(url);
            if (bitmap == null) {
                // A failed download reports at once whatever its index, while a successful one
                // only reports when it is the last of the batch.
                MAIN.post(() -> ToastUtil.error("图片保存失败"));
                return;
            }
            save(app, bitmap, total, index, dirName);
        });
    }

    /**
     * Writes bitmap into the folder dirName of the external storage, as number index (from 0) of
     * a batch of total; the toast naming the folder comes after the last one (index total - 1).
     */
    public static void saveAllImage(Context context, Bitmap bitmap, int total, int index, String dirName) {
        if (context == null || bitmap == null) {
            return;
        }
        save(context.getApplicationContext(), bitmap, total, index, dirName);
    }

    /**
     * Shares the images at urls together with text through the system share sheet, e.g. to
     * WeChat Moments. Since most apps drop the text of an image share, the text is also copied to
     * the clipboard. The images are downloaded into the gallery first; without any image only the
     * text is shared.
     */
    public static void shareClick(Context context, final ArrayList<String> urls, final String text) {
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext();
        // The text is copied before anything is downloaded, so it is ready to paste when the sheet
        // opens.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && !TextUtils.isNull(text)) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            ToastUtil.success("文案已复制，分享时可直接粘贴");
        }
        WORKER.execute(() -> {
            final ArrayList<Uri> uris = new ArrayList<>();
            if (urls != null) {
                for (String url : urls) {
                    Bitmap bitmap = BitmapUtil.loadBitmap(url);
                    if (bitmap == null) {
                        continue;
                    }
                    // Each image becomes a new gallery entry titled with the current time and
                    // described by the text, and the returned content uri is what the sheet
                    // receives; a null return leaves that image out.
                    String inserted = MediaStore.Images.Media.insertImage(app.getContentResolver(), bitmap, "share_" + System.currentTimeMillis(), text);
                    if (inserted != null) {
                        uris.add(Uri.parse(inserted));
                    }
                }
            }
            MAIN.post(() -> {
                Intent intent;
                // With no image left (none given or all failed), a plain-text share is sent
                // instead of an empty image share.
                if (uris.isEmpty()) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                } else {
                    intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("image/*");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    // Lets the receiving app read the gallery uris.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
                Intent chooser = Intent.createChooser(intent, "分享到");
                // NEW_TASK is needed because the chooser is started from the application context,
                // not from an Activity.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(chooser);
            });
        });
    }

    private static void save(Context app, Bitmap bitmap, int total, int index, String dirName) {
        // The name joins the current time and the index, so images of one batch written in the
        // same millisecond still get different names.
        final File file = BitmapUtil.saveImage(app, bitmap, dirName, System.currentTimeMillis() + "_" + index);
        // Only the last image of a batch reports, so a batch gives one toast and earlier images
        // are written silently; a total of 1 with index 0 reports every time.
        if (index == total - 1) {
            final boolean saved = file.exists();
            MAIN.post(() -> {
                // The toast names the folder the file was written into.
                if (saved) {
                    ToastUtil.success("图片已保存至" + file.getParent());
                } else {
                    ToastUtil.error("图片保存失败");
                }
            });
        }
    }
}
