// Stand-in for the New Relic Android agent (not served here): a method trace; nothing is traced here.
package com.newrelic.agent.android.tracing;

public final class Trace {
}
