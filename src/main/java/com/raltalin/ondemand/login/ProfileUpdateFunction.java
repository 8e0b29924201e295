/*
 * Maps a HashMap response using two untyped captured objects whose meaning is set by caseIndex.
 */
package com.raltalin.ondemand.login;

import io.reactivex.functions.Function;

import java.util.HashMap;

public final class ProfileUpdateFunction implements Function {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public ProfileUpdateFunction(Object obj, Object obj2, int i) {
        this.caseIndex = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        // For any nonzero index, both captured objects must be Strings passed to
        // parseSocialInformation. For 0, first must be the ProfileUpdateActivity and second the
        // SBSApiClient, or the casts throw ClassCastException.
        if (caseIndex != 0) {
            return SBSApiClient.parseSocialInformation((String) this.first, (String) this.second, (HashMap) obj);
        }
        return ((ProfileUpdateActivity) first).completeLoginAfterUpdate((SBSApiClient) second, (HashMap) obj);
    }
}
