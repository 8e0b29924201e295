// Stand-in for the Adobe Experience Platform SDK (not served here): hears events for an extension.
package com.adobe.marketing.mobile;

public interface ExtensionEventListener {
    void hear(Event event);
}
