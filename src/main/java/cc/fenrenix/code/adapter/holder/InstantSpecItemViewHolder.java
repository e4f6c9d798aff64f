/*
 * Renders an image tile, with an optional countdown, for a BasicData page element. The tile height
 * depends on the item type: 260 for type 281 and 200 otherwise, each on a 750 base. It binds the
 * image to the height just set, and a tap runs the element's event and target.
 */
package cc.fenrenix.code.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.util.ViewUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.Constants;
import com.quasavo.zxyjsc.shared.component.CountDown;
import com.quasavo.zxyjsc.shared.page.bean.BasicData;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;

import java.text.ParseException;
import java.util.Date;

public class InstantSpecItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {

    public SimpleDraweeView eleImageIv;
    public ImageView eleLabel;
    public CountDown eleCountDown;

    public InstantSpecItemViewHolder(View view) {
        super(view);
        eleImageIv = view.findViewById(R.id.eleImageIv);
        eleLabel = view.findViewById(R.id.eleLabel);
        eleCountDown = view.findViewById(R.id.eleCountDown);
    }

    @Override
    public void setElementData(RecycleItemType type) {
        int viewType = type.getItemType();
        // Unlike the other holders, the item itself is cast to BasicData; no JSON is decoded.
        BasicData data = (BasicData) type;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int h = ConvertUtil.convertHeight(itemView.getContext(), 750, 260);
        int h1 = ConvertUtil.convertHeight(itemView.getContext(), 750, 200);
        // First bind creates full-width params. Later binds only reassign params when the stored
        // height differs from the one this type needs, so a recycled view that switches between
        // type 281 and other types is resized.
        if (layoutParams == null) {
            if(viewType == 281) {
                layoutParams = new RecyclerView.LayoutParams(-1, h);
            } else {
                layoutParams = new RecyclerView.LayoutParams(-1, h1);
            }
            itemView.setLayoutParams(layoutParams);
        } else {
            int h_ = 0;
            if(viewType == 281) {
                h_ = h;
            } else {
                h_ = h1;
            }
            if (layoutParams.height != h_) {
                layoutParams.height = h_;
                itemView.setLayoutParams(layoutParams);
            }
        }

        if(data.showTimer) {
            eleLabel.setVisibility(View.VISIBLE);
            eleCountDown.setVisibility(View.VISIBLE);

            // The countdown gets the milliseconds left until endTime.
            eleCountDown.setTimeLeft(getTimeLeft(data.endTime), null);
        } else {
            eleLabel.setVisibility(View.GONE);
            eleCountDown.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(v -> EventUtil.compileEvent(v.getContext(), data.event, data.target));

        eleImageIv.setVisibility(View.VISIBLE);
        // Reads the height from the params set above, so the image matches the tile height.
        ViewUtils.bindImage(eleImageIv, data.image, 0, itemView.getLayoutParams().height);
    }

    /**
     * Returns endTime, parsed with Constants.FORMAT_DATE_FULL, minus the current time in
     * milliseconds. A null or unparseable value gives 0. An end one hour ahead gives 3,600,000,
     * and a past end gives a negative value.
     */
    private long getTimeLeft(String endTime) {
        if(endTime == null)
            return 0;
        try {
            return Constants.FORMAT_DATE_FULL.parse(endTime).getTime() - new Date().getTime();
        } catch (ParseException e) {
        }
        return 0;
    }

}
