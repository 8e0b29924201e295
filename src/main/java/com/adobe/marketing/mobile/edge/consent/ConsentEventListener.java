/*
 * Routes each event heard by one listener to one of four ConsentExtension handlers, picked by the
 * index fixed at construction, so several listeners sharing one extension can each cover a
 * different event type.
 */
package com.adobe.marketing.mobile.edge.consent;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.ExtensionEventListener;

public final class ConsentEventListener implements ExtensionEventListener {

    public final int handlerIndex;
    public final ConsentExtension consentExtension;

    public ConsentEventListener(final ConsentExtension consentExtension, final int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.consentExtension = consentExtension;
    }

    @Override
    public void hear(final Event event) {
        // The index given to the constructor selects which extension handler receives the event
        switch (handlerIndex) {
            case 0:
                consentExtension.handleEdgeConsentPreferenceHandle(event);
                break;
            case 1:
                consentExtension.handleConsentUpdate(event);
                break;
            case 2:
                consentExtension.handleRequestContent(event);
                break;
            // Any index other than 0, 1 or 2, negatives included, sends the event to the
            // configuration response handler.
            default:
                consentExtension.handleConfigurationResponse(event);
        }
    }
}
