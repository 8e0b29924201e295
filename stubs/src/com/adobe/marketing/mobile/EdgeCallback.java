// Stand-in for the Adobe Experience Platform SDK (not served here): called when Edge has handled an event.
package com.adobe.marketing.mobile;

import java.util.List;

public interface EdgeCallback {
    void onComplete(List<?> handles);
}
