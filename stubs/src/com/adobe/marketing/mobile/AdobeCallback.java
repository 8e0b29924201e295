// Stand-in for the Adobe Experience Platform SDK (not served here): a result callback.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
