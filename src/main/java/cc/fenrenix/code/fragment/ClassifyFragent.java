/*
 * Shows a list of category items in a four-column grid that does not scroll by itself. The list
 * comes from the two-argument constructor, or starts empty with the no-argument one. It is handed
 * to the adapter each time the view is created.
 */
package cc.fenrenix.code.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cc.fenrenix.code.adapter.SwperCategoryItemAdapter;
import cc.fenrenix.code.bean.SwiperCategoryListItem;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragent extends Fragment {

    RecyclerView recyclerView;

    /**
     * When the two-argument constructor is used, this is the caller's list itself. The Context
     * argument is not stored anywhere.
     */
    List<SwiperCategoryListItem> list;

    public ClassifyFragent() {
        this.list = new ArrayList<>();
    }

    public ClassifyFragent(Context context, List<SwiperCategoryListItem> list) {
        this.list = list;
        // Calling size() here means a null list throws a NullPointerException at construction.
        LogUtil.d("样 list " + list.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View item = inflater.inflate(R.layout.page_element_links, container, false);
        // This class has no bound fields, so the grid is looked up by hand on the next line.
        ButterKnife.bind(this,item);
        recyclerView = item.findViewById(R.id.eleListRv);
        GridLayoutManager layoutManager = new GridLayoutManager(item.getContext(), 4);
        // Auto-measure, together with the nested-scrolling and scroll-container settings below,
        // lets the grid take its content height and leave scrolling to the view that holds it.
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // 5 dp is converted to pixels and applied only as top and bottom padding.
        int px = ConvertUtil.dip2px(5);
        recyclerView.setPadding(0, px, 0, px);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setScrollContainer(false);
        recyclerView.setAdapter(new SwperCategoryItemAdapter(list));

        return item;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
