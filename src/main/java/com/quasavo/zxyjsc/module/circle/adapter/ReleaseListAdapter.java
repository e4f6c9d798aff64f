/*
 * Feeds a ListView of CircleItems. A row whose img is set shows its content, a nine-image grid and
 * an image count. Any other row shows only its content in a second text view. getItem returns null
 * and getItemId returns 0 for every position, so these methods provide no item or id.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.bean.CircleItem;

import java.util.ArrayList;
import java.util.List;

public class ReleaseListAdapter extends BaseAdapter {

	private final Context context;
	private final List<CircleItem> circleItems;

	public ReleaseListAdapter(Context context, List<CircleItem> circleItems) {
		this.context = context;
		this.circleItems = circleItems;
	}

	@Override
	public int getCount() {
		return circleItems.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder;
		// A recycled row carries its holder as a tag. The holder's views are still looked up again
		// on every call below.
		if (view == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the layout's root parameters are not resolved
			// against the list.
			view = inflater.inflate(R.layout.mycircle_item2, null);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.contentTv = view.findViewById(R.id.tv_content);
		holder.contentTv1 = view.findViewById(R.id.tv_content1);
		holder.layoutNineImages = view.findViewById(R.id.layoutCommentNineImages);
		holder.countTv = view.findViewById(R.id.tv_count);
		if (!TextUtils.isEmpty(circleItems.get(position).img)) {

			mDataList = new ArrayList<>();
			// Turns an array-style string such as ["a","b"] into a,b before splitting it on
			// commas.
			final String str =  circleItems.get(position).img.replace("[", "").replace("]", "").replace("\"", "") .replace("\\", "");
			if (str.contains(",")) {
				String[] strarray = str.split(",");
				for (String s : strarray) {
					mDataList.add(s.trim());
				}
			} else {
				mDataList.add(str.trim());
			}
			holder.contentTv1.setVisibility(View.GONE);
			holder.contentTv.setVisibility(View.VISIBLE);
			holder.countTv.setVisibility(View.VISIBLE);
			holder.layoutNineImages.setVisibility(View.VISIBLE);
			holder.contentTv.setText(""+circleItems.get(position).content);
			// The cast holds because mDataList is always built as an ArrayList just above.
			holder.layoutNineImages.setData((ArrayList<String>) mDataList);
			// The count shows the number of parsed entries, for example 3 for a,b,c.
			holder.countTv.setText(String.format("共%s张", mDataList.size()));

		} else {
			// Without images, the content moves to contentTv1, and the grid, count and contentTv
			// are hidden.
			holder.contentTv1.setVisibility(View.VISIBLE);
			holder.contentTv1.setText(""+circleItems.get(position).content);
			holder.contentTv.setVisibility(View.GONE);
			holder.countTv.setVisibility(View.GONE);
			holder.layoutNineImages.setVisibility(View.GONE);

		}
		return view;
	}

	class ViewHolder {
		 protected TextView contentTv1;
		 protected BGANinePhotoLayout layoutNineImages;
		 protected TextView contentTv;
		 protected TextView countTv;
	}
	/**
	 * A single list shared by all rows and rebuilt for each image row that is bound.
	 */
	List<String> mDataList;
}
