// Stand-in for the Adobe Experience Platform Edge Identity extension (not served here): the handlers the app's IdentityEventListener calls; no events reach them here.
package com.adobe.marketing.mobile.edge.identity;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.Extension;

public class IdentityExtension extends Extension {
    void handleRequestContent(Event event) {
    }

    void handleRequestReset(Event event) {
    }

    void handleRequestIdentity(Event event) {
    }

    void handleUpdateIdentities(Event event) {
    }

    void handleRemoveIdentity(Event event) {
    }

    void handleIdentityDirectECIDUpdate(Event event) {
    }
}
