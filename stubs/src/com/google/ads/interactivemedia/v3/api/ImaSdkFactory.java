// Stand-in for the IMA SDK (not served here): builds the loaders, containers and requests; no ads are fetched.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;

public final class ImaSdkFactory {
    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    private ImaSdkFactory() {
    }

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    public static StreamDisplayContainer createStreamDisplayContainer(ViewGroup container, VideoStreamPlayer player) {
        return new StreamDisplayContainer(container, player);
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings();
    }

    /**
     * The context, settings and container are ignored here, unlike the IMA SDK, which uses them;
     * the loader made fails every request.
     */
    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, StreamDisplayContainer container) {
        return new AdsLoader();
    }

    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, AdDisplayContainer container) {
        return new AdsLoader();
    }

    public AdDisplayContainer createAdDisplayContainer() {
        return new AdDisplayContainer();
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest();
    }

    /**
     * Only a description is kept; the keys and IDs the IMA SDK request carries are not stored.
     */
    public StreamRequest createLiveStreamRequest(String assetKey, String apiKey) {
        return new StreamRequest("live stream " + assetKey);
    }

    public StreamRequest createVodStreamRequest(String contentSourceId, String videoId, String apiKey) {
        return new StreamRequest("VOD stream " + contentSourceId + "/" + videoId);
    }
}
