/*
 * Lets a Kotlin Function1 be used as an RxJava Function. Each value and the captured function go
 * to a static helper picked by caseIndex: LoginActivity for indices 0 and 1, SBSApiClient for the
 * rest.
 */
package com.raltalin.ondemand.login;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class LoginFunction implements Function {
    public final int caseIndex;
    public final Function1 function;

    public LoginFunction(Function1 function1, int i) {
        this.caseIndex = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Any index from 6 up, or below 0, falls to applySocialMapping, so a new case must be
        // added before the default branch or it will never be reached.
        switch (this.caseIndex) {
            case 0:
                return LoginActivity.evaluateMapping(obj, this.function);
            case 1:
                return LoginActivity.evaluatePredicate(obj, this.function);
            case 2:
                return SBSApiClient.applyLoginMapping(obj, this.function);
            case 3:
                return SBSApiClient.applyRegisterMapping(obj, this.function);
            case 4:
                return SBSApiClient.applyTokenMapping(obj, this.function);
            case 5:
                return SBSApiClient.applyProfileMapping(obj, this.function);
            default:
                return SBSApiClient.applySocialMapping(obj, this.function);
        }
    }
}
