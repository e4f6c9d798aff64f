/*
 * Runs the app once under Robolectric to capture its first screen. It starts the StandInServer,
 * builds MainActivity through its full start-up, and lets two seconds of main-looper time pass. It
 * then lays out the window's root view at 1080 by 1920, draws it into a PNG, and prints the
 * visible texts of the window and of any dialog still showing. The server is stopped in finally,
 * so a failed step still frees its port.
 */
package com.quasavo.zxyjsc;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasavo.zxyjsc.module.MainActivity;
import com.quasavo.zxyjsc.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the stand-in server, then MainActivity under Robolectric; saves
 * target/app-screenshot.png and prints the texts the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        StandInServer server = StandIn.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Advances the main looper's clock by two seconds, so tasks posted with delays up to
            // then run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            StandIn.await(() -> true);
            View root = activity.getWindow().getDecorView();
            // Measures and lays out the root at exactly the bitmap's 1080 by 1920, so the drawing
            // fills the image.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/app-screenshot.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("The first screen shows: " + texts);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    List<String> dialogTexts = new ArrayList<>();
                    collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
                    System.out.println("Over it, a dialog shows: " + dialogTexts);
                }
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden parts
        // add no text; empty texts are skipped too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
