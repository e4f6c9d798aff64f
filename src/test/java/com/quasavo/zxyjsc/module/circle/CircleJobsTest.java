/*
 * Covers the Circle tab's remaining flows: accepting the circle agreement, paging the materials
 * list, unliking posts, posting pictures from the album or camera, emoji in comments, replies, and
 * sharing or refusing a material. Before a screen loads, each test edits the server's users and
 * products JSON directly, then reads the same objects back to check what the app sent. Device
 * media is seeded by inserting rows into Robolectric's MediaStore and writing the files at the
 * paths it assigns; album and picker results are handed back with receiveResult just as the system
 * would. The screens are opened and tapped through helpers shared from CircleScreensTest.
 */
package com.quasavo.zxyjsc.module.circle;

import static com.quasavo.zxyjsc.StandIn.texts;
import static com.quasavo.zxyjsc.module.circle.CircleScreensTest.circlePage;
import static com.quasavo.zxyjsc.module.circle.CircleScreensTest.click;
import static com.quasavo.zxyjsc.module.circle.CircleScreensTest.grantStorage;
import static com.quasavo.zxyjsc.module.circle.CircleScreensTest.last;
import static com.quasavo.zxyjsc.module.circle.CircleScreensTest.open;
import static com.quasavo.zxyjsc.module.circle.CircleScreensTest.openFeed;
import static com.quasavo.zxyjsc.module.circle.CircleScreensTest.row;
import static com.quasavo.zxyjsc.module.circle.CircleScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.album.AlbumActivity;
import cc.fenrenix.album.Media;
import cc.fenrenix.code.activity.MaterialShareActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.cjt2325.cameralibrary.CameraActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.MainActivity;
import com.quasavo.zxyjsc.server.State;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
 * The Circle tab's other jobs: its agreement, paging, unliking, posting pictures from the album or
 * the camera, emoji in comments, and sharing materials, against the stand-in server.
 * Logged in as 小明 (member 1); 小红's post is 8002; the apple (product 1) has the materials m1, m2.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {
    /**
     * The rule logs in as member 1, whose record user() reads.
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server("13800000001", "123456");

    @Test
    public void agreeingToTheCircleAgreementNeedsItsBoxTickedAndThenOpensTheCircleTab() throws Exception {
        // MainActivity is built first so it exists when the welcome screen finishes and the Circle
        // tab is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity welcome = open(welcomeToCircleActivity.class, new Intent());
        click(welcome.findViewById(R.id.tv_openCircle));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The agreement text is loaded from the server, and the checkbox row appears only once it
        // has arrived.
        StandIn.await(() -> dialog.findViewById(R.id.checkLayout).getVisibility() == View.VISIBLE);
        assertEquals("众享圈发布规范：请文明发言，不发布违法、虚假信息。",
                ((TextView) dialog.findViewById(R.id.tv_protocol)).getText().toString().trim());

        // With the box unticked, OK leaves the dialog showing and changes nothing.
        click(dialog.findViewById(R.id.tvOk));
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.cb_mima)).setChecked(true);
        click(dialog.findViewById(R.id.tvOk));

        StandIn.await(welcome::isFinishing);
        assertFalse(dialog.isShowing());
        // Agreeing switches the main pager to item 2, the Circle tab, and the server records
        // member 1 as a number in the agreed array.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(new JsonPrimitive(1), user().getAsJsonArray("agreed").get(0));
    }

    @Test
    public void scrollingToTheEndOfTheMaterialsLoadsTheirSecondPage() throws Exception {
        // Each copy of the newest post gets its own releaseId ("91" up to "914") and a creation
        // time later than the original's, one second apart, so the original ends up oldest.
        JsonArray posts = State.byId(mStandIn.server().state().users, "4").getAsJsonArray("posts");
        JsonObject newest = posts.get(0).getAsJsonObject();
        for (int i = 1; i <= 14; i++) {
            JsonObject copy = newest.deepCopy();
            copy.addProperty("releaseId", "9" + i);
            copy.addProperty("content", "素材" + i);
            copy.addProperty("createDate", "2030-01-01 00:00:" + (10 + i));
            posts.add(copy);
        }
        RecyclerView list = circlePage(2, MaterialFragment.class).findViewById(R.id.recyclerView);
        // The first page holds 16 rows, so the original post is still missing.
        assertEquals(16, list.getAdapter().getItemCount());

        // Scrolling to the end asks for the next page, which adds a 17th row.
        toTheEnd(list, 17);
        // Row 16, the last, is the original post that only the second page brought in.
        assertTrue(texts(row(list, 16)).contains("香蕉特价，今日下单立减"));
    }

    @Test
    public void aSecondTapOnALikedPostTakesTheLikeBack() throws Exception {
        JsonObject post = hongsPost();
        // Adding member 1's id to the likes makes the feed show the post as liked with a count of
        // 1.
        post.getAsJsonArray("likes").add("1");
        RecyclerView feed = openFeed().findViewById(R.id.recyclerView);
        assertEquals("1", ((TextView) row(feed, 1).findViewById(R.id.tv_praisecount)).getText().toString());

        click(row(feed, 1).findViewById(R.id.praiseLayout));

        assertEquals("0", ((TextView) row(feed, 1).findViewById(R.id.tv_praisecount)).getText().toString());
        // The count drops on screen at once, but the server's likes list only empties after the
        // request, so the test waits for it.
        StandIn.await(() -> post.getAsJsonArray("likes").size() == 0);
    }

    @Test
    public void likingAndThenUnlikingAPostOnItsCommentsScreenShowsItsCountAgain() throws Exception {
        Activity releases = open(MyReleaseActivity.class, new Intent());
        RecyclerView mine = releases.findViewById(R.id.recyclerView);
        // My releases list holds two items, and row 1 is the post whose comments screen is opened.
        StandIn.await(() -> mine.getAdapter().getItemCount() == 2);
        click(row(mine, 1));
        // 小红 likes the post meanwhile: the comments screen shows it once its own load is in.
        user().getAsJsonArray("posts").get(0).getAsJsonObject().getAsJsonArray("likes").add("2");
        Activity comments = open(CommentAllActivity.class, shadowOf(releases).getNextStartedActivity());
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        StandIn.await(() -> "1".equals(text(row(list, 0).findViewById(R.id.tv_praisecount))));

        // The first tap adds member 1's like, taking the count from 1 to 2, and the second tap
        // takes it back to 1.
        click(row(list, 0).findViewById(R.id.praiseLayout));
        assertEquals("2", text(row(list, 0).findViewById(R.id.tv_praisecount)));
        // The button drops a tap within 700 ms of the last one.
        Thread.sleep(700);
        click(row(list, 0).findViewById(R.id.praiseLayout));
        assertEquals("1", text(row(list, 0).findViewById(R.id.tv_praisecount)));
    }

    @Test
    public void picturesChosenFromTheAlbumAreUploadedAndThePostShowsOnMyPage() throws Exception {
        List<String> photos = photos("a.jpg", "b.jpg");
        // The number of files before posting, so that exactly two new uploads can be checked for.
        int seeded = mStandIn.server().state().files.size();
        View myPage = circlePage(1, MyCircleFragment.class);
        Activity release = releaseScreen(myPage);
        AlbumActivity album = album(release);
        GridView grid = album.findViewById(R.id.gv_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Every grid item with Media type 0 is ticked; those are the pictures this helper
            // inserted, while type 1 items are the ones the video test counts as videos.
            if (((Media) grid.getAdapter().getItem(i)).type == 0) click(grid.getAdapter().getView(i, null, grid).findViewById(R.id.ctv_check));
        }
        // The counter shows two chosen out of a limit of 9.
        assertEquals("2/9", ((TextView) album.findViewById(R.id.tv_number)).getText().toString());
        click(album.findViewById(R.id.btn_finish));
        // The album's result goes back under the intent that release started, which is still
        // queued because album() only peeked at it.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(),
                shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // The selection list holds one item more than the chosen pictures: 2 pictures give 3
        // items.
        assertEquals(3, ((RecyclerView) release.findViewById(R.id.rv_select)).getAdapter().getItemCount());

        ((EditText) release.findViewById(R.id.edt_release)).setText("周末野餐");
        click(release.findViewById(R.id.tv_release));

        StandIn.await(release::isFinishing);
        JsonObject mine = last(user().getAsJsonArray("posts"));
        assertEquals("周末野餐", mine.get("content").getAsString());
        assertEquals(seeded + 2, mStandIn.server().state().files.size());
        for (String photo : photos) {
            // Each uploaded file is matched by content because every picture holds its own path as
            // bytes.
            assertTrue(mStandIn.server().state().files.values().stream().anyMatch(b -> Arrays.equals(b, photo.getBytes())));
        }
        assertTrue(mine.get("img").getAsString().contains("/upload/"));
        RecyclerView list = myPage.findViewById(R.id.recyclerView);
        // The new post appears as row 1 of the user's own page, which has 3 rows in total.
        StandIn.await(() -> list.getAdapter().getItemCount() == 3 && texts(row(list, 1)).contains("周末野餐"));
    }

    @Test
    public void theAlbumsCameraButtonOpensTheCameraAndItsPictureIsTheAlbumsResult() throws Exception {
        Activity release = releaseScreen(circlePage(1, MyCircleFragment.class));
        AlbumActivity album = album(release);
        click(album.findViewById(R.id.btn_option));
        click(album.findViewById(R.id.btn_image));
        Intent shoot = shadowOf(album).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), shoot.getComponent().getClassName());

        String taken = photos("c.jpg").get(0);
        // The camera returns the picture's path under "result", and the album finishes straight
        // away with it as its own result.
        shadowOf(album).receiveResult(shoot, Activity.RESULT_OK, new Intent().putExtra("result", taken));
        assertTrue(album.isFinishing());
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(),
                shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // One picture plus the extra item gives 2.
        assertEquals(2, ((RecyclerView) release.findViewById(R.id.rv_select)).getAdapter().getItemCount());
    }

    @Test
    public void anEmojiPickedInTheCommentBoxIsSentWithTheComment() throws Exception {
        View hot = openFeed();
        RecyclerView feed = hot.findViewById(R.id.recyclerView);
        click(row(feed, 1).findViewById(R.id.commentLayout));
        click(hot.findViewById(R.id.iv_icon));
        // The icon is clicked twice, and after that the emoji panel must be visible.
        click(hot.findViewById(R.id.iv_icon));
        ViewGroup emoji = hot.findViewById(R.id.elEmotion);
        assertEquals(View.VISIBLE, emoji.getVisibility());
        EditText input = hot.findViewById(R.id.circleEt);
        input.setText("好");
        // The cursor is placed after the typed character, so the picked emoji, a surrogate pair,
        // is added after it.
        input.setSelection(1);
        GridView grid = (GridView) emoji.getChildAt(0);
        grid.performItemClick(null, 0, 0);
        assertEquals("好\ud83d\ude00", input.getText().toString());

        click(hot.findViewById(R.id.tv_comment_send));
        // The row shows the author's name in front of the comment text, emoji included.
        StandIn.await(() -> texts(row(feed, 1)).contains("小明: 好\ud83d\ude00"));
        assertEquals("好\ud83d\ude00", last(hongsPost().getAsJsonArray("comments")).get("content").getAsString());
    }

    @Test
    public void aReplyOnMyPageGoesToTheCommentTapped() throws Exception {
        // Logs in as member 2 in place of the rule's member 1, so "my page" shows member 2's
        // posts.
        StandIn.login("13800000002", "654321");
        View myPage = circlePage(1, MyCircleFragment.class);
        RecyclerView list = myPage.findViewById(R.id.recyclerView);
        TextView comment = ((ViewGroup) row(list, 1).findViewById(R.id.commentList)).getChildAt(1).findViewById(R.id.commentTv);
        // The tap lands on the comment's last pixel column, which selects that comment as the one
        // being replied to.
        tap(comment, comment.getWidth() - 1);
        ((EditText) myPage.findViewById(R.id.circleEt)).setText("一起去");
        click(myPage.findViewById(R.id.tv_comment_send));

        StandIn.await(() -> texts(row(list, 1)).contains("小红 回复 小明: 一起去"));
        // sufferCommentId records which comment the reply answers.
        assertEquals("8102", last(hongsPost().getAsJsonArray("comments")).get("sufferCommentId").getAsString());
    }

    @Test
    public void aMaterialSharedWithAPictureFromTheAlbumIsAddedToTheProduct() throws Exception {
        String photo = photos("d.jpg").get(0);
        grantStorage();
        // The id extra names product 1, whose materials list gets the share.
        Activity share = open(MaterialShareActivity.class, new Intent().putExtra("id", "1"));
        pickTheFirstPhoto(share);

        ((EditText) share.findViewById(R.id.et_context)).setText("包装很结实");
        click(share.findViewById(R.id.btn_share));

        StandIn.await(share::isFinishing);
        // The material is added to the end of product 1's materials, under member 1.
        JsonObject added = last(State.byId(mStandIn.server().state().products, "1").getAsJsonArray("materials"));
        assertEquals("包装很结实", added.get("content").getAsString());
        assertEquals("1", added.get("memberId").getAsString());
        // img holds a JSON array of URLs as a string; the last path segment of the first URL is
        // the key into the server's files map.
        String url = new com.google.gson.Gson().fromJson(added.get("img").getAsString(), String[].class)[0];
        assertTrue(Arrays.equals(photo.getBytes(), mStandIn.server().state().files.get(url.substring(url.lastIndexOf('/') + 1))));
    }

    @Test
    public void aMaterialTheServerRefusesKeepsTheScreenOpenWithTheServersMessage() throws Exception {
        photos("e.jpg");
        grantStorage();
        Activity share = open(MaterialShareActivity.class, new Intent().putExtra("id", "1"));
        pickTheFirstPhoto(share);

        // Blank text passes the screen's own check; the server refuses it.
        ((EditText) share.findViewById(R.id.et_context)).setText("  ");
        click(share.findViewById(R.id.btn_share));

        // The server's refusal message is shown as a toast; the screen stays open and the share
        // button is enabled again so the user can retry.
        StandIn.await(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(share.isFinishing());
        assertTrue(share.findViewById(R.id.btn_share).isEnabled());
    }

    @Test
    public void aVideoWhoseLengthCannotBeReadShowsInTheAlbumWithNoLength() throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DISPLAY_NAME, "f.mp4");
        row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Robolectric's media store assigns the row a DATA path, which is then read back so a real
        // file can be placed there.
        Uri video = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        File file;
        try (Cursor c = resolver.query(video, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            file = new File(c.getString(0));
        }
        file.getParentFile().mkdirs();
        // 2048 zero bytes give the file a known size.
        Files.write(file.toPath(), new byte[2048]);

        AlbumActivity album = album(releaseScreen(circlePage(1, MyCircleFragment.class)));
        GridView grid = album.findViewById(R.id.gv_grid);
        int videos = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Media) grid.getAdapter().getItem(i)).type == 1) {
                View cell = grid.getAdapter().getView(i, null, grid);
                // No duration metadata exists for this path, so the time shows 00:00, and 2048
                // bytes show as 2KB.
                assertEquals("00:00", text(cell.findViewById(R.id.tv_time)));
                assertEquals("2KB", text(cell.findViewById(R.id.tv_size)));
                videos++;
            }
        }
        // photos() is not called in this test, so the only video the album lists is the one
        // inserted here.
        assertEquals(1, videos);
    }

    // ---- helpers ----

    /** Scrolls the list to its end until it holds the given number of rows. */
    public static void toTheEnd(RecyclerView list, int rows) throws InterruptedException {
        while (list.canScrollVertically(1)) list.scrollBy(0, 1000);
        // Scrolling stops once the list cannot move down any further; the wait then covers the
        // page load that the scrolling triggered.
        StandIn.await(() -> list.getAdapter().getItemCount() == rows);
    }

    /** The posting screen, opened by the Circle tab's post button. */
    private static Activity releaseScreen(View circlePage) {
        // The post button lives in the main screen's view tree, and the start it makes is recorded
        // on the application's shadow.
        click(circlePage.getRootView().findViewById(R.id.iv_circle));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReleaseActivity.class.getName(), next.getComponent().getClassName());
        return open(ReleaseActivity.class, next);
    }

    /** The album, opened by the posting screen's add tile. */
    private static AlbumActivity album(Activity release) {
        grantStorage();
        RecyclerView picked = release.findViewById(R.id.rv_select);
        click(row(picked, 0));
        // The intent is only peeked so it stays queued; the tests later take it with
        // getNextStartedActivity to return the album's result.
        Intent pick = shadowOf(release).peekNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), pick.getComponent().getClassName());
        // The album is built from a copy, which leaves the queued intent untouched.
        return open(AlbumActivity.class, new Intent(pick));
    }

    /** Picture files on the device, listed in its image store as the album reads it; each holds its own path. */
    private static List<String> photos(String... names) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri photo = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            try (Cursor c = resolver.query(photo, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                c.moveToFirst();
                paths.add(c.getString(0));
            }
            File file = new File(paths.get(paths.size() - 1));
            file.getParentFile().mkdirs();
            // Each file's content is its own path, which makes every picture's bytes distinct for
            // later matching.
            Files.write(file.toPath(), file.getPath().getBytes());
            // Robolectric's media store answers the video query with the same files: give them a length.
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        }
        return paths;
    }

    private JsonObject user() {
        return mStandIn.server().state().userByPhone("13800000001");
    }

    /** 小红's post 8002, her only one. */
    private JsonObject hongsPost() {
        // State.byId finds member 2's record; the post checked is the first in its posts array.
        return State.byId(mStandIn.server().state().users, "2").getAsJsonArray("posts").get(0).getAsJsonObject();
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /** The TextView under the view that shows the text. */
    /** Opens the album from the share screen's picture grid and hands back its first photo. */
    private static void pickTheFirstPhoto(Activity share) {
        ViewGroup grid = share.findViewById(R.id.snpl_moment_add_photos);
        // The last child of the share screen's grid is the add tile that opens the picker.
        click(grid.getChildAt(grid.getChildCount() - 1));
        Intent pick = shadowOf(share).getNextStartedActivity();
        Activity picker = open(BGAPhotoPickerActivity.class, new Intent(pick));
        // Clicking the picker's first grid item selects one photo, so the finish button's label
        // shows a count of 1 out of 9.
        find(picker.getWindow().getDecorView(), GridView.class).performItemClick(null, 0, 0);
        click(find(picker.getWindow().getDecorView(), "完成(1/9)"));
        // The picker's result is returned under the same intent the share screen started.
        shadowOf(share).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static View find(View view, String text) {
        // Only TextViews whose text equals this string match.
        return find(view, TextView.class, text);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // When text is null, any view of the given type matches and text(view) is never called, so
        // non-TextView types can be searched for; the search is depth-first and returns the first
        // hit.
        if (type.isInstance(view) && (text == null || text.equals(text(view)))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
