/*
 * Lists the user's bound bank cards and reacts to three inputs. The intent's "isDeal" flag
 * switches the title, shows the tick on the default card and makes rows tappable. An optional
 * "data" list is shown instead of making a first request. A bindingBank event reloads the list
 * from the server. In pick mode a tapped card is posted with Event.isDeal and the screen finishes,
 * so the opener receives the card through EventBus.
 */
package com.quasavo.zxyjsc.module.auth;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.auth.model.CardDetailModel;
import com.quasavo.zxyjsc.module.bank.BindingBankActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The bank cards the user has bound, with a button to bind another. Opened with "isDeal" true it
 * picks the card to withdraw to: the card in use ("data" lists the cards, else they are loaded)
 * is ticked, and a tap posts the chosen card as {@link Event#isDeal} and closes the screen.
 */
public class AuthCardSuccessActivity extends BaseActivity {

    /**
     * Read in onCreate before any row is bound, because convert uses it for the tick.
     */
    private boolean isDeal;

    private final BaseQuickAdapter<CardDetailModel, BaseViewHolder> mAdapter = new BaseQuickAdapter<CardDetailModel, BaseViewHolder>(R.layout.item_auth_bank_card) {
        @Override
        protected void convert(BaseViewHolder helper, CardDetailModel item) {
            helper.setText(R.id.tvBankName, item.bankcardName);
            helper.setText(R.id.tvBankUser, item.bankUser);
            String account = item.bankAccount == null ? "" : item.bankAccount;
            // Shows only the last four digits: "1234567812345678" becomes "**** **** **** 5678".
            // An account shorter than four digits shows whole, and a null account shows only the
            // stars.
            helper.setText(R.id.tvBankAccount, "**** **** **** " + account.substring(Math.max(0, account.length() - 4)));
            // The tick needs both pick mode and remark "1", so in the plain list no card is
            // ticked.
            helper.setVisible(R.id.ivChecked, isDeal && "1".equals(item.remark));
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_card_success);
        isDeal = getIntent().getBooleanExtra("isDeal", false);
        showHeader(isDeal ? "选择银行卡" : "我的银行卡", true);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        if (isDeal) {
            // Rows are tappable only in pick mode; the plain list just shows the cards.
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                EventBus.getDefault().post(new EventMessage(Event.isDeal, mAdapter.getItem(position)));
                finish();
            });
        }
        findViewById(R.id.tvAddCard).setOnClickListener(v -> startActivity(new Intent(this, BindingBankActivity.class)));
        // Registered for the screen's lifetime, so a bindingBank event posted while
        // BindingBankActivity is on top reloads this list; onDestroy unregisters.
        EventBus.getDefault().register(this);
        List<CardDetailModel> cards = (List<CardDetailModel>) getIntent().getSerializableExtra("data");
        if (cards != null) {
            // A passed list is shown as it is and no request is made; only a bindingBank event
            // replaces it with server data.
            mAdapter.setNewData(cards);
        } else {
            getBank();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取卡列表
     */
    private void getBank() {
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getBank1(),
                new BaseRequestListener<PaginationEntity<CardDetailModel, Object>>(this) {
                    @Override
                    public void onSuccess(PaginationEntity<CardDetailModel, Object> result) {
                        // Replaces the whole list rather than appending to it.
                        mAdapter.setNewData(result.list);
                    }
                });
    }

    /**
     * A card bound meanwhile shows up in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCards(EventMessage message) {
        if (message.getEvent() == Event.bindingBank) {
            getBank();
        }
    }
}
