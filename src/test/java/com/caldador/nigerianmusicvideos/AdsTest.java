/*
 * Robolectric tests of the ad strip on a video list and of the ad counter on back press, each run
 * against the local API server that Host starts with a given ads file. They check what the strip
 * shows, the intents it starts and the click lines the server writes to its log.
 */
package com.caldador.nigerianmusicvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.caldador.nigerianmusicvideos.Activities.MyWebView;
import com.caldador.nigerianmusicvideos.Activities.VideoListLoader;
import com.caldador.nigerianmusicvideos.Resource.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** Opens a video list and waits for its ad strip to be filled or hidden. */
    private static VideoListLoader listWithAd() throws Exception {
        VideoListLoader list = Host.openCategory(0);
        View strip = list.findViewById(R.id.layout_my_ads);
        // The strip ends either visible with an ad or hidden with zero height, so waiting for
        // either state covers both outcomes.
        Host.idleUntil(() -> strip.getVisibility() == View.VISIBLE || strip.getLayoutParams().height == 0);
        return list;
    }

    private static String serverLog() {
        try {
            return new String(Files.readAllBytes(Host.SERVER_LOG.toPath()));
        } catch (java.io.IOException e) {
            // Rethrown unchecked so that serverLog can run inside an idleUntil condition, which
            // cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void stripShowsTheUnitsAppAdAndAClickLogsItAndInstalls() throws Exception {
        Host.server(Host.ADS);
        VideoListLoader list = listWithAd();
        View strip = list.findViewById(R.id.layout_my_ads);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("Naija Radio", Host.text(strip, R.id.tv_ads_title));
        assertEquals("Listen to every Naija radio station", Host.text(strip, R.id.tv_ads_description));
        assertEquals("Install now", Host.text(strip, R.id.btn_ads_install));

        strip.performClick();
        Intent market = Host.nextIntent();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.caldador.naijaradio", market.getDataString());
        // The click is reported to the server asynchronously, so the log is polled while the main
        // looper idles rather than read once.
        Host.idleUntil(() -> serverLog().contains("click ad_unit_id=1 ad_id=7"));
    }

    @Test
    public void webAdOpensItsLinkInMyWebView() throws Exception {
        // Another ads file whose ad is a web link rather than an app, so the button reads
        // differently and a tap opens the link inside the app.
        Host.server("src/test/resources/ads-open.tsv");
        View strip = listWithAd().findViewById(R.id.layout_my_ads);
        assertEquals("Open now", Host.text(strip, R.id.btn_ads_install));
        strip.performClick();
        MyWebView page = Host.next();
        assertEquals("https://www.naijaradio.example/", Host.loadedUrl(page));
        assertEquals("Naija Radio Web", page.getTitle().toString());
    }

    @Test
    public void unitWithNoAdHidesTheStrip() throws Exception {
        // An empty ads file leaves the unit with no ad.
        Host.server("/dev/null");
        View strip = listWithAd().findViewById(R.id.layout_my_ads);
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(0, strip.getLayoutParams().height);
    }

    @Test
    public void backBeforeTheInterstitialIsDueCountsUpAndCloses() throws Exception {
        Host.server(Host.ADS);
        VideoListLoader list = Host.openCategory(0);
        list.onBackPressed();
        // With no earlier count stored in this test, one back press is expected to leave the count
        // at 1 and finish the list.
        assertEquals(1, new PrefManager(list).getAdCount());
        assertTrue(list.isFinishing());
    }
}
