/*
 * Four Robolectric end-to-end tests drive real screens against the StandInServer, then check both
 * what the screens show and the server's state. Before each test, the StandIn.Server rule starts
 * the server and logs in a fixed user. A test edits server state when it needs data, opens each
 * next screen from the intent the previous one started, and taps through click, which runs the
 * main looper after each tap. StandIn.await bridges the asynchronous answers and fails if its
 * condition does not hold within ten seconds.
 */
package com.quasavo.zxyjsc.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.album.AlbumActivity;
import cc.fenrenix.album.Media;
import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.auth.AuthCardSuccessActivity;
import com.quasavo.zxyjsc.module.bank.BindingBankActivity;
import com.quasavo.zxyjsc.module.category.CategoryAndSearchJobsTest;
import com.quasavo.zxyjsc.module.circle.ReleaseActivity;
import com.quasavo.zxyjsc.module.user.BindingEmailActivity;
import com.quasavo.zxyjsc.module.user.PersonSetActivity;
import com.quasavo.zxyjsc.module.user.RegisterEmailActivity;
import com.quasavo.zxyjsc.server.State;
import com.quasavo.zxyjsc.shared.component.RestrictionAddressDialog;
import com.quasavo.zxyjsc.shared.util.StringUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs left over from the address, account and circle issues: a product's sales restrictions, a bank
 * card refused for a wrong code, binding an e-mail from the settings, and posting a video from the Circle tab. Logged in as 小明 (13800000001).
 */
@RunWith(RobolectricTestRunner.class)
public class LeftoverJobsTest {
    private static final String USER1 = "13800000001";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void aRestrictedProductNamesItsRegionsAndItsButtonListsThem() throws Exception {
        JsonArray regions = new JsonArray();
        regions.add("新疆—路途遥远");
        regions.add("西藏—路途遥远");
        // Adds the restriction list to product 1 in server state before any screen asks for it, so
        // the product page's answer carries it.
        State.byId(mStandIn.server().state().products, "1").add("restrictions", regions);
        Activity category = CategoryAndSearchJobsTest.categoryFromTheHome("水果");
        RecyclerView list = category.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        // After the list holds 2 items, the looper is idled again so pending layout work runs
        // before a holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Activity page = open(ProductDetailsActivity.class, shadowOf(category).getNextStartedActivity());
        TextView limit = page.findViewById(R.id.btn_product_limit);
        StandIn.await(() -> limit.getVisibility() == View.VISIBLE);
        // The expected label lists only the part of each region entry before its dash, joined by
        // commas.
        assertEquals("产品限售（以下地区不能购买：新疆,西藏", limit.getText().toString());
        // The apple's store has no restrictions: its button stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.btn_store_limit).getVisibility());

        click(limit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RestrictionAddressDialog);
        assertEquals("产品限售地区", ((TextView) dialog.findViewById(R.id.bottomListTitleTv)).getText().toString());
        // The dialog holds one row per region entry, here 2, and the rows show the full entry
        // text.
        assertEquals(2, ((ViewGroup) dialog.findViewById(R.id.bottomListContainer)).getChildCount());
        assertTrue(StandIn.texts(dialog.findViewById(R.id.bottomListContainer)).contains("西藏—路途遥远"));
    }

    @Test
    public void aCardWithAWrongCodeIsRefusedAndNotBound() throws Exception {
        // Counts the user's cards on the server first, so the last check shows that nothing was
        // added.
        int cards = mStandIn.server().state().userByPhone(USER1).getAsJsonArray("bankCards").size();
        Activity cardList = open(AuthCardSuccessActivity.class, new Intent());
        click(cardList.findViewById(R.id.tvAddCard));
        Activity binding = open(BindingBankActivity.class, shadowOf(cardList).getNextStartedActivity());
        ((EditText) binding.findViewById(R.id.cardNoEdt)).setText("6228480000005678");
        click(binding.findViewById(R.id.captchaBtn));
        StandIn.await(() -> mStandIn.server().smsCodeOf(USER1) != null);
        ((EditText) binding.findViewById(R.id.authCodeEt)).setText(mStandIn.server().smsCodeOf(USER1).equals("000000") ? "000001" : "000000");
        click(binding.findViewById(R.id.nextBtn));

        StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, binding.findViewById(R.id.addSucceedLayout).getVisibility());
        assertEquals(cards, mStandIn.server().state().userByPhone(USER1).getAsJsonArray("bankCards").size());
    }

    @Test
    public void theSettingsEmailRowLeadsToBindingAnEmailWithItsCodeAndShowsIt() throws Exception {
        // Stores a known password hash for the user on the server, then logs in with that
        // password.
        mStandIn.server().state().userByPhone(USER1).addProperty("password", StringUtil.md5("abc123"));
        StandIn.login(USER1, "abc123");
        Activity settings = open(PersonSetActivity.class, new Intent());
        TextView email = settings.findViewById(R.id.emailTv);
        // The test starts with no e-mail bound, shown as the unbound label, and that label carries
        // over to the binding screen.
        StandIn.await(() -> "未绑定".contentEquals(email.getText()));
        click(settings.findViewById(R.id.emailLayout));
        Activity binding = open(BindingEmailActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals("未绑定", ((TextView) binding.findViewById(R.id.emailTv)).getText().toString());
        click(binding.findViewById(R.id.bindBtn));
        Activity register = open(RegisterEmailActivity.class, shadowOf(binding).getNextStartedActivity());
        ((EditText) register.findViewById(R.id.phoneEt)).setText("ming");
        click(register.findViewById(R.id.bt_dropdown));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.listview)).performItemClick(null, 1, 1);
        click(register.findViewById(R.id.captchaBtn));
        StandIn.await(() -> mStandIn.server().smsCodeOf("ming@163.com") != null);
        String code = mStandIn.server().smsCodeOf("ming@163.com");
        ((EditText) register.findViewById(R.id.captchaEt)).setText(code.equals("000000") ? "000001" : "000000");
        ((EditText) register.findViewById(R.id.passwordEt)).setText("abc123");
        ((EditText) register.findViewById(R.id.confirmedEt)).setText("abc123");
        // A wrong code, chosen as in the card test, must first be refused with a toast. The real
        // code is then entered and the registration retried on the same screen.
        click(register.findViewById(R.id.registerBtn));
        StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.captchaEt)).setText(code);
        click(register.findViewById(R.id.registerBtn));

        // Success finishes the register screen. The settings row found earlier must then show the
        // new address, and the server must have stored it.
        StandIn.await(register::isFinishing);
        assertEquals("ming@163.com", email.getText().toString());
        assertEquals("ming@163.com", mStandIn.server().state().userByPhone(USER1).get("email").getAsString());
    }

    @Test
    public void aVideoOverTenSecondsIsRefusedAndAShortOneFromTheAlbumIsUploadedAndPosted() throws Exception {
        // Two videos are put on the device before the screen opens: 12 s, over the ten-second
        // limit, and 8 s, under it.
        String tooLong = video("long.mp4", 12_000);
        String video = video("walk.mp4", 8_000);
        Activity release = releaseScreen();
        pickVideo(release, tooLong);
        assertEquals("请选择小于10秒的视频", ShadowToast.getTextOfLatestToast());
        // Only the add tile is left: no video with its delete button.
        RecyclerView picked = release.findViewById(R.id.rv_select);
        assertEquals(1, picked.getAdapter().getItemCount());
        assertEquals(View.GONE, firstTile(picked).findViewById(R.id.btn_delete).getVisibility());

        pickVideo(release, video);
        ((EditText) release.findViewById(R.id.edt_release)).setText("公园散步");
        click(release.findViewById(R.id.tv_release));

        StandIn.await(release::isFinishing);
        JsonArray posts = mStandIn.server().state().userByPhone(USER1).getAsJsonArray("posts");
        JsonObject mine = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("公园散步", mine.get("content").getAsString());
        String url = mine.get("video").getAsString();
        // The uploaded file is found on the server by the last segment of the post's video URL.
        // Its bytes must equal the local file's content, which video() made the file's own path.
        assertTrue(Arrays.equals(video.getBytes(), mStandIn.server().state().files.get(url.substring(url.lastIndexOf('/') + 1))));
    }

    // ---- helpers ----

    /** The posting screen, opened by the Circle tab's post button. */
    private static Activity releaseScreen() {
        // The Circle tab and then its post button are clicked on a fresh MainActivity. The started
        // intent must name ReleaseActivity before that screen is built from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tabCircleLayout));
        click(main.findViewById(R.id.iv_circle));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReleaseActivity.class.getName(), next.getComponent().getClassName());
        return open(ReleaseActivity.class, next);
    }

    /** Picks the video in the album opened by the posting screen's add tile, and hands it back. */
    private static void pickVideo(Activity release, String path) {
        // These permissions are granted before the add tile is tapped, so permission checks on
        // that path pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(firstTile(release.findViewById(R.id.rv_select)));
        Intent pick = shadowOf(release).getNextStartedActivity();
        // A copy of the started intent is opened, because open calls setClass on its intent. pick
        // stays unchanged for receiveResult below.
        AlbumActivity album = open(AlbumActivity.class, new Intent(pick));
        GridView grid = album.findViewById(R.id.gv_grid);
        // Checks every grid item whose media type is 1 and whose path matches. Each check is a
        // click on a newly made tile view for that position.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Media media = (Media) grid.getAdapter().getItem(i);
            if (media.type == 1 && media.uri.getPath().equals(path)) {
                click(grid.getAdapter().getView(i, null, grid).findViewById(R.id.ctv_check));
            }
        }
        click(album.findViewById(R.id.btn_finish));
        // Hands the album's result code and intent back to the posting screen as the answer to the
        // pick intent, as the system would when the album finishes.
        shadowOf(release).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** A 1920x1080 video file on the device, listed in its video store; the file holds its own path. */
    private static String video(String name, long millis) throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        row.put(MediaStore.Video.Media.DURATION, millis);
        // Inserting into the media store yields a row whose DATA column gives the file path; the
        // file is then created at that path.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        String path;
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        // The content is the path's own bytes, so the upload check can compare against
        // video.getBytes().
        Files.write(file.toPath(), path.getBytes());
        // What the screen reads from the file itself.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "8000000");
        return path;
    }

    /** The first tile of the picked media, laid out as it shows. */
    private static View firstTile(RecyclerView picked) {
        // Measures and lays out the list at its current bounds, so view holders exist before
        // position 0 is looked up.
        picked.measure(View.MeasureSpec.makeMeasureSpec(picked.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(picked.getHeight(), View.MeasureSpec.EXACTLY));
        picked.layout(picked.getLeft(), picked.getTop(), picked.getRight(), picked.getBottom());
        return picked.findViewHolderForAdapterPosition(0).itemView;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass changes the given intent, so a caller that reuses an intent passes a copy.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Runs all the main-looper work the click queued, so the test sees its immediate effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
