/*
 * Shows a privacy-consent dialog that cannot be cancelled, with two tappable ranges in its body
 * text that open ProtocolActivity. Its two buttons either record consent and start app
 * initialisation, or ask the main screen to close. onCreate inflates the layout, binds the views,
 * then fills the text. Cancel and OK both post their outcome on the default EventBus before
 * dismissing, so listening screens react as the dialog goes.
 */
package com.quasavo.zxyjsc.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.MyApplication;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.ProtocolActivity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 隐私协议
 */
public class PrivacyPolicyDialog extends Dialog {

    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;
    @BindView(R.id.tvOK)
    TextView mTvOK;

    public PrivacyPolicyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks the views up in the
        // window; setData comes after binding because it writes to mTvContent.
        setContentView(R.layout.dialog_privacy_policy);
        ButterKnife.bind(this);
        setData();
        // With cancelable false, the back key and outside taps no longer close it, so the user can
        // leave only through Cancel or OK.
        setCancelable(false);
    }

    private void setData() {
        // The two link listeners differ only in the code passed to ProtocolActivity.startAty: 0
        // here, 6 below.
        View.OnClickListener toUserService = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProtocolActivity.startAty(getContext(), 0);
            }
        };
        View.OnClickListener toPrivacyPolicy = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProtocolActivity.startAty(getContext(), 6);
            }
        };
        String content = "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供即使通讯、内容分享等服务，我们需要手机你的设备信息、操作日志等个人信息。你可阅读《服务协议》，《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
        SpannableString spannableString = new SpannableString(content);
        // Offsets 83–89 and 90–96 are fixed character indexes into content with exclusive ends, so
        // each range spans six characters. Editing the text moves the words but not the spans,
        // which must then be recounted.
        spannableString.setSpan(new Clickable(toUserService), 83, 89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.DialogText), 83, 89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new Clickable(toPrivacyPolicy), 90, 96, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.DialogText), 90, 96, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan
        // objects.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Wraps a plain click listener as a text span so that a range of text can be tapped.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            // Setting a transparent highlight colour stops the tapped range from showing a
            // coloured selection box.
            if (v instanceof TextView) {
                ((TextView) v).setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
            }
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            /* 去掉下划线 与 设置颜色 */
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    @OnClick(R.id.tvCancel)
    public void onMTvCancelClicked() {
        // Posts finishMain before dismissing, so a listener can close the main screen when the
        // user declines.
        EventBus.getDefault().post(new EventMessage(Event.finishMain));
        dismiss();
    }

    @OnClick(R.id.tvOK)
    public void onMTvOKClicked() {
        // Consent is stored first, then the application is initialised with true, then
        // agreedPrivacyPolicy is posted, so listeners see stored consent and an initialised app.
        UiUtils.saveAgreedPrivacyPolicy(getContext());
        MyApplication.getInstance().init(true);
        EventBus.getDefault().post(new EventMessage(Event.agreedPrivacyPolicy));
        dismiss();
    }
}
