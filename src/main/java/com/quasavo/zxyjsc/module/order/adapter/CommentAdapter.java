/*
 * Lets the user rate and comment on each product of an order. Each row has a thumbnail, three
 * rating choices, a text box and a flow of picture tags fed by its own ImgTagAdapter. Ratings (3,
 * 2 and 1 for tv_haoping, tv_zhongping and tv_chaping) and trimmed texts are stored per position
 * in evaluates and contents, which callers read through getEvaluates and getContentStrs. The list
 * and the listener are static, so the static remove can find the row that owns a picture and
 * report it. setOnStatusListener must be called before any tag tap, good-rating tap or delete,
 * since these call the listener directly.
 */
package com.quasavo.zxyjsc.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.widget.TextChanged;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.OrderComment;
import com.quasavo.zxyjsc.shared.component.flowlayout.FlowTagLayout;
import com.quasavo.zxyjsc.shared.component.flowlayout.OnTagSelectListener;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private final Context context;
    private static List<OrderComment> list;
    /**
     * Indexed by adapter position and sized once from the list given to the constructor.
     */
    private final String[] contents;
    private final int[] evaluates;
    /**
     * Refers to the tag adapter created by the latest bind; each row's flow layout keeps its own
     * adapter.
     */
    ImgTagAdapter<String> mSizeTagAdapter1;
    private static OnStatusListener onStatusListener;

    /**
     * Row index found by the latest remove call; it is 0 until remove first finds a match.
     */
    static int mPPOS;

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        CommentAdapter.onStatusListener = onStatusListener;
    }

    public CommentAdapter(List<OrderComment> orderProducts, Context context) {
        list = orderProducts;
        this.context = context;
        contents = new String[orderProducts.size()];
        evaluates = new int[orderProducts.size()];
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_comment, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // single-check mode
        viewHolder.flComment.setTagCheckedMode(1);
        // A new tag adapter is created on each bind, so a recycled row shows only this item's
        // pictures.
        mSizeTagAdapter1 = new ImgTagAdapter<>(context);
        viewHolder.flComment.setAdapter(mSizeTagAdapter1);

        mSizeTagAdapter1.onlyAddAll(list.get(position).getThumlStr());
        // A row starts at rating 3 with tv_haoping selected; a rebind shows the rating already picked.
        if (evaluates[position] == 0) evaluates[position] = 3;
        viewHolder.tv_haoping.setSelected(evaluates[position] == 3);
        viewHolder.tv_zhongping.setSelected(evaluates[position] == 2);
        viewHolder.tv_chaping.setSelected(evaluates[position] == 1);
        FrescoUtil.setImage(viewHolder.mThumbIv, list.get(position).thumb);
        // Returning false leaves the touch unconsumed, so normal touch handling still reaches the
        // tags.
        viewHolder.flComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        viewHolder.flComment.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Looks at the first selected tag; if its string is empty it is the add-picture
                // tile, and onSetStatusListener gets the row position captured at bind time.
                if (list.get(position).getThumlStr().get(selectedList.get(0)).equals("")) {
                    onStatusListener.onSetStatusListener(position);
                }
            }
        });
        viewHolder.mContentEt.addTextChangedListener(new TextChanged() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the trimmed text at the holder's current position on every change, e.g. "
                // nice " is kept as "nice".
                contents[viewHolder.getPosition()] = viewHolder.mContentEt.getText().toString().trim();
            }
        });
        // Restores the saved text for this position. setText also fires the listener above, so a
        // slot that was null is written back as an empty string.
        viewHolder.mContentEt.setText(contents[viewHolder.getPosition()]);
    }

    /**
     * Rebinds row mPPOS, so that its own tag adapter shows its images. The parameter hides the
     * static field.
     */
    public void notfy(List<OrderComment> arrayList, int mPPOS) {
        list = arrayList;
        notifyItemChanged(mPPOS);
    }

    /**
     * poso is the tag index within its row. The row is found by comparing the exact String
     * instance, and then onDeleteListener(row, poso) is called. If no row holds that instance,
     * mPPOS keeps its value from the previous call.
     */
    public static void remove(int poso, String s) {
        // reference comparison: the first item holding this exact string instance wins
        outer:
        for (int i = 0; i < list.size(); i++) {
            for (String s2 : list.get(i).getThumlStr()) {
                if ((Object) s2 == s) {
                    mPPOS = i;
                    break outer;
                }
            }
        }
        onStatusListener.onDeleteListener(mPPOS, poso);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public String[] getContentStrs() {
        return contents;
    }

    public int[] getEvaluates() {
        return evaluates;
    }

    /**
     * Uses the position as the id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnStatusListener {
        /**
         * Called only when the good rating becomes selected, before evaluates is updated, so a
         * listener that reads getEvaluates still sees the previous rating.
         */
        void onUpdate(int position);

        /**
         * Called when the add-picture tile is tapped.
         */
        void onSetStatusListener(int position);

        void onDeleteListener(int position1, int position2);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_comment)
        FlowTagLayout flComment;
        @BindView(R.id.tv_haoping)
        TextView tv_haoping;
        @BindView(R.id.tv_zhongping)
        TextView tv_zhongping;
        @BindView(R.id.tv_chaping)
        TextView tv_chaping;
        @BindView(R.id.thumbIv)
        SimpleDraweeView mThumbIv;
        @BindView(R.id.contentEt)
        EditText mContentEt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.tv_haoping)
        protected void haopingClick() {
            // Acts only when the rating is not already selected, so tapping it again neither
            // notifies nor rewrites anything; the toggle below always sets it to true.
            if (!tv_haoping.isSelected()) {
                tv_haoping.setSelected(!tv_haoping.isSelected());
                tv_zhongping.setSelected(false);
                tv_chaping.setSelected(false);
                onStatusListener.onUpdate(getPosition());
                evaluates[getPosition()] = 3;
            }
        }

        @OnClick(R.id.tv_zhongping)
        protected void zhongClick() {
            if (!tv_zhongping.isSelected()) {
                tv_zhongping.setSelected(!tv_zhongping.isSelected());
                tv_haoping.setSelected(false);
                tv_chaping.setSelected(false);
                // Unlike the good rating, the medium and poor ratings update evaluates without
                // telling the listener.
                evaluates[getPosition()] = 2;
            }
        }

        @OnClick(R.id.tv_chaping)
        protected void chapingClick() {
            if (!tv_chaping.isSelected()) {
                tv_chaping.setSelected(!tv_chaping.isSelected());
                tv_zhongping.setSelected(false);
                tv_haoping.setSelected(false);
                evaluates[getPosition()] = 1;
            }
        }


    }
}
