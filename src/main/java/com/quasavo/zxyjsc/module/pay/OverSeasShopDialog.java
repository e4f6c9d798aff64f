/*
 * Shows a full-screen popup that takes a Chinese name and an identity card number and submits them
 * for a real-name check. The constructor inflates the layout into a ShopHolder, builds the
 * PopupWindow and hands it to the holder, which handles all input. Its OK button validates the
 * fields and calls the auth service; on success it closes the window, updates the stored login
 * user, posts a status event and calls the shared OK listener. show slides the content in just
 * below an anchor view.
 */
package com.quasavo.zxyjsc.module.pay;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.popup.ProductSelectorWindow;
import cc.fenrenix.view.DrawableCheckedTextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 海外购实名认证弹窗
 */
public class OverSeasShopDialog {

    /**
     * Slide-in time in milliseconds; a change affects only later show calls.
     */
    private int mDuration = 350;

    private final ShopHolder mViewHolder;
    /**
     * Held weakly so the dialog does not keep the context alive; show stops once the context is
     * gone.
     */
    private final Reference<Context> mContextReference;
    /**
     * One window per dialog. Its holder keeps a reference to it and dismisses only this window.
     */
    private PopupWindow mWindow;

    /**
     * Static, so the OK listener set on any instance is the one called after any successful
     * submit.
     */
    private static View.OnClickListener mListenerOk;

    public OverSeasShopDialog(Context context) {
        this.mContextReference = new WeakReference<>(context);
        mViewHolder = new ShopHolder(context, View.inflate(context, R.layout.view_oversearsshop, null));
        // 1.设置view
        mWindow = new PopupWindow(mViewHolder.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must be set before any tap reaches the holder, because its close and background handlers
        // call window.dismiss().
        mViewHolder.window = mWindow;
        // 2.设置其它属性
        mWindow.setFocusable(true);
        // Together with setFocusable(true), this lets the input fields take focus and raise the
        // soft keyboard.
        mWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
    }

    public void show(View anchor) {
        Context context = mContextReference.get();
        // Calling show again while the window is visible does nothing.
        if (mWindow.isShowing() || context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 24) {
            mWindow.showAsDropDown(anchor);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int anchorLoc = location[1];
            int x = location[0];
            // 计算窗口的高度
            int windowHeight = context.getResources().getDisplayMetrics().heightPixels - (anchorLoc + anchor.getHeight());
            // The height runs from the anchor's bottom edge to the screen bottom: with a
            // 1920-pixel screen and an anchor at y=200 that is 100 tall, the window gets 1620
            // pixels and is placed at y=300.
            mWindow.setHeight(windowHeight);// 动态设置窗口的高度
            mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, anchorLoc + anchor.getHeight());
        }

        // Slides the content from one full height above its place down into it, over mDuration
        // milliseconds.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        mViewHolder.getView().setAnimation(animation);
        animation.setDuration(mDuration);
        animation.start();
    }


    /**
     * This is an unchecked cast: asking for a subclass the holder is not an instance of fails with
     * ClassCastException where the result is used.
     */
    public <T extends ShopHolder> T getHolder() {
        return (T) mViewHolder;
    }

    public void setOkClickListener(View.OnClickListener listener) {
        // Passing null removes the OK callback for every dialog.
        this.mListenerOk = listener;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void dismiss() {
        if (mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    public static abstract class ViewHolder {
        public View view;

        public ViewHolder(View view) {
            this.view = view;
        }

        public abstract View getView();
    }

    /**
     * Owns the popup's controls and the submit flow. It reaches the window through the window
     * field, which the dialog fills in after construction.
     */
    static class ShopHolder extends ProductSelectorWindow.ViewHolder {

        @BindView(R.id.tvOk)
        protected TextView tvOk;
        @BindView(R.id.tvClose)
        protected TextView tvClose;
        /**
         * getView and the dialog's window content both read this field, which is bound to
         * R.id.view and not to the inflated root passed to the constructor.
         */
        @BindView(R.id.view)
        View view;

        @BindView(R.id.edtMemberName)
        protected EditText edtMemberName;
        @BindView(R.id.edtIdentityCard)
        protected EditText edtIdentityCard;

        @BindView(R.id.errorTipsTv)
        DrawableCheckedTextView errorTipsTv;

        Context context;

        PopupWindow window;

        public ShopHolder(Context context, View view) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);

            // A tap on the inflated root that no child handles closes the window.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
        }

        @Override
        public View getView() {
            return view;
        }

        @OnClick(R.id.tvClose)
        protected void closeClick() {
            window.dismiss();
        }

        @OnClick(R.id.tvOk)
        protected void okClick() {
            saveOverseasData();
        }

        private void saveOverseasData() {
            // Checks run in this order and stop at the first failure: empty name, empty ID number,
            // non-Chinese name, invalid ID number. Only the last two move focus to the bad field.
            if (TextUtils.isNull(edtMemberName)) {
                ToastUtil.success("请输入姓名");
                return;
            }
            if (TextUtils.isNull(edtIdentityCard)) {
                ToastUtil.success("请输入身份证号码");
                return;
            }
            if (!ValidateUtil.isChinese(edtMemberName.getText().toString().trim())) {
                ToastUtil.error("请输入中文姓名");
                edtMemberName.requestFocus();
                return;
            }
            if (!ValidateUtil.isIdCard(edtIdentityCard.getText().toString().trim())) {
                ToastUtil.error("请输入正确的身份号码");
                edtIdentityCard.requestFocus();
                return;
            }

            APIManager.startRequest(
                    ServiceManager.getInstance().createService(IUserService.class).auth(TextUtils.getStr(edtMemberName), TextUtils.getStr(edtIdentityCard)),
                    new BaseRequestListener<Object>(context) {
                        @Override
                        public void onSuccess(Object result) {
                            // The window closes first. The stored login user then gets the name
                            // and ID number read from the fields again at this point, with
                            // authStatus 2, and is saved before the event and the callback.
                            window.dismiss();
                            User user = SessionUtil.getInstance().getLoginUser();
                            user.userName = TextUtils.getStr(edtMemberName);
                            user.identityCard = TextUtils.getStr(edtIdentityCard);
                            user.authStatus = 2;
                            SessionUtil.getInstance().setLoginUser(user);
                            EventBus.getDefault().post(new MsgStatus(16));
                            if (mListenerOk != null) {
                                mListenerOk.onClick(tvOk);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // After the base error handling, the error tip is shown and the window
                            // stays open so the input can be corrected.
                            super.onError(e);
                            errorTipsTv.setVisibility(View.VISIBLE);
                        }
                    }
            );
        }
    }
}
