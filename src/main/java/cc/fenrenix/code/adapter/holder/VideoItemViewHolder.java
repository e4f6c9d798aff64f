/*
 * Binds a video element. The element's JSON data is parsed into a VideoBean, and the container and
 * background image are sized by scaling values given against a 750-unit design width to the
 * screen. A background picture is then loaded with Glide. The player is set up with the target
 * URL, and a cover thumbnail loaded, only when FileUtils.isVedioFile accepts that target.
 */
package cc.fenrenix.code.adapter.holder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.util.DisplayUtil;
import cc.fenrenix.code.util.FileUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.VideoBean;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.JsonUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {
    public ImageView video_bg_img;
    public JCVideoPlayerStandard video;

    public RelativeLayout rr;
    public RelativeLayout wai_rr;
    /**
     * 300dp converted to pixels once per holder. It is used as the size argument when building the
     * cover image URL.
     */
    private final int ossSize = SizeUtils.dp2px(300);
    public VideoItemViewHolder(View itemView) {
        super(itemView);
        video_bg_img = itemView.findViewById(R.id.video_bg_img);
        video = itemView.findViewById(R.id.video);
        rr = itemView.findViewById(R.id.rr);
        wai_rr = itemView.findViewById(R.id.wai_rr);
    }

    @Override
    public void setElementData(RecycleItemType bean) {
        final PageItemBean listBean = (PageItemBean) bean;
        VideoBean parse = JsonUtil.parseJson(listBean.data.toString(), VideoBean.class);

        int screenWidth = DisplayUtil.getScreenWidth(itemView.getContext());

        // Scale factor from the 750-unit design width to the screen. For example, a 1080px screen
        // gives 1.44, so a height of 400 becomes 576px.
        float thi = 1.0f * screenWidth / 750;
        //高度
        int high = (int) (parse.getHeight() * thi);
        //内部宽度
        int wig = (int) (parse.getWidth()* screenWidth / 750* 1.0f);

        Log.e("高度",high+"宽"+screenWidth);
        ViewGroup.LayoutParams layoutParams = rr.getLayoutParams();
        layoutParams.height = high;
        layoutParams.width = wig;
        rr.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = video_bg_img.getLayoutParams();
        // Only the height changes here. It comes from the element's own height field, not the
        // VideoBean's, scaled by the same factor.
        layoutParams2.height  = (int) (listBean.height * thi);

        video_bg_img.setLayoutParams(layoutParams2);
        ImageView image = video_bg_img;
        // The image URL is built from the pixel height just computed, so this call must come after
        // the layout change above.
        Glide.with(itemView.getContext()).load(FrescoUtil.imgUrlToImgOssUrl(listBean.backgroundImage ,0,layoutParams2.height))
                .into(image);
        // For a video target, the player's back button is hidden and its thumbnail is stretched to
        // fill its view. A target that is not a video leaves the player unconfigured.
        if (FileUtils.isVedioFile(parse.getTarget())) {
            video.setUp(parse.getTarget(), 1, "");
            video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            video.backButton.setVisibility(View.GONE);


            Glide.
                    with(itemView.getContext()).
                    load(FrescoUtil.imgUrlToImgOssUrl(parse.getVideoCoverImage(),0,ossSize)).
                    into(video.thumbImageView);

        }
    }
}
