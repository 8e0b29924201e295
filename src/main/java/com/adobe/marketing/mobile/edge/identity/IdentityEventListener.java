/*
 * Forwards each heard event to one of six IdentityExtension handlers, picked by the index fixed at
 * construction, so one extension can register a separate listener per event type while all of them
 * share its state.
 */
package com.adobe.marketing.mobile.edge.identity;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.ExtensionEventListener;

public final class IdentityEventListener implements ExtensionEventListener {

    public final int handlerIndex;
    public final IdentityExtension identityExtension;

    public IdentityEventListener(final IdentityExtension identityExtension, final int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.identityExtension = identityExtension;
    }

    @Override
    public void hear(final Event event) {
        // The index given to the constructor selects which extension handler receives the event
        switch (handlerIndex) {
            case 0:
                identityExtension.handleRequestContent(event);
                break;
            case 1:
                identityExtension.handleRequestReset(event);
                break;
            case 2:
                identityExtension.handleRequestIdentity(event);
                break;
            case 3:
                identityExtension.handleUpdateIdentities(event);
                break;
            case 4:
                identityExtension.handleRemoveIdentity(event);
                break;
            // The default label has no break and falls through into case 5, so any index outside 0
            // to 4, including negatives or values above 5, reaches the direct ECID update handler.
            default:
            case 5:
                identityExtension.handleIdentityDirectECIDUpdate(event);
                break;
        }
    }
}
