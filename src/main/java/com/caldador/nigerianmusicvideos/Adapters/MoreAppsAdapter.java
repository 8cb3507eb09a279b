/*
 * Lists other apps, each with a title, description, image and an install button, in a
 * RecyclerView. Each bind fills the row from a MoreApps item and scales the row in the first time
 * its position appears. The button hands the item's app ID string to installApp, which opens it as
 * a view intent. If no installed app can open it, the error is logged and nothing else happens.
 */
package com.caldador.nigerianmusicvideos.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldador.nigerianmusicvideos.Model.MoreApps;
import com.caldador.nigerianmusicvideos.R;

import java.util.List;
import java.util.Random;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.DataObjectHolder> {
    /**
     * Highest position that has run the entrance animation so far; -1 means none has.
     */
    private int lastPosition = -1;
    private List<MoreApps> moreApps;
    private Context myContext;


    public MoreAppsAdapter(List<MoreApps> moreApps, Context myContext) {
        this.moreApps = moreApps;
        this.myContext = myContext;
    }

    /**
     * Scales a row in from its centre only the first time a higher position is bound. It uses a
     * random duration from 0 to 500 ms, so scrolling back up shows rows without animating them.
     */
    private void setAnimation(View view, int position) {
        if (position > lastPosition) {
            ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(new Random().nextInt(501));
            view.startAnimation(anim);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return moreApps.size();
    }

    /**
     * The app ID string is parsed directly as a Uri, so it must already be a full link or market
     * URI that some installed app can view.
     */
    public void installApp(String appID)
    {
        Uri uri = Uri.parse(appID);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,uri);
        try {

            myContext.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Log.i("AppInstall","installing app error"+e.getMessage());
        }

    }
    @Override
    public void onBindViewHolder(DataObjectHolder dataObjectHolder, final int position) {
        dataObjectHolder.title.setText(moreApps.get(position).getTitle());
        dataObjectHolder.description.setText(moreApps.get(position).getDescription());
        Glide.with(myContext).load(moreApps.get(position).getImgURL()).into(dataObjectHolder.appImage);
        dataObjectHolder.btn_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the item at the position captured at bind time.
                installApp(moreApps.get(position).getAppID());
            }
        });
        // Runs after the row is filled, so the scale-in shows the finished content.
        setAnimation(dataObjectHolder.itemView, position);
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.more_app_item, viewGroup, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * Holds the views looked up from more_app_item once per inflated row, for reuse whenever the
     * row is bound again.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {
        TextView title;
        TextView description;
        ImageView appImage;
        Button btn_install;

        public DataObjectHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.more_apps_tv_title);
            description = (TextView) itemView.findViewById(R.id.more_apps_tv_description);
            appImage = (ImageView) itemView.findViewById(R.id.more_apps_iv_image);
            btn_install = (Button) itemView.findViewById(R.id.more_apps_btn_install_app);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {

            return true;


        }

    }
}
