/*
 * Shows Media items as square cells a quarter of the screen wide, reusing inflated cells through a
 * Holder kept on the view. Binding fills in video duration and size, mirrors isSelect on the check
 * mark and shadow, and hands the thumbnail to the image or video loader. Tapping the check mark
 * toggles the item in the caller's selection set within the type and count rules, then reports
 * through the Update callback; tapping the image previews it.
 */
package cc.fenrenix.album.adapter;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.fenrenix.album.AlbumActivity;
import cc.fenrenix.album.Media;
import cc.fenrenix.album.R;
import cc.fenrenix.album.util.AlbumUtil;
import cc.fenrenix.album.util.ImageLoad;
import cc.fenrenix.album.util.ShowMedia;
import cc.fenrenix.album.util.VideoFrameLoad;

import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class AlbumAdapter extends BaseAdapter {

    /**
     * Key under which each cell view keeps its Holder, separate from AlbumUtil.KEY_TAG, which the
     * image view uses for its file.
     */
    private static final int KEY_TAG = 0xf1000000;

    private List<Media> mValues;
    /**
     * The caller's selection, changed in place on every accepted tap; while it is non-empty, its
     * first element's type is the only type that can be added.
     */
    private TreeSet<Media> mSelect;
    /**
     * Photo limits apply when the tapped item has type 0, video limits otherwise; the max blocks
     * adding, while the min only prompts a hint.
     */
    private int mPhotoLimitMax;
    private int mPhotoLimitMin;
    private int mVideoLimitMax;
    private int mVideoLimitMin;
    private AlbumActivity.Update mUpdate;

    public AlbumAdapter(List<Media> values, TreeSet<Media> select, int photoLimitMax, int photoLimitMin, int videoLimitMax, int videoLimitMin, AlbumActivity.Update update) {
        if (values == null || select == null)
            throw new NullPointerException("Is not null");
        this.mValues = values;
        this.mSelect = select;
        this.mPhotoLimitMax = photoLimitMax;
        this.mPhotoLimitMin = photoLimitMin;
        this.mVideoLimitMax = videoLimitMax;
        this.mVideoLimitMin = videoLimitMin;
        this.mUpdate = update;
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public Object getItem(int position) {
        return mValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent's context must be an Activity, because toasts, string lookups and the
        // loaders' UI-thread posting all need it.
        Activity activity = (Activity) parent.getContext();
        Holder holder;
        View view;
        if (convertView == null) {
            holder = new Holder();
            view = View.inflate(activity, R.layout.album_item_album, null);
            holder.iv_img = view.findViewById(R.id.iv_img);
            holder.iv_video_ico = view.findViewById(R.id.iv_video_ico);
            holder.ctv_check = view.findViewById(R.id.ctv_check);
            holder.view_shadow = view.findViewById(R.id.view_shadow);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_size = view.findViewById(R.id.tv_size);
            // 设置尺寸
            int size = (activity.getResources().getDisplayMetrics().widthPixels - 8) / 4;
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // The image gets the same square size, and the default image loader reads these params
            // to pick its sample size.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            holder.iv_img.setLayoutParams(lp);
            view.setTag(KEY_TAG, holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag(KEY_TAG);
        }
        binding(activity, position, holder);
        return view;
    }

    private void binding(final Activity activity, int position, final Holder holder) {
        final Media media = mValues.get(position);
        // Tagging the file before loading lets the async loaders check at delivery whether this
        // cell still shows the same item, so a late bitmap for an old file is not drawn on a
        // rebound cell.
        holder.iv_img.setTag(AlbumUtil.KEY_TAG, media.uri);
        // type 1: video
        boolean vision = media.type == 1;
        holder.iv_video_ico.setVisibility(vision ? View.VISIBLE : View.GONE);
        holder.tv_time.setVisibility(vision ? View.VISIBLE : View.GONE);
        holder.tv_size.setVisibility(vision ? View.VISIBLE : View.GONE);
        // 设置隐藏数据
        if (vision) {
            MediaMetadataRetriever metadata = new MediaMetadataRetriever();
            metadata.setDataSource(media.uri.toString());
            // Duration is in milliseconds and becomes whole seconds; a file without a duration key
            // shows as zero.
            String durationText = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = durationText == null ? 0 : Long.parseLong(durationText) / 1000;
            // Since Android 13 release() declares an IOException; the metadata was already read.
            try {
                metadata.release();
            } catch (java.io.IOException ignored) {
            }
            // Integer division at each step: a 5,000,000-byte file is 4882 KB, which is not below
            // 1024, so it shows as 4MB.
            long fileSize = media.uri.length() / 1024;
            String size = fileSize < 1024 ? String.format("%sKB", fileSize) : String.format("%sMB", fileSize / 1024);
            // Minutes are not wrapped into hours: 125 s shows as 02:05, and 3700 s as 61:40.
            String time = String.format(Locale.getDefault(), "%02d:%02d", duration / 60, duration % 60);
            holder.tv_size.setText(size);
            holder.tv_time.setText(time);
        }
        // 设置当前选择状态(每次都需要判断，对应的位置在回收复用时会变化)
        select(holder, media);
        // 设置选中事件
        holder.ctv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择限制判断 (type 0: image)
                int limitMax = media.type == 0 ? mPhotoLimitMax : mVideoLimitMax;
                int limitMin = media.type == 0 ? mPhotoLimitMin : mVideoLimitMin;
                // With a video already selected, tapping a photo only shows the type error and
                // returns, skipping both limit checks and the update callback.
                if (mSelect.size() != 0 && mSelect.first().type != media.type) {
                    Toast.makeText(activity, activity.getString(R.string.album_tips_error_type), Toast.LENGTH_SHORT).show();
                    return;
                }
                // With a max of 9 and 9 selected, tapping an unselected item only warns, while
                // tapping a selected one falls through and deselects it.
                if (mSelect.size() >= limitMax && !mSelect.contains(media))
                    Toast.makeText(activity, String.format(activity.getString(R.string.album_tips_number_max), limitMax), Toast.LENGTH_SHORT).show();
                else {
                    // The new state is the inverse of the check mark, which select() keeps equal
                    // to media.isSelect on each bind; the view changes before the set.
                    media.isSelect = !holder.ctv_check.isSelected();
                    // 更新选择状态
                    select(holder, media);
                    if (media.isSelect)
                        mSelect.add(media);
                    else
                        mSelect.remove(media);
                }
                // Checked after every tap that passed the type check, even one refused by the max;
                // e.g. a min of 3 with 1 selected asks for 2 more.
                if (mSelect.size() < limitMin)
                    Toast.makeText(activity, String.format(activity.getString(R.string.album_tips_number_min), limitMin - mSelect.size()), Toast.LENGTH_SHORT).show();
                mUpdate.update(mSelect.size(), limitMax);
            }
        });
        // 设置点击图片预览
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview needs a handler registered in ShowMedia; without one, tapping the image
                // does nothing.
                if (ShowMedia.sIShowMedia != null) {
                    TreeSet<Media> set = new TreeSet<>();
                    set.add(media);
                    ShowMedia.sIShowMedia.show(set, false);
                }
            }
        });
        // 加载图片
        if (media.type == 0)
            ImageLoad.getImageLoad().load(activity, holder.iv_img, media.uri);
        else
            VideoFrameLoad.load(activity, holder.iv_img, media.uri);
    }

    private void select(Holder holder, Media media) {
        holder.ctv_check.setSelected(media.isSelect);
        holder.view_shadow.setVisibility(media.isSelect ? View.VISIBLE : View.GONE);
    }

    private static class Holder {
        public ImageView iv_img;
        public ImageView iv_video_ico;
        public TextView tv_time;
        public TextView tv_size;
        public ImageView ctv_check;
        public View view_shadow;
    }

}
