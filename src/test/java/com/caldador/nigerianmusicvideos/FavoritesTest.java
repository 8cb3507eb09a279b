/*
 * Robolectric tests of the favourites and more-apps screens reached from the home's options menu.
 * Videos are added through a video list row's popup menu or saved straight to storage. The
 * favourites screen is then opened and its rows tapped, shared and removed, and the started
 * intents are checked.
 */
package com.caldador.nigerianmusicvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldador.nigerianmusicvideos.Activities.FavoritesActivity;
import com.caldador.nigerianmusicvideos.Activities.MoreAppsActivity;
import com.caldador.nigerianmusicvideos.Model.YoutubeVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /** Launches the app and picks this item of the home's options menu. */
    private static <T extends Activity> T fromHomeMenu(int item) throws Exception {
        Host.launch();
        // The launcher only starts the home, so the home is built from that intent before its menu
        // item is clicked. The click starts the chosen screen, which next builds and returns as
        // whatever type the caller assigns.
        shadowOf((Activity) Host.next()).clickMenuItem(item);
        return Host.next();
    }

    private static void rowMenu(RecyclerView rows, int row, int item) {
        rows.getChildAt(row).findViewById(R.id.iv_more_options).performClick();
        // Clicking the more-options icon shows a popup, and its item is fired through the latest
        // popup Robolectric recorded.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void videosAddedFromAListShowNewestFirstAndStay() throws Exception {
        Host.server(Host.ADS);
        RecyclerView list = Host.openCategory(1).findViewById(R.id.ultimate_recycler_view);
        Host.idleUntil(() -> Host.titles(list).size() == 3);
        // Row 2 is added before row 0, yet the favourites list puts row 0's video first, so the
        // last one added is shown on top.
        rowMenu(list, 2, R.id.action_add_favourite);
        rowMenu(list, 0, R.id.action_add_favourite);

        FavoritesActivity favourites = fromHomeMenu(R.id.action_favorites);
        RecyclerView rows = favourites.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Davido - Assurance", "Davido - If"), Host.titles(rows));
        // A second favourites screen shows the same order, so the list comes from storage, not
        // from the first screen.
        favourites.finish();
        rows = ((Activity) fromHomeMenu(R.id.action_favorites)).findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Davido - Assurance", "Davido - If"), Host.titles(rows));
    }

    @Test
    public void favouriteRowPlaysSharesAndRemoves() throws Exception {
        YoutubeVideo video = new YoutubeVideo();
        video.setVideoID("davidofall1");
        video.setTitle("Davido - Fall");
        // The video is saved directly, so this test starts no server.
        video.save();
        RecyclerView rows = ((Activity) fromHomeMenu(R.id.action_favorites)).findViewById(R.id.recycler_view);

        rows.getChildAt(0).findViewById(R.id.layout_video_list).performClick();
        Intent play = Host.nextIntent();
        assertEquals("com.caldador.nigerianmusicvideos.Activities.YoutubePlayerActivity", play.getComponent().getClassName());
        assertEquals("davidofall1", play.getStringExtra("video_url"));

        rowMenu(rows, 0, R.id.action_share_to_friend);
        Intent chooser = Host.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The share goes through a chooser. The text inside its wrapped send intent must hold both
        // the title and the video's watch link.
        assertTrue(text, text.contains("Davido - Fall") && text.contains("https://www.youtube.com/watch?v=davidofall1"));

        rowMenu(rows, 0, R.id.action_remove_favourite);
        assertEquals(0, rows.getChildCount());
        // Removal empties both the shown list and the stored records.
        assertEquals(0, YoutubeVideo.listAll(YoutubeVideo.class).size());
    }

    @Test
    public void moreAppsListsTheAppsAndInstallOpensTheMarket() throws Exception {
        MoreAppsActivity moreApps = fromHomeMenu(R.id.action_more_apps);
        RecyclerView rows = moreApps.findViewById(R.id.recycler_view);
        // The more-apps list needs no server. Its second row's install button opens that app's
        // market details URI.
        assertEquals(2, rows.getChildCount());
        View row = rows.getChildAt(1);
        assertEquals("Nollywood Movies", Host.text(row, R.id.more_apps_tv_title));
        row.findViewById(R.id.more_apps_btn_install_app).performClick();
        Intent market = Host.nextIntent();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.caldador.nollywoodmovies", market.getDataString());
    }
}
