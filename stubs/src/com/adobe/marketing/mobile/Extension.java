// Stand-in for the Adobe Experience Platform SDK (not served here): base of the SDK's extensions.
package com.adobe.marketing.mobile;

public abstract class Extension {
}
