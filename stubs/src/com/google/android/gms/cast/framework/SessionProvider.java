// Stand-in for the Cast framework (not served here): a provider of other session kinds.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
