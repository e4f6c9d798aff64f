/*
 * Shows the user's own circle posts in a RecyclerView, with one header row at position 0 and then
 * one row per CircleItem, so list item i sits at adapter position i+1. The header shows the
 * logged-in user's nickname and avatar and loads a wall image whose URL comes from setWallbg.
 * Tapping that image posts a setwall event on the default EventBus. Each post row shows its date
 * as day and month, a thumbnail with an image count or a video label, and its text. Tapping a row
 * opens CommentAllActivity for that item.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lqr.emoji.MoonUtils;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.CommentAllActivity;
import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.module.circle.comment.utils.UrlUtils;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyReleaseAdapter extends BaseAdapter<CircleItem, RecyclerView.ViewHolder> {

    public MyReleaseAdapter(Context context) {
        super(context);
        // Sets the inherited hasHeader flag. Row binding here offsets list positions by one to
        // match.
        this.hasHeader = true;
    }

    public void setWallbg(String wallbg) {
        this.img =wallbg;

        // Only position 0 is refreshed because img is read only by the header's setDatas.
        notifyItemChanged(0);

    }

    /**
     * Wall image URL. While it is null or fails the isNull check, the header leaves the wall image
     * as it is.
     */
    String img;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // getItemViewType returns TYPE_HEAD only for position 0, so exactly one header is created
        // per list.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_myrelease, parent, false);
            holder = new HeaderViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myrelease, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    /**
     * Sets the image height to screen width divided by w and multiplied by h. With both at 1 the
     * image is square, so a 1080-pixel-wide screen gives a height of 1080. The cast requires the
     * image's parent to be a RelativeLayout.
     */
    private void setConvenientBannerHeight(ImageView iv_bg_wall) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int w = 1;
        int h = 1;
        int height = width / w * h;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_bg_wall.getLayoutParams();
        params.height = height;
        iv_bg_wall.setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_HEAD) {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            // The header holds no item data. It reads the session and img on every bind.
            h.setDatas();
        } else {
            // The header occupies position 0, so position 1 maps to items.get(0).
            CircleItem item = items.get(position - 1);
            ((ViewHolder) holder).setDatas(item);

        }
    }

    public static final int TYPE_HEAD = 0;

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        // Every position after the header is a post row.
        return 1;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day)
        protected TextView dayTv;
        @BindView(R.id.tv_month)
        protected TextView monthTv;
        @BindView(R.id.tv_count)
        protected TextView countTv;
        @BindView(R.id.tv_content)
        protected TextView contentTv;
        @BindView(R.id.thumIv)
        SimpleDraweeView thumIv;
        @BindView(R.id.tv_content1)
        protected TextView contentTv1;
        @BindView(R.id.imagetvLayout)
        protected LinearLayout imagetvLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void setDatas(CircleItem circleItem) {
            // Takes characters 8 to 9 as the day and 0 to 6 as the month label. createDate
            // therefore needs at least 10 characters, or substring throws
            // StringIndexOutOfBoundsException.
            dayTv.setText(circleItem.createDate.substring(8, 10));
            monthTv.setText(circleItem.createDate.substring(0, 7));
            // An empty url marks a plain post, which shows images, a video cover or nothing. A
            // non-empty url marks a shared link, which shows its intro and formatted content.
            if (TextUtils.isEmpty(circleItem.url)) {
                if (!TextUtils.isEmpty(circleItem.img)) {
                    mDataList = new ArrayList<>();
                    // Strips brackets, quotes and backslashes so an array-style string turns into
                    // a comma list. For example, ["a","b"] becomes a,b and yields two entries.
                    String str = circleItem.img.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "");
                    if (str.contains(",")) {
                        String strarray[] = str.split(",");
                        for (String s : strarray) {
                            mDataList.add(s.trim());
                        }
                    } else {
                        mDataList.add(str.trim());
                    }
                    // The thumbnail is always the first URL. The count label below reports how
                    // many were parsed.
                    FrescoUtil.setImageSmall(thumIv, mDataList.get(0));
                    countTv.setVisibility(mDataList.size() > 0 ? View.VISIBLE : View.GONE);
                    countTv.setText(String.format("共 %s 张", mDataList.size()));
                    thumIv.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(circleItem.video)) {
                        thumIv.setVisibility(View.VISIBLE);
                        countTv.setVisibility(View.VISIBLE);
                        countTv.setText("视频");
                        // For a video post the thumbnail is its cover image, and the count label
                        // shows a video marker instead of a number.
                        FrescoUtil.setImageSmall(   thumIv, circleItem.videoCoverImage);

                    } else {
                        countTv.setVisibility(View.GONE);
                        thumIv.setVisibility(View.GONE);
                        // With neither images nor video, the thumbnail and label are hidden and
                        // the container gets a gray background.
                        imagetvLayout.setBackgroundResource(R.color.grayLight);
                    }
                }
                contentTv1.setVisibility(View.GONE);
                // Concatenating with an empty string shows null content as the text "null" rather
                // than throwing.
                contentTv.setText("" + circleItem.content);
            } else {
                contentTv.setVisibility(View.VISIBLE);
                contentTv1.setVisibility(View.VISIBLE);
                countTv.setVisibility(View.GONE);

                // Replaces emoticon codes with image spans at 0.6 scale, then lets UrlUtils format
                // the URLs in the text. The result goes into contentTv1, while contentTv shows
                // urlIntroduce.
                SpannableString spannableString = MoonUtils.replaceEmoticons(context, ((CircleItem) circleItem).content, 0.6f, 0);
                SpannableString spannableString2 = UrlUtils.formatUrlString(SpannableString.valueOf(spannableString));
                contentTv1.setText(spannableString2);
                SpannableString spannableString3 = MoonUtils.replaceEmoticons(context, ((CircleItem) circleItem).content, 0.6f, 0);
                SpannableString spannableString4 = UrlUtils.formatUrlString(SpannableString.valueOf(spannableString3));
                contentTv1.setText(spannableString4);
                contentTv.setText("" + ((CircleItem) circleItem).urlIntroduce);
                imagetvLayout.setBackgroundResource(R.color.grayLight);
                if (!TextUtils.isEmpty(circleItem.img)) {

                    mDataList1 = new ArrayList<>();
                    String str = circleItem.img.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "");
                    if (str.contains(",")) {
                        String strarray[] = str.split(",");
                        for (String s : strarray) {
                            mDataList1.add(s.trim());
                        }
                        mDataList1.add(strarray[0]);
                    } else {
                        mDataList1.add(str.trim());
                    }
                    // The thumbnail is loaded and shown only when the first parsed entry passes
                    // the project's isNull check. Otherwise thumIv keeps its previous visibility.
                    if (!com.quasavo.zxyjsc.shared.util.TextUtils.isNull((String) mDataList1.get(0))) {
                        FrescoUtil.setImageSmall(thumIv, (String) mDataList1.get(0));
                        thumIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    thumIv.setVisibility(View.GONE);
                }

            }
            // A new listener is attached on each bind, capturing this item, so a recycled row
            // opens the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(CommentAllActivity.newIntent(context, circleItem));
                }
            });
        }

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg_wall)
        protected ImageView iv_bg_wall;
        @BindView(R.id.headIv)
        protected SimpleDraweeView headIv;
        @BindView(R.id.tv_userName)
        protected TextView mUserNameTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_bg_wall)
        protected void setIv_bg_wall() {
            // Only posts the setwall event. Changing the wall and calling setWallbg are left to
            // whoever receives it.
            EventBus.getDefault().post(new EventMessage(Event.setwall));
        }

        /**
         * When no user is logged in, nothing is set, and the views keep their layout defaults.
         */
        public void setDatas() {
            if (SessionUtil.getInstance().isLogin()) {
                mUserNameTv.setText(SessionUtil.getInstance().getLoginUser().nickname);
                FrescoUtil.setImageSmall(headIv, SessionUtil.getInstance().getLoginUser().avatar);
                if (!com.quasavo.zxyjsc.shared.util.TextUtils.isNull(img)) {
                    // Requests an OSS-sized URL with a height of 150dp converted to pixels. The
                    // default banner image serves as both placeholder and error image, and every
                    // cache level is kept on disk.
                    Glide.with(context).load(FrescoUtil.imgUrlToImgOssUrl(img, 0, SizeUtils.dp2px(150f))).error(R.mipmap.bg_logobanner_default2)
                            .placeholder(R.mipmap.bg_logobanner_default2).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_bg_wall);

                }
            }

        }
    }

    /**
     * Shared by all row holders through the enclosing adapter and replaced on each row bind, so
     * they hold only the last bound row's URLs.
     */
    List<String> mDataList;
    List<String> mDataList1;

}
