// Stand-in for the Adobe Experience Platform SDK (not served here): an event passed between extensions; none is raised here.
package com.adobe.marketing.mobile;

public final class Event {
}
