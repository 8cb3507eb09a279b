/*
 * Shows the videos that YoutubeVideo.listAll returns, ordered by the adapter's sort, and acts as
 * the adapter's selection listener, so tapping a row opens YoutubePlayerActivity with that video's
 * id.
 */
package com.caldador.nigerianmusicvideos.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.caldador.nigerianmusicvideos.Adapters.FavoritesAdapter;
import com.caldador.nigerianmusicvideos.Model.YoutubeVideo;
import com.caldador.nigerianmusicvideos.R;
import com.caldador.nigerianmusicvideos.Service.OnVideoSelectedListener;

public class FavoritesActivity extends AppCompatActivity implements OnVideoSelectedListener {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list);
        setTitle(R.string.favourites);
        // The list is read only once, in onCreate, so a favourite saved while this screen is open
        // appears only when the activity is created again.
        FavoritesAdapter adapter = new FavoritesAdapter(YoutubeVideo.listAll(YoutubeVideo.class), this, this);
        adapter.sort();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onVideoSelected(String videoID) {
        Intent intent = new Intent(this, YoutubePlayerActivity.class);
        // The id goes under video_url because YoutubePlayerActivity reads that key to build its
        // embed address.
        intent.putExtra("video_url", videoID);
        startActivity(intent);
    }
}
