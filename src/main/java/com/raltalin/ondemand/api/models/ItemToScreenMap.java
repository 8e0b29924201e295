package com.raltalin.ondemand.api.models;

/**
 * Names the content structure screen an item type opens; null until set.
 */
public class ItemToScreenMap {
    private String screen;

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }
}
