/*
 * Shows a paged list of YouTube videos from the YouTube Data API v3, fetched through Volley, with
 * a house ad, a banner and a search bar. onCreate reads the intent's open_type to pick a playlist,
 * a channel or a keyword source. getQueryData then fetches up to 40 items per page into
 * mTempVideoData and collects their ids, and getDuration fetches their durations and moves the
 * merged entries into youtubeVideoList, which the adapter shows. mNextPageToken and
 * mIsStillLoading carry paging state between requests, and the scroll listener asks for the next
 * page at the bottom. A self-rescheduling LoadAd task refreshes the house ad until
 * isActivityClosed is set.
 */
package com.caldador.nigerianmusicvideos.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.caldador.nigerianmusicvideos.AdService;
import com.caldador.nigerianmusicvideos.Adapters.VideoListAdapter;
import com.caldador.nigerianmusicvideos.App;
import com.caldador.nigerianmusicvideos.Managers.MyAdsManager;
import com.caldador.nigerianmusicvideos.Model.MyAds;
import com.caldador.nigerianmusicvideos.Model.YoutubeVideo;
import com.caldador.nigerianmusicvideos.R;
import com.caldador.nigerianmusicvideos.Resource.PrefManager;
import com.caldador.nigerianmusicvideos.Resource.Utils;
import com.caldador.nigerianmusicvideos.Service.OnVideoSelectedListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListLoader extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, MaterialSearchBar.OnSearchActionListener, OnVideoSelectedListener {
    /**
     * Matches youtube.com paths such as /v/, /e/ and /embed/ or a v= query parameter, plus
     * youtube-nocookie.com and youtu.be short links; group 1 captures the 11-character id made of
     * letters, digits, underscore and hyphen.
     */
    static final String reg = "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})";
    public LinearLayout adsLinearLayout;
    public TextView ads_description;
    public TextView ads_title;

    public TextView btn_install;
    /**
     * True while the list shows keyword results for searchText; getQueryData checks it before
     * Type, so a search overrides the playlist or channel source.
     */
    public boolean isSearching;
    /**
     * Single LayoutParams instance created in onCreate; hideMyAdView sets its height to 0 and
     * applies it to the ad layout.
     */
    public LinearLayout.LayoutParams layoutParams;

    public AdView mAdViewBanner;

    public MyAdsManager myAdsManager;

    public Context myContext;

    public String searchText;
    private String Description;
    /**
     * Copy of the intent's open_type extra, which decides how onCreate fills PlayListID, Type,
     * Description and isSearching.
     */
    private String OpenType = "0";

    /**
     * Holds a playlist id when Type is 0 and a channel id when Type is 1; for open types 2 and 3
     * it is taken from the description extra.
     */
    private String PlayListID;

    private String Title;
    /**
     * Source selector for getQueryData when not searching: 0 lists playlist items, 1 searches a
     * channel, and any other value searches Description as keywords.
     */
    private int Type;

    private OnVideoSelectedListener mCallback;

    private TextView mLblNoResult;

    private LinearLayout mLytRetry;

    /**
     * Per-page staging list: getQueryData fills it with ids, titles, dates and thumbnails, and
     * getDuration copies each entry, by index, into youtubeVideoList once the durations arrive.
     */
    private List<YoutubeVideo> mTempVideoData = new ArrayList();

    private RecyclerView mUltimateRecyclerView;

    /**
     * Empty for the first page and after the last page; otherwise it holds the token that the next
     * getQueryData call sends to fetch the following page.
     */
    private String mNextPageToken = "";

    /**
     * Gate for the scroll listener: it is cleared before each paged request so that reaching the
     * bottom again does not start a second one, and the response handlers set it back to true only
     * when mNextPageToken is non-empty.
     */
    private boolean mIsStillLoading = true;

    private VideoListAdapter mAdapterList = null;

    /**
     * Comma-separated ids of the current page with a trailing comma (ids a and b give "a,b,"); it
     * is sent as the id parameter of the durations request.
     */
    private String mVideoIds = "";

    /**
     * Last raw duration string read in getDuration, before Utils.getTimeFromString converts it.
     */
    private String mDuration = "00:00";

    private int adRetry = 0;

    /**
     * Set by onStop, onDestroy and onBackPressed and cleared by onCreate and onRestart; each
     * LoadAd checks it after its wait to decide whether to reload the ad and reschedule.
     */
    private boolean isActivityClosed = false;

    public ImageView iv_ads;

    private List<String> lastSearches;

    private MaterialSearchBar searchBar;

    private PrefManager prefManager;

    private CircleProgressBar mPrgLoading;

    private TextView tvTitle;

    /**
     * Backing list shared with mAdapterList; onSearchConfirmed and the clear-search menu replace
     * the list and the adapter together so both keep pointing at the same list.
     */
    private List<YoutubeVideo> youtubeVideoList;

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /**
     * Stops paging by clearing the scroll gate and redraws the adapter; mNextPageToken is left
     * unchanged.
     */
    private void disableLoadmore() {
        mIsStillLoading = false;
        mAdapterList.notifyDataSetChanged();
    }

    /**
     * Converts dp to whole pixels with the display density: 10 dp at density 2.625 gives 26.25,
     * which rounds to 26.
     */
    private int dpToPx(int i) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, getResources().getDisplayMetrics()));
    }

    /**
     * Second request of each page: asks the videos endpoint for contentDetails.duration of every
     * id in mVideoIds. Response items are matched to mTempVideoData by position, so the i-th
     * duration is paired with the i-th staged entry.
     */
    private void getDuration() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://www.googleapis.com/youtube/v3/videos?part=contentDetails&fields=pageInfo(totalResults),items(contentDetails(duration))&&key=" + getResources().getString(R.string.youtube_apikey) + "&id=" + mVideoIds, null, new Response.Listener<JSONObject>() {
            JSONArray dataItemArrays;
            JSONObject itemContentObject;

            @Override
            public void onResponse(JSONObject response) {
                if (VideoListLoader.this != null) {
                    try {
                        haveResultView();
                        dataItemArrays = response.getJSONArray("items");
                        // Merging runs only when both the response and the staged page have
                        // entries; otherwise the page is treated as the end, and the no-result
                        // label appears when the adapter reports no items.
                        if (dataItemArrays.length() > 0 && !mTempVideoData.isEmpty()) {
                            for (int i = 0; i < dataItemArrays.length(); i++) {
                                try {
                                    // A new object is built instead of editing the staged entry;
                                    // it copies thumbnail, title, id and date from index i and
                                    // adds the converted duration. If parsing or the index lookup
                                    // throws, the inner catch skips only that item.
                                    YoutubeVideo youtubeVideo = new YoutubeVideo();
                                    itemContentObject = dataItemArrays.getJSONObject(i).getJSONObject("contentDetails");
                                    mDuration = itemContentObject.getString("duration");
                                    youtubeVideo.setDuration(Utils.getTimeFromString(mDuration));
                                    youtubeVideo.setThumbnails(mTempVideoData.get(i).getThumbnails());
                                    youtubeVideo.setTitle(mTempVideoData.get(i).getTitle());
                                    youtubeVideo.setVideoID(mTempVideoData.get(i).getVideoID());
                                    youtubeVideo.setPubDate(mTempVideoData.get(i).getPubDate());
                                    youtubeVideoList.add(youtubeVideo);
                                    mAdapterList.notifyItemInserted(youtubeVideoList.size());
                                } catch (Exception e) {
                                }
                            }
                            // Paging is re-enabled only if the search step stored a next-page
                            // token. getQueryData writes mNextPageToken right after queuing this
                            // request, and Volley delivers this response on the main thread later,
                            // so this page's token is already set here.
                            mIsStillLoading = !mNextPageToken.equals("");
                            // Staging is reset so the next page starts from an empty list.
                            mTempVideoData.clear();
                            mTempVideoData = new ArrayList();
                        } else {
                            if (mAdapterList.getAdapterItemCount() <= 0) {
                                noResultView();
                            }
                            disableLoadmore();
                        }
                    } catch (JSONException jSONException) {
                        android.util.Log.i("Thumnail Test @getDura", "No Thumbain Roger ");
                        android.util.Log.d("PJH:", "JSON Parsing error: " + jSONException.getMessage());
                        mPrgLoading.setVisibility(View.GONE);
                    }
                    mPrgLoading.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (VideoListLoader.this != null) {
                    android.util.Log.d("PJH:", "on Error Response: " + volleyError.getMessage());
                    // Restoring the gate from the token lets the user retry by scrolling to the
                    // bottom again when more pages exist.
                    mIsStillLoading = !mNextPageToken.equals("");
                    try {
                        if (volleyError instanceof NoConnectionError) {
                            getResources().getString(R.string.no_internet_connection);
                        } else {
                            getResources().getString(R.string.response_error);
                        }
                        // The retry layout replaces the list only when nothing has been shown yet;
                        // with earlier pages on screen, the list stays visible.
                        if (youtubeVideoList.size() == 0) {
                            retryView();
                        }
                        mPrgLoading.setVisibility(View.GONE);
                    } catch (Exception e) {
                        android.util.Log.d("PJH:", "failed catch volley " + e.toString());
                        mPrgLoading.setVisibility(View.GONE);
                    }

                }
            }
        });
        // Allows at most one retry; with a multiplier of 1.0, Volley grows the timeout by its own
        // value, so the retry waits up to twice Utils.ARG_TIMEOUT_MS.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utils.ARG_TIMEOUT_MS, 1, 1.0f));
        // Queued on the app-wide Volley queue from App, so both listeners run on the main thread
        // and can touch views directly.
        App.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * First request of each page: builds a URL for the current source, parses the returned items
     * into mTempVideoData and mVideoIds, then hands off to getDuration, which is the step that
     * adds rows to the list.
     */
    private void getQueryData() {
        // Both page accumulators are reset so that the durations request covers only this page's
        // ids.
        mVideoIds = "";
        mTempVideoData.clear();
        String url;
        // Callers store searchText already URL-encoded, so it is appended as is.
        if (isSearching) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("https://www.googleapis.com/youtube/v3/search?part=snippet,id&order=date&type=video&fields=nextPageToken,pageInfo(totalResults),items(id(videoId),snippet(title,thumbnails,publishedAt))&key=");
            stringBuilder.append(getResources().getString(R.string.youtube_apikey));
            stringBuilder.append("&");
            stringBuilder.append("q=");
            stringBuilder.append(searchText);
            stringBuilder.append("&");
            stringBuilder.append("pageToken=");
            stringBuilder.append(mNextPageToken);
            stringBuilder.append("&");
            stringBuilder.append("maxResults=");
            // Page size is 40; the response handler compares the item count with this same number
            // to detect the last page.
            stringBuilder.append(40);
            url = stringBuilder.toString();
        } else if (Type == 0) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet,id&fields=nextPageToken,pageInfo(totalResults),items(snippet(title,thumbnails,publishedAt,resourceId(videoId)))&key=");
            stringBuilder2.append(getResources().getString(R.string.youtube_apikey));
            stringBuilder2.append("&");
            stringBuilder2.append("playlistId=");
            stringBuilder2.append(PlayListID);
            stringBuilder2.append("&");
            stringBuilder2.append("pageToken=");
            stringBuilder2.append(mNextPageToken);
            stringBuilder2.append("&");
            stringBuilder2.append("maxResults=");
            stringBuilder2.append(40);
            url = stringBuilder2.toString();
        } else if (Type == 1) {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("https://www.googleapis.com/youtube/v3/search?part=snippet,id&order=date&type=video&fields=nextPageToken,pageInfo(totalResults),items(id(videoId),snippet(title,thumbnails,publishedAt))&key=");
            stringBuilder3.append(getResources().getString(R.string.youtube_apikey));
            stringBuilder3.append("&");
            stringBuilder3.append("channelId=");
            stringBuilder3.append(PlayListID);
            stringBuilder3.append("&");
            stringBuilder3.append("pageToken=");
            stringBuilder3.append(mNextPageToken);
            stringBuilder3.append("&");
            stringBuilder3.append("maxResults=");
            stringBuilder3.append(40);
            url = stringBuilder3.toString();
        } else {
            try {
                StringBuilder stringBuilder4 = new StringBuilder();
                stringBuilder4.append("https://www.googleapis.com/youtube/v3/search?part=snippet,id&order=date&type=video&fields=nextPageToken,pageInfo(totalResults),items(id(videoId),snippet(title,thumbnails,publishedAt))&key=");
                stringBuilder4.append(getResources().getString(R.string.youtube_apikey));
                stringBuilder4.append("&");
                stringBuilder4.append("q=");
                stringBuilder4.append(URLEncoder.encode(Description, "UTF-8"));
                stringBuilder4.append("&");
                stringBuilder4.append("pageToken=");
                stringBuilder4.append(mNextPageToken);
                stringBuilder4.append("&");
                stringBuilder4.append("maxResults=");
                stringBuilder4.append(40);
                url = stringBuilder4.toString();
            } catch (Exception unused) {
                StringBuilder stringBuilder5 = new StringBuilder();
                stringBuilder5.append("https://www.googleapis.com/youtube/v3/search?part=snippet,id&order=date&type=video&fields=nextPageToken,pageInfo(totalResults),items(id(videoId),snippet(title,thumbnails,publishedAt))&key=");
                stringBuilder5.append(getResources().getString(R.string.youtube_apikey));
                stringBuilder5.append("&");
                stringBuilder5.append("q=");
                stringBuilder5.append("Neshida&");
                stringBuilder5.append("pageToken=");
                stringBuilder5.append(mNextPageToken);
                stringBuilder5.append("&");
                stringBuilder5.append("maxResults=");
                stringBuilder5.append(40);
                url = stringBuilder5.toString();
            }
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            JSONArray dataItemArray;
            JSONObject itemIdObject;
            JSONObject itemSnippetObject;
            JSONObject itemSnippetResourceIdObject;
            JSONObject itemSnippetThumbnailsObject;

            @Override
            public void onResponse(JSONObject response) {
                if (VideoListLoader.this != null) {
                    try {
                        dataItemArray = response.getJSONArray("items");
                        // An empty items array ends paging and shows the no-result label only if
                        // nothing was listed before.
                        if (dataItemArray.length() > 0) {
                            VideoListLoader.this.haveResultView();
                            for (int i = 0; i < dataItemArray.length(); i++) {
                                YoutubeVideo youtubeVideo = new YoutubeVideo();
                                JSONObject item = dataItemArray.getJSONObject(i);
                                itemSnippetObject = item.getJSONObject("snippet");
                                // The id location follows the request kind: search results carry
                                // id.videoId and playlist items carry snippet.resourceId.videoId.
                                // Channel and keyword searches fall to the last branch and use the
                                // search form again.
                                if (VideoListLoader.this.isSearching) {
                                    itemIdObject = item.getJSONObject("id");
                                    youtubeVideo.setVideoID(itemIdObject.getString("videoId"));
                                    StringBuilder stringBuilder = new StringBuilder();
                                    stringBuilder.append(VideoListLoader.this.mVideoIds);
                                    stringBuilder.append(itemIdObject.getString("videoId"));
                                    stringBuilder.append(",");
                                    mVideoIds = stringBuilder.toString();
                                } else if (VideoListLoader.this.Type == 0) {
                                    itemSnippetResourceIdObject = itemSnippetObject.getJSONObject("resourceId");
                                    youtubeVideo.setVideoID(itemSnippetResourceIdObject.getString("videoId"));
                                    StringBuilder stringBuilder2 = new StringBuilder();
                                    stringBuilder2.append(VideoListLoader.this.mVideoIds);
                                    stringBuilder2.append(itemSnippetResourceIdObject.getString("videoId"));
                                    stringBuilder2.append(",");
                                    mVideoIds = stringBuilder2.toString();
                                } else {
                                    itemIdObject = item.getJSONObject("id");
                                    youtubeVideo.setVideoID(itemIdObject.getString("videoId"));
                                    StringBuilder stringBuilder3 = new StringBuilder();
                                    stringBuilder3.append(VideoListLoader.this.mVideoIds);
                                    stringBuilder3.append(itemIdObject.getString("videoId"));
                                    stringBuilder3.append(",");
                                    mVideoIds = stringBuilder3.toString();
                                }
                                youtubeVideo.setTitle(itemSnippetObject.getString("title"));
                                youtubeVideo.setPubDate(Utils.formatPublishedDate(VideoListLoader.this, itemSnippetObject.getString("publishedAt")));
                                // Only the medium thumbnail is used. When thumbnails exist but
                                // medium does not, the thumbnail stays unset; when thumbnails are
                                // absent, a fixed placeholder image is used.
                                if (itemSnippetObject.has("thumbnails")) {
                                    itemSnippetThumbnailsObject = itemSnippetObject.getJSONObject("thumbnails");
                                    if (itemSnippetThumbnailsObject.has("medium")) {
                                        itemSnippetThumbnailsObject = itemSnippetThumbnailsObject.getJSONObject("medium");
                                        youtubeVideo.setThumbnails(itemSnippetThumbnailsObject.getString("url"));
                                    }
                                } else {
                                    android.util.Log.i("Thumnail Test", "No Thumbain Roger ");
                                    youtubeVideo.setThumbnails("http://charteredbankermba.bangor.ac.uk/images/Photo-Video-Film2-icon.png");
                                }
                                mTempVideoData.add(youtubeVideo);
                            }
                            // Rows are not shown yet; getDuration is queued now and merges
                            // mTempVideoData into youtubeVideoList when its response arrives.
                            getDuration();
                            // A full page of 40 means more may follow, so the token is stored; a
                            // short page, such as 25 items, clears the token and stops paging. If
                            // a full page lacks nextPageToken, getString throws and the catch
                            // below logs it.
                            if (dataItemArray.length() == 40) {
                                mNextPageToken = response.getString("nextPageToken");
                            } else {
                                mNextPageToken = "";
                                disableLoadmore();
                            }
                        } else {
                            if (mAdapterList.getAdapterItemCount() <= 0) {
                                noResultView();
                            }
                            disableLoadmore();
                        }
                    } catch (JSONException jSONException) {
                        android.util.Log.i("Thumnail Test @getQuery", "No Thumbain Roger ");
                        android.util.Log.d("PJH:", "JSON Parsing error: " + jSONException.getMessage());
                        mPrgLoading.setVisibility(View.GONE);
                    }
                    mPrgLoading.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (VideoListLoader.this != null) {
                    android.util.Log.d("PJH:", "on Error Response: " + volleyError.getMessage());
                    mIsStillLoading = !mNextPageToken.equals("");
                    try {
                        if (volleyError instanceof NoConnectionError) {
                            getResources().getString(R.string.no_internet_connection);
                        } else {
                            getResources().getString(R.string.response_error);
                        }
                        if (youtubeVideoList.size() == 0) {
                            retryView();
                        } else {
                            // With rows already shown, the load-more footer is removed instead of
                            // hiding the list.
                            mAdapterList.setCustomLoadMoreView(null);
                            mAdapterList.notifyDataSetChanged();
                        }
                        mPrgLoading.setVisibility(View.GONE);
                    } catch (Exception e) {
                        android.util.Log.d("PJH:", "failed catch volley " + e.toString());
                        mPrgLoading.setVisibility(View.GONE);
                    }

                }
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Utils.ARG_TIMEOUT_MS, 1, 1.0f));
        App.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Returns the 11-character id from a YouTube link using reg, ignoring case; null, blank or
     * unmatched input gives null. find() takes the first match anywhere in the text, so
     * surrounding text is allowed.
     */
    public static String getVideoId(String url) {
        if (url != null && url.trim().length() > 0) {
            Matcher matcher = Pattern.compile(reg, Pattern.CASE_INSENSITIVE).matcher(url);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * Returns how many 170 dp columns fit across the screen: width in pixels divided by xdpi/160,
     * then integer-divided by 170. Example: 1080 px at xdpi 420 gives 1080 / 2.625 ≈ 411 dp, and
     * 411 / 170 = 2.
     */
    private int getWidthDP() {
        Resources resources = getResources();
        float f = resources.getDisplayMetrics().widthPixels;
        float f2 = resources.getDisplayMetrics().xdpi / 160.0f;
        return Math.round(f / f2) / 170;
    }

    /**
     * Shows the list and hides the retry layout and the no-result label; noResultView and
     * retryView set the other two of these three mutually exclusive states.
     */
    private void haveResultView() {
        mLytRetry.setVisibility(View.GONE);
        mUltimateRecyclerView.setVisibility(View.VISIBLE);
        mLblNoResult.setVisibility(View.GONE);
    }

    /**
     * Paging is driven by the outer NestedScrollView, not the RecyclerView, whose nested scrolling
     * onCreate turns off so the list scrolls inside it.
     */
    private void loadRecycleViewEvents() {
        NestedScrollView view_root = (NestedScrollView) findViewById(R.id.nestedscrollview);
        if (view_root != null) {
             // Load the next page once the scroll view reaches its bottom
             view_root.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                 @Override
                 public void onScrollChange(NestedScrollView nestedScrollView,
                                            int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                     // The bottom is reached when scrollY equals the child height minus the
                     // viewport height, e.g. 3000 - 1200 = 1800. The gate is cleared before the
                     // request so further scroll events at the bottom do not queue the same page
                     // again.
                     if (mIsStillLoading && scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
                         mIsStillLoading = false;
                         getQueryData();
                     }
                 }
             });
        }
    }

    private void noResultView() {
        mLytRetry.setVisibility(View.GONE);
        mUltimateRecyclerView.setVisibility(View.GONE);
        mLblNoResult.setVisibility(View.VISIBLE);
    }

    private void retryView() {
        mLytRetry.setVisibility(View.VISIBLE);
        mUltimateRecyclerView.setVisibility(View.GONE);
        mLblNoResult.setVisibility(View.GONE);
    }

    /**
     * Collapses the ad layout by setting the shared layoutParams height to 0, not only by changing
     * visibility.
     */
    public void hideMyAdView() {
        layoutParams.height = 0;
        adsLinearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Requests a house ad for unit my_ad_unit_2 and fills the ad views when it has a non-empty
     * title. Type "0" labels the button install and "1" labels it open, while "2" leaves it blank;
     * any other type leaves the layout's visibility unchanged. The click listener logs the click
     * under my_ad_unit_1. Type "0" then calls Utils.installApp with the link, and type "1" opens
     * MyWebView with url and title extras.
     */
    public void loadMyAds() {
        myAdsManager.getAds(new MyAds.MyAdsListener() {
            @Override
            public void onAdLoaded(final MyAds myAds) {
                // A null or empty title means no usable ad, so the else branch hides and collapses
                // the layout.
                if (myAds.getTitle() != null && !myAds.getTitle().equals("")) {
                    ads_description.setSelected(true);
                    ads_title.setText(myAds.getTitle());
                    ads_description.setText(myAds.getDescription());
                    if (myAds.getGallery() != null) {
                        // The image is loaded only when the ad has a gallery.
                        Glide.with(myContext).load(myAds.getGallery().getThumbnail_url()).into(iv_ads);
                    }
                    if (myAds.getType().equals("0")) {
                        btn_install.setText(myContext.getString(R.string.install_now));
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    } else if (myAds.getType().equals("1")) {
                        btn_install.setText(myContext.getString(R.string.open_now));
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    } else if (myAds.getType().equals("2")) {
                        btn_install.setText("");
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    }
                    adsLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myAdsManager.logAdClick(myAds.getId(), myContext.getString(R.string.my_ad_unit_1));
                            if (myAds.getType() != null) {
                                if (myAds.getType().equals("0")) {
                                    Utils.installApp(myContext, myAds.getLink_url());
                                }
                                if (myAds.getType().equals("1")) {
                                    Intent intent = new Intent(myContext, MyWebView.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", myAds.getLink_url());
                                    bundle.putString("title", myAds.getTitle());
                                    intent.putExtras(bundle);
                                    myContext.startActivity(intent);
                                }
                                if (myAds.getType().equals("2")) {

                                }
                            }
                        }
                    });
                } else {
                    Log.i("AdTest", "In Else");
                    adsLinearLayout.setVisibility(View.GONE);
                    hideMyAdView();
                }
            }

            @Override
            public void onFailed(String message) {
                // A failed request hides and collapses the ad the same way as an ad with no title.
                adsLinearLayout.setVisibility(View.GONE);
                hideMyAdView();
                android.util.Log.i("MyAdsTest:", "On Failed ");
            }
        }, myContext.getString(R.string.my_ad_unit_2));
    }

    /**
     * Calls AdService.getAdIfVisibile first. It then marks the activity closed, so a pending
     * LoadAd neither reloads nor reschedules, and finishes.
     */
    @Override
    public void onBackPressed() {
        AdService.getAdIfVisibile(this, null);


        isActivityClosed = true;
        finish();
    }

    /**
     * Only value 3 has an effect, which is to disable the search bar; other values do nothing.
     */
    public void onButtonClicked(int i) {
        if (i == 1) {
        } else if (i == 3) {
            searchBar.disableSearch();
        }
    }

    /**
     * Sets up views, ads and the search bar, then starts the first load according to open_type.
     * The adapter and youtubeVideoList must exist before any getQueryData call, because the
     * response handlers use both.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Status bar colouring needs API 21; any exception here is ignored so the layout setup
        // still runs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
        } catch (Exception e) {
        }
        setContentView(R.layout.video_loader_activity);
        myContext = this;
        mCallback = this;
        prefManager = new PrefManager(this);
        isSearching = false;
        searchText = "";
        // Without a network, only a dialog is shown; loading below is still attempted, and a
        // failing first request shows the retry layout.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showDialog(getString(R.string.no_connection_found), this);
        }
        ((AppCompatButton) findViewById(R.id.raisedRetry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry hides the retry layout and repeats the request with the current
                // mNextPageToken.
                mPrgLoading.setVisibility(View.VISIBLE);
                haveResultView();
                getQueryData();
            }
        });
        mAdViewBanner = (AdView) findViewById(R.id.adBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewBanner.setVisibility(View.VISIBLE);
        mAdViewBanner.loadAd(adRequest);
        mUltimateRecyclerView = (RecyclerView) findViewById(R.id.ultimate_recycler_view);
        mLblNoResult = (TextView) findViewById(R.id.lblNoResult);
        mLytRetry = (LinearLayout) findViewById(R.id.lytRetry);
        mPrgLoading = (CircleProgressBar) findViewById(R.id.prgLoading);
        mPrgLoading.setColorSchemeResources(R.color.colorAccent);
        mPrgLoading.setVisibility(View.VISIBLE);
        youtubeVideoList = new ArrayList();
        mAdapterList = new VideoListAdapter(VideoListLoader.this, youtubeVideoList, mCallback);
        mUltimateRecyclerView.setAdapter(mAdapterList);
        mUltimateRecyclerView.setHasFixedSize(false);
        mUltimateRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Footer view shown by the adapter while more pages may load; the error handler removes it
        // when a later page fails.
        mAdapterList.setCustomLoadMoreView(LayoutInflater.from(this).inflate(R.layout.loadmore_progressbar, null));
        iv_ads = (ImageView) findViewById(R.id.iv_ads);
        ads_title = (TextView) findViewById(R.id.tv_ads_title);
        ads_description = (TextView) findViewById(R.id.tv_ads_description);
        btn_install = (TextView) findViewById(R.id.btn_ads_install);
        adsLinearLayout = (LinearLayout) findViewById(R.id.layout_my_ads);
        // The ad layout starts hidden; loadMyAds shows it only for ad types "0", "1" and "2".
        adsLinearLayout.setVisibility(View.GONE);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        isActivityClosed = false;
        myAdsManager = new MyAdsManager(myContext);
        loadMyAds();
        // Starts the first LoadAd, which waits off the main thread and then reloads the ad and
        // schedules the next task.
        new LoadAd().execute();
        searchBar = (MaterialSearchBar) findViewById(R.id.searchBar);
        searchBar.setHint("Search everything...");
        searchBar.setSpeechMode(false);
        searchBar.setOnSearchActionListener(this);
        lastSearches = new ArrayList();
        lastSearches.add(getString(R.string.search_suggestion_1));
        lastSearches.add(getString(R.string.search_suggestion_2));
        lastSearches.add(getString(R.string.search_suggestion_3));
        lastSearches.add(getString(R.string.search_suggestion_4));
        searchBar.setCardViewElevation(10);
        searchBar.setLastSuggestions(lastSearches);
        searchBar.inflateMenu(R.menu.search_menu);
        searchBar.getMenu().setOnMenuItemClickListener(this);
        searchBar.addTextChangeListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        try {
            // A missing extras bundle throws here and falls to the catch, which still calls
            // getQueryData with the field defaults: not searching, and Type 0.
            OpenType = getIntent().getExtras().getString("open_type");
            if (OpenType != null) {
                switch (OpenType) {
                    // Open type 0 takes both the playlist id and the Type from the intent, so it
                    // can be a playlist, a channel or a keyword source.
                    case "0":
                        PlayListID = getIntent().getExtras().getString("playlist_id");
                        Title = getIntent().getExtras().getString("title");
                        Type = getIntent().getExtras().getInt("type");
                        Description = getIntent().getExtras().getString("description");
                        getQueryData();
                        break;
                    // Open type 1 searches the description text; it is encoded once here because
                    // getQueryData appends searchText without encoding.
                    case "1":
                        Title = getIntent().getExtras().getString("title");
                        Description = getIntent().getExtras().getString("description");
                        searchText = URLEncoder.encode(Description, "UTF-8");
                        isSearching = true;
                        Log.i("FireTest", "Searching ... " + searchText);
                        getQueryData();
                        // Open types 1 to 3 set the ad counter in PrefManager to
                        // AdService.AD_FREQUENCY; type 0 leaves it unchanged.
                        prefManager.setAdCount(AdService.AD_FREQUENCY);
                        break;
                    // Open types 2 and 3 reuse the description extra as the playlist id or channel
                    // id and fix Type to 0 or 1.
                    case "2":
                        PlayListID = getIntent().getExtras().getString("description");
                        Title = getIntent().getExtras().getString("title");
                        Type = 0;
                        Description = getIntent().getExtras().getString("description");
                        Log.i("FireTest", "Playlist  ... " + PlayListID + " -- Title " + Title);
                        getQueryData();
                        prefManager.setAdCount(AdService.AD_FREQUENCY);
                        break;
                    case "3":
                        PlayListID = getIntent().getExtras().getString("description");
                        Title = getIntent().getExtras().getString("title");
                        Type = 1;
                        Description = getIntent().getExtras().getString("description");
                        Log.i("FireTest", "Channel  ... " + PlayListID + " -- Title " + Title);
                        getQueryData();
                        prefManager.setAdCount(AdService.AD_FREQUENCY);
                        break;
                }
            } else {
                // Without open_type, no request is made and the list stays empty; an unlisted
                // open_type value likewise loads nothing.
                Log.i("FireTest", "Open Type is Null  ... ");
            }
        } catch (Exception e2) {
            Log.i("FireTest", "Error Occured  ... " + e2.getMessage());
            getQueryData();
        }
        // The title is set after the switch, so it is null when the intent gave none.
        this.tvTitle = (TextView) findViewById(R.id.txt_title);
        tvTitle.setText(Title);
        ViewCompat.setNestedScrollingEnabled(mUltimateRecyclerView, false);
        loadRecycleViewEvents();
    }

    /**
     * Marks the activity closed so that a pending LoadAd stops rescheduling.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityClosed = true;
        mPrgLoading.setVisibility(View.GONE);
    }

    /**
     * The clear-search item drops the keyword search and reloads the intent's source from the
     * first page into a fresh list and adapter; the method returns false for every item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_clear_search) {
            isSearching = false;
            mNextPageToken = "";
            mPrgLoading.setVisibility(View.VISIBLE);

            youtubeVideoList = new ArrayList();
            mAdapterList = new VideoListAdapter(VideoListLoader.this, youtubeVideoList, mCallback);
            mUltimateRecyclerView.setAdapter(mAdapterList);
            getQueryData();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPrgLoading.setVisibility(View.GONE);
    }

    /**
     * Only request code 101 is handled: a toast confirms when the first permission is granted, and
     * a denial or an empty result is silent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Utils.showToastMessage(this, "Permission Granted for sending reviews and comments.  Thank you.");
            return;
        }
    }

    /**
     * Clears the closed flag set by onStop and starts a new LoadAd chain, because a chain that has
     * seen the flag has already ended.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        isActivityClosed = false;
        new LoadAd().execute();
    }

    /**
     * Starts a new keyword search from page one. The list and adapter are replaced so old results
     * disappear, and the text is URL-encoded before getQueryData appends it; if encoding throws,
     * the exception is ignored and no request is sent.
     */
    public void onSearchConfirmed(CharSequence charSequence) {
        isSearching = true;
        mNextPageToken = "";
        mPrgLoading.setVisibility(View.VISIBLE);

        youtubeVideoList = new ArrayList();
        mAdapterList = new VideoListAdapter(VideoListLoader.this, youtubeVideoList, mCallback);
        mUltimateRecyclerView.setAdapter(mAdapterList);
        try {
            searchText = URLEncoder.encode(charSequence.toString(), "UTF-8");
            getQueryData();
        } catch (Exception e) {
        }

    }

    public void onSearchStateChanged(boolean enabled) {
    }

    /**
     * Marks the activity closed so the LoadAd chain stops after its current wait.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mPrgLoading.setVisibility(View.GONE);
        isActivityClosed = true;
    }

    /**
     * Called by the adapter through mCallback when a row is chosen.
     */
    @Override
    public void onVideoSelected(String videoId) {
        startVideo(videoId);
    }

    /**
     * Relaunches this activity in a cleared task with only the playlist_id extra and no open_type
     * extra. String.valueOf turns a null id into the text "null".
     */
    public void reloadActivity() {
        Intent intent = new Intent(myContext, VideoListLoader.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("playlist_id", String.valueOf(PlayListID));
        intent.putExtras(bundle);
        myContext.startActivity(intent);
    }

    /**
     * Opens YoutubePlayerActivity and passes the video id under the key video_url.
     */
    public void startVideo(String videoId) {
        Intent intent = new Intent(myContext, YoutubePlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("video_url", videoId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // Reloads the house ad every 30 seconds while the activity is open
    private class LoadAd extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on a background thread and sleeps for 30000 ms; an interrupt only cuts the wait
         * short.
         */
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(30000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread. The next LoadAd starts in finally, so a failing loadMyAds does
         * not end the chain; once isActivityClosed is true, the chain ends with a log line.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!isActivityClosed) {
                try {
                    loadMyAds();
                } catch (Exception e) {
                } finally {
                    new LoadAd().execute();
                }
                return;
            }
            Log.e("MyAds", "Stopping My Ad");
        }
    }
}
