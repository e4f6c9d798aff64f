/*
 * Supplies a list view with a fixed seven rows, each inflated from item_level, and reuses a
 * recycled row when one is passed in. A ViewHolder is attached as the row's tag when the row is
 * created and read back on reuse. getView leaves the row content as inflated, and getItem and
 * getItemId return no data.
 */
package com.quasavo.zxyjsc.module.user.level;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.MyListView;

public class LevelListAdapter extends BaseAdapter {
    private final Context context;

    public LevelListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed row count, independent of any data source.
        return 7;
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
        LayoutInflater mInflater = LayoutInflater.from(context);
        LevelListAdapter.ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new LevelListAdapter.ViewHolder();
            // Inflated without a parent, so the layout_ attributes on the layout's root are
            // ignored.
            convertView = mInflater.inflate(R.layout.item_level, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LevelListAdapter.ViewHolder) convertView.getTag();
        }

        return convertView;
    }


    class ViewHolder{
        private Button btn_invitation;
        private TextView tv_number;
        private TextView tv_name;
        private BGANinePhotoLayout layoutNineImages;
        private MyListView commentLv;

        private LinearLayout editTextLl;

    }
}
