/*
 * ListView adapter for the user's bound bank cards, with a swipe-revealed right panel holding
 * delete and set-default actions. getView reuses row views through a holder stored as the view's
 * tag, masks the card number to its last four characters, sizes the right panel to the width given
 * at construction and asks the SwipeListView to hide it. Clicks on the panel actions go, with the
 * row position, to the listener set through setOnCaiItemClickListener. In select mode rows are
 * styled and enabled by card type; otherwise only the default marker is toggled.
 */
package com.quasavo.zxyjsc.module.bank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.auth.model.CardDetailModel;
import com.quasavo.zxyjsc.shared.component.SwipeListView;

import java.util.List;

public class BankListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CardDetailModel> mModels;
    /**
     * Width in pixels given to each row's right action panel.
     */
    private int mRightWidth = 0;
    onCaiItemClickListener mListener = null;
    private final SwipeListView listView;
    /**
     * When true, rows are drawn for choosing a card and are styled and enabled by each card's
     * type.
     */
    boolean isSelect;

    public BankListAdapter(Context context, List<CardDetailModel> models, int rightWidth, SwipeListView listView,boolean isSelect1) {
        this.mContext = context;
        this.mModels = models;
        this.mRightWidth = rightWidth;
        this.listView = listView;
        this.isSelect=isSelect1;
    }

    /**
     * Redraws rows after the list passed to the constructor has changed in place; the adapter
     * keeps that list reference.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        holder viewHolder = null;
        final View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // On first use of a row the child views are inflated and cached in a holder stored as the
        // tag; recycled rows read the holder back instead of searching again.
        if (convertView == null) {
            viewHolder = new holder();
            view = inflater.inflate(R.layout.item_bindingbank, null);
            viewHolder.item_right = (RelativeLayout) view.findViewById(R.id.item_right);
            viewHolder.layout_content = (RelativeLayout) view.findViewById(R.id.layout_content);
            viewHolder.mTvNumber = (TextView) view.findViewById(R.id.tvNumber);
            viewHolder.tvBankName = (TextView) view.findViewById(R.id.tvBankName);
            viewHolder.tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            viewHolder.tv_default = (TextView) view.findViewById(R.id.tv_default);
            viewHolder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            viewHolder.mItemSelectFlag= (ImageView) view.findViewById(R.id.itemSelectFlag);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (holder) view.getTag();
        }

        // Keeps the last four characters of the account, e.g. 6222000011112345 gives 2345 and
        // shows **** **** **** 2345; the account must have at least four characters or substring
        // throws.
        String bankAccount = mModels.get(position).bankAccount.substring(mModels.get(position).bankAccount.length() - 4);
        viewHolder.mTvNumber.setText(String.format("**** **** **** %s",bankAccount));

        viewHolder.tvUserName.setText(mModels.get(position).bankUser);
        viewHolder.tvBankName.setText(mModels.get(position).bankcardName);
        // The set-default action is hidden when remark equals "1", so that card offers no
        // set-default option; remark must not be null.
        viewHolder.tv_default.setVisibility(mModels.get(position).remark.equals("1")?View.GONE:View.VISIBLE);




        // Width and height are reapplied on every bind, so recycled rows always get the
        // constructor's width and full row height.
        viewHolder.item_right.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp1 = viewHolder.item_right.getLayoutParams();
        lp1.width = mRightWidth;
        lp1.height = ViewGroup.LayoutParams.MATCH_PARENT;
        viewHolder.item_right.setLayoutParams(lp1);


        // Each bound row starts with its right panel closed, so a recycled view never appears
        // swiped open.
        listView.hiddenRight(view);

        // Listeners are replaced on each bind so the captured position matches the row's current
        // item; with no listener set, clicks do nothing.
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mListener != null) {
                    mListener.onDeleteItemClick(arg0, position);
                }
            }
        });
        viewHolder.tv_default.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mListener != null) {
                    mListener.onDefaultItemClick(arg0, position);
                }
            }
        });
        // In select mode, type 1 cards get the red outline, an enabled row and the default icon
        // only when remark is "1"; other types get the gray outline, an always-visible undefault
        // icon and a disabled row.
        if (isSelect){
            if (mModels.get(position).type==1){
                viewHolder.layout_content.setBackgroundResource(R.drawable.shape_rectangle_red_4radius);
                viewHolder.mItemSelectFlag.setImageResource(R.mipmap.icon_bank_default);
                viewHolder.mItemSelectFlag.setVisibility(mModels.get(position).remark.equals("1")?View.VISIBLE:View.GONE);
                view.setEnabled(true);
            }else {
                viewHolder.layout_content.setBackgroundResource(R.drawable.shape_rectangle_gray_4radius);
                viewHolder.mItemSelectFlag.setImageResource(R.mipmap.icon_bank_undefault);
                viewHolder.mItemSelectFlag.setVisibility(View.VISIBLE);
                // Selectable cards enable the row again, so a recycled row is reset on reuse.
                view.setEnabled(false);
            }
        }else {
            // Outside select mode the flag shows only for the card with remark "1"; its image is
            // not set here, so it keeps the one from the layout.
            viewHolder.mItemSelectFlag.setVisibility(mModels.get(position).remark.equals("1")?View.VISIBLE:View.GONE);
        }


        return view;



    }

    /**
     * Clears the text of the given view, which must be a TextView or the cast fails.
     */
    public void setDefault(View v){
        TextView textView=(TextView)v;
        textView.setText("");
    }


    public void setOnCaiItemClickListener(onCaiItemClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Callbacks for the two panel actions; Position is the row index captured when the row was
     * bound.
     */
    public interface onCaiItemClickListener {

        void onDeleteItemClick(View v, int Position);

        void onDefaultItemClick(View v, int Position);
    }

    /**
     * Cache of one row's child views, kept as the row's tag.
     */
    class holder {

        private RelativeLayout item_right, layout_content;
        private TextView tvUserName, mTvNumber,tv_delete, tvBankName, tv_default;
        private ImageView mItemSelectFlag;
    }
}
