// Stand-in for the Adobe Experience Platform Edge Identity extension (not served here): hands out one made-up Experience Cloud ID.
package com.adobe.marketing.mobile.edge.identity;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.Extension;

import java.util.UUID;

public final class Identity {
    public static final Class<? extends Extension> EXTENSION = IdentityExtension.class;

    private static final String ECID = UUID.randomUUID().toString().replace("-", "");

    private Identity() {
    }

    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        callback.call(ECID);
    }
}
