// Stand-in for the Adobe Experience Platform SDK (not served here): the Assurance extension, registered by name only.
package com.adobe.marketing.mobile;

public final class Assurance {
    public static final Class<? extends Extension> EXTENSION = AssuranceExtension.class;

    private static final class AssuranceExtension extends Extension {
    }

    private Assurance() {
    }
}
