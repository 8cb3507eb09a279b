/*
 * Robolectric tests of the home list built from the bundled container data. They launch the app as
 * the launcher does, then tap rows of each kind and check the intent or screen each one opens.
 * Fixed row positions hold fixed records: 0 is a category, 5 an app ad, 6 a website and 7 to 9
 * live streams.
 */
package com.caldador.nigerianmusicvideos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.caldador.nigerianmusicvideos.Activities.LiveStreamVideoPlayer;
import com.caldador.nigerianmusicvideos.Activities.MainActivity;
import com.caldador.nigerianmusicvideos.Activities.MyWebView;
import com.caldador.nigerianmusicvideos.Activities.VideoListLoader;
import com.caldador.nigerianmusicvideos.Activities.VideoPlayerWebView;
import com.caldador.nigerianmusicvideos.Activities.YoutubeLiveStreamPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The home's rows, looked up again before each test from the freshly launched home.
     */
    private RecyclerView rows;

    @Before
    public void launch() throws Exception {
        Host.launch();
        // launch starts the launcher activity, which starts the home; next builds that home.
        MainActivity home = Host.next();
        rows = home.findViewById(R.id.recycler_view);
    }

    private View row(int row) {
        return rows.getChildAt(row);
    }

    @Test
    public void launcherOpensTheHomeWithTheDataRows() {
        // All ten rows are attached at once, so getChildAt indexes match data positions in these
        // tests.
        assertEquals(10, rows.getChildCount());
        assertEquals("Naija Hits", Host.text(row(0), R.id.title));
        assertEquals("Naija Radio", Host.text(row(5), R.id.tv_ads_title));
        assertEquals("Naija Music News", Host.text(row(6), R.id.tv_website_title));
        assertEquals("Naija FM Live", Host.text(row(9), R.id.tv_website_title));
    }

    @Test
    public void categoryRowOpensItsVideoList() {
        row(0).findViewById(R.id.img_container_img).performClick();
        Intent intent = Host.nextIntent();
        assertEquals(VideoListLoader.class.getName(), intent.getComponent().getClassName());
        // open_type travels as a string and type as an int, so each is read with its own getter.
        // The -1 only marks a missing extra.
        assertEquals("0", intent.getStringExtra("open_type"));
        assertEquals("PLnaijaHits", intent.getStringExtra("playlist_id"));
        assertEquals("Naija Hits", intent.getStringExtra("title"));
        assertEquals("The latest Naija hits", intent.getStringExtra("description"));
        assertEquals(0, intent.getIntExtra("type", -1));
    }

    @Test
    public void appAdAndWebsiteRowsOpenTheirLinks() throws Exception {
        // The app ad opens its store page through its install button. The website row opens on a
        // tap anywhere on the row and loads in MyWebView.
        row(5).findViewById(R.id.btn_ads_install).performClick();
        Intent market = Host.nextIntent();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.caldador.naijaradio", market.getDataString());

        row(6).performClick();
        MyWebView website = Host.next();
        assertEquals("https://www.notjustok.com/", Host.loadedUrl(website));
    }

    @Test
    public void liveRowsOpenTheirPlayers() throws Exception {
        row(7).findViewById(R.id.LinearLayout_website).performClick();
        YoutubeLiveStreamPlayerActivity youtube = Host.next();
        assertEquals("nhitslive01", youtube.getIntent().getStringExtra("video_url"));
        // YoutubeLiveStreamPlayerActivity inherits the page URL of YoutubePlayerActivity, so the
        // video_url id becomes a YouTube embed page with autoplay=1.
        assertEquals("https://www.youtube.com/embed/nhitslive01?autoplay=1", Host.loadedUrl(youtube));

        row(8).findViewById(R.id.btn_website_open).performClick();
        VideoPlayerWebView webPlayer = Host.next();
        // The web-page player loads the stream's page directly.
        assertEquals("https://www.soundcity.tv/live", Host.loadedUrl(webPlayer));

        row(9).findViewById(R.id.LinearLayout_website).performClick();
        LiveStreamVideoPlayer streamPlayer = Host.next();
        // The stream player's VideoView is the first child of the content frame. Its URI is read
        // from the shadow, since playback does not run.
        VideoView video = (VideoView) ((android.view.ViewGroup) streamPlayer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://stream.caldador.example/naijafm/live.m3u8", shadowOf(video).getVideoURIString());
    }
}
