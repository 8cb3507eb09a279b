/*
 * Adapter that turns a list of Container records into RecyclerView rows of five kinds: video
 * playlist cards, app ads, website links and three styles of live stream. getItemViewType maps
 * each Container's type code to a view type, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills in the title, description and image and attaches click
 * handlers. Every click handler starts an activity or a view intent through myContext. Live stream
 * rows keep their view type in the holder, so that handleLiveStreamOpen can choose one of the
 * three opener methods when the row is tapped.
 */
package com.caldador.nigerianmusicvideos.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldador.nigerianmusicvideos.Activities.LiveStreamVideoPlayer;
import com.caldador.nigerianmusicvideos.Activities.MyWebView;
import com.caldador.nigerianmusicvideos.Activities.VideoListLoader;
import com.caldador.nigerianmusicvideos.Activities.VideoPlayerWebView;
import com.caldador.nigerianmusicvideos.Activities.YoutubeLiveStreamPlayerActivity;
import com.caldador.nigerianmusicvideos.Model.Container;
import com.caldador.nigerianmusicvideos.R;

import java.util.List;

public class ContainerListAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder and
     * handleLiveStreamOpen; they are separate from the Container type codes. For example,
     * Container type 7 becomes view type 3 (VIEW_TYPE_LIVE_YOUTUBE).
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ADS = 1;
    private final int VIEW_TYPE_WEBSITE = 2;
    private final int VIEW_TYPE_LIVE_YOUTUBE = 3;
    private final int VIEW_TYPE_LIVE_WEBVIEW = 4;
    private final int VIEW_TYPE_LIVE_STREAM_PLAYER = 5;
    /**
     * Assigned directly from the constructor argument, so the adapter reads the caller's own list
     * for counting, binding and click handling.
     */
    private List<Container> myContainers;
    /**
     * Used to inflate every row layout except the plain item row, as the Glide context, and to
     * start each activity or intent.
     */
    private Context myContext;


    public class WebsiteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView Title;
        private TextView Description;
        private ImageView adImage;
        private LinearLayout linearLayout_website;
        private Button btn_open;

        public WebsiteViewHolder(View itemView) {
            super(itemView);
            Title = (TextView) itemView.findViewById(R.id.tv_website_title);
            Description = (TextView) itemView.findViewById(R.id.tv_website_description);
            adImage = (ImageView) itemView.findViewById(R.id.img_ads_img);
            linearLayout_website = (LinearLayout) itemView.findViewById(R.id.LinearLayout_website);
            btn_open = (Button) itemView.findViewById(R.id.btn_website_open);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {

            return true;


        }
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView Title;
        private TextView Description;
        private ImageView adImage;
        private LinearLayout linearLayout_ads;
        private Button btn_install;

        public AdsViewHolder(View itemView) {
            super(itemView);
            Title = (TextView) itemView.findViewById(R.id.tv_ads_title);
            Description = (TextView) itemView.findViewById(R.id.tv_ads_description);
            adImage = (ImageView) itemView.findViewById(R.id.img_ads_img);
            linearLayout_ads = (LinearLayout) itemView.findViewById(R.id.LinearLayout_ads);
            btn_install = (Button) itemView.findViewById(R.id.btn_ads_install);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {

            return true;
        }
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView Title;
        private TextView PubDate;
        private TextView Content;
        private ImageView Overflow;
        private ImageView AlbumImage;


        public DataObjectHolder(final View itemView) {
            super(itemView);
            Title = (TextView) itemView.findViewById(R.id.title);
            AlbumImage = (ImageView) itemView.findViewById(R.id.img_container_img);

        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {

            return true;


        }

    }

    public class LiveStreamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView Title;
        private TextView Description;
        private ImageView adImage;
        private LinearLayout linearLayout_website;
        private Button btn_open;
        /**
         * Copy of the adapter view type (3, 4 or 5) that chose this holder; the three live kinds
         * share one layout, and this value alone decides which player a tap opens.
         */
        private int type = 0;

        public LiveStreamViewHolder(View itemView, int type) {
            super(itemView);

            this.type = type;
            Title = (TextView) itemView.findViewById(R.id.tv_website_title);
            Description = (TextView) itemView.findViewById(R.id.tv_website_description);
            adImage = (ImageView) itemView.findViewById(R.id.img_ads_img);
            linearLayout_website = (LinearLayout) itemView.findViewById(R.id.LinearLayout_website);
            btn_open = (Button) itemView.findViewById(R.id.btn_website_open);

        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {

            return true;
        }
    }

    public ContainerListAdapater(Context myContext, List<Container> myDataset) {
        this.myContext = myContext;
        myContainers = myDataset;

    }
    // Turns a YouTube watch link into its thumbnail URL; other URLs are returned unchanged
    private String getYoutubeImageUrl(String imgUrl)
    {
        if(imgUrl.startsWith("http://www.youtube")||imgUrl.startsWith("https://www.youtube"))
        {
            Log.i("Imgval","1-"+imgUrl);
            Uri myUri = Uri.parse(imgUrl);
            // The video id comes from the v query parameter. A matching URL without v makes
            // getQueryParameter return null, and string concatenation then writes the text "null"
            // into the path.
            String vidId=myUri.getQueryParameter("v");
            String val="https://img.youtube.com/vi/"+vidId+"/0.jpg";
            return val;
        }
        Log.i("Imgval","2-"+imgUrl);
        return imgUrl;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly, so an empty list shows no rows.
        return myContainers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Container types 5 to 9 map to view types 1 to 5 in order; any other code, including 0 to
        // 4, falls through to VIEW_TYPE_ITEM. Every value returned here has a matching branch in
        // onCreateViewHolder.
        if (myContainers.get(position).getType() == 5) {
            return VIEW_TYPE_ADS;
        }
        if (myContainers.get(position).getType() == 6) {
            return VIEW_TYPE_WEBSITE;
        }
        if (myContainers.get(position).getType() == 7) {
            return VIEW_TYPE_LIVE_YOUTUBE;
        }
        if (myContainers.get(position).getType() == 8) {
            return VIEW_TYPE_LIVE_WEBVIEW;
        }
        if (myContainers.get(position).getType() == 9) {
            return VIEW_TYPE_LIVE_STREAM_PLAYER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }
    public void handleLiveStreamOpen(int type,String url)
    {
        // Only the three live view types are handled; any other type value ends the switch without
        // starting anything.
        switch (type)
        {
            case VIEW_TYPE_LIVE_YOUTUBE:
                openLive_Youtube(url);
                break;
            case VIEW_TYPE_LIVE_WEBVIEW:
                openLive_Webview(url);
                break;
            case VIEW_TYPE_LIVE_STREAM_PLAYER:
                openLive_stream(url);
                break;
        }
    }

    public void installApp(String appID) {
        // appID is parsed as a full URI and opened with ACTION_VIEW, so whichever app handles that
        // scheme receives it.
        Uri uri = Uri.parse(appID);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            myContext.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // no app can open the link; ignore
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder's runtime class, fixed in onCreateViewHolder by the view type, selects which
        // fields are filled and which click handlers are attached.
        if (holder instanceof DataObjectHolder) {
            final DataObjectHolder my_holder = (DataObjectHolder) holder;
            my_holder.Title.setText(myContainers.get(position).getTitle());
            // Only the title and image are set for this kind; the image URL is first passed
            // through getYoutubeImageUrl, so YouTube watch links show their thumbnail.
            Glide.with(myContext).load(getYoutubeImageUrl(myContainers.get(position).getImageURL())).into(my_holder.AlbumImage);
           // Only the album image is clickable here. The listener reads myContainers.get(position)
           // when tapped, so it sees the list entry at that index at click time, not at bind time.
           my_holder.AlbumImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(myContext, VideoListLoader.class);
                    // open_type is sent as the string "0", and type is the raw Container type
                    // code, not the adapter view type.
                    intent.putExtra("open_type","0")
                    ;intent.putExtra("playlist_id", myContainers.get(position).getPlayListID());
                    // The unconverted image URL is sent as video_link_id; the thumbnail rewrite
                    // applies only to the image loaded above.
                    intent.putExtra("video_link_id", myContainers.get(position).getImageURL());
                    intent.putExtra("title", myContainers.get(position).getTitle());
                    intent.putExtra("description", myContainers.get(position).getDescription());
                    intent.putExtra("type", myContainers.get(position).getType());
                    myContext.startActivity(intent);

                }
            });

        } else if (holder instanceof AdsViewHolder) {
            AdsViewHolder ads_holder = (AdsViewHolder) holder;

            ads_holder.Title.setText(myContainers.get(position).getTitle());
            ads_holder.Description.setText(myContainers.get(position).getDescription());
            Glide.with(myContext).load(getYoutubeImageUrl(myContainers.get(position).getImageURL())).into(ads_holder.adImage);
            // The whole ad row and its install button both call installApp with the entry's app
            // URL, so either tap acts the same.
            ads_holder.linearLayout_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    installApp(myContainers.get(position).getApp_url());
                }
            });
            ads_holder.btn_install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    installApp(myContainers.get(position).getApp_url());
                }
            });

        } else if (holder instanceof WebsiteViewHolder) {
            final WebsiteViewHolder website_holder = (WebsiteViewHolder) holder;
            website_holder.Title.setText(myContainers.get(position).getTitle());
            website_holder.Description.setText(myContainers.get(position).getDescription());
            Glide.with(myContext).load(getYoutubeImageUrl(myContainers.get(position).getImageURL())).into(website_holder.adImage);
            // As with ads, both the row and the open button open the entry's app URL in MyWebView.
            website_holder.linearLayout_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWebsite(myContainers.get(position).getApp_url());
                }
            });
            website_holder.btn_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWebsite(myContainers.get(position).getApp_url());
                }
            });

        }
        else if (holder instanceof LiveStreamViewHolder) {
            final LiveStreamViewHolder live_holder = (LiveStreamViewHolder) holder;
            // The view type stored in the holder is copied to a final local so that both listeners
            // below can pass it to handleLiveStreamOpen.
            final int type=live_holder.type;
            live_holder.Title.setText(myContainers.get(position).getTitle());
            live_holder.Description.setText(myContainers.get(position).getDescription());
            Glide.with(myContext).load(getYoutubeImageUrl(myContainers.get(position).getImageURL())).into(live_holder.adImage);
            live_holder.linearLayout_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleLiveStreamOpen(type,myContainers.get(position).getApp_url());
                }
            });
            live_holder.btn_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleLiveStreamOpen(type,myContainers.get(position).getApp_url());
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Stays null only if viewType matches no branch; getItemViewType returns only the six
        // handled codes.
        RecyclerView.ViewHolder retVal = null;
        if (viewType == VIEW_TYPE_ITEM) {

            // The plain item row is inflated with the parent's context and every other row with
            // myContext; all rows use a null root, so nothing is attached to the parent here.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.container_item, null);
            DataObjectHolder dataObjectHolder = new DataObjectHolder(v);
            retVal = dataObjectHolder;

        } else if (viewType == VIEW_TYPE_ADS) {
            View v = LayoutInflater.from(myContext).inflate(R.layout.container_item_ads, null);
            AdsViewHolder ads_objectHolder = new AdsViewHolder(v);
            retVal = ads_objectHolder;
        } else if (viewType == VIEW_TYPE_WEBSITE) {
            View v = LayoutInflater.from(myContext).inflate(R.layout.container_item_website, null);
            WebsiteViewHolder website_objectHolder = new WebsiteViewHolder(v);
            retVal = website_objectHolder;
        }
        else if (viewType == VIEW_TYPE_LIVE_YOUTUBE) {
            // The three live view types inflate the same layout and differ only in the type passed
            // to the holder.
            View v = LayoutInflater.from(myContext).inflate(R.layout.container_item_live_stream, null);
            retVal = new LiveStreamViewHolder(v, VIEW_TYPE_LIVE_YOUTUBE);
        }
        else if (viewType == VIEW_TYPE_LIVE_WEBVIEW) {
            View v = LayoutInflater.from(myContext).inflate(R.layout.container_item_live_stream, null);
            retVal = new LiveStreamViewHolder(v, VIEW_TYPE_LIVE_WEBVIEW);
        }
        else if (viewType == VIEW_TYPE_LIVE_STREAM_PLAYER) {
            View v = LayoutInflater.from(myContext).inflate(R.layout.container_item_live_stream, null);
            retVal = new LiveStreamViewHolder(v, VIEW_TYPE_LIVE_STREAM_PLAYER);
        }

        return retVal;
    }



    /**
     * MyWebView, LiveStreamVideoPlayer and VideoPlayerWebView each receive the URL unchanged under
     * the key "url".
     */
    public void openWebsite(String url) {
        Intent intent = new Intent(myContext, MyWebView.class);
        intent.putExtra("url", url);
        myContext.startActivity(intent);
    }
    public void openLive_stream(String url) {
        Intent intent = new Intent(myContext, LiveStreamVideoPlayer.class);
        intent.putExtra("url", url);
        myContext.startActivity(intent);
    }
    public void openLive_Webview(String url) {
        Intent intent = new Intent(myContext, VideoPlayerWebView.class);
        intent.putExtra("url", url);
        myContext.startActivity(intent);
    }
    public void openLive_Youtube(String url) {
        Intent intent = new Intent(myContext, YoutubeLiveStreamPlayerActivity.class);
        Bundle bundle = new Bundle();
        // The YouTube player gets the result of VideoListLoader.getVideoId(url) under "video_url"
        // inside a Bundle, while the other openers send the raw URL as a plain extra.
        bundle.putString("video_url", VideoListLoader.getVideoId(url));
        intent.putExtras(bundle);
        myContext.startActivity(intent);
    }

}
