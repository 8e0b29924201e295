/*
 * Holds an offer's availability window and turns it into a live badge. The badge is a colour
 * resource plus styled text that says how long until the stream starts, that it is live, or that
 * it has finished. getFormattedLiveBadge compares both dates with the current time, picks one of
 * those cases and formats the matching string resource. The text goes through createHtmlFromText,
 * and the colour and text come back together in a LiveBadgeFormat.
 */
package com.raltalin.ondemand.api.models;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import com.raltalin.ondemand.api.R;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Offer implements Serializable {
    private Date availabilityStarts;
    private Date availabilityEnds;

    /**
     * Immutable pair of a colour resource id and the styled text shown with it.
     */
    public static class LiveBadgeFormat {
        private int colorRes;

        public int getColorRes() {
            return colorRes;
        }

        public Spanned getText() {
            return text;
        }

        private Spanned text;

        public LiveBadgeFormat(int colorRes, Spanned text) {
            this.colorRes = colorRes;
            this.text = text;
        }
    }

    /**
     * Needs availabilityStarts set, and availabilityEnds too whenever the start is not in the
     * future. If the start or end equals the current instant exactly, no branch matches and the
     * text stays null with the soon colour.
     */
    public static LiveBadgeFormat getFormattedLiveBadge(Context context, Offer offer) {
        Spanned text = null;
        int colorRes = R.color.live_badge_soon;
        Date currentTime = new Date();
        if (offer.getAvailabilityStarts().after(currentTime)) {
            colorRes = R.color.live_badge_soon;
            long ms = offer.getAvailabilityStarts().getTime() - System.currentTimeMillis();
            long hours = TimeUnit.MILLISECONDS.toHours(ms);
            // Minutes left over after whole hours; for 90 minutes, hours is 1 and this is 90 - 60
            // = 30.
            long remainingMinutes = TimeUnit.MILLISECONDS.toMinutes(ms) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ms));
            if (hours > 0) {
                String displayText = context.getString(R.string.live_stream_countdown, hours, remainingMinutes);
                // These singular fixes only act if the formatted text contains the uppercase
                // words. For example, 1 hour 1 minute turns both words singular, and 2 hours 0
                // minutes drops " 0 MINUTES".
                if (hours == 1) {
                    displayText = displayText.replace("HOURS", "HOUR");
                }
                if (remainingMinutes == 1) {
                    displayText = displayText.replace("MINUTES", "MINUTE");
                } else if (remainingMinutes == 0) {
                    displayText = displayText.replace(" 0 MINUTES", "");
                }
                text = createHtmlFromText("<b>" + context.getString(R.string.live_in, displayText) + "</b>");
            } else if (remainingMinutes >= 1) {
                String displayText = context.getString(R.string.live_stream_countdown_minutes, remainingMinutes);
                if (remainingMinutes == 1) {
                    displayText = displayText.replace("MINUTES", "MINUTE");
                }
                text = createHtmlFromText("<b>" + context.getString(R.string.live_in, displayText) + "</b>");
            } else {
                // less than a minute
                text = createHtmlFromText(context.getString(R.string.live_in_less_than_a_minute));
            }
        } else if (offer.getAvailabilityStarts().before(currentTime) && offer.getAvailabilityEnds().after(currentTime)) {
            // Counts as live only while the start is before now and the end is after now.
            colorRes = R.color.live_badge_now;
            text = createHtmlFromText("<b>" + context.getString(R.string.live_now) + "</b>");
        } else if (offer.getAvailabilityEnds().before(currentTime)) {
            colorRes = R.color.live_badge_soon;
            // A plain SpannableString, so the finished text gets no bold markup, unlike the other
            // cases.
            text = new SpannableString(context.getString(R.string.live_badge_stream_finished));
        }
        return new LiveBadgeFormat(colorRes, text);
    }

    /**
     * Below Android N this uses the single-argument fromHtml; from N on it passes
     * FROM_HTML_MODE_LEGACY to keep the older parsing behaviour.
     */
    private static Spanned createHtmlFromText(String text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Html.fromHtml(text);
        } else {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
    }

    /**
     * 
     * @return
     *     The availabilityStarts
     */
    public Date getAvailabilityStarts() {
        return availabilityStarts;
    }

    /**
     * 
     * @param availabilityStarts
     *     The availabilityStarts
     */
    public void setAvailabilityStarts(Date availabilityStarts) {
        this.availabilityStarts = availabilityStarts;
    }

    /**
     * 
     * @return
     *     The availabilityEnds
     */
    public Date getAvailabilityEnds() {
        return availabilityEnds;
    }

    /**
     * 
     * @param availabilityEnds
     *     The availabilityEnds
     */
    public void setAvailabilityEnds(Date availabilityEnds) {
        this.availabilityEnds = availabilityEnds;
    }
}
