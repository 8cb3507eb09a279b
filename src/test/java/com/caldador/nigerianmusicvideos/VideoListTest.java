package com.caldador.nigerianmusicvideos;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.caldador.nigerianmusicvideos.Activities.VideoListLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @Before
    public void server() throws Exception {
        Host.server(Host.ADS);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void playlistListsItsVideos() throws Exception {
        VideoListLoader list = Host.openCategory(0);
        RecyclerView rows = list.findViewById(R.id.ultimate_recycler_view);
        Host.idleUntil(() -> rows.getChildCount() > 40);
        assertEquals("Naija Hits 01", text(rows, 0, R.id.txtTitle));
        assertEquals("May 4, 2018", text(rows, 0, R.id.txtPublishedAt));
        assertEquals("04:05", text(rows, 0, R.id.txtDuration));
    }
}
