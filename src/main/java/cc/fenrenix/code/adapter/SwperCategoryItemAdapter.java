/*
 * Binds each category entry into an item_swper_category cell, setting its label from name and
 * loading image into the icon through Fresco. Tapping the icon starts CategoryActivity with the
 * entry's id and name and a type of 1.
 */
package cc.fenrenix.code.adapter;

import android.content.Intent;
import android.view.View;

import cc.fenrenix.code.bean.SwiperCategoryListItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.category.CategoryActivity;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.LogUtil;

import java.util.List;

public class SwperCategoryItemAdapter extends BaseQuickAdapter<SwiperCategoryListItem, BaseViewHolder> {

    public SwperCategoryItemAdapter(List<SwiperCategoryListItem> datas) {
        super(R.layout.item_swper_category, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SwiperCategoryListItem item) {
        // Serialises the whole item to JSON and logs it at error level on every bind, including
        // each rebind while scrolling.
        LogUtil.e("yang item " + new Gson().toJson(item));


        helper.setText(R.id.eleLabelTv,item.name);

        FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.eleIconIv),item.image);

        helper.getView(R.id.eleIconIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon view's own context both builds the intent and launches it, so the
                // adapter holds no activity reference.
                Intent intent = new Intent(helper.getView(R.id.eleIconIv).getContext(), CategoryActivity.class);
                intent.putExtra("categoryId",item.id);
                intent.putExtra("categoryName",item.name);
                intent.putExtra("type",1);
                helper.getView(R.id.eleIconIv).getContext().startActivity(intent);
            }
        });
    }
}
