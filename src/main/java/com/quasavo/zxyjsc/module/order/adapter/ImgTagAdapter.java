package com.quasavo.zxyjsc.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.flowlayout.OnInitSelectedPosition;
import com.quasavo.zxyjsc.shared.util.GlideUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds image tags to a FlowTagLayout; an empty string stands for the add-image tile.
 */
public class ImgTagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition{

    private final List<T> mDataList;
    private final Context mContext;
    private final List<String> datas = new ArrayList<>();

    public ImgTagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<T>();
    }

    /**
     * Returns the number of items in the data set
     *
     * @return the number of items in the data set
     */
    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call inflates a new tag view.
        View tagView = LayoutInflater.from(mContext).inflate(R.layout.tag_item2, null);
        ImageView tagImgView = (ImageView) tagView.findViewById(R.id.iv_comment_image);
        ImageView tagDelete = (ImageView) tagView.findViewById(R.id.itemRemoveBtn);
        final T item = mDataList.get(position);
        // Items that are not Strings show no image and get no listeners.
        if (item instanceof String) {
            // 空字符串表示“添加图片”占位
            if (TextUtils.isNull(item.toString())){
                tagDelete.setVisibility(View.GONE);
                tagImgView.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_pic_add));
            }else {
                tagImgView.setBackground(null);
                GlideUtil.getInstance().displayOssImage(mContext, tagImgView, item.toString(), 70, 70);
                tagDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the String instance held in the list, since remove() matches by
                        // reference.
                        CommentAdapter.remove(position,item.toString());
                    }
                });
                // Copies every picture for preview, without the add tile, e.g. entries [a, b, ""]
                // preview a and b, and [a, b, c] all three.
                datas.clear();
                for (int i=0;i<mDataList.size();i++){
                    datas.add((String) mDataList.get(i));
                }
                datas.remove("");
                tagImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageUtil.previewImage(mContext, (ArrayList<String>) datas,position);
                    }
                });
            }
        }

        return tagView;
    }

    /**
     * Adds the given references unchanged, keeping the instances remove() compares against.
     */
    public void onlyAddAll(List<T> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Same result as onlyAddAll, which clears the list again.
     */
    public void clearAndAddAll(List<T> list) {
        mDataList.clear();
        onlyAddAll(list);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // 偶数位置默认选中
        return position % 2 == 0;
    }
}
