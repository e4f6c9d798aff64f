/*
 * Feeds a RecyclerView with page elements, an optional sign-in header at position 0 and a
 * load-more footer at the last position. While the header is on, positions shift by one, so view
 * type lookup and binding both subtract it before reading the item list. Alongside, a one-second
 * timer walks the tracked flash-sale beans and rewrites each live holder's countdown digits on the
 * main thread. The timer starts on construction and attach and stops when the list or its window
 * detaches. The nested header holder shows sign-in progress, a reminder toggle, and entry points
 * to the rules and rewards.
 */
package cc.fenrenix.code.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.adapter.holder.IPageElementViewHolder;
import cc.fenrenix.code.adapter.holder.InstantSwiperItemViewHolder;
import cc.fenrenix.code.adapter.holder.ProductOneColumnItemViewHolder;
import cc.fenrenix.code.adapter.holder.ViewHolderFactory;
import cc.fenrenix.code.bean.InstantSwiperBean;
import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.util.ViewUtils;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.SignAwardsListActivity;
import com.quasavo.zxyjsc.module.user.adapter.SignDayAdapter;
import com.quasavo.zxyjsc.shared.Constants;
import com.quasavo.zxyjsc.shared.bean.SignActivityInfo;
import com.quasavo.zxyjsc.shared.common.SignRuleView;
import com.quasavo.zxyjsc.shared.component.WJDialog;

import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;

public class PageItemAdapter extends RecycleLoadAdapter<RecycleItemType, RecyclerView.ViewHolder> {

    private OnCheckedChangeListener mOnCheckedChangeListener;
    private SignActivityInfo mSignActivityInfo;
    private final Gson mGson = new Gson();
    /**
     * Keys are flash-sale beans and values are soft references to the holder showing them, so a
     * holder the garbage collector reclaims is skipped by the countdown even though its entry
     * stays.
     */
    private final Map<InstantSwiperBean, SoftReference<InstantSwiperItemViewHolder>> mMap = new HashMap<>();
    /**
     * Ticks immediately and then every second; each tick emits every key in the map, and the
     * filter keeps only beans whose holder has not been reclaimed.
     */
    private final Observable<InstantSwiperBean> mRefreshData = Observable.interval(0, 1, TimeUnit.SECONDS)
            .flatMap(aLong -> Observable.from(mMap.keySet()))
            .filter(bean -> mMap.get(bean).get() != null);
    private final Action1<InstantSwiperBean> mAction = new Action1<InstantSwiperBean>() {
        @Override
        public void call(InstantSwiperBean bean) {
            // The holder is read again because it may have been reclaimed between the filter and
            // this call.
            InstantSwiperItemViewHolder holder = mMap.get(bean).get();
            if (holder == null)
                return;
            // If the end date fails to parse, millis stays 0 and the countdown shows 00:00:00.
            long millis = 0;
            try {
                millis = Constants.FORMAT_DATE_FULL.parse(bean.secondKill.endDate).getTime() - new Date().getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Worked example: 93,784,000 ms left gives 93,784 s and 26 h, so d = 1, h = 2, m =
            // 1563 % 60 = 3 and s = 4, shown as 1 day 02:03:04.
            long ms = millis / 1000;
            long s = ms;
            long h = s / 3600;
            long d = h / 24;
            h %= 24;
            long m = s / 60 % 60;
            s %= 60;
            if (d > 0) {
                holder.tv_days.setVisibility(View.VISIBLE);
                holder.tv_days2.setVisibility(View.VISIBLE);
                holder.tv_doc.setVisibility(View.VISIBLE);
                holder.tv_days.setText(String.valueOf(d));
            } else
                holder.tv_days2.setVisibility(View.GONE);
            // Each value is zero-padded to two digits and split into one text view per digit.
            // substring(1, 2) needs a second character and at most two, which the modulo steps
            // keep by holding h, m and s below 100.
            holder.tv_h0.setText(String.format(Locale.getDefault(), "%02d", h).substring(0, 1));
            holder.tv_h1.setText(String.format(Locale.getDefault(), "%02d", h).substring(1, 2));
            holder.tv_m0.setText(String.format(Locale.getDefault(), "%02d", m).substring(0, 1));
            holder.tv_m1.setText(String.format(Locale.getDefault(), "%02d", m).substring(1, 2));
            holder.tv_s0.setText(String.format(Locale.getDefault(), "%02d", s).substring(0, 1));
            holder.tv_s1.setText(String.format(Locale.getDefault(), "%02d", s).substring(1, 2));
        }
    };

    /**
     * Null until the first start; on stop it is unsubscribed rather than cleared, and startRefresh
     * checks for that.
     */
    private Subscription mSubscription;
    /**
     * Ties the timer to the RecyclerView's window attachment, so countdown updates pause while the
     * list is off screen.
     */
    private final View.OnAttachStateChangeListener mAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            startRefresh();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            stopRefresh();
        }
    };

    private boolean mIsHasHeader;
    /**
     * Coupon text handed to one-column product holders when they are created; null means no coupon
     * is shown.
     */
    private String couponStr;

    public PageItemAdapter(Context context, List<RecycleItemType> value) {
        super(context, value);
        // The subscription is started in the constructor and kept, so it can be stopped while the
        // list is detached from the window and started again when it returns.
        startRefresh();
        this.mIsHasHeader = false;
        this.couponStr = null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // 16773393 is the sign-in header view type
        if (viewType == 16773393) {
            // The header is inflated without a parent, so layout parameters on its root element in
            // the XML are not applied.
            return new HeadHolder(View.inflate(mContext, R.layout.view_header_sign, null));
        } else {
            RecyclerView.ViewHolder holder = ViewHolderFactory.make(parent, viewType);
            // Coupon text is applied only when a holder is created, so holders made before
            // showProductCoupon keep showing none.
            if (holder instanceof ProductOneColumnItemViewHolder && couponStr != null) {
                ((ProductOneColumnItemViewHolder) holder).showProductCoupon(couponStr);
            }
            return holder;
        }
    }

    public void setSignActivityInfo(SignActivityInfo signActivityInfo) {
        this.mSignActivityInfo = signActivityInfo;
        // Position 0 is the header slot only while the header flag is on; this asks the list to
        // rebind that row with the new info.
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsHasHeader) {
            if (position == 0)
                return 16773393;
        }
        // the last position is the load-more footer
        if (position + 1 == getItemCount())
            return 255;
        // Other positions are shifted back past the header; e.g. with the header on, position 3
        // takes the type of item 2.
        return super.getItemViewType(mIsHasHeader ? position - 1 : position);
    }

    public void isHasHeader(boolean isHasHeader) {
        // Changing the flag shifts every position by one; nothing here notifies the list of that
        // shift.
        this.mIsHasHeader = isHasHeader;
    }

    public boolean HasHeader() {
        return mIsHasHeader;
    }

    @Override
    public int getItemCount() {
        // The header adds one row to the base count, and the footer check in getItemViewType
        // compares against this total.
        return mIsHasHeader ? super.getItemCount() + 1 : super.getItemCount();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row stays as inflated until sign-in info is set; setSignActivityInfo then
        // rebinds it.
        if (getItemViewType(position) == 16773393) {
            if (mSignActivityInfo != null) {
                HeadHolder headHolder = (HeadHolder) holder;
                headHolder.setData(mSignActivityInfo);
                headHolder.setOnCheckedChangeListener(mOnCheckedChangeListener);
            }
        } else if (getItemViewType(position) != 255) {
            // Same header offset as in getItemViewType when reading the item.
            RecycleItemType item = mValue.get(mIsHasHeader ? position - 1 : position);
            int itemType = item.getItemType();
            // Items with type -1 or the header type get no binding here.
            if (itemType == -1 || itemType == 16773393) {
                return;
            }
            // sub-holder types (bit 0x100) carry no page background
            if ((itemType & 0x100) != 256) {
                // Every other item is cast to PageItemBean to read its background.
                PageItemBean itemBean = (PageItemBean) item;
                ViewUtils.setBackground(holder.itemView, itemBean.background);
            }
            if (holder instanceof IPageElementViewHolder) {
                ((IPageElementViewHolder) holder).setElementData(item);
            }
        }
    }

    public void clearMap() {
        mMap.clear();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registering the window listener lets the timer follow the list on and off screen;
        // calling startRefresh again does no harm because it only subscribes when no live
        // subscription exists.
        recyclerView.addOnAttachStateChangeListener(mAttachListener);
        startRefresh();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the listener keeps a later window reattach of this RecyclerView from restarting
        // the timer for an adapter it no longer shows.
        recyclerView.removeOnAttachStateChangeListener(mAttachListener);
        stopRefresh();
    }

    private void startRefresh() {
        // Subscribes only when there is no live subscription, so the constructor and the attach
        // and window callbacks can all call this without stacking timers; results are observed on
        // the main thread because the action writes to views.
        if (mSubscription == null || mSubscription.isUnsubscribed())
            mSubscription = mRefreshData.observeOn(AndroidSchedulers.mainThread()).subscribe(mAction);
    }

    private void stopRefresh() {
        // Unsubscribing leaves the field set, which startRefresh reads as stopped.
        if (mSubscription != null)
            mSubscription.unsubscribe();
    }

    public void showProductCoupon(String couponStr) {
        this.couponStr = couponStr;
    }

    /**
     * Header row holder: shows how many days in a row were signed, a grid of the sign-in cycle, a
     * reminder check box and links to the rules and rewards.
     */
    static class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView mRecyclerView;
        @BindView(R.id.tvDay)
        TextView tvDay;
        @BindView(R.id.tvReward)
        TextView tvReward;
        @BindView(R.id.tvRule)
        TextView tvRule;
        @BindView(R.id.sign_check)
        CheckBox sign_check;

        /**
         * Outer listener for the reminder check box, set by the adapter on each bind; may be null.
         */
        private OnCheckedChangeListener mOnCheckedChangeListener;

        public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
            this.mOnCheckedChangeListener = onCheckedChangeListener;
        }

        public HeadHolder(View itemView) {
            super(itemView);
            // Binding must come first, since the click listener below is set on a bound view.
            ButterKnife.bind(this, itemView);
            tvReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//奖励
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), SignAwardsListActivity.class));
                }
            });
        }

        private void setData(SignActivityInfo signActivityInfo) {
            tvDay.setText(Html.fromHtml(String.format("已连续打卡 <font color =\"#FF0000\">%s </font> 天", signActivityInfo.dayIndex)));
            initSignDay(signActivityInfo.cycleDays, signActivityInfo.dayIndex);
            sign_check.setChecked(signActivityInfo.noticeStatus == 1);
            // A fresh listener replaces the one from the previous bind, and it forwards only when
            // an outer listener is present.
            sign_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mOnCheckedChangeListener == null) {
                        return;
                    }
                    mOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            });
            tvRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog and rule view are built anew on each click from the info captured
                    // at bind time.
                    final WJDialog wjDialog = new WJDialog(HeadHolder.this.itemView.getContext());
                    final SignRuleView signRuleView = new SignRuleView(HeadHolder.this.itemView.getContext());
                    wjDialog.show();
                    signRuleView.setCloseClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wjDialog.dismiss();
                        }
                    });
                    signRuleView.setData(signActivityInfo.rules);
                    wjDialog.setContentView(signRuleView);
                }
            });
        }

        /**
         * Fills a seven-column grid with one cell per day of the cycle, true for days already
         * signed; e.g. cycleDays 7 and dayIndex 3 give three true then four false. A cycleDays of
         * 0 or less gives an empty grid, and a dayIndex above cycleDays marks every day.
         */
        private void initSignDay(int cycleDays, int dayIndex) {
            // A new adapter and layout manager are set on every bind rather than reused.
            SignDayAdapter newAdapter = new SignDayAdapter();
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 7);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(newAdapter);
            List<Boolean> data = new ArrayList<Boolean>();
            for (int i = 0; i < cycleDays; i++) {
                data.add(i < dayIndex);
            }
            newAdapter.setNewData(data);
        }
    }

    /**
     * Lets the screen react when the user toggles the sign-in reminder in the header.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

}
