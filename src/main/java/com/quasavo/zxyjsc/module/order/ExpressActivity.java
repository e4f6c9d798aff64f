/*
 * Shows the tracking history of one shipment, using a carrier name, a waybill code and a carrier
 * number passed as intent extras. getExpressData queries a remote tracking endpoint and, on an OK
 * reply, shows the events newest first; otherwise it retries once without the carrier number and
 * then shows a no-data label linking to goToCheckExpress. goToCheckExpress copies the waybill code
 * and opens a tracking page in WebViewActivity. The fields site, expressNo, e_SITE, doubleCheck
 * and expressDatas carry state between these calls.
 */
package com.quasavo.zxyjsc.module.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.util.ConvertUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.comment.utils.UrlUtils;
import com.quasavo.zxyjsc.module.order.adapter.ExpressAdapter;
import com.quasavo.zxyjsc.module.page.WebViewActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.bean.ExpressBean;
import com.quasavo.zxyjsc.shared.bean.ExpressData;
import com.quasavo.zxyjsc.shared.manager.ServiceManager3;
import com.quasavo.zxyjsc.shared.service.contract.IPayService;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpressActivity extends BaseActivity {
    @BindView(R.id.noDataLayout)
    protected LinearLayout mNoDataLayout;
    @BindView(R.id.tvExpressCode)
    protected TextView tvExpressCode;
    @BindView(R.id.tvExpressName)
    protected TextView tvExpressName;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.noDataLabel)
    protected TextView noDataLabel;
    /**
     * Carrier number: set from the intent, overwritten by each OK reply and cleared before the
     * retry.
     */
    String expressNo = "";
    String expressCode = "";
    String expressName = "";
    /**
     * Set when the first non-OK reply triggers the retry, so at most one extra request is made.
     */
    boolean doubleCheck = false;
    /**
     * site holds the carrier site from an OK reply, and e_SITE holds the one found in the asset
     * sheet.
     */
    String site = "";
    String e_NO = "";
    String e_SITE = "";
    /**
     * Filled from the asset sheet, and stays empty until goToCheckExpress needs a fallback site.
     */
    List<ExpressData> expressDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
        ButterKnife.bind(this);
        showHeader("物流信息", true);
        expressName = getIntent().getStringExtra("expressName");
        expressCode = getIntent().getStringExtra("expressCode");
        expressNo = getIntent().getStringExtra("expressNo");
        // The request is asynchronous, so the code label below is set before any reply arrives.
        getExpressData();
        tvExpressCode.setText("运单编号：" + expressCode);
    }

    @OnClick(R.id.goToCheckTv)
    protected void goToCheckExpress() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clipboard gets the waybill code after UrlUtils.formatUrlString, while the toast
            // shows the raw code.
            ClipData mClipData = ClipData.newPlainText(null, UrlUtils.formatUrlString(SpannableString.valueOf(expressCode)));
            cm.setPrimaryClip(mClipData);
            Toast.makeText(this,"已复制运单号\n"+ expressCode,Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,"复制失败",Toast.LENGTH_SHORT).show();
        }


        // The sheet is parsed only while the list is empty, so one successful load serves later
        // clicks.
        if (expressDatas.size() <= 0)
            getExpressDataFromSheet();
        String url;

        // Site precedence: first the API's site, then the sheet's site, then a public query page
        // built from the waybill code.
        if (!TextUtils.isNull(site)){
            url = site;
        }else if (!TextUtils.isNull(e_SITE)){
            url = e_SITE;
        }else {
            url = "https://m.kuaidi100.com/result.jsp?nu=" + expressCode;
        }

        Intent intent=new Intent(this,WebViewActivity.class);
        intent.putExtra("url", (url.contains("http://") || url.contains("https://"))?url:"http://"+url);
        startActivity(intent);
    }

    public void getExpressData(){
        // A null or empty waybill code stops here with a toast, so no request is sent and no
        // loading indicator appears.
        if (TextUtils.isNull(expressCode)){
            ToastUtil.success("运单编号不能为空！");
            return;
        }
        ToastUtil.showLoading(this);
        // Network work runs on a new thread and results arrive on the main thread, so both
        // consumers may update views.
        ServiceManager3.getInstance().createService(IPayService.class).getExpress("https://cexpress.market.alicloudapi.com/cexpress",expressCode.trim(),expressNo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExpressBean>() {
                    @Override
                    public void accept(final ExpressBean expressBean)  {
                        // Any exception while handling the result, such as an empty eResultLists
                        // at get(0), is only printed. The loading indicator is then hidden.
                        try {
                            Log.e("www",new Gson().toJson(expressBean)+"----");
                            if (expressBean.code.equals("OK")) {
                                ToastUtil.hideLoading();
                                mNoDataLayout.setVisibility(View.GONE);
                                tvExpressName.setText("国内承运人：" + (TextUtils.isNull(expressBean.name) ? expressName : expressBean.name));
                                site = expressBean.site;
                                expressNo = expressBean.no;
                                // True when the first event is not later than the last, meaning
                                // the list is oldest first. For example, times of 100 s and 300 s
                                // give 100 <= 300, so the descending comparator re-sorts the list
                                // to put 300 first.
                                boolean sort = DateUtils.timeStrToSecond(expressBean.eResultLists.get(0).time) <= DateUtils.timeStrToSecond(expressBean.eResultLists.get(expressBean.eResultLists.size() - 1).time);
                                if (sort) {
                                    Collections.sort(expressBean.eResultLists, (o1, o2) -> DateUtils.timeStrToSecond(o1.time) < DateUtils.timeStrToSecond(o2.time) ? 1 : -1);
                                }

                                LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                ExpressAdapter adapter = new ExpressAdapter(expressBean.eResultLists);
                                recyclerView.setAdapter(adapter);
                            } else {
                                // The no-data view appears on the retry reply, or when there is no
                                // carrier number to drop. A first failure that has a carrier
                                // number shows nothing and waits for the retry.
                                if (doubleCheck || TextUtils.isNull(expressNo)){
                                    ToastUtil.hideLoading();
                                    tvExpressName.setText("国内承运人：" + expressName);
                                    mNoDataLayout.setVisibility(View.VISIBLE);
                                    SpannableString spannableString = new SpannableString("暂无物流信息 去官网查询");
                                    // Indices 7 to 12 cover the five characters after the space,
                                    // which become the blue, underlined link to goToCheckExpress.
                                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new ClickableSpan() {
                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setUnderlineText(true);
                                        }

                                        @Override
                                        public void onClick(@NonNull View view) {
                                            goToCheckExpress();
                                        }
                                    }, 7, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    noDataLabel.setText(spannableString);
                                    // LinkMovementMethod is needed for the ClickableSpan to
                                    // receive taps.
                                    noDataLabel.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                                // On the first non-OK reply, the carrier number is cleared and the
                                // code is queried once more on its own; the nested call shows the
                                // loading indicator again.
                                if (!doubleCheck) {
                                    doubleCheck = true;
                                    expressNo = "";
                                    getExpressData();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.hideLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable){
                        // On request failure, the indicator is hidden and the message is shown; a
                        // null message appears as "null".
                        ToastUtil.hideLoading();
                        ToastUtil.error(throwable.getMessage() + "");
                    }
                });
    }

    public List<ExpressData> getExpressDataFromSheet() {
        // Falls back to the intent's carrier number when expressNo is empty, as it is after the
        // retry cleared it.
        String number = TextUtils.isNull(expressNo) ? getIntent().getStringExtra("expressNo") : expressNo;
        try {
            InputStream open = getAssets().open("express_site.json");
            String json = ConvertUtils.toString(open);
            Gson gson = new Gson();
            expressDatas = gson.fromJson(json, new TypeToken<List<ExpressData>>() {
            }.getType());
            // Every entry is checked, so when several share the number the last match supplies
            // e_NO and e_SITE. If nothing matches, both keep their earlier values.
            for (ExpressData e : expressDatas) {
                if (e.getExpressNo().equals(number)) {
                    e_NO = e.getExpressNo();
                    e_SITE = e.getExpressSite();
                }
            }
        } catch (IOException e) {
            // On a read failure the stack trace is printed and the earlier list is returned.
            e.printStackTrace();
        }
        return expressDatas;
    }
}
