/*
 * Drives the Circle tab's feed, materials, my page and live pages, and the comment and release
 * screens, in Robolectric against the rule's server. Each test asserts on both the views and the
 * server's JSON state. The static helpers here are shared with CircleJobsTest. circlePage and
 * openFeed build MainActivity, tap the Circle tab and find the page's fragment under
 * CircleFragment. row scrolls and lays out a RecyclerView so its view holder exists, and click and
 * tap idle the main looper after each input. Row 0 of every list is a header, so posts start at
 * row 1.
 */
package com.quasavo.zxyjsc.module.circle;

import static com.quasavo.zxyjsc.StandIn.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.MainActivity;
import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.server.State;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Circle tab's feed (like, comment, delete through the circle presenter's comment box), a
 * post's comments and the user's own posts, against the stand-in server. Logged in as 小明, whose
 * post is 8001; 小红's post 8002 holds her comment 8101 and 小明's comment 8102.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest {
    /**
     * Logs in as member 1 before every test. post() and the owner checks depend on this.
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server("13800000001", "123456");

    @Test
    public void theCircleTabShowsThePostsFromTheServerNewestFirst() throws Exception {
        RecyclerView feed = openFeed().findViewById(R.id.recyclerView);
        // Three rows: the header, then post 8002, then the older post 8001.
        assertEquals(3, feed.getAdapter().getItemCount());
        assertTrue(texts(row(feed, 1)).contains("周末去采摘草莓"));
        // Comments under a post are shown as the name, a colon and the text.
        assertTrue(texts(row(feed, 1)).contains("小红: 有人一起吗？"));
        assertTrue(texts(row(feed, 2)).contains("今天的苹果真甜"));
    }

    @Test
    public void aCommentFromTheFeedReachesTheServerAndShowsUnderThePost() throws Exception {
        View hot = openFeed();
        RecyclerView feed = hot.findViewById(R.id.recyclerView);
        View box = hot.findViewById(R.id.editTextBodyLl);
        click(row(feed, 1).findViewById(R.id.commentLayout));
        // Tapping the comment button opens the box, and the box's hint names the post's author.
        assertEquals(View.VISIBLE, box.getVisibility());
        EditText input = box.findViewById(R.id.circleEt);
        assertEquals("评论  小红(最多150字)", input.getHint().toString());

        input.setText("算我一个");
        click(box.findViewById(R.id.tv_comment_send));

        // The box hides right after sending, before the server answers, so the row check below
        // waits.
        assertEquals(View.GONE, box.getVisibility());
        StandIn.await(() -> texts(row(feed, 1)).contains("小明: 算我一个"));
        JsonObject comment = last(post("2", "8002").getAsJsonArray("comments"));
        assertEquals("算我一个", comment.get("content").getAsString());
        assertEquals("1", comment.get("memberId").getAsString());
    }

    @Test
    public void aLikeFromTheFeedReachesTheServer() throws Exception {
        RecyclerView feed = openFeed().findViewById(R.id.recyclerView);
        click(row(feed, 1).findViewById(R.id.praiseLayout));

        // The count shows 1 at once, and member 1's id reaches the server's likes array later.
        assertEquals("1", ((TextView) row(feed, 1).findViewById(R.id.tv_praisecount)).getText().toString());
        StandIn.await(() -> post("2", "8002").getAsJsonArray("likes").size() == 1);
        assertEquals("1", post("2", "8002").getAsJsonArray("likes").get(0).getAsString());
    }

    @Test
    public void onlyTheOwnPostCanBeDeletedAndDeletingItRemovesItOnTheServer() throws Exception {
        RecyclerView feed = openFeed().findViewById(R.id.recyclerView);
        // Row 1 is member 2's post, so it shows no delete button. Row 2 is member 1's own post
        // 8001, whose delete opens a confirm dialog.
        assertEquals(View.GONE, row(feed, 1).findViewById(R.id.tv_delete).getVisibility());
        click(row(feed, 2).findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn));

        // Two rows are left: the header and post 8002.
        StandIn.await(() -> feed.getAdapter().getItemCount() == 2);
        assertEquals(0, mStandIn.server().state().userByPhone("13800000001").getAsJsonArray("posts").size());
    }

    @Test
    public void deletingOwnCommentInTheFeedRemovesItOnTheServer() throws Exception {
        RecyclerView feed = openFeed().findViewById(R.id.recyclerView);
        ViewGroup comments = row(feed, 1).findViewById(R.id.commentList);
        TextView mine = comments.getChildAt(1).findViewById(R.id.commentTv);
        assertEquals("小明: 我想去", mine.getText().toString());
        // A tap near the right end of the line hits member 1's own comment, which opens a dialog
        // with a delete action.
        tap(mine, mine.getWidth() - 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.deleteTv));

        StandIn.await(() -> !texts(row(feed, 1)).contains("小明: 我想去"));
        JsonArray left = post("2", "8002").getAsJsonArray("comments");
        assertEquals(1, left.size());
        // Only member 2's comment 8101 remains.
        assertEquals("8101", left.get(0).getAsJsonObject().get("commentId").getAsString());
    }

    @Test
    public void allCommentsShowAndATapOnACommentsTextButNotOnItsNameRepliesToIt() throws Exception {
        // Fetches post 8002 through the app's own service. blockingFirst waits for its first
        // emission.
        CircleItem item = ServiceManager.getInstance().createService(ICircleService.class)
                .getOneRelease("8002").blockingFirst().data;
        CommentAllActivity activity = open(CommentAllActivity.class,
                CommentAllActivity.newIntent(RuntimeEnvironment.getApplication(), item));
        // The screen reloads the post and then rebuilds its comment rows; a tap on a row taken
        // before that lands on a view that is gone.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TextView comment = row(list, 1).findViewById(R.id.commentTv);
        assertEquals("小红: 有人一起吗？", comment.getText().toString());
        View box = activity.findViewById(R.id.editTextBodyLl);

        // x = 1 falls on the author's name at the start of the line and leaves the box hidden. A
        // tap near the right edge falls on the text and opens the reply box.
        tap(comment, 1);
        assertEquals(View.GONE, box.getVisibility());
        tap(comment, comment.getWidth() - 1);
        assertEquals(View.VISIBLE, box.getVisibility());
        EditText input = activity.findViewById(R.id.circleEt);
        assertEquals("回复  小红(最多150字)", input.getHint().toString());
        input.setText("我也去");
        click(activity.findViewById(R.id.tv_comment_send));

        StandIn.await(() -> texts(activity.getWindow().getDecorView()).contains("小明 回复 小红: 我也去"));
        JsonObject reply = last(post("2", "8002").getAsJsonArray("comments"));
        // sufferCommentId names the comment replied to, and commentMemberId names that comment's
        // author.
        assertEquals("8101", reply.get("sufferCommentId").getAsString());
        assertEquals("2", reply.get("commentMemberId").getAsString());
    }

    @Test
    public void aSearchInTheCircleTabListsTheMatchingPostsAndOnTheMaterialsPageTheMatchingMaterials() throws Exception {
        RecyclerView feed = openFeed().findViewById(R.id.recyclerView);
        // Each search must narrow its list to the header plus one match.
        search(feed, "草莓");
        assertTrue(texts(row(feed, 1)).contains("周末去采摘草莓"));

        RecyclerView materials = circlePage(2, MaterialFragment.class).findViewById(R.id.recyclerView);
        search(materials, "香蕉");
        assertTrue(texts(row(materials, 1)).contains("香蕉特价，今日下单立减"));
    }

    @Test
    public void myPageOfTheCircleListsMyPostsAndMyPictureOpensMyReleases() throws Exception {
        RecyclerView list = circlePage(1, MyCircleFragment.class).findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).contains("小明"));
        assertTrue(texts(row(list, 1)).contains("今天的苹果真甜"));

        // Tapping the header picture starts MyReleaseActivity. The intent is read from the
        // application's shadow.
        click(row(list, 0).findViewById(R.id.headIv));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyReleaseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void myReleasesListMyPostsAndOneOpensWithItsComments() throws Exception {
        Activity activity = open(MyReleaseActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list fills asynchronously, with the header plus member 1's one post.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("小明"));
        assertTrue(texts(row(list, 1)).contains("今天的苹果真甜"));
        assertTrue(texts(row(list, 1)).contains("03"));

        click(row(list, 1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentAllActivity.class.getName(), next.getComponent().getClassName());
        // The whole CircleItem is passed as the serializable extra "circleItem".
        assertEquals("8001", ((CircleItem) next.getSerializableExtra("circleItem")).releaseId);
    }

    @Test
    public void theMaterialsPageListsTheOfficialPostsNewestFirst() throws Exception {
        RecyclerView list = circlePage(2, MaterialFragment.class).findViewById(R.id.recyclerView);
        // The header plus member 4's two materials.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 1)).contains("示例商城官方"));
        assertTrue(texts(row(list, 1)).contains("新鲜红富士到货，图文可直接转发"));
        assertTrue(texts(row(list, 2)).contains("香蕉特价，今日下单立减"));
    }

    @Test
    public void savingAMaterialCopiesItsTextAndSavesItsPictures() throws Exception {
        RecyclerView list = circlePage(2, MaterialFragment.class).findViewById(R.id.recyclerView);
        grantStorage();
        // Saving asks for storage permission, so it is granted first.
        click(row(list, 1).findViewById(R.id.saveAllLayout));

        ClipboardManager clipboard = (ClipboardManager) list.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The text reaches the clipboard at once, while the pictures are saved later, which the
        // toast signals.
        assertEquals("新鲜红富士到货，图文可直接转发", clipboard.getText().toString());
        StandIn.await(() -> "已保存2张图片到相册".equals(ShadowToast.getTextOfLatestToast()));
        // the album's entries as the app wrote them: the material's two pictures from the file store
        ContentResolver resolver = list.getContext().getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Sorting by _ID follows insertion order, so entry i matches the file apple i .png.
        try (Cursor album = resolver.query(images, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE},
                null, null, MediaStore.MediaColumns._ID)) {
            assertEquals(2, album.getCount());
            for (int i = 1; album.moveToNext(); i++) {
                assertEquals("image/png", album.getString(1));
                try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(images, album.getLong(0)))) {
                    // i starts at 1 to match the file names apple1.png and apple2.png.
                    assertArrayEquals(mStandIn.server().state().files.get("apple" + i + ".png"), in.readAllBytes());
                }
            }
        }
    }

    @Test
    public void forwardingAMaterialToTheCircleOpensThePostingScreenWithItsPictures() throws Exception {
        RecyclerView list = circlePage(2, MaterialFragment.class).findViewById(R.id.recyclerView);
        grantStorage();
        click(row(list, 1).findViewById(R.id.transpondLayout));
        // The share dialog's circle option forwards the material to the posting screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_zxyj_circle));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReleaseActivity.class.getName(), next.getComponent().getClassName());
        // data lists the material's picture URLs on the server, content carries its text, and
        // forwardMemberId carries its author, member 4.
        assertEquals(Arrays.asList(mStandIn.server().url("/upload/apple1.png"), mStandIn.server().url("/upload/apple2.png")),
                next.getStringArrayListExtra("data"));
        assertEquals("新鲜红富士到货，图文可直接转发", next.getStringExtra("content"));
        assertEquals("4", next.getStringExtra("forwardMemberId"));
    }

    @Test
    public void theLivePageLoadsTheLiveSiteAndHandsItTheSession() throws Exception {
        // The live page has no list, so circlePage returns its view without waiting.
        View live = circlePage(3, LiveTwoFragment.class);
        // The shared search box is hidden on this page.
        assertEquals(View.GONE, live.getRootView().findViewById(R.id.circleSearchEt).getVisibility());
        BridgeWebView web = live.findViewById(R.id.webView);
        assertEquals("https://m.shop.example/onlive/live?interTerminal=1", shadowOf(web).getLastLoadedUrl());

        // Simulates the page calling the handler with an empty payload. The reply is sent back as
        // evaluated JavaScript, which must carry the session token as responseData.
        pageCalls(web, "BridgeSendSession", "");
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"responseData\":\"" + SessionUtil.getInstance().getOAuthToken() + "\""));
    }

    @Test
    public void aLiveMiniProgramOfAnUnknownKindIsRefusedWithAMessage() throws Exception {
        BridgeWebView web = circlePage(3, LiveTwoFragment.class).findViewById(R.id.webView);
        // miniProgramType holds a value the app does not accept, so it refuses with a toast.
        pageCalls(web, "BridgeOpenMiniLive", "{\"userName\":\"gh_live\",\"path\":\"r1\",\"miniProgramType\":\"正式版\"}");
        assertEquals("接口异常", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Opens the Circle tab as its tab button does, turns to the page and waits for its list. */
    public static View circlePage(int index, Class<? extends Fragment> page) throws InterruptedException {
        // A new MainActivity is built on every call. The pager index picks the page: 1 is my page,
        // 2 the materials and 3 the live page.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.tabCircleLayout));
        ((ViewPager) activity.findViewById(R.id.circleViewPager)).setCurrentItem(index);
        // Idling lets the chosen page's fragment attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The live page holds no RecyclerView, so it skips the wait in loaded().
        return page == LiveTwoFragment.class ? pageView(activity, page) : loaded(activity, page);
    }

    /** Searches the page of the list from the Circle tab's search box and waits for one match. */
    private static void search(RecyclerView list, String key) throws InterruptedException {
        // The search box sits on the root view and is shared by every page.
        EditText search = list.getRootView().findViewById(R.id.circleSearchEt);
        search.setText(key);
        // Fires the search action as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two rows means the header plus exactly one match.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
    }

    /** The page's call of a bridge handler as it reaches the bridge's native side. */
    private static void pageCalls(BridgeWebView web, String handler, String data) {
        ((BridgeWebView.NativeSide) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))
                .callNative(handler, data, "js_1");
        // Idling runs the handler's posted work and the reply sent back to the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What saving and forwarding a material ask for. */
    public static void grantStorage() {
        // CAMERA is granted as well, for the album's camera button used in CircleJobsTest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Opens the Circle tab as its tab button does and waits for the feed. */
    public static View openFeed() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.tabCircleLayout));
        // Page 0, the feed, is the tab's first page, so no pager turn is needed.
        return loaded(activity, HotFragment.class);
    }

    /** The view of the circle's page, once its list holds more than its header. */
    private static View loaded(MainActivity activity, Class<? extends Fragment> page) throws InterruptedException {
        View view = pageView(activity, page);
        RecyclerView items = view.findViewById(R.id.recyclerView);
        // More than one row means the first page of items has arrived beyond the header.
        StandIn.await(() -> items.getAdapter().getItemCount() > 1);
        return view;
    }

    /** The view of the circle's page. */
    private static View pageView(MainActivity activity, Class<? extends Fragment> page) {
        // Stays null if the page's fragment has not been created yet, so callers then fail on a
        // null view.
        View view = null;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof CircleFragment)) continue;
            for (Fragment list : tab.getChildFragmentManager().getFragments()) {
                // Searches the child fragments of every CircleFragment; if more than one matches,
                // the last wins.
                if (page.isInstance(list)) view = list.getView();
            }
        }
        return view;
    }

    private JsonObject post(String memberId, String releaseId) {
        for (JsonElement e : State.byId(mStandIn.server().state().users, memberId).getAsJsonArray("posts")) {
            if (releaseId.equals(e.getAsJsonObject().get("releaseId").getAsString())) return e.getAsJsonObject();
        }
        // Fails the test instead of returning null, so a missing post is reported by its id.
        throw new AssertionError("no post " + releaseId);
    }

    static JsonObject last(JsonArray array) {
        // Throws on an empty array, because index -1 is out of range.
        return array.get(array.size() - 1).getAsJsonObject();
    }

    /** The row at the position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // scrollToPosition only requests the scroll. Measuring and laying out at the current size
        // makes the holder exist before it is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Returns the itemView of the holder at that position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass overwrites any component, so an intent taken from getNextStartedActivity can be
        // reused directly.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up at x on the first line of the text. */
    static void tap(TextView view, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up events 50 ms apart at y = 1, which is inside the first line of text, with no
        // modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1, 0));
        // Idling lets any dialog or box opened by the touch appear before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
