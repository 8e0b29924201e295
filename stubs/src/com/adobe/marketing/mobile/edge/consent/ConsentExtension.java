// Stand-in for the Adobe Experience Platform Edge Consent extension (not served here): the handlers the app's ConsentEventListener calls; no events reach them here.
package com.adobe.marketing.mobile.edge.consent;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.Extension;

public class ConsentExtension extends Extension {
    void handleEdgeConsentPreferenceHandle(Event event) {
    }

    void handleConsentUpdate(Event event) {
    }

    void handleRequestContent(Event event) {
    }

    void handleConfigurationResponse(Event event) {
    }
}
