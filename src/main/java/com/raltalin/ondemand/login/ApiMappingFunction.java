/*
 * Serves as an RxJava mapping step whose target is fixed by caseIndex. Each value goes to one
 * static validator or response extractor on CreateAccountStep2Fragment, ForgotPasswordActivity or
 * SBSApiClient. No other state is held, so an instance can be reused across subscriptions.
 */
package com.raltalin.ondemand.login;

import com.raltalin.ondemand.login.data.model.SocialAuthResponse;

import io.reactivex.functions.Function;

import java.util.HashMap;

public final class ApiMappingFunction implements Function {
    public final int caseIndex;

    public ApiMappingFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Indices 3 and 6 both reach extractSocialProcess. Any index above 7, or below 0, falls to
        // extractVerificationStatus, so the value must be a HashMap there or the cast throws
        // ClassCastException.
        switch (this.caseIndex) {
            case 0:
                return CreateAccountStep2Fragment.validateEmail((String) obj);
            case 1:
                return CreateAccountStep2Fragment.validatePassword((String) obj);
            case 2:
                return ForgotPasswordActivity.hasNonWhitespace((String) obj);
            case 3:
                return SBSApiClient.extractSocialProcess((HashMap) obj);
            case 4:
                return SBSApiClient.unwrapExpressSocialAuth((SocialAuthResponse) obj);
            case 5:
                return SBSApiClient.extractValidateAccount((HashMap) obj);
            case 6:
                return SBSApiClient.extractSocialProcess((HashMap) obj);
            case 7:
                return SBSApiClient.mapSocialLink((HashMap) obj);
            default:
                return SBSApiClient.extractVerificationStatus((HashMap) obj);
        }
    }
}
