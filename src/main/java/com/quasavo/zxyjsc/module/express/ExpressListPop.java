/*
 * Popup that lists express carriers in a RecyclerView and reports the tapped one to a caller.
 * onCreatePopupView inflates the layout and binds mRecyclerView, and setUiBeforShow relies on that
 * having happened first. setUiBeforShow attaches the adapter and the item-click handler, then
 * requests the carrier list from IOrderService and fills the adapter when the request succeeds. A
 * tap hands the Express to the optional ExpressInterface and then dismisses the popup.
 */
package com.quasavo.zxyjsc.module.express;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.bean.Express;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;

public class ExpressListPop extends BasePopup<ExpressListPop> {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Both constructors create the adapter, so it is never null, even before the popup is shown.
     */
    private final ExpressListPopAdapter adapter;
    /**
     * Stays null with the one-argument constructor. In that case a tap only dismisses the popup.
     */
    private ExpressInterface mInterface;

    public ExpressListPop(Context context) {
        super(context);
        adapter = new ExpressListPopAdapter();
    }

    public ExpressListPop(Context context, ExpressInterface mInterface) {
        super(context);
        this.mInterface = mInterface;
        adapter = new ExpressListPopAdapter();
    }

    @Override
    public View onCreatePopupView() {
        // Inflated with no parent; BasePopup is what places the view on screen.
        View inflate = View.inflate(mContext, R.layout.popup_express_list, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mInterface != null) {
                    // position indexes the adapter's current data list, which holds the Express
                    // items set by the last successful request.
                    mInterface.setExpress((Express) adapter.getData().get(position));
                }
                dismiss();
            }
        });
        // The request runs each time setUiBeforShow runs, so the list is fetched again whenever
        // the popup is shown.
        APIManager.startRequest(ServiceManager.getInstance().createService(IOrderService.class).aliExpress(), new BaseRequestListener<PaginationEntity<Express, Object>>(getContext()) {
            @Override
            public void onSuccess(PaginationEntity<Express, Object> result) {
                // setNewData replaces the whole list rather than appending. Only result.list from
                // the paginated response is used.
                ExpressListPop.this.adapter.setNewData(result.list);
            }
        });
    }

    public interface ExpressInterface{
        void setExpress(Express express);
    }
}
