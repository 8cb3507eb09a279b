/*
 * Builds the more-apps screen from a bundled raw JSON array. Each array entry becomes a MoreApps
 * object filled from its Title, Description, ImgURL and AppID keys, and the finished list goes to
 * MoreAppsAdapter in a vertical RecyclerView.
 */
package com.caldador.nigerianmusicvideos.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.caldador.nigerianmusicvideos.Adapters.MoreAppsAdapter;
import com.caldador.nigerianmusicvideos.Model.MoreApps;
import com.caldador.nigerianmusicvideos.R;
import com.caldador.nigerianmusicvideos.Resource.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list);
        setTitle(R.string.more_apps);
        List<MoreApps> moreApps = new ArrayList<MoreApps>();
        try {
            // A JSONException stops the loop but keeps the entries already added, so bad data
            // shows a partial or empty list rather than crashing the screen.
            JSONArray items = new JSONArray(Utils.readRawResource(this, R.raw.more_apps));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                MoreApps app = new MoreApps();
                // The null fallback leaves a field null, not empty, when its key is absent from an
                // entry.
                app.setTitle(item.optString("Title", null));
                app.setDescription(item.optString("Description", null));
                app.setImgURL(item.optString("ImgURL", null));
                app.setAppID(item.optString("AppID", null));
                moreApps.add(app);
            }
        } catch (JSONException e) {
            Log.e("MoreApps", "bad more apps data: " + e.getMessage());
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MoreAppsAdapter(moreApps, this));
    }
}
