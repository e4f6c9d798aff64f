/*
 * Looks up the label and icon views of one link item once per holder, so the adapter can fill them
 * without searching again on each bind.
 */
package cc.fenrenix.code.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

/**
 * One icon link of LinkAdapter: its label and its icon.
 */
public class LinkViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.eleLabelTv)
    TextView itemLabelTv;
    @BindView(R.id.eleIconIv)
    SimpleDraweeView itemThumbIv;

    public LinkViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
