package com.quasavo.zxyjsc.module.product;

import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.click;
import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.dialogFrom;
import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.find;
import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.activity.VideoActivity;
import cc.fenrenix.code.fragment.ProductInfoFragment;
import cc.fenrenix.code.fragment.VideoFragment2;
import cc.fenrenix.code.global.VideoInfo;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.drarira.app.activity.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.server.State;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The product page's share sheet and QR poster, and its video: the image/video switch, the small
 * player that takes over when the page scrolls past the picture, and the full-screen player.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageJobs3Test {
    private static final String USER1 = "13800000001";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server();

    @Before
    public void addTheProducts() throws Exception {
        for (JsonElement p : JsonParser.parseString(ProductPageJobs2Test.PRODUCTS).getAsJsonArray()) {
            mStandIn.server().state().products.add(p.getAsJsonObject());
        }
    }

    @Test
    public void theShareButtonAsksToLogInThenOpensTheShareSheetWhoseResultShows() throws Exception {
        ProductDetailsActivity page = ProductPageJobs2Test.page("11");
        click(page.findViewById(R.id.btn_share));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        StandIn.login(USER1, "123456");
        Dialog sheet = dialogFrom(page.findViewById(R.id.btn_share));
        assertTrue(sheet instanceof JShareDialog);
        assertTrue(StandIn.texts(sheet.getWindow().getDecorView()).contains("二维码"));
        click((View) find(sheet.getWindow().getDecorView(), "微信好友").getParent());
        assertEquals("分享失败：没有安装客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareSheetsQrCodeShowsThePosterWithTheStoredPictureAndSavesIt() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        mStandIn.server().state().files.put("apple.png", png.toByteArray());
        State.byId(mStandIn.server().state().products, "1").addProperty("image", mStandIn.server().url("/upload/apple.png"));
        StandIn.login(USER1, "123456");
        ProductDetailsActivity page = ProductPageJobs2Test.page("11");
        Dialog sheet = dialogFrom(page.findViewById(R.id.btn_share));
        click((View) find(sheet.getWindow().getDecorView(), "二维码").getParent());
        ProductQrcodeDialog poster = ProductPageJobs2Test.shown(ProductQrcodeDialog.class);
        assertTrue(StandIn.texts(poster.getWindow().getDecorView()).contains("邀请码：A10001\nhttps://m.shop.example/product/11/A10001"));
        ImageView picture = poster.findViewById(R.id.posterImageIv);
        // The downloaded picture fades in over the placeholder.
        StandIn.await(() -> picture.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) picture.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);

        click(poster.findViewById(R.id.posterSaveBtn));
        File folder = new File(Environment.getExternalStorageDirectory(), "zxyj");
        StandIn.await(() -> ("图片已保存至" + folder.getPath()).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, folder.list().length);
    }

    @Test
    public void theImageAndVideoSwitchSwapsThePlayerForThePictures() throws Exception {
        ProductDetailsActivity page = ProductPageJobs2Test.page("61");
        assertTrue(info(page) instanceof VideoFragment2);
        click(page.findViewById(R.id.btn_img));
        assertTrue(info(page) instanceof ProductInfoFragment);
        assertTrue(((Checkable) page.findViewById(R.id.btn_img)).isChecked());
        click(page.findViewById(R.id.btn_video));
        assertTrue(info(page) instanceof VideoFragment2);
        assertTrue(((Checkable) page.findViewById(R.id.btn_video)).isChecked());
    }

    @Test
    public void aPlayingVideoGoesOnInTheSmallWindowWhenThePageScrollsPastIt() throws Exception {
        VideoInfo.getInstance().isTips = true;
        ProductDetailsActivity page = ProductPageJobs2Test.page("61");
        VideoFragment2 video = (VideoFragment2) info(page);
        VideoFragment2 small = (VideoFragment2) page.getSupportFragmentManager().findFragmentById(R.id.videoFragmentSmall);
        // Both players' media report the clip's length, as a prepared player does.
        for (VideoFragment2 player : new VideoFragment2[]{video, small}) {
            shadowOf((VideoView) player.getView().findViewById(R.id.vv_video)).setDuration(60000);
        }
        click(video.getView().findViewById(R.id.btn_play));
        // Not on WiFi: the player asks first.
        AlertDialog tips = ProductPageJobs2Test.shown(AlertDialog.class);
        click(tips.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(video.isPlaying());

        ((NestedScrollView) page.findViewById(R.id.sv_scroll)).scrollTo(0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_small).getVisibility());
        assertTrue(small.isPlaying());
        assertFalse(video.isPlaying());

        click(small.getView().findViewById(R.id.btn_video_close));
        assertEquals(View.GONE, page.findViewById(R.id.video_small).getVisibility());
        assertFalse(small.isPlaying());
    }

    @Test
    public void theScaleButtonPlaysTheVideoFullScreen() throws Exception {
        ProductDetailsActivity page = ProductPageJobs2Test.page("61");
        VideoFragment2 video = (VideoFragment2) info(page);
        click(video.getView().findViewById(R.id.btn_scale));
        Intent full = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), full.getComponent().getClassName());
        VideoActivity screen = (VideoActivity) open(VideoActivity.class, full);
        assertEquals("https://m.shop.example/video/detergent.mp4",
                ((JCVideoPlayerStandard) screen.findViewById(R.id.videoPlayer)).url);
        // Back closes it with a result for the page.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    private static Fragment info(ProductDetailsActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.fragment_info);
    }
}
