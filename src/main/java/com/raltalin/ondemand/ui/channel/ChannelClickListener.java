/*
 * Routes a click on a guide entry's view to one of ChannelFragment's static handlers. The handler
 * is chosen by an integer action fixed at construction, so one listener class serves several click
 * targets.
 */
package com.raltalin.ondemand.ui.channel;

import android.view.View;

import com.raltalin.ondemand.model.fda.epg.GuideEntry;

public final class ChannelClickListener implements View.OnClickListener {
    public final int action;
    public final GuideEntry entry;
    public final ChannelFragment fragment;

    /**
     * The fragment and entry are captured once, and each click passes that same pair with the
     * clicked view, so a listener must be rebuilt if the entry it shows changes.
     */
    public ChannelClickListener(ChannelFragment fragment, GuideEntry entry, int action) {
        this.action = action;
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Each action selects one of the fragment's click handlers for the guide entry
        switch (this.action) {
            case 0:
                ChannelFragment.onEntryClick(this.fragment, this.entry, v);
                return;
            case 1:
                ChannelFragment.onEntryActionClick(this.fragment, this.entry, v);
                return;
            case 2:
                ChannelFragment.onEntryButtonClick(this.fragment, this.entry, v);
                return;
            case 3:
                ChannelFragment.onEntryItemClick(this.fragment, this.entry, v);
                return;
            // Any action outside 0 to 3, negative values included, falls to the default handler
            // instead of throwing; e.g. action 7 calls onEntryDefaultClick.
            default:
                ChannelFragment.onEntryDefaultClick(this.fragment, this.entry, v);
                return;
        }
    }
}
