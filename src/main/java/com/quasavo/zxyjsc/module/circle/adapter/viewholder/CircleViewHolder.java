/*
 * Holds the views of one circle feed row in a RecyclerView. They are looked up once in the
 * constructor so the binding code can fill the same fields for each CircleItem. Each holder also
 * owns a popup window and a video fragment. The fragment's click callback updates the shared
 * VideoInfo singleton and CircleFragment.sPlayHolder to this holder's item before it passes the
 * click on. Because sPlayHolder is a single static field, it records at most one holder as playing
 * at a time.
 */
package com.quasavo.zxyjsc.module.circle.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.fragment.VideoFragment2;
import cc.fenrenix.code.global.VideoInfo;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.CircleFragment;
import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.module.circle.widgets.CommentListView;
import com.quasavo.zxyjsc.module.circle.widgets.PraiseListView;
import com.quasavo.zxyjsc.shared.component.MyListView;
import com.quasavo.zxyjsc.shared.view.ExpandTextView;
import com.quasavo.zxyjsc.shared.view.SnsPopupWindow;

public class CircleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Row kind codes, compared against viewType.
     */
    public static final int TYPE_URL = 1;
    public static final int TYPE_IMAGE = 2;

    public static final int TYPE_VIDEO = 3;
    public int viewType;

    /**
     * Each holder gets its own fragment instance, created in the constructor and never replaced
     * there.
     */
    public VideoFragment2 mVideo;

    public byte isInitVideo = 0;

    public SimpleDraweeView headIv;

    public SimpleDraweeView thumIv3;

    public TextView nameTv;

    public ViewGroup group_context;

    public BGANinePhotoLayout layoutNineImages;

    public PraiseListView praiseListView;

    public ExpandTextView contentTv;

    public TextView contentTv3;

    public TextView timeTv;

    public ImageView snsBtn;
    public TextView mDeleteTv;

    public LinearLayout productShareLayout;

    public LinearLayout contentLayout;
    
    public TextView tv_commentNum;
    public TextView tv_ishot;

    public TextView tv_createDate;

    public LinearLayout transpondLayout;

    public LinearLayout saveLayout;

    public TextView commentCountTv;

    public TextView praiseCountTv;

    public TextView userNameTv;

    public ImageView praiseIv;

    public LinearLayout praiseLayout;

    public RelativeLayout editTextBodyLl;

    public LinearLayout commentLayout;

    public MyListView commentLv;

    public CommentListView commentList;

    public TextView deleteBtn;

    public View digLine;

    public LinearLayout digCommentBody;

    public TextView urlTipTv;
    //商品
    public LinearLayout layoutProduct;
    public TextView tvProductSubsidy;
    public TextView tvProductPrice;
    public FrameLayout video;



    /**
     * Created once per holder from the row's context, so every row has its own popup instead of
     * sharing one.
     */
    public SnsPopupWindow snsPopupWindow;


    /**
     * Must be set before the video is clicked, because the video callback reads mItem.video and a
     * null mItem would throw there.
     */
    public CircleItem mItem;

    /**
     * Each view is found once by id here and cached in a field. A view id that is absent from the
     * inflated layout leaves its field null, so binding code must check before using any field its
     * row type lacks.
     */
    public CircleViewHolder(View view) {
        super(view);
        this.viewType = viewType;

        ViewStub stub = (ViewStub) view.findViewById(R.id.viewStub);
        layoutNineImages = (BGANinePhotoLayout) view.findViewById(R.id.layoutCommentNineImages);

        productShareLayout = (LinearLayout) view.findViewById(R.id.productShareLayout);
        contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
        tv_commentNum = (TextView) view.findViewById(R.id.tv_commentNum);
        mDeleteTv = view.findViewById(R.id.tv_delete);
        tv_ishot = (TextView) view.findViewById(R.id.tv_ishot);
        tv_createDate = (TextView) view.findViewById(R.id.tv_createDate);
        transpondLayout = (LinearLayout) view.findViewById(R.id.transpondLayout);
        saveLayout = (LinearLayout) view.findViewById(R.id.saveAllLayout);
        commentCountTv = (TextView) view.findViewById(R.id.tv_commentcount);
        praiseCountTv = (TextView) view.findViewById(R.id.tv_praisecount);
        userNameTv = (TextView) view.findViewById(R.id.tv_userName);
        praiseIv = (ImageView) view.findViewById(R.id.iv_praise);
        praiseLayout = (LinearLayout) view.findViewById(R.id.praiseLayout);
        editTextBodyLl = (RelativeLayout) view.findViewById(R.id.editTextBodyLl);
        commentLayout = (LinearLayout) view.findViewById(R.id.commentLayout);
        commentLv = (MyListView) view.findViewById(R.id.commentLv);
        headIv = (SimpleDraweeView) view.findViewById(R.id.headIv);
        thumIv3 = (SimpleDraweeView) view.findViewById(R.id.thumIv3);
        nameTv = (TextView) view.findViewById(R.id.nameTv);
        praiseListView = (PraiseListView) view.findViewById(R.id.praiseListView);
        contentTv = (ExpandTextView) view.findViewById(R.id.contentTv);
        contentTv3 = (TextView) view.findViewById(R.id.tv_content3);
        timeTv = (TextView) view.findViewById(R.id.timeTv);
        deleteBtn = (TextView) view.findViewById(R.id.deleteBtn);
        digLine = view.findViewById(R.id.lin_dig);
        digCommentBody = (LinearLayout) view.findViewById(R.id.digCommentBody);
        commentList = (CommentListView) view.findViewById(R.id.commentList);

        tvProductPrice = (TextView) view.findViewById(R.id.tvProductPrice);
        tvProductPrice = (TextView) view.findViewById(R.id.tvProductPrice);
        tvProductSubsidy = (TextView) view.findViewById(R.id.tvProductSubsidy);
        layoutProduct = (LinearLayout) view.findViewById(R.id.layoutProduct);
        snsPopupWindow = new SnsPopupWindow(view.getContext());

        mVideo = new VideoFragment2();
        // The callback runs on every click of this holder's video and uses mItem as it stands at
        // click time, not at construction.
        mVideo.setVideoCallback(new ProductDetailsActivity.VideoCallback1() {
            @Override
            public void onClick(View v) {
                VideoInfo i = VideoInfo.getInstance();
                // This switches the shared VideoInfo to this item and restarts from 0 when no URL
                // is set or a different video was last used. For example, if url is A at position
                // 5000 and mItem.video is B, url becomes B and the position becomes 0. If the URL
                // already matches, the saved position is kept.
                if (TextUtils.isEmpty(i.url) || !i.url.equals(mItem.video)) {
                    i.url = mItem.video;
                    i.mCurrentPosition = 0;
                }
                // If a different holder, or none, was recorded as playing, its playback is stopped
                // and this holder takes over. The position is reset even when the URL matched, so
                // the same video resumes only inside the same holder.
                if (CircleFragment.sPlayHolder != CircleViewHolder.this) {
                    CircleFragment.stopPlay();
                    CircleFragment.sPlayHolder = CircleViewHolder.this;
                    i.mCurrentPosition = 0;
                }
                // The base handler runs last, so it sees VideoInfo and sPlayHolder already
                // pointing at this item.
                super.onClick(v);
            }
        });

        group_context = view.findViewById(R.id.group_context);
    }

}
