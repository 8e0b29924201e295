// Stand-in for the Adobe Experience Platform SDK (not served here): keeps every event it is sent in a list a test can read; nothing leaves the device.
package com.adobe.marketing.mobile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Edge {
    public static final Class<? extends Extension> EXTENSION = EdgeExtension.class;

    private static final List<ExperienceEvent> sentEvents = Collections.synchronizedList(new ArrayList<>());

    private static final class EdgeExtension extends Extension {
    }

    private Edge() {
    }

    public static void sendEvent(ExperienceEvent event, EdgeCallback callback) {
        sentEvents.add(event);
        if (callback != null) {
            callback.onComplete(Collections.emptyList());
        }
    }

    public static List<ExperienceEvent> getSentEvents() {
        return sentEvents;
    }
}
