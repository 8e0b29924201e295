// Stand-in for the IMA SDK (not served here): a view allowed to cover the ad.
package com.google.ads.interactivemedia.v3.api;

import android.view.View;

public interface FriendlyObstruction {
    View getView();

    FriendlyObstructionPurpose getPurpose();

    String getDetailedReason();
}
