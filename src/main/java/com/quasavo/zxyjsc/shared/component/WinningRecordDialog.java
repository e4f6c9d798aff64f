/*
 * Asks the lottery service for the first page of up to 50 records each time show() is called, and
 * rebuilds the list from the answer. APIManager runs the request with a BaseRequestListener, whose
 * onSuccess clears the container, inflates one row per record and shows or hides the empty
 * message. Each row's text comes from describe, which turns the record into a JSON tree with Gson
 * and joins its simple values.
 */
package com.quasavo.zxyjsc.shared.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.LotteryRecord;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ILotteryService;

import java.util.Map;

/**
 * The lottery's winning record: the latest wins, loaded from the server when the dialog opens,
 * one line per win.
 */
public class WinningRecordDialog extends Dialog {

    /**
     * Size of the single page requested; records beyond it are not shown.
     */
    private static final int PAGE_SIZE = 50;

    private final LinearLayout mContainer;
    private final TextView mEmptyTv;

    public WinningRecordDialog(Context context) {
        super(context, R.style.MyDialog);
        View root = View.inflate(getContext(), R.layout.dialog_winning_record, null);
        mContainer = root.findViewById(R.id.recordContainer);
        mEmptyTv = root.findViewById(R.id.recordEmptyTv);
        root.findViewById(R.id.recordCloseBtn).setOnClickListener(v -> dismiss());
        setContentView(root);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        // The window appears first, so the previous rows stay visible until the new answer
        // arrives.
        super.show();
        load();
    }

    private void load() {
        APIManager.startRequest(ServiceManager.getInstance().createService(ILotteryService.class).getAllHistoryLotteryList(1, PAGE_SIZE),
                new BaseRequestListener<PaginationEntity<LotteryRecord, Object>>(getContext()) {
                    @Override
                    public void onSuccess(PaginationEntity<LotteryRecord, Object> result) {
                        // Cleared only on success, so a failed request leaves the rows from the
                        // last showing.
                        mContainer.removeAllViews();
                        for (LotteryRecord record : result.list) {
                            View item = View.inflate(getContext(), R.layout.item_winning_record, null);
                            ((TextView) item.findViewById(R.id.recordItemTv)).setText(describe(record));
                            mContainer.addView(item);
                        }
                        // The empty message shows only when the server returns no records.
                        mEmptyTv.setVisibility(result.list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * The record's values (who, what, when) in the order the record declares them.
     */
    private static String describe(LotteryRecord record) {
        // Gson leaves null fields out of the tree by default, so they leave no gap in the line.
        JsonElement json = new Gson().toJsonTree(record);
        StringBuilder sb = new StringBuilder();
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                // Nested objects and arrays are skipped; only strings, numbers and booleans are
                // shown.
                if (!entry.getValue().isJsonPrimitive()) continue;
                // Two spaces between values and none before the first; e.g. the values "A" and 3
                // give "A  3".
                if (sb.length() > 0) sb.append("  ");
                sb.append(entry.getValue().getAsString());
            }
        }
        return sb.toString();
    }
}
