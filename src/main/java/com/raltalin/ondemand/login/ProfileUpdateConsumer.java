/*
 * Consumer for ProfileUpdateActivity. The value type it expects depends on caseIndex: 0 takes a
 * Disposable for showLoadingOnSubscribe, 1 a String for finishWithToken, and any other index a
 * Throwable for showUpdateError.
 */
package com.raltalin.ondemand.login;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ProfileUpdateConsumer implements Consumer {
    public final int caseIndex;
    public final ProfileUpdateActivity activity;

    public ProfileUpdateConsumer(ProfileUpdateActivity profileUpdateActivity, int i) {
        this.caseIndex = i;
        this.activity = profileUpdateActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                this.activity.showLoadingOnSubscribe((Disposable) obj);
                return;
            case 1:
                this.activity.finishWithToken((String) obj);
                return;
            default:
                this.activity.showUpdateError((Throwable) obj);
        }
    }
}
