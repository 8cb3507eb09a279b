/*
 * Robolectric tests of a category's video list against the local server: paging on scroll, keyword
 * search and its empty result, the retry panel when the server is down, tapping a row to play, and
 * a page whose duration request fails. Answers come through Volley onto the main looper, so each
 * step idles that looper until the expected rows appear.
 */
package com.caldador.nigerianmusicvideos;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.caldador.nigerianmusicvideos.Activities.VideoListLoader;
import com.caldador.nigerianmusicvideos.Activities.YoutubePlayerActivity;
import com.mancj.materialsearchbar.MaterialSearchBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @Before
    public void server() throws Exception {
        // Each test starts with the server running with the default ads. Tests that stop the
        // server restart it themselves.
        Host.server(Host.ADS);
    }

    private static RecyclerView rows(VideoListLoader list) {
        return list.findViewById(R.id.ultimate_recycler_view);
    }

    @Test
    public void playlistListsItsVideosAndPagesAtTheBottom() throws Exception {
        VideoListLoader list = Host.openCategory(0);
        RecyclerView rows = rows(list);
        Host.idleUntil(() -> Host.titles(rows).size() == 40);
        assertEquals("Naija Hits", Host.text(list.getWindow().getDecorView(), R.id.txt_title));
        assertEquals("Naija Hits 01", Host.text(rows.getChildAt(0), R.id.txtTitle));
        assertEquals("May 4, 2018", Host.text(rows.getChildAt(0), R.id.txtPublishedAt));
        // Durations are expected in the two forms Utils.getTimeFromString produces: minutes and
        // seconds under an hour, all three parts otherwise.
        assertEquals("04:05", Host.text(rows.getChildAt(0), R.id.txtDuration));
        assertEquals("01:02:03", Host.text(rows.getChildAt(1), R.id.txtDuration));

        NestedScrollView scroll = list.findViewById(R.id.nestedscrollview);
        // Reaching the bottom asks for the next page. The first page holds 40 videos and the
        // second the remaining 5.
        scrollToBottom(scroll);
        Host.idleUntil(() -> Host.titles(rows).size() == 45);
        assertEquals("Naija Hits 45", Host.text(rows.getChildAt(44), R.id.txtTitle));

        // at the bottom after the last page, nothing more is loaded
        scrollToBottom(scroll);
        // Idling for a fixed time gives any further request time to answer, so an unchanged count
        // of 45 shows that no third page was added.
        idleFor(3000);
        assertEquals(45, Host.titles(rows).size());
    }

    private static void scrollToBottom(NestedScrollView scroll) {
        // The child's height minus the viewport's height is the largest scroll offset: a 5000 px
        // child in a 1000 px viewport gives 4000. Both heights come from the last measure, so the
        // list must already be laid out.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Keeps the looper idling until the deadline passes, so answers that arrive in the
        // meantime are handled.
        Host.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Waits until Volley has posted an answer to the main looper, which has not yet taken it. */
    private static void awaitVolleyAnswer() throws Exception {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // mMessages and next are private fields of the queue's linked list, reached by reflection.
        // The loop only reads them and never idles the looper, so the answer stays queued.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Posting to the queue locks the queue object, so walking the list under the same lock
            // sees it in a consistent state.
            synchronized (queue) {
                for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
                    // Any message whose callback is a Volley class counts, whichever request it
                    // answers.
                    if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith("com.android.volley.")) {
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no answer from Volley");
    }

    @Test
    public void videosOfAPageWhoseDurationsFailedAreNotShownInTheNextList() throws Exception {
        VideoListLoader list = Host.openCategory(0);
        RecyclerView rows = rows(list);
        View strip = list.findViewById(R.id.layout_my_ads);
        // Waiting for the ad strip as well means the ad request's answer has already been taken,
        // so the next Volley message found is the page answer.
        Host.idleUntil(() -> Host.titles(rows).size() == 40 && strip.getVisibility() == View.VISIBLE);
        NestedScrollView scroll = list.findViewById(R.id.nestedscrollview);
        scrollToBottom(scroll);
        awaitVolleyAnswer(); // the second page's videos, then the server goes down before their durations
        // Stopping the server here lets the page answer through but makes the duration requests
        // that follow it fail, and the list stays at 40.
        Host.stopServer();
        idleFor(2000);
        assertEquals(40, Host.titles(rows).size());

        Host.server(Host.ADS);
        EditText field = list.findViewById(R.id.searchBar).findViewById(android.R.id.edit);
        field.setText("Burna Boy");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idleUntil(() -> !Host.titles(rows).isEmpty());
        // The later search shows only its own match, so the failed page's videos did not carry
        // over into the next list.
        assertEquals(Arrays.asList("Burna Boy - Ye"), Host.titles(rows));
    }

    @Test
    public void channelAndKeywordCategoriesListTheirVideosNewestFirst() throws Exception {
        RecyclerView channel = rows(Host.openCategory(1));
        Host.idleUntil(() -> Host.titles(channel).size() == 3);
        assertEquals(Arrays.asList("Davido - Assurance", "Davido - Fall", "Davido - If"), Host.titles(channel));

        RecyclerView keyword = rows(Host.openCategory(2));
        Host.idleUntil(() -> Host.titles(keyword).size() == 2);
        assertEquals(Arrays.asList("Wizkid - Come Closer ft. Drake", "Wizkid - Ojuelegba"), Host.titles(keyword));
    }

    @Test
    public void searchListsMatchesShowsNoResultAndClearsBackToTheCategory() throws Exception {
        VideoListLoader list = Host.openCategory(0);
        RecyclerView rows = rows(list);
        Host.idleUntil(() -> Host.titles(rows).size() == 40);
        MaterialSearchBar searchBar = list.findViewById(R.id.searchBar);
        EditText field = searchBar.findViewById(android.R.id.edit);
        List<View> suggestions = new ArrayList<>();
        searchBar.findViewsWithText((ArrayList<View>) suggestions, "Burna Boy", View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view in the search bar whose text contains the query, then submits the
        // search.
        suggestions.get(0).performClick();
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idleUntil(() -> Host.titles(rows).equals(Arrays.asList("Burna Boy - Ye")));

        field.setText("zzz");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View noResult = list.findViewById(R.id.lblNoResult);
        Host.idleUntil(() -> noResult.getVisibility() == View.VISIBLE);
        // With no match, the no-result label replaces the list.
        assertEquals(View.GONE, rows.getVisibility());

        // Clearing the search returns to the category's first page.
        searchBar.getMenu().getMenu().performIdentifierAction(R.id.action_clear_search, 0);
        Host.idleUntil(() -> Host.titles(rows).size() == 40);
        assertEquals("Naija Hits 01", Host.text(rows.getChildAt(0), R.id.txtTitle));
    }

    @Test
    public void unreachableServerShowsRetryAndRetryLoads() throws Exception {
        // The server is stopped before the list opens, so the first request fails and the retry
        // panel shows.
        Host.stopServer();
        VideoListLoader list = Host.openCategory(0);
        View retry = list.findViewById(R.id.lytRetry);
        Host.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        Host.server(Host.ADS);
        list.findViewById(R.id.raisedRetry).performClick();
        Host.idleUntil(() -> Host.titles(rows(list)).size() == 40);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void rowTapPlaysTheVideo() throws Exception {
        RecyclerView rows = rows(Host.openCategory(1));
        Host.idleUntil(() -> Host.titles(rows).size() == 3);
        rows.getChildAt(1).findViewById(R.id.layout_video_list).performClick();
        YoutubePlayerActivity player = Host.next();
        // Row 1 of the channel list plays its video id in the embed page with autoplay.
        assertEquals("https://www.youtube.com/embed/davidofall1?autoplay=1", Host.loadedUrl(player));
    }
}
