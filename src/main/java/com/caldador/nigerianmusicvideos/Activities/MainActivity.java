/*
 * Shows the home list: on create it parses a bundled JSON array of container records into
 * Container objects and hands them to a ContainerListAdapater on a vertical RecyclerView. The
 * records are read synchronously from the raw resource each time the activity is created. The
 * options menu opens either the favourites screen or the more-apps screen.
 */
package com.caldador.nigerianmusicvideos.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.caldador.nigerianmusicvideos.Adapters.ContainerListAdapater;
import com.caldador.nigerianmusicvideos.Model.Container;
import com.caldador.nigerianmusicvideos.R;
import com.caldador.nigerianmusicvideos.Resource.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the fully parsed list. If the data is malformed, it gets only the
        // records parsed before the bad one, which may be none.
        recyclerView.setAdapter(new ContainerListAdapater(this, loadContainers()));
    }

    private List<Container> loadContainers() {
        List<Container> containers = new ArrayList<Container>();
        try {
            // The whole resource is read as one string first. A JSONException from parsing it or
            // from any item stops the loop and is only logged, so the records already added are
            // still returned.
            JSONArray items = new JSONArray(Utils.readRawResource(this, R.raw.containers));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Container container = new Container();
                // optInt yields 0 for a missing or non-numeric ID or Type. Missing string fields
                // become null, except ImageURL, which falls back to an empty string.
                container.setID(item.optInt("ID"));
                container.setContainerID(item.optString("ContainerID", null));
                container.setTitle(item.optString("Title", null));
                container.setDescription(item.optString("Description", null));
                container.setImageURL(item.optString("ImageURL", ""));
                container.setType(item.optInt("Type"));
                container.setPlayListID(item.optString("PlayListID", null));
                container.setApp_url(item.optString("app_url", null));
                containers.add(container);
            }
        } catch (JSONException e) {
            Log.e("Containers", "bad containers data: " + e.getMessage());
        }
        return containers;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The base implementation returns true, so passing its result on keeps the inflated menu
        // shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only these two items consume the click. Any other id falls through to super.
        if (item.getItemId() == R.id.action_favorites) {
            startActivity(new Intent(this, FavoritesActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_more_apps) {
            startActivity(new Intent(this, MoreAppsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
