/*
 * Everything here runs on the main thread: runOnMain runs a task inline when already there and
 * otherwise posts it, so calls from worker threads take effect later but in order. Messages go
 * through the application context, so they need no activity. Loading state is one static dialog:
 * showLoading keeps or replaces it, while hideLoading and the dialog's own dismissal clear it,
 * always on the main thread.
 */
package com.quasavo.zxyjsc.shared.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.quasavo.zxyjsc.MyApplication;

/**
 * Short messages (toasts through the application context) and the one shared loading dialog.
 */
public final class ToastUtil {

    /**
     * The loading dialog that is showing, or null when none is.
     */
    private static Dialog sLoadingDialog;

    private ToastUtil() {
    }

    /**
     * Shows a failure message. A null or blank message shows nothing.
     */
    public static void error(String message) {
        show(message);
    }

    /**
     * Shows a success or plain information message. A null or blank message shows nothing.
     */
    public static void success(String message) {
        show(message);
    }

    private static void show(final String message) {
        if (message == null || message.trim().isEmpty()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A null application instance drops the message.
                Context context = MyApplication.getInstance();
                if (context != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a plain progress dialog over the activity of the context. Nothing happens for a null
     * context, a context without an activity, or an activity that is finishing. A dialog already
     * showing for the same activity is kept.
     */
    public static void showLoading(Context context) {
        showLoading(context, 0);
    }

    /**
     * Like {@link #showLoading(Context)}, with the dialog showing the given layout instead of the
     * plain progress text.
     */
    public static void showLoading(final Context context, final int layoutRes) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A context that wraps no Activity, such as the application context, gives null
                // here, and nothing is shown.
                Activity activity = findActivity(context);
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (sLoadingDialog != null) {
                    // A dialog still showing for this same activity stays, so repeated calls do
                    // not stack. One for another activity, or one no longer showing, is dismissed
                    // and replaced.
                    if (sLoadingDialog.isShowing() && findActivity(sLoadingDialog.getContext()) == activity) {
                        return;
                    }
                    dismissQuietly(sLoadingDialog);
                    sLoadingDialog = null;
                }
                Dialog dialog;
                // A layoutRes of 0 means no custom layout, which is why the one-argument overload
                // passes 0.
                if (layoutRes != 0) {
                    dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View view = LayoutInflater.from(activity).inflate(layoutRes, null);
                    dialog.setContentView(view);
                } else {
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage("加载中...");
                    progressDialog.setIndeterminate(true);
                    dialog = progressDialog;
                }
                // Back closes the dialog; a touch outside does not.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                final Dialog shown = dialog;
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // Comparing with the dialog that registered this listener keeps a replaced
                        // dialog's late dismissal from clearing its newer successor.
                        if (sLoadingDialog == shown) {
                            sLoadingDialog = null;
                        }
                    }
                });
                sLoadingDialog = dialog;
                dialog.show();
            }
        });
    }

    /**
     * Dismisses the loading dialog if one is showing.
     */
    public static void hideLoading() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = sLoadingDialog;
                // Clearing the field first means the dismiss listener then finds nothing to clear,
                // and a second hideLoading does nothing.
                sLoadingDialog = null;
                if (dialog != null) {
                    dismissQuietly(dialog);
                }
            }
        });
    }

    /**
     * Same as {@link #hideLoading()}.
     */
    public static void hideLoading1() {
        hideLoading();
    }

    private static void dismissQuietly(Dialog dialog) {
        try {
            // Dismissing only what is showing avoids touching a dialog already closed by Back or
            // by an earlier dismissal.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException ignored) {
            // The window of a destroyed activity is already gone.
        }
    }

    private static Activity findActivity(Context context) {
        // Loops through base contexts because themed or other wrappers can sit between the given
        // context and its Activity; a base that is not a ContextWrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Each post makes a new Handler on the main looper; posts from one thread still run in
            // the order they were made.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
