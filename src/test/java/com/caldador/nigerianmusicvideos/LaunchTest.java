package com.caldador.nigerianmusicvideos;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.caldador.nigerianmusicvideos.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherOpensTheHomeWithTheDataRows() throws Exception {
        Host.launch(new Intent());
        MainActivity home = Host.next();
        RecyclerView rows = home.findViewById(R.id.recycler_view);
        assertEquals(10, rows.getChildCount());
        assertEquals("Naija Hits", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
