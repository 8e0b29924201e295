// Stand-in for the Adobe Experience Platform SDK (not served here): the Lifecycle extension, registered by name only.
package com.adobe.marketing.mobile;

public final class Lifecycle {
    public static final Class<? extends Extension> EXTENSION = LifecycleExtension.class;

    private static final class LifecycleExtension extends Extension {
    }

    private Lifecycle() {
    }
}
