// Stand-in for the Adobe Experience Platform Edge Consent extension (not served here): registered by name only.
package com.adobe.marketing.mobile.edge.consent;

import com.adobe.marketing.mobile.Extension;

public final class Consent {
    public static final Class<? extends Extension> EXTENSION = ConsentExtension.class;

    private Consent() {
    }
}
