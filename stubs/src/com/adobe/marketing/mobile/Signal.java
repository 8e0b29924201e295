// Stand-in for the Adobe Experience Platform SDK (not served here): the Signal extension, registered by name only.
package com.adobe.marketing.mobile;

public final class Signal {
    public static final Class<? extends Extension> EXTENSION = SignalExtension.class;

    private static final class SignalExtension extends Extension {
    }

    private Signal() {
    }
}
