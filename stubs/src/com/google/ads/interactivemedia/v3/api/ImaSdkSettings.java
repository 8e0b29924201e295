// Stand-in for the IMA SDK (not served here): SDK settings, kept as given.
package com.google.ads.interactivemedia.v3.api;

public final class ImaSdkSettings {
    private String playerType;

    public String getPlayerType() {
        return playerType;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }
}
