/*
 * Binds YoutubeVideo items to RecyclerView rows. While a load-more view is set, that view is added
 * as one extra last row. Tapping a row passes the video's id to the OnVideoSelectedListener, and
 * the row's more-options icon opens a popup whose add-to-favourites item saves the video. The
 * adapter keeps a reference to the caller's list, so a caller that changes the list must notify
 * the adapter.
 */
package com.caldador.nigerianmusicvideos.Adapters;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldador.nigerianmusicvideos.Model.YoutubeVideo;
import com.caldador.nigerianmusicvideos.R;
import com.caldador.nigerianmusicvideos.Resource.Utils;
import com.caldador.nigerianmusicvideos.Service.OnVideoSelectedListener;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns 0 for a video row and 1 for the footer row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOAD_MORE = 1;
    private Context myContext;
    private List<YoutubeVideo> videos;
    private OnVideoSelectedListener onVideoSelectedListener;
    /**
     * When this is non-null, getItemCount reserves one extra position for it after the videos.
     */
    private View customLoadMoreView;

    public VideoListAdapter(Context context, List<YoutubeVideo> videos, OnVideoSelectedListener onVideoSelectedListener) {
        myContext = context;
        this.videos = videos;
        this.onVideoSelectedListener = onVideoSelectedListener;
    }

    // Shown as the last row while it is set; null removes it
    public void setCustomLoadMoreView(View view) {
        // No notify call is made here, so the footer appears or disappears only after the caller
        // notifies the adapter.
        customLoadMoreView = view;
    }

    /**
     * Counts only videos. For example, 10 videos with a footer set give 10 here and 11 from
     * getItemCount.
     */
    public int getAdapterItemCount() {
        return videos.size();
    }

    @Override
    public int getItemCount() {
        return customLoadMoreView == null ? videos.size() : videos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer; with 10 videos, position 10 gets
        // type 1.
        return position < videos.size() ? VIEW_TYPE_ITEM : VIEW_TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            // Wraps the one shared footer view in a bare holder. That holder is not a
            // DataObjectHolder, so onBindViewHolder skips it.
            return new RecyclerView.ViewHolder(customLoadMoreView) {
            };
        }
        // Passing attachToRoot false lets RecyclerView attach the row itself, while the row still
        // gets the parent's layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_video_list, viewGroup, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof DataObjectHolder)) {
            return;
        }
        final DataObjectHolder dataObjectHolder = (DataObjectHolder) holder;
        // These are final so the click listeners below can use this row's holder and video. A
        // recycled holder has both listeners replaced on its next bind.
        final YoutubeVideo video = videos.get(position);
        dataObjectHolder.mTxtTitle.setText(video.getTitle());
        dataObjectHolder.mTxtPublishedAt.setText(video.getPubDate());
        dataObjectHolder.mTxtDuration.setText(video.getDuration());
        Glide.with(myContext).load(video.getThumbnails()).placeholder(R.mipmap.empty_photo).into(dataObjectHolder.mImgThumbnail);
        dataObjectHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVideoSelectedListener.onVideoSelected(video.getVideoID());
            }
        });
        dataObjectHolder.mImgMoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(dataObjectHolder.mImgMoreOption, video);
            }
        });
    }

    private void showPopupMenu(View view, final YoutubeVideo video) {
        PopupMenu popup = new PopupMenu(myContext, view);
        popup.getMenuInflater().inflate(R.menu.menu_video, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_add_favourite) {
                    // The toast follows the save without checking its result or whether the video
                    // was already a favourite.
                    video.save();
                    Utils.showToastMessage(myContext, myContext.getString(R.string.added_to_favourites));
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        popup.show();
    }

    /**
     * Looks up a row's child views once when the row is inflated, so each later bind reuses them
     * instead of searching again.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        private TextView mTxtTitle;
        private TextView mTxtPublishedAt;
        private TextView mTxtDuration;
        private ImageView mImgThumbnail;
        private ImageView mImgMoreOption;
        private LinearLayout linearLayout;

        public DataObjectHolder(View itemView) {
            super(itemView);
            mTxtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            mTxtPublishedAt = (TextView) itemView.findViewById(R.id.txtPublishedAt);
            mTxtDuration = (TextView) itemView.findViewById(R.id.txtDuration);
            mImgThumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);
            mImgMoreOption = (ImageView) itemView.findViewById(R.id.iv_more_options);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.layout_video_list);
        }
    }
}
