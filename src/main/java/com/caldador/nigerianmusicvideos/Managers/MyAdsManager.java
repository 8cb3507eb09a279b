/*
 * Fetches one ad from a remote ad server and records ad clicks, both as GET requests sent through
 * RequestServices with every input in the query string. getAds turns the JSON reply's "result"
 * object into a MyAds, adds a Gallery when the reply carries one, and reports through the
 * listener's onAdLoaded or onFailed. logAdClick only logs the server's reply and tells its caller
 * nothing.
 */
package com.caldador.nigerianmusicvideos.Managers;

import android.util.Pair;

import android.content.Context;
import android.util.Log;

import com.caldador.nigerianmusicvideos.Model.Gallery;
import com.caldador.nigerianmusicvideos.Model.MyAds;
import com.caldador.nigerianmusicvideos.Resource.PrefManager;
import com.caldador.nigerianmusicvideos.Service.RequestCallBack;
import com.caldador.nigerianmusicvideos.Service.RequestServices;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyAdsManager {

    private PrefManager prefManager;
    private Context context;

    public MyAdsManager(Context context)
    {
        this.context = context;
        prefManager = new PrefManager(this.context);
    }

    /**
     * The result arrives only through the listener: onAdLoaded when the reply has a non-null
     * "result", and onFailed when the request fails, "result" is null, or parsing throws (for
     * example a missing or non-integer "id").
     */
    public void getAds(final MyAds.MyAdsListener listener, String adUnitId){
        try
        {
            // The list stays empty because the ad unit id already travels in the URL.
            ArrayList<Pair<String, String>> params = new ArrayList<Pair<String, String>>();

            String url = "https://api.adserver.example/api/ad/random?ad_unit_id=" + adUnitId;

            Log.i("MyAdsTest", "Sending api = " + url);

            RequestServices requestServices = new RequestServices(params, url);
            requestServices.sendGetRequest(new RequestCallBack() {
                @Override
                public void failedCallback(String message) {
                    Log.i("MyAdsTest:", "Error  " + message);
                    listener.onFailed(message);
                }

                @Override
                public void successCallback(String message) {
                    Log.i("MyAdsTest", message);
                    try{
                        MyAds myAds = new MyAds();
                        JSONObject object = new JSONObject(message);

                        if(!object.isNull("result")) {
                            JSONObject result = object.getJSONObject("result");

                            // "id" is read as an int and stored as its decimal text, so 42 becomes
                            // "42". A missing id throws, which lands in the catch below and
                            // becomes onFailed.
                            myAds.setId("" + result.getInt("id"));

                            // Each optional field is set only when present and non-null, so absent
                            // keys leave the MyAds defaults in place.
                            if(!result.isNull("title"))
                                myAds.setTitle(result.getString("title"));

                            if(!result.isNull("description"))
                                myAds.setDescription(result.getString("description"));

                            if(!result.isNull("link_url"))
                                myAds.setLink_url(result.getString("link_url"));

                            if(!result.isNull("open_type"))
                                myAds.setType(result.getString("open_type"));

                            if(!result.isNull("status"))
                                myAds.setStatus(result.getString("status"));

                            if(!result.isNull("priority"))
                                myAds.setPriority(result.getString("priority"));

                            String galleryId = "";
                            if(!result.isNull("gallery_id"))
                                galleryId = result.getString("gallery_id");

                            // The gallery is attached only when "gallery_id" is non-empty and
                            // "gallery" is non-null. A reply with "gallery_id": "" produces an ad
                            // with no gallery.
                            if(!galleryId.equals("") && !result.isNull("gallery")){
                                JSONObject galleryJsonObject = result.getJSONObject("gallery");

                                Gallery gallery = new Gallery();
                                // For example, an img_url of "/uploads/a.jpg" becomes the server
                                // host followed by "/uploads/a.jpg".
                                int id = galleryJsonObject.getInt("id");
                                // image paths come back relative to the ad server
                                String img_url = "https://api.adserver.example" + galleryJsonObject.getString("img_url");
                                String thumbnail_url = "https://api.adserver.example" + galleryJsonObject.getString("thumbnail_url");

                                gallery.setId(id);
                                gallery.setImg_url(img_url);
                                gallery.setThumbnail_url(thumbnail_url);
                                myAds.setGallery(gallery);
                            }

                            listener.onAdLoaded(myAds);
                        }
                        else{
                            listener.onFailed("No Data From Server");
                        }
                    }
                    catch(Exception e){
                        Log.i("Error:", e.getMessage());
                        listener.onFailed(e.getMessage());
                    }
                }
            });
        }
        catch (Exception e){
        }
    }

    /**
     * Fire-and-forget: success and failure are only logged, and no callback reaches the caller.
     */
    public void logAdClick(String id, String adUnitId){
        try
        {
            ArrayList<Pair<String, String>> params = new ArrayList<Pair<String, String>>();

            String url = "https://api.adserver.example/api/ad/click?ad_unit_id=" + adUnitId + "&ad_id=" + id;

            RequestServices requestServices = new RequestServices(params, url);
            requestServices.sendGetRequest(new RequestCallBack() {
                @Override
                public void failedCallback(String message) {
                    Log.i("MyAdsTest:", "Error  " + message);
                }

                @Override
                public void successCallback(String message) {
                    Log.i("MyAdsClick:", message);
                }
            });
        }
        catch (Exception e){
        }
    }
}
