/*
 * Shows a grid of picked media where a null entry acts as the "add" tile, and edits the same list
 * the caller passed in, since only the reference is kept. Binding draws either a plus icon for the
 * null entry or a thumbnail with a delete button. Deleting removes the item and appends a new null
 * tile when the list drops one below its cap. Tapping the null tile opens the picker for the free
 * slots, with the result going to the activity under request code 65535. Tapping an image opens a
 * preview of all images, and tapping a video fills the shared VideoInfo and starts playback.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.album.AlbumActivity;
import cc.fenrenix.album.Media;
import cc.fenrenix.album.util.VideoFrameLoad;
import cc.fenrenix.code.activity.VideoActivity;
import cc.fenrenix.code.global.VideoInfo;

import com.bumptech.glide.Glide;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    private final Activity mActivity;
    private final List<Media> mValues;
    /**
     * Cap for images; when the first item is a video, the code below allows a single entry
     * instead.
     */
    private static final int MAX_SIZE = 9;

    public AlbumAdapter(Activity activity, List<Media> values) {
        mActivity = activity;
        mValues = values;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.item_album_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Media media = mValues.get(position);
        if (media == null) {
            holder.btn_delete.setVisibility(View.GONE);
            holder.iv_video_ico.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.mipmap.bga_pp_ic_plus).into(holder.iv_img);
        } else {
            holder.iv_img.setTag(0xFF000000, media.uri);
            holder.btn_delete.setVisibility(View.VISIBLE);
            holder.iv_video_ico.setVisibility(media.type == 1 ? View.VISIBLE : View.GONE);
            // For images, each "/~net~/" in the uri string is replaced with "://" before the
            // string is handed to Glide.
            if (media.type == 0) {
                // Image
                String path = media.uri.toString().replace("/~net~/", "://");
                Glide.with(mActivity).load(path).into(holder.iv_img);
            } else {
                // Video: use the cover, or extract a frame from a local file
                if (!TextUtils.isEmpty(media.cover) || URLUtil.isNetworkUrl(media.uri.toString())) {
                    // Taken when a cover is set or the uri is a network URL; only local videos
                    // without a cover get a frame pulled from the file.
                    Glide.with(mActivity).load(media.cover).into(holder.iv_img);
                } else {
                    VideoFrameLoad.load(mActivity, holder.iv_img, media.uri);
                }
            }
            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: nine images and no null tile; deleting one leaves 8, and 8 + 1 ==
                    // 9, so a null tile is appended. For a single video, deleting it leaves 0, and
                    // 0 + 1 == 1. The contains(null) check keeps a second tile from being added.
                    int limit = media.type == 0 ? MAX_SIZE : 1;
                    // The index is looked up at click time because earlier removals shift
                    // positions after this cell was bound; -1 means the item is already gone.
                    int p = mValues.indexOf(media);
                    if (p > -1) {
                        mValues.remove(p);
                        notifyItemRemoved(p);
                        if (!mValues.contains(null) && mValues.size() + 1 == limit) {
                            mValues.add(null);
                            notifyItemInserted(mValues.size() - 1);
                        }
                    }
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (media == null) {
                    final Intent intent = new Intent(mActivity, AlbumActivity.class);
                    // The size counts the null tile, so the free slots are the cap minus size plus
                    // one. A size of 1 means nothing is picked yet (9 slots, type 3). Four images
                    // plus the tile give 9 - 5 + 1 = 5 slots. Otherwise the first item's type
                    // picks the image or video mode.
                    if (mValues.size() == 1) {
                        intent.putExtra("key_photo_limit_max", MAX_SIZE - mValues.size() + 1);
                        intent.putExtra("key_show_type", 3);
                    } else if (mValues.get(0).type == 0) {
                        intent.putExtra("key_photo_limit_max", MAX_SIZE - mValues.size() + 1);
                        intent.putExtra("key_show_type", 1);
                    } else {
                        intent.putExtra("key_photo_limit_max", 1 - mValues.size() + 1);
                        intent.putExtra("key_show_type", 2);
                    }
                    mActivity.startActivityForResult(intent, 65535);
                } else if (media.type == 0) {
                    // Preview images
                    ArrayList<String> strings = new ArrayList<String>();
                    // The loop variable shadows the outer media only inside the loop; the indexOf
                    // call below uses the tapped item.
                    for (Media media : mValues) {
                        if (media != null)
                            strings.add(media.uri.toString());
                    }
                    // The start index comes from mValues, and it matches the same image in strings
                    // while the null tile sits after the real items.
                    ImageUtil.previewImage(mActivity, strings, mValues.indexOf(media), false);
                } else {
                    // Play video
                    Intent intent = new Intent(mActivity, VideoActivity.class);
                    // Playback state is handed over through the VideoInfo singleton rather than
                    // intent extras, set to play from position 0.
                    VideoInfo.getInstance().url = media.uri.toString();
                    VideoInfo.getInstance().isPlaying = true;
                    VideoInfo.getInstance().mCurrentPosition = 0;
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * The fields are filled by the generated binding when ButterKnife.bind runs in the
     * constructor.
     */
    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img) ImageView iv_img;
        @BindView(R.id.iv_video_ico) ImageView iv_video_ico;
        @BindView(R.id.btn_delete) ImageView btn_delete;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
