/*
 * Builds a horizontal row of gift-bag cards from a list and reports the chosen one over EventBus.
 * setItemView rebuilds the row each time, so child indexes equal list positions. The click handler
 * relies on that to mark exactly one card selected. The chosen position and image string go out in
 * an EventMessage to whoever subscribes to Event.setSV3Img.
 */
package com.quasavo.zxyjsc.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.UpgradeBean;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Row of the SV3 gift bags to choose from. Tapping a bag marks it chosen and posts
 * {@link Event#setSV3Img} with its index and its intro images, which enables buying it.
 */
public class UpgradeSV3ItemLayout extends LinearLayout {

    public UpgradeSV3ItemLayout(Context context) {
        this(context, null);
    }

    public UpgradeSV3ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows one card per gift bag, none of them chosen.
     */
    public void setItemView(Context context, List<UpgradeBean> list) {
        // Calling again with a new list drops the previous cards along with any selection.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < list.size(); i++) {
            final UpgradeBean bean = list.get(i);
            // Copied to a final local so each listener keeps its own index. For example, the third
            // card always posts 2.
            final int position = i;
            // Inflated against this row for its layout params but not attached. addView below
            // attaches it, so cards appear in list order.
            View card = inflater.inflate(R.layout.item_upgrade_sv3_card, this, false);
            FrescoUtil.setImageSmall((SimpleDraweeView) card.findViewById(R.id.ivThumb), bean.thumb);
            ((TextView) card.findViewById(R.id.tvName)).setText(bean.name);
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < getChildCount(); j++) {
                        // Only the tapped card ends up selected, and every other card is cleared.
                        getChildAt(j).setSelected(j == position);
                    }
                    // Sent without "[" as on the screen's first load; the screen strips the rest.
                    String images = bean.intro_image == null ? "" : bean.intro_image.replace("[", "");
                    EventBus.getDefault().post(new EventMessage(Event.setSV3Img, position, images));
                }
            });
            addView(card);
        }
    }
}
