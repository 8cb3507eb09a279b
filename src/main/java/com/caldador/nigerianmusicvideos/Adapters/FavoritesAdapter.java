/*
 * Shows the user's saved favourite videos in a RecyclerView list, built from a list of
 * YoutubeVideo items that the adapter shares with its caller and changes in place.
 * onCreateViewHolder inflates each row and DataObjectHolder looks up its views. onBindViewHolder
 * then fills in the title and thumbnail and wires two taps: the row passes the video ID to the
 * OnVideoSelectedListener, and the more-options icon opens a popup to remove or share that video.
 * Removing a video deletes the model, drops it from the list and rebinds every row, so positions
 * stay in step with the list.
 */
package com.caldador.nigerianmusicvideos.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldador.nigerianmusicvideos.Activities.YoutubePlayerActivity;
import com.caldador.nigerianmusicvideos.Model.YoutubeVideo;
import com.caldador.nigerianmusicvideos.R;
import com.caldador.nigerianmusicvideos.Service.OnVideoSelectedListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.DataObjectHolder> {
    private OnVideoSelectedListener onVideoSelectedListener;
    private List<YoutubeVideo> videos;
    private Context favContext;
    /**
     * Highest position that has run the entrance animation so far; -1 means none has.
     */
    private int lastPosition = -1;

    public FavoritesAdapter(List<YoutubeVideo> video, Context context, OnVideoSelectedListener onVideoSelectedListeners) {
        videos = video;
        favContext = context;
        onVideoSelectedListener = onVideoSelectedListeners;
    }

    /**
     * Plays a scale-in only the first time a row at a higher position appears. After positions 0
     * to 5 have shown, lastPosition is 5, so scrolling back to position 3 plays nothing.
     */
    private void setAnimation(View view, int position) {
        if (position > lastPosition) {
            // Grows the view from zero to full size in both axes, pivoting on its own centre.
            ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // nextInt(501) gives a duration from 0 to 500 ms inclusive, so rows pop in at uneven
            // speeds.
            anim.setDuration(new Random().nextInt(501));
            view.startAnimation(anim);
            lastPosition = position;
        }
    }

    private void shareToFriend(int position) {
        String video_title = videos.get(position).getTitle();
        // The watch URL is built from the stored video ID rather than kept on the model.
        String video_link = "https://www.youtube.com/watch?v=" + videos.get(position).getVideoID();
        String app_name = favContext.getResources().getString(R.string.app_name);
        String share_message = app_name + " \n \n " + video_title + video_link +
                "\n \n" + favContext.getString(R.string.share_app) + "\n"
                + favContext.getResources().getString(R.string.share_app_link_2_web);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, video_title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, share_message);
        // The chooser lets the user pick any app that accepts plain text, with the app name as its
        // title.
        favContext.startActivity(Intent.createChooser(sendIntent, favContext.getResources().getString(R.string.app_name)));
    }

    /**
     * Builds the per-row menu from menu_favorite and acts on the position captured when the row
     * was bound.
     */
    private void showPopupMenu(View view, final int position) {
        //creating a popup menu
        PopupMenu popup = new PopupMenu(favContext, view);

        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.menu_favorite, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_remove_favourite) {
                    // delete() runs before remove() so it acts on the item while the list still
                    // holds it at this position.
                    videos.get(position).delete();
                    videos.remove(position);
                    // A full rebind, rather than a single-item removal notice, re-runs
                    // onBindViewHolder for every row, so each click listener captures its row's
                    // new position.
                    notifyDataSetChanged();
                } else if (item.getItemId() == R.id.action_share_to_friend) {
                    shareToFriend(position);
                }
                return false;
            }
        });
        //displaying the popup
        popup.show();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(DataObjectHolder dataObjectHolder, final int position) {
        dataObjectHolder.mTxtTitle.setText(videos.get(position).getTitle());
        dataObjectHolder.mTxtDuration.setText(videos.get(position).getDuration());
        // The duration is filled in but the view is then hidden, so favourites show no duration.
        dataObjectHolder.mTxtDuration.setVisibility(View.GONE);
        // Glide shows empty_photo while the thumbnail loads.
        Glide.with(favContext).load(videos.get(position).getThumbnails()).placeholder(R.mipmap.empty_photo).into(dataObjectHolder.mImgThumbnail);
        dataObjectHolder.mImgMoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(dataObjectHolder.mImgMoreOption, position);
            }
        });
        dataObjectHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the video ID goes to the listener; what playing it means is up to the
                // caller.
                onVideoSelectedListener.onVideoSelected(videos.get(position).getVideoID());
            }
        });
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_video_list, viewGroup, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    // Newest first (descending id)
    public void sort() {
        Collections.sort(videos, new Comparator<YoutubeVideo>() {
            @Override
            public int compare(YoutubeVideo vc1, YoutubeVideo vc2) {
                return vc1.getId() > vc2.getId() ? -1 : (vc1.getId() < vc2.getId()) ? 1 : 0;
            }
        });
    }

    /**
     * Opens YoutubePlayerActivity directly, passing the video ID under the key "video_url".
     */
    public void startActivity(int position) {
        Intent intent = new Intent(favContext, YoutubePlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("video_url", videos.get(position).getVideoID());
        intent.putExtras(bundle);
        favContext.startActivity(intent);
    }

    /**
     * Caches the row's child views once per inflated layout so binding does not search the view
     * tree each time.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {
        private TextView mTxtTitle;
        private TextView mTxtPublishedAt;
        private TextView mTxtDuration;
        private ImageView mImgThumbnail;
        private ImageView mImgMoreOption;
        private LinearLayout linearLayout;

        public DataObjectHolder(final View itemView) {
            super(itemView);
            mTxtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            mTxtPublishedAt = (TextView) itemView.findViewById(R.id.txtPublishedAt);
            mTxtDuration = (TextView) itemView.findViewById(R.id.txtDuration);
            mImgThumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);
            mImgMoreOption = (ImageView) itemView.findViewById(R.id.iv_more_options);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.layout_video_list);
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
