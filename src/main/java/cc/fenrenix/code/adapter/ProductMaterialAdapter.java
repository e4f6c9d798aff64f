/*
 * Lists product material posts: a blank 52dp spacer row at position 0, then one card per post,
 * then the load-more footer from RecycleLoadAdapter. Because of the spacer, every data lookup
 * subtracts one from the adapter position. Each card holder owns a nested image grid whose adapter
 * shares the holder's string list, and all of these grids share one recycled view pool. Button
 * taps on a card go to callbacks stored on the bound bean, and image taps open a preview.
 */
package cc.fenrenix.code.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.bean.MaterialBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.view.DrawableTextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.view.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class ProductMaterialAdapter extends RecycleLoadAdapter<RecycleItemType, RecyclerView.ViewHolder> {

    /**
     * Shared by every card's inner grid, so image cells scrolled out of one card can be reused by
     * another.
     */
    private final RecyclerView.RecycledViewPool mRecycledViewPool = new RecyclerView.RecycledViewPool();

    public ProductMaterialAdapter(Context context, List<RecycleItemType> value) {
        super(context, value);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // 15 is the type getItemViewType returns for position 0; the spacer needs no layout, only
        // a plain View sized by HeadHolder.
        if (viewType == 15) {
            return new HeadHolder(new View(mContext));
        }
        @SuppressLint("InflateParams")
        View view = View.inflate(mContext, R.layout.cc_item_material, null);
        return new Holder(view, mRecycledViewPool);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            Holder h = (Holder) holder;
            // Subtracting one undoes the spacer offset: adapter position 1 reads list index 0. The
            // cast assumes every type-0 item is a DatasBean.
            MaterialBean.DatasBean bean = (MaterialBean.DatasBean) mValue.get(position -1);

            h.tv_name.setText(StringUtils.isEmpty(bean.nickName) ? "未设置" : bean.nickName);
            h.tv_time.setText(bean.updateDate);
            h.tv_context.setText(bean.content);

            // bean.img holds a JSON array of image URL strings, which Gson parses into a list.
            List<String> imgs = new Gson().fromJson(bean.img,new TypeToken<List<String>>(){}.getType());
            // The list is refilled in place rather than replaced because the grid's ImgAdapter
            // holds this same reference; notifyDataSetChanged then redraws the grid.
            h.mValue.clear();
            h.mValue.addAll(imgs);
            h.rv_img.getAdapter().notifyDataSetChanged();
            h.btn_save.setText(bean.btn_left);
            h.btn_share.setText(bean.btn_right);
            h.iv_ico.setImageURI(bean.headImage);

            //保存
            if (bean.ico_left != 0) {
                // A nonzero flag removes the icon and zero shows the default save icon; all four
                // drawables are set each time, so a recycled view never keeps a stale icon.
                h.btn_save.setDrawable(new Drawable[]{null,null,null,null});
            } else {
                h.btn_save.setDrawable(new Drawable[]{mContext.getResources().getDrawable(R.mipmap.save),null,null,null});
            }

            //分享
            if (bean.ico_right != 0) {
                h.btn_share.setDrawable(new Drawable[]{null,null,null,null});
            } else {
                h.btn_share.setDrawable(new Drawable[]{mContext.getResources().getDrawable(R.mipmap.share),null,null,null});
            }

            //发布成功显示蒙层
            if (bean.isOK) {
                // Both branches set the overlay and the two buttons together, since a recycled
                // holder may still show the other state; the visibility checks skip redundant
                // changes.
                if (h.view_ok.getVisibility() != View.VISIBLE) {
                    h.view_ok.setVisibility(View.VISIBLE);

                    //隐藏底部按钮
                    h.btn_save.setVisibility(View.INVISIBLE);
                    h.btn_share.setVisibility(View.INVISIBLE);
                }
            }
            else if(h.view_ok.getVisibility() != View.GONE){
                h.view_ok.setVisibility(View.GONE);
                h.btn_save.setVisibility(View.VISIBLE);
                h.btn_share.setVisibility(View.VISIBLE);
            }

            //审核中
            if (bean.status == 0) {
                // Status 0 shows "under review"; every other status, 2 included, shows
                // "published", and status 2 additionally reveals the rejection tip below.
                h.dtv_status.setText("审核中");
                h.dtv_status.setTextColor(h.itemView.getResources().getColor(R.color.text_gray));
                h.dtv_status.setDrawable(new Drawable[]{h.itemView.getResources().getDrawable(R.mipmap.material_review),null,null,null});
            }
            //发布成功
            else {
                h.dtv_status.setText("发布成功");
                h.dtv_status.setTextColor(h.itemView.getResources().getColor(R.color.color_fff32b69));
                h.dtv_status.setDrawable(new Drawable[]{h.itemView.getResources().getDrawable(R.mipmap.material_ok),null,null,null});
            }
            //已拒绝
            if (bean.status == 2) {
                if (h.tv_tips.getVisibility() != View.VISIBLE) {
                    h.tv_tips.setVisibility(View.VISIBLE);
                }
                // Uses a built-in rejection message when the bean has no remark.
                h.tv_tips.setText(TextUtils.isEmpty(bean.remark) ? "由于选择的图片与本产品不符合\n请重新编辑图片再次发布吧" : bean.remark);
            }
            else if(h.tv_tips.getVisibility() != View.GONE) {
                h.tv_tips.setVisibility(View.GONE);
            }

            // Stored last so the click handler acts on the bean this row currently shows.
            h.bean = bean;
        }
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);

            // -1 is MATCH_PARENT width, and the height is fixed at 52dp.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, ConvertUtil.dip2px(52)));
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;//昵称
        @BindView(R.id.tv_time)
        TextView tv_time;//更新时间
        @BindView(R.id.tv_context)
        ExpandTextView tv_context;//描述
        @BindView(R.id.rv_img)
        RecyclerView rv_img;//图片

        @BindView(R.id.btn_menu)
        ImageView btn_menu;//菜单按钮

        @BindView(R.id.btn_share)
        DrawableTextView btn_share;//分享
        @BindView(R.id.btn_save)
        DrawableTextView btn_save;//保存

        @BindView(R.id.iv_ico)
        SimpleDraweeView iv_ico;//头像

        @BindView(R.id.view_ok)
        View view_ok;//发布成功蒙层

        @BindView(R.id.dtv_status)
        DrawableTextView dtv_status;//审核状态

        @BindView(R.id.tv_tips)
        TextView tv_tips;//审核提示

        MaterialBean.DatasBean bean;

        /**
         * Backing list for the inner grid; ImgAdapter and each ImgHolder use this same object, so
         * its contents must change in place.
         */
        private final List<String> mValue = new ArrayList<>();

        @OnClick({R.id.btn_menu,R.id.btn_share,R.id.btn_save})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_menu:
                    // Every callback is optional and skipped when null; share is also ignored once
                    // the post is marked isOK.
                    if (bean.onItemMenuClick != null) bean.onItemMenuClick.onMenu(view,bean);
                    break;
                case R.id.btn_share:
                    if (bean.onItemRightClick != null && !bean.isOK) bean.onItemRightClick.onRight(view,bean);
                    break;
                case R.id.btn_save:
                    if (bean.onItemLeftClick != null) bean.onItemLeftClick.onLeft(view,bean);
                    break;
            }
        }

        public Holder(View itemView, RecyclerView.RecycledViewPool pool) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Lays the images out in three columns; the cell size computed in ImgAdapter matches
            // this count.
            rv_img.setLayoutManager(new GridLayoutManager(itemView.getContext(),3));
            rv_img.setItemAnimator(new DefaultItemAnimator());
            rv_img.setRecycledViewPool(pool);
            rv_img.setAdapter(new ImgAdapter(itemView.getContext(), mValue));
        }
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        ArrayList<String> mValue;
        @BindView(R.id.iv_img)
        ImageView iv_img;

        public ImgHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_img)
        void onClick(View v) {
            // Opens a preview of the whole image list, starting at the tapped cell's position;
            // mValue is filled in onBindViewHolder.
            ImageUtil.previewImage(v.getContext(),mValue,getAdapterPosition(),true);
        }
    }

    private static class ImgAdapter extends RecyclerView.Adapter<ImgHolder> {
        Context context;
        List<String> mValue;
        public ImgAdapter(Context context,List<String> value) {
            this.context = context;
            mValue = value;
        }

        @Override
        public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImgHolder(View.inflate(context,R.layout.item_material_img,null));
        }

        @Override
        public void onBindViewHolder(ImgHolder holder, int position) {
            // The cell side is screen width minus 35dp, split three ways: if dip2px(35) returns
            // 105, a 1080 px wide screen gives (1080 - 105) / 3 = 325 px square cells.
            int itemW =  (context.getResources().getDisplayMetrics().widthPixels - ConvertUtil.dip2px(35)) / 3;
            ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
            if(param == null) {
                param = new ViewGroup.LayoutParams(itemW,itemW);
            }
            else{
                param.width = itemW;
                param.height = itemW;
            }
            holder.itemView.setLayoutParams(param);

            // Passes the URL and cell size through FrescoUtil.imgUrlToImgOssUrl. It shows ico_def
            // while loading and on error, bypasses Glide's memory cache, and shows a tenth-size
            // thumbnail first.
            Glide.with(context)
                    .load(FrescoUtil.imgUrlToImgOssUrl(mValue.get(position),itemW,itemW))
                    .placeholder(R.mipmap.ico_def)
                    .error(R.mipmap.ico_def)
                    .skipMemoryCache(true)
                    .thumbnail(0.1f)
                    .into(holder.iv_img);

            // Gives the cell's click handler the full list for the preview; the cast holds because
            // the list passed in is the holder's ArrayList.
            holder.mValue = (ArrayList<String>) mValue;
        }

        @Override
        public int getItemCount() {
            return mValue.size();
        }
    }

    public interface OnItemRightClick{
        void onRight(View v,MaterialBean.DatasBean bean);
    }

    public interface OnItemLeftClick{
        void onLeft(View v,MaterialBean.DatasBean bean);
    }

    public interface OnItemMenuClick{
        void onMenu(View v,MaterialBean.DatasBean bean);
    }

    @Override
    public int getItemCount() {
        // Adds the spacer to the base count, which already includes the footer, so 3 posts give 5
        // rows.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 15;
        }
        // With 3 posts the count is 5: position 0 is the spacer, 4 is the footer, and 1 to 3 read
        // their types from list indices 0 to 2.
        if (position + 1 == getItemCount()) {
            return TYPE_LOAD;
        }
        return mValue.get(position - 1).getItemType();
    }

}
