/*
 * Lets the user pick photos, videos or both from storage in a grid, or capture a new one with the
 * camera, and returns the choice as a TreeSet of Media under the "result" extra. The caller sets
 * the media kind and the photo and video limits through intent extras, and onCreate reads them. An
 * AlbumAdapter shares mValues, mSelect and the counter callback with this activity. On each
 * resume, storage permissions are checked and update() reloads and sorts the list. A camera
 * capture ends the activity at once with just that one item.
 */
package cc.fenrenix.album;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cc.fenrenix.album.adapter.AlbumAdapter;
import cc.fenrenix.album.util.AlbumUtil;
import cc.fenrenix.album.util.ShowMedia;

import com.cjt2325.cameralibrary.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class AlbumActivity extends Activity implements View.OnClickListener {

    /**
     * Bit flags from TYPE_PHOTO/TYPE_VIDEO, not MediaType codes; 0 means no kind was requested.
     */
    private int mType;
    private int mPhotoLimitMax;
    private int mPhotoLimitMin;
    private int mVideoLimitMax;
    private int mVideoLimitMin;

    /**
     * Same instance the adapter receives, so grid taps change this set directly; ordered by
     * Media.compareTo, i.e. by file.
     */
    private TreeSet<Media> mSelect = new TreeSet<>();
    /**
     * Handed to the adapter by reference, so update() must refill it in place rather than replace
     * it.
     */
    private List<Media> mValues = new ArrayList<>();
    private AlbumAdapter mAdapter;

    private TextView tv_title;
    private ImageView btn_back;
    private ImageView btn_option;
    private GridView gv_grid;
    private TextView btn_preview;
    private TextView tv_number;
    private TextView btn_finish;
    private ProgressBar pb_progress;
    private View view_option;
    private View btn_image;
    private View btn_video;

    public static final String KEY_SHOW_TYPE      = "key_show_type";
    public static final String KEY_PHOTO_LIMIT_MAX = "key_photo_limit_max";
    public static final String KEY_PHOTO_LIMIT_MIN = "key_photo_limit_min";
    public static final String KEY_VIDEO_LIMIT_MAX  = "key_vedio_limit_max";
    public static final String KEY_VIDEO_LIMIT_MIN  = "key_vedio_limit_min";

    /**
     * Combined with OR: photo 1, video 2, both 3.
     */
    public static final int TYPE_PHOTO = 0b0001;
    public static final int TYPE_VIDEO = 0b0010;
    public static final int TYPE_PHOTO_AND_VIEDO = TYPE_PHOTO | TYPE_VIDEO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_NoTitleBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity_album);

        Intent intent = getIntent();
        // Missing extra gives 0, which makes onCreate finish without building any views.
        mType = intent.getIntExtra(KEY_SHOW_TYPE, 0);
        // Defaults allow at most one photo and one video with no minimum unless the caller says
        // otherwise.
        mPhotoLimitMax = intent.getIntExtra(KEY_PHOTO_LIMIT_MAX, 1);
        mPhotoLimitMin = intent.getIntExtra(KEY_PHOTO_LIMIT_MIN, 0);
        mVideoLimitMax = intent.getIntExtra(KEY_VIDEO_LIMIT_MAX, 1);
        mVideoLimitMin = intent.getIntExtra(KEY_VIDEO_LIMIT_MIN, 0);

        // Values other than 0, 1, 2 or 3 still build the screen, but update() then finds no case
        // and shows an empty grid.
        if(mType ==0) {
            finish();
        } else {
            findView();
            initEvent();
            mAdapter = new AlbumAdapter(mValues, mSelect, mPhotoLimitMax, mPhotoLimitMin,
                    mVideoLimitMax, mVideoLimitMin, mUpdate);
            gv_grid.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below Android 6.0 permissions are granted at install, so the list is loaded directly.
        if(Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            // 6.0动态获取权限
            final List<String> permissionList = new ArrayList<>(4);
            final String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for(String str : permission) {
                if(PackageManager.PERMISSION_GRANTED != checkSelfPermission(str)) {
                    permissionList.add(str);
                }
            }
            // When anything is missing, loading waits for onRequestPermissionsResult instead of
            // running now.
            if(permissionList.size() !=0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 0x1000);
            } else {
                update();
            }
        } else {
            update();
        }
    }

    /**
     * Rebuilds mValues from storage, merges the current selection, sorts it, then refreshes the
     * grid and the counter.
     */
    private void update() {

        pb_progress.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated resumes from stacking duplicate entries.
        mValues.clear();
        switch (mType) {
            case TYPE_PHOTO: {
                mValues.addAll(AlbumUtil.getImage(this));
                break;
            }
            case TYPE_VIDEO: {
                mValues.addAll(AlbumUtil.getVideo(this));
                break;
            }
            case TYPE_PHOTO_AND_VIEDO: {
                mValues.addAll(AlbumUtil.getImage(this));
                mValues.addAll(AlbumUtil.getVideo(this));
                break;
            }
        }

        // Remove-then-add keeps selected items visible even if the query no longer returns them,
        // without doubling them; TreeSet.contains matches by file through compareTo, so a listed
        // file equal to a selected one is dropped and the selected instance is kept.
        mValues.removeAll(mSelect);
        mValues.addAll(mSelect);

        // Newest first: a file modified later than another sorts ahead of it; files with the same
        // modification time compare as equal.
        Collections.sort(mValues, new Comparator<Media>() {
            @Override
            public int compare(Media o1, Media o2) {
                long t1 = o1.uri.lastModified();
                long t2 = o2.uri.lastModified();
                return t2 < t1 ? -1 : (t2 == t1 ? 0 : 1);
            }
        });

        // The adapter reads mValues directly, so this notify is what makes the new contents
        // appear.
        mAdapter.notifyDataSetChanged();
        pb_progress.setVisibility(View.GONE);

        // Mixed mode counts against the photo limit; e.g. 2 selected with photo max 9 shows "2/9".
        int max = 0;
        switch (mType) {
            case TYPE_PHOTO:
            case TYPE_PHOTO_AND_VIEDO: {
                max = mPhotoLimitMax;
                break;
            }
            case TYPE_VIDEO: {
                max = mVideoLimitMax;
                break;
            }
        }

        mUpdate.update(mSelect.size(), max);
    }

    private void findView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_option = (ImageView) findViewById(R.id.btn_option);
        gv_grid = (GridView) findViewById(R.id.gv_grid);
        btn_preview = (TextView) findViewById(R.id.btn_preview);
        tv_number = (TextView) findViewById(R.id.tv_number);
        btn_finish = (TextView) findViewById(R.id.btn_finish);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        view_option = findViewById(R.id.view_option);
        btn_image = findViewById(R.id.btn_image);
        btn_video = findViewById(R.id.btn_video);
    }

    private void initEvent() {
        btn_back.setOnClickListener(this);
        btn_option.setOnClickListener(this);
        btn_preview.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        btn_image.setOnClickListener(this);
        btn_video.setOnClickListener(this);
    }

    /**
     * All six buttons route here, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_image) {
            // Reuses the btn_option branch to flip the option panel's visibility before starting
            // the camera.
            onClick(btn_option);
            image();
        } else if (id == R.id.btn_video) {
            onClick(btn_option);
            video();
        } else if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_option) {
            if(view_option.getVisibility() == View.VISIBLE) {
                view_option.setVisibility(View.INVISIBLE);
            } else {
                view_option.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btn_preview) {
            // mSelect.first() is the selected item with the lowest file path; if it is a video, a
            // toast is shown and no preview opens.
            if(mSelect.size() != 0 && mSelect.first().type == MediaType.TYPE_VIDEO) {
                Toast.makeText(this, getString(R.string.album_tips_video_play), Toast.LENGTH_SHORT).show();
            } else if(ShowMedia.sIShowMedia != null) {
                // Preview only happens when a handler has been set on ShowMedia; otherwise the tap
                // does nothing.
                ShowMedia.sIShowMedia.show(mSelect, true);
            }
        } else if (id == R.id.btn_finish) {
            Intent data = new Intent();
            // TreeSet and Media are both Serializable, so the whole selection travels as one
            // extra.
            data.putExtra("result", mSelect);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Checks storage and camera permissions and, once all are granted, opens CameraActivity with
     * request code 0x1000.
     */
    private void image() {
        if(Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            // 6.0动态获取权限
            final List<String> permissionList = new ArrayList<>(4);
            final String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
            for(String str : permission) {
                if(PackageManager.PERMISSION_GRANTED != checkSelfPermission(str)) {
                    permissionList.add(str);
                }
            }
            if(permissionList.size() !=0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 0x1000);
            } else {
                Intent intent = new Intent(this, CameraActivity.class);
                // The action extra here is 257; video() passes 258 and uses request code 0x1001.
                intent.putExtra("key_action", 257);
                startActivityForResult(intent, 0x1000);
            }
        } else {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("key_action", 257);
            startActivityForResult(intent, 0x1000);
        }
    }

    /**
     * Same flow as image(); only the action extra and the request code differ.
     */
    private void video() {
        if(Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            // 6.0动态获取权限
            final List<String> permissionList = new ArrayList<>(4);
            final String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
            for(String str : permission) {
                if(PackageManager.PERMISSION_GRANTED != checkSelfPermission(str)) {
                    permissionList.add(str);
                }
            }
            if(permissionList.size() !=0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 0x1000);
            } else {
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("key_action", 258);
                startActivityForResult(intent, 0x1001);
            }
        } else {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("key_action", 258);
            startActivityForResult(intent, 0x1001);
        }
    }

    /**
     * Requests from onResume, image() and video() all use 0x1000 and end here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0x1000: {
                // A null, empty or length-mismatched result does nothing.
                if(permissions != null && permissions.length != 0 && permissions.length == grantResults.length) {
                    for (int grant : grantResults) {
                        if (PackageManager.PERMISSION_GRANTED != grant) {
                            // Any single denial closes the picker.
                            finish();
                            return;
                        }
                    }
                    // Full grant reloads the grid; it does not open the camera.
                    update();
                }
                break;
            }
        }
    }

    /**
     * Code 0x1000 here is the photo capture and 0x1001 the video capture; canceled or failed
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 0x1000: {
                Media media = new Media();
                // The camera returns a file path string in "result", wrapped here as the Media
                // file.
                media.uri = new File(data.getStringExtra("result"));
                media.isSelect = true;
                media.type = MediaType.TYPE_PHOTO;
                // Returned in the same TreeSet form as btn_finish, so callers read both paths
                // alike.
                TreeSet<Media> medias = new TreeSet<>();
                medias.add(media);
                Intent intent = new Intent();
                intent.putExtra("result", medias);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }
            case 0x1001: {
                Media media = new Media();
                media.uri = new File(data.getStringExtra("result"));
                media.isSelect = true;
                media.type = MediaType.TYPE_VIDEO;
                TreeSet<Media> medias = new TreeSet<>();
                medias.add(media);
                Intent intent = new Intent();
                intent.putExtra("result", medias);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }
        }
    }

    /**
     * Passed to the adapter too, so selection changes there refresh the "selected/max" label.
     */
    private Update mUpdate = new Update() {
        @Override
        public void update(int select, int max) {
            tv_number.setText(String.format("%s/%s", select,max));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static image cache and background executor that AlbumUtil keeps.
        AlbumUtil.recycleLruCache();
        AlbumUtil.clearExecutor();
    }

    public interface Update {
        void update(int select, int max);
    }

}
