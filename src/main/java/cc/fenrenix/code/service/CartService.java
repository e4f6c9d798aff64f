/*
 * Keeps a floating cart button on screen as a system overlay window while the service is alive.
 * onCreate inflates the button, builds its window parameters and subscribes to the event bus.
 * Bound clients then call show, hide and permission through the binder, which add or remove the
 * view through WindowManager. Cart-count events arrive on the main thread and update the badge. A
 * tap on the button opens either the cart or the login screen, depending on session state. The
 * nested binder, touch holder and handler reach back into the service only through weak
 * references.
 */
package cc.fenrenix.code.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.cart.CartActivity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.drarira.app.activity.LoginActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartService extends Service {
    private CartHolder mHolder;
    /**
     * Returned from every onBind, so all bound clients share this one plain Binder. Being a plain
     * Binder, its ICartAPI methods can only be called from within the same process.
     */
    private ICartImp mIBinder = new ICartImp(this);
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Edge length of the overlay window: 60dp converted to pixels, used for both width and height.
     */
    final int SIZE = ConvertUtil.dip2px(60);
    /**
     * True while the view is attached to the window manager. It stops show from adding the view
     * twice and hide from removing a view that is not attached; WindowManager throws in either
     * case.
     */
    private boolean isShow = false;
    private boolean isAdd = false;
    /**
     * Delivers the delayed vibration message. It is built with the constructing thread's looper,
     * which for a Service is the main thread.
     */
    private final Handler mHandler = new CartHandler(this);
    /**
     * True while a vibration message is pending, so at most one is ever queued.
     */
    private boolean isSendVibrate = false;

    @Override public IBinder onBind(Intent intent) {
        return mIBinder;
    }

    @Override public void onCreate() {
        super.onCreate();
        // Subscribes getMsg for badge updates. The unregister in onDestroy balances it; without
        // that, the bus would keep the destroyed service reachable.
        EventBus.getDefault().register(this);
        // Inflated with no parent because the view becomes the root of its own window when show
        // adds it.
        View v = View.inflate(this, R.layout.popup_sys_cart, null);
        mHolder = new CartHolder(this, v);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        WindowManager.LayoutParams params = mLayoutParams;
        params.width = SIZE;
        params.height = SIZE;
        // With END|BOTTOM gravity these offsets count inward, placing the button 22dp from the
        // right edge and 96dp above the bottom.
        params.x = ConvertUtil.dip2px(22);
        params.y = ConvertUtil.dip2px(96);
        params.format = PixelFormat.TRANSPARENT;
        params.gravity = Gravity.END|Gravity.BOTTOM;
        // NOT_FOCUSABLE leaves key input with the app underneath. NOT_TOUCH_MODAL lets touches
        // outside the 60dp square pass through to windows behind it.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; earlier releases use
        // TYPE_SYSTEM_ALERT.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage msg) {
        switch (msg.getEvent()) {
            case cartAmountUpdate:
                if(mHolder == null) return;
                // The payload is unboxed as a count. For example, 150 shows "99+", 7 shows "7",
                // and 0 hides the badge.
                int num = (int) msg.getData();
                mHolder.tv_cart.setText(num > 99 ? "99+" : String.valueOf(num));
                mHolder.tv_cart.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    public interface ICartAPI {
        void show();
        void hide();
        void permission();
    }

    /**
     * Static and weakly referenced, so a client holding the binder does not keep a destroyed
     * service alive. Each method does nothing once the service is collected.
     */
    private static class ICartImp extends Binder implements ICartAPI {
        Reference<CartService> reference;

        ICartImp(CartService cartService) {
            reference = new WeakReference<>(cartService);
        }

        @Override public void show() {
            CartService service = reference.get();
            if(service == null) return;
            // Overlay permission is re-checked on every call because the user can revoke it in
            // settings at any time; below API 23 it is assumed granted.
            if (Build.VERSION.SDK_INT >= 23) {
                service.isAdd = Settings.canDrawOverlays(service);
            }else {
                service.isAdd = true;
            }
            // Adds the view only when it is not already shown and permission is present. Without
            // permission, addView would fail, so the call quietly does nothing instead.
            if (!service.isShow && service.isAdd) {
                service.isShow = true;
                service.mWindowManager.addView(service.mHolder.view, service.mLayoutParams);
            }
        }

        @Override public void hide() {
            CartService service = reference.get();
            if(service == null) return;
            if (Build.VERSION.SDK_INT > 23) {
                service.isAdd = Settings.canDrawOverlays(service);
            }else {
                service.isAdd = true;
            }
            if (service.isShow && service.isAdd) {
                service.isShow = false;
                service.mWindowManager.removeView(service.mHolder.view);
            }
        }

        /**
         * Records the permission if it is already granted. Otherwise it opens the system overlay
         * settings, and the "package:" URI targets this app's entry there. The result is not
         * awaited; the next show re-checks it.
         */
        @Override public void permission() {
            CartService service = reference.get();
            if(service == null) return;
            if (Build.VERSION.SDK_INT >= 23) {
                if(Settings.canDrawOverlays(service)) {
                    service.isAdd = true;
                }else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + service.getPackageName()));
                    service.startActivity(intent);
                }
            }else {
                service.isAdd = true;
            }
        }
    }

    /**
     * Binds the overlay's button and badge views and turns touches on the button into taps.
     */
    private static class CartHolder implements View.OnTouchListener {

        Reference<CartService> reference;
        ImageView btn_cart;
        TextView tv_cart;
        View view;
        long time_start = 0;
        float x = 0, y = 0;
        boolean isMove = true;

        CartHolder(CartService service, View view) {
            this.reference = new WeakReference<>(service);
            this.view = view;
            this.btn_cart = view.findViewById(R.id.btn_cart);
            this.tv_cart = view.findViewById(R.id.tv_cart);
            this.btn_cart.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                // Records when the press started. performClick keeps accessibility click reporting
                // working, since this listener consumes the touch itself.
                case MotionEvent.ACTION_DOWN:
                    time_start = System.currentTimeMillis();
                    x = event.getRawX();
                    y = event.getRawY();
                    v.performClick();
                    break;
                case MotionEvent.ACTION_UP:
                    isMove = true;
                    // A press released within 200 ms counts as a tap. For example, down at 1000
                    // and up at 1150 opens a screen, while up at 1300 does nothing.
                    if(System.currentTimeMillis() - time_start < 200) {
                        Context context = v.getContext();
                        if(SessionUtil.getInstance().isLogin()) {
                            Intent intent = new Intent(context, CartActivity.class);
                            intent.putExtra("tab", "cart");
                            intent.putExtra("from", "product");
                            // NEW_TASK is needed because this context is the service, not an
                            // activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }else {
                            context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                    time_start = 0;
                    break;
            }
            // Consumes every event, so the button's own click handling never runs.
            return true;
        }

        private void sendVibrate() {
            CartService con = reference.get();
            if(con != null && !con.isSendVibrate) {
                con.isSendVibrate = true;
                // Message 1 fires after one second unless removeVibrate cancels it first.
                con.mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }

        private void removeVibrate() {
            CartService con = reference.get();
            if(con != null && con.isSendVibrate) {
                con.isSendVibrate = false;
                con.mHandler.removeMessages(1);
            }
        }
    }

    private static class CartHandler extends Handler {
        Reference<CartService> reference;

        CartHandler(CartService service) {
            reference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            CartService con = reference.get();
            // Message 1 triggers a 200 ms vibration; a null vibrator service is skipped.
            if(con != null && msg.what == 1) {
                Vibrator vibrator = (Vibrator) con.getSystemService(VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(200);
                }
            }
        }
    }
}
