/*
 * Supplies rows for an Android list of comments, each inflated from item_comment1 with a name,
 * comment text and praise icon. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag, then binds the texts and click handlers again. Tapping a row opens a SnsPopupWindow
 * anchored at the praise icon. Tapping the icon itself switches it to the selected praise image.
 */
package com.quasavo.zxyjsc.module.circle.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.bean.CommentItem;
import com.quasavo.zxyjsc.shared.view.SnsPopupWindow;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private final Context context;
    private List<CommentItem> datas;

    public CommentAdapter(Context context, List<CommentItem> datas) {
        this.context = context;
        this.datas = datas;
    }

    public CommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null convertView means there is no row to recycle, so a row is inflated and its child
        // views are cached in a holder on the tag. Otherwise the cached holder is reused and the
        // lookups are skipped.
        if(convertView==null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_comment1,null);
            holder.tv_name = ((TextView) view.findViewById(R.id.tv_name));
            holder.tv_comment = ((TextView) view.findViewById(R.id.tv_comment));
            holder.iv_praise = (ImageView) view.findViewById(R.id.iv_praise);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // A new popup is built on every bind, and the listeners below capture this row's holder,
        // so they are set again each time a recycled row is reused.
        final SnsPopupWindow snsPopupWindow = new SnsPopupWindow(context);
        holder.tv_name.setText("李四: ");
        holder.tv_comment.setText("哈哈哈哈");

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snsPopupWindow.showPopupWindow(holder.iv_praise);
            }
        });
        holder.iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.iv_praise.setImageResource(R.mipmap.icon_praise_selected);
            }
        });
        return view;
    }


    class ViewHolder{
        private TextView tv_name;
        private TextView tv_comment;
        private ImageView iv_praise ;
    }

}
