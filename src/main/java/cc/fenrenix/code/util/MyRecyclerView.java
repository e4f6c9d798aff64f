/*
 * RecyclerView whose own touch handling declines every event, so a user drag does not scroll it.
 */
package cc.fenrenix.code.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context, AttributeSet attr) {
        super(context,attr);
    }
    @Override
    public boolean onTouchEvent(MotionEvent layerListE) {
        // 不处理触摸事件，禁止手动滑动
        return false;
    }
}
