// Stand-in for the IMA SDK (not served here): the view group and player an ad-inserted stream would use.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;

import java.util.ArrayList;
import java.util.List;

public final class StreamDisplayContainer {
    private final ViewGroup adContainer;
    private final VideoStreamPlayer player;
    private final List<FriendlyObstruction> obstructions = new ArrayList<>();

    StreamDisplayContainer(ViewGroup adContainer, VideoStreamPlayer player) {
        this.adContainer = adContainer;
        this.player = player;
    }

    public void registerFriendlyObstruction(FriendlyObstruction obstruction) {
        obstructions.add(obstruction);
    }
}
