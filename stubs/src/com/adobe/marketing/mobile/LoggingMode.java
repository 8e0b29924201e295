// Stand-in for the Adobe Experience Platform SDK (not served here): log levels.
package com.adobe.marketing.mobile;

public enum LoggingMode {
    DEBUG
}
