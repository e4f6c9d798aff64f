/*
 * Supplies the rows of a swipeable coupon list. Each row binds one Coupon from the shared list
 * into a recycled row whose views are cached in a holder. In selection mode a tap moves a single
 * tracked selection, and the chosen coupon shows a flag icon. Otherwise a row shows an expired or
 * used stamp, or a use button that passes the coupon's platform id to EventUtil.viewUseCoupon.
 * Every row also gets a right-side delete panel, sized to the given width and hidden again through
 * the SwipeListView on each bind, and delete taps go with the row position to a registered
 * listener.
 */
package com.quasavo.zxyjsc.module.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.Coupon;
import com.quasavo.zxyjsc.shared.component.SwipeListView;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.ArrayList;

public class CouponListAdapter1 extends BaseAdapter {
    /**
     * Applied as the width of every row's right delete panel on each bind; 0 collapses the panel.
     */
    private int mRightWidth = 0;  //右侧菜单宽度
    /**
     * Kept as the same list object the caller passed, so caller changes show up after
     * notifyDataSetChanged.
     */
    private final ArrayList<Coupon> couponList;
    private final Context mContext;
    /**
     * Chosen once at construction; getView takes either the selection branch or the status branch
     * from it.
     */
    private final boolean mIsSelectCoupon;
    private final SwipeListView listView;
    /**
     * Index of the selected coupon, or -1 for none; getView rewrites each coupon's isSelected from
     * this value.
     */
    private int mSelectPosition = -1;
    /**
     * Package-visible and set through setOnDeleteItemClickListener; while null, delete taps do
     * nothing.
     */
    onDeleteItemClickListener mListener = null;

    public CouponListAdapter1(Context context, ArrayList<Coupon> coupons, int rightWidth, SwipeListView listView,
                              boolean mIsSelectCoupon) {
        this.mContext = context;
        this.couponList = coupons;
        this.mRightWidth = rightWidth;
        this.listView = listView;
        this.mIsSelectCoupon = mIsSelectCoupon;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows before an item are removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View itemView;
        final holder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Views are looked up only when a row is inflated; the holder is stored as the tag so
        // recycled rows skip findViewById.
        if (view == null) {
            viewHolder = new holder();
            itemView = inflater.inflate(R.layout.item_coupon1, null);
            viewHolder.ivState = itemView.findViewById(R.id.ivState);
            //删除掉的控件初始化
            viewHolder.item_right = itemView.findViewById(R.id.item_right);

            viewHolder.btnCouponLayout = (RelativeLayout) itemView.findViewById(R.id.btnCouponLayout);
            viewHolder.itemDateTv = (TextView) itemView.findViewById(R.id.itemDateTv);
            viewHolder.mItemThumbIv = (SimpleDraweeView) itemView.findViewById(R.id.itemThumbIv);
            viewHolder.mItemTitleTv = (TextView) itemView.findViewById(R.id.itemTitleTv);
            viewHolder.mItemPriceTv = (TextView) itemView.findViewById(R.id.itemPriceTv);
            viewHolder.mItemDescTv = (TextView) itemView.findViewById(R.id.itemDescTv);
            viewHolder.mItemStoreNameTv = (TextView) itemView.findViewById(R.id.itemStoreNameTv);
            viewHolder.mToUseBtn = (TextView) itemView.findViewById(R.id.toUseBtn);
            viewHolder.tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            viewHolder.mItemSelectFlag = (ImageView) itemView.findViewById(R.id.itemSelectFlag);

            itemView.setTag(viewHolder);
        } else {
            itemView = view;
            viewHolder = (holder) itemView.getTag();
        }

        final Coupon coupon = couponList.get(position);

        // Reset on every bind so the flag matches mSelectPosition: with mSelectPosition 2, row 2
        // turns true and every other bound row turns false.
        coupon.isSelected = (position == mSelectPosition);

        viewHolder.mItemTitleTv.setText(coupon.title);
        viewHolder.mItemPriceTv.setText(ConvertUtil.cent2yuanNoZero(coupon.amount));
        FrescoUtil.setImageSmall(viewHolder.mItemThumbIv, coupon.thumb);
        // Either part may be empty, and they are joined without a separator; with no productId and
        // minOrderMoney 0 the description is blank.
        String available = StringUtils.isEmpty(coupon.productId) ? "" : "指定产品";
        String desc = coupon.minOrderMoney > 0 ? String.format("满%s减%s", ConvertUtil.cent2yuanNoZero(coupon.minOrderMoney), ConvertUtil.cent2yuanNoZero(coupon.amount)) : "";
        viewHolder.mItemDescTv.setText(available + desc);
        viewHolder.mItemStoreNameTv.setText(coupon.storeName);
        viewHolder.mItemStoreNameTv.setText("店铺名称：" + coupon.storeName);
        viewHolder.itemDateTv.setText("用券时间：" + coupon.getDateRange());
        viewHolder.mItemSelectFlag.setVisibility(coupon.isSelected ? View.VISIBLE : View.GONE);

        // In selection mode the use button is hidden and the whole row becomes the tap target.
        if (mIsSelectCoupon) {
            viewHolder.mToUseBtn.setVisibility(View.GONE);
            //选中优惠券事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected row clears the selection (-1 means none). Tapping any
                    // other row moves the selection there. The old coupon's flag is reset here, as
                    // its row may be off screen and not rebind.
                    if (position == mSelectPosition) {
                        //取消
                        mSelectPosition = -1;
                        coupon.isSelected = false;
                    } else {
                        if (mSelectPosition >= 0) couponList.get(mSelectPosition).isSelected = false;
                        mSelectPosition = position;
                        coupon.isSelected = true;
                    }

                    // Redraws the visible rows so their flags are rebuilt from the new
                    // mSelectPosition.
                    notifyDataSetChanged();
                }
            });
        } else {
            // Status mode sets fixed colours on each bind, so recycled rows never keep colours
            // from another state.
            viewHolder.mItemDescTv.setTextColor(mContext.getResources().getColor(R.color.red));
            viewHolder.mItemPriceTv.setTextColor(mContext.getResources().getColor(R.color.red));
            viewHolder.mItemTitleTv.setTextColor(mContext.getResources().getColor(R.color.text_black));
            //过期
            if (coupon.canUse1()) {
                viewHolder.ivState.setVisibility(View.VISIBLE);
                viewHolder.ivState.setImageResource(R.mipmap.icon_past);
                viewHolder.mToUseBtn.setVisibility(View.GONE);
                viewHolder.btnCouponLayout.setEnabled(false);
            } else        //已使用
                if (coupon.isUsed) {
                    viewHolder.ivState.setVisibility(View.VISIBLE);
                    viewHolder.ivState.setImageResource(R.mipmap.icon_isused);
                    viewHolder.mToUseBtn.setVisibility(View.GONE);
                    viewHolder.btnCouponLayout.setEnabled(false);
                } else if (coupon.canUse0()) {

                    viewHolder.ivState.setVisibility(View.GONE);
                    viewHolder.btnCouponLayout.setEnabled(true);
                    viewHolder.mToUseBtn.setVisibility(View.VISIBLE);

                    // The listener is set again on every bind, so a recycled button acts on the
                    // coupon now in its row.
                    viewHolder.mToUseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventUtil.viewUseCoupon(mContext, coupon.platformCouponId);
                        }
                    });

                }
        }

        //添加删除按钮点击效果
        viewHolder.item_right.setVisibility(View.VISIBLE);
        // The panel width comes from mRightWidth and its height fills the row; after this,
        // hiddenRight is called on the row, so a recycled row never appears already swiped open.
        ViewGroup.LayoutParams lp = viewHolder.item_right.getLayoutParams();
        lp.width = mRightWidth;
        //删除高度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        viewHolder.item_right.setLayoutParams(lp);

        //直接使用控件间的联动，这里隐去
        listView.hiddenRight(itemView);
        //添加删除按钮监听事件
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The position is the one captured at bind time, so it indexes couponList as it
                // stood when the row was drawn.
                if (mListener != null) {
                    mListener.onDeleteItemClick(arg0, position);
                }
            }
        });
        return itemView;
    }

    /**
     * Casts the given view to TextView and empties its text; passing any other view type throws
     * ClassCastException.
     */
    public void setDefault(View convertView) {
        TextView img = (TextView) convertView;
        img.setText("");
    }

    /**
     * Caches one row's child views so that rebinding only sets values on them.
     */
    class holder {
        protected SimpleDraweeView mItemThumbIv;
        protected TextView mItemTitleTv;
        protected TextView mItemDescTv;
        protected TextView itemDateTv;
        protected TextView mItemStoreNameTv;
        protected TextView mItemPriceTv;
        protected TextView mToUseBtn;
        protected RelativeLayout btnCouponLayout;
        protected ImageView mItemSelectFlag;

        protected ImageView ivState;

        /**
         * Private, but the enclosing adapter can still read and write these fields because holder
         * is nested inside it.
         */
        private RelativeLayout item_right;
        private TextView tv_delete;
    }

    /**
     * 删除按钮点击监听事件
     */
    public interface onDeleteItemClickListener {
        /**
         * Position is the index in the adapter's coupon list of the row whose delete text was
         * tapped.
         */
        public void onDeleteItemClick(View v, int Position);
    }

    /**
     * 删除按钮的监听接口
     */
    public void setOnDeleteItemClickListener(onDeleteItemClickListener listener) {
        // Replaces any earlier listener; passing null turns delete taps off.
        mListener = listener;
    }

}
