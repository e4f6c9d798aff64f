package com.quasavo.zxyjsc.module.message;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.MsgNotice;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IMessageService;
import com.quasavo.zxyjsc.shared.util.TextUtils;

/**
 * One notice (the "noticeId" extra): its title, date and text, read from the server, which then
 * counts it as read.
 */
public class NoticeContenActivity extends BaseActivity {
    @BindView(R.id.noticeTitleTv)
    protected TextView mTitleTv;
    @BindView(R.id.noticeDateTv)
    protected TextView mDateTv;
    @BindView(R.id.noticeContentTv)
    protected TextView mContentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_content);
        ButterKnife.bind(this);
        showHeader("通知详情", true);

        String noticeId = getIntent().getStringExtra("noticeId");
        if (TextUtils.isNull(noticeId)) {
            finish();
            return;
        }
        IMessageService service = ServiceManager.getInstance().createService(IMessageService.class);
        APIManager.startRequest(service.getNotice(noticeId), new BaseRequestListener<MsgNotice>(this) {
            @Override
            public void onSuccess(MsgNotice notice) {
                mTitleTv.setText(notice.title);
                mDateTv.setText(notice.createDate);
                mContentTv.setText(notice.content);
            }
        });
    }
}
