// Stand-in for the Adobe Experience Platform SDK (not served here): the UserProfile extension, registered by name only.
package com.adobe.marketing.mobile;

public final class UserProfile {
    public static final Class<? extends Extension> EXTENSION = UserProfileExtension.class;

    private static final class UserProfileExtension extends Extension {
    }

    private UserProfile() {
    }
}
