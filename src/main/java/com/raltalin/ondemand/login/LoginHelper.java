/*
 * Builds Rx Singles that turn each kind of login (email and password, express email, social,
 * express social) into a single String token or a typed error. Most chains start with an
 * SBSApiClient call and map the response's user state to a session or access token. Missing
 * verification, an incomplete profile, unaccepted terms and a missing email surface as
 * ValidationRequiredException, ProfileIncompleteException, AgreementToTermsRequiredException and
 * NoEmailException, with the tokens the next step needs. Social flows fall back to
 * getSocialErrorSingle, which fetches the provider's info and goes through the express social
 * process endpoint.
 */
package com.raltalin.ondemand.login;

import com.raltalin.ondemand.login.data.model.AgreementToTermsRequiredException;
import com.raltalin.ondemand.login.data.model.AuthException;
import com.raltalin.ondemand.login.data.model.AuthResponse;
import com.raltalin.ondemand.login.data.model.NoEmailException;
import com.raltalin.ondemand.login.data.model.ProfileCheckResponse;
import com.raltalin.ondemand.login.data.model.ProfileIncompleteException;
import com.raltalin.ondemand.login.data.model.SocialInfo;
import com.raltalin.ondemand.login.data.model.SocialProcessResponse;
import com.raltalin.ondemand.login.data.model.UserState;
import com.raltalin.ondemand.login.data.model.ValidationRequiredException;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.AbstractMap;

public class LoginHelper {
    /**
     * Error text for a user who is verified and complete but got no session token back.
     */
    private static final String COMPLETED_WITH_NO_TOKEN = "No access token returned but account verified and complete";

    /**
     * Checks verification and profile completeness for the access token, then completes the login.
     * Fails with a ValidationRequiredException (carrying the given email) if the user is not verified,
     * or with a ProfileIncompleteException if the profile is incomplete.
     */
    public static Single<String> getCompleteLoginSingle(SBSApiClient apiClient, Single<String> tokenSingle, final String email) {
        // zip runs the verification and profile checks together, and both must succeed.
        // Verification is tested first, so a user who is both unverified and incomplete gets
        // ValidationRequiredException.
        return tokenSingle
                .flatMap(new Function<String, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(final String accessToken) {
                        return Single.zip(apiClient.verificationCheck(accessToken), apiClient.profileCheck(accessToken),
                                new BiFunction<Boolean, ProfileCheckResponse, String>() {
                                    @Override
                                    public String apply(Boolean isVerified, ProfileCheckResponse profileCheckResponse) throws Exception {
                                        if (isVerified && profileCheckResponse.isComplete()) {
                                            return accessToken;
                                        } else if (!isVerified) {
                                            throw new ValidationRequiredException(email, accessToken);
                                        } else {
                                            throw new ProfileIncompleteException(accessToken, profileCheckResponse.getMissing());
                                        }
                                    }
                                });
                    }
                })
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String token) {
                        // Only a token that passed both checks reaches completeLogin, whose result
                        // becomes the Single's value.
                        return apiClient.completeLogin(token);
                    }
                });
    }

    /**
     * Express login with email and password.
     */
    public static Single<String> getExpressLoginSingle(SBSApiClient apiClient, final String email, final String password) {
        return apiClient.expressTraditionalAuth(email, password)
                .flatMap(new Function<AuthResponse, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(AuthResponse authResponse) {
                        // A session token wins over every other check. Otherwise verification is
                        // tested before profile completeness, and the response's access token
                        // rides in the exception for the follow-up step.
                        UserState userState = authResponse.getUserState();
                        if (userState == null) {
                            return Single.error(new AuthException("User state was null"));
                        } else if (userState.getSessionToken() != null) {
                            return Single.just(userState.getSessionToken());
                        } else if (!userState.getVerified()) {
                            return Single.error(new ValidationRequiredException(email, authResponse.getAccessToken()));
                        } else if (!userState.getProfileComplete()) {
                            return Single.error(new ProfileIncompleteException(authResponse.getAccessToken(),
                                    userState.getMissing()));
                        } else {
                            return Single.error(new IllegalStateException(COMPLETED_WITH_NO_TOKEN));
                        }
                    }
                });
    }

    /**
     * Defaults agreedToTerms to false, so any outcome other than an immediate session token ends
     * in AgreementToTermsRequiredException.
     */
    public static Single<String> getExpressSocialAuth(final SBSApiClient apiClient, final String token, final String provider) {
        return getExpressSocialAuth(apiClient, token, provider, false);
    }

    /**
     * Defaults to false, so this overload always yields AgreementToTermsRequiredException.
     */
    private static Single<String> getSocialErrorSingle(final SBSApiClient apiClient, final String token, final String provider) {
        return getSocialErrorSingle(apiClient, token, provider, false);
    }

    public static Single<String> getExpressSocialAuth(final SBSApiClient apiClient, final String token, final String provider, final boolean agreedToTerms) {
        // Any error from expressSocialAuth or from the checks below, typed ones included, is
        // replaced by the social error route for the same agreedToTerms value. That fallback
        // Single is built when this method runs, not when the error occurs.
        return apiClient.expressSocialAuth(token, provider)
                .flatMap(new Function<AuthResponse, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(AuthResponse authResponse) {
                        UserState userState = authResponse.getUserState();
                        if (userState == null) {
                            return Single.error(new AuthException("User state was null"));
                        } else if (userState.getSessionToken() != null) {
                            return Single.just(userState.getSessionToken());
                        } else if (!agreedToTerms) {
                            return Single.error(new AgreementToTermsRequiredException());
                        } else if (!userState.getVerified()) {
                            // No email is passed; the exception carries the provider token and
                            // provider name instead.
                            return Single.error(new ValidationRequiredException(null, token, provider));
                        } else if (!userState.getProfileComplete()) {
                            return Single.error(new ProfileIncompleteException(authResponse.getAccessToken(),
                                    userState.getMissing()));
                        } else {
                            return Single.error(new IllegalStateException(COMPLETED_WITH_NO_TOKEN));
                        }
                    }
                })
                //re-route to the social error route
                .onErrorResumeNext(getSocialErrorSingle(apiClient, token, provider, agreedToTerms));
    }

    /**
     * errorSingle is built with agreedToTerms false. Any failure here, including a missing
     * access_token, therefore ends as AgreementToTermsRequiredException.
     */
    public static Single<String> getSocialLoginSingle(SBSApiClient apiClient, String token, String provider) {
        Single<String> errorSingle = getSocialErrorSingle(apiClient, token, provider);

        return apiClient.socialAuth(token, provider)
                .map(new Function<AbstractMap<String, Object>, String>() {
                    @Override
                    public String apply(AbstractMap<String, Object> resp) throws Exception {
                        // access_token is read from the raw map; a non-String value fails the cast
                        // and also falls through to errorSingle.
                        String token = (String) resp.get("access_token");
                        if (token == null) {
                            throw new AuthException("missing access token");
                        }
                        return token;
                    }
                })
                .onErrorResumeNext(errorSingle);
    }

    private static Single<String> getSocialErrorSingle(final SBSApiClient apiClient, final String token, final String provider, final boolean agreedToTerms) {
        // Without agreement the route fails at once and makes no API call.
        if (!agreedToTerms) {
            return Single.error(new AgreementToTermsRequiredException());
        }

        return apiClient.socialInformation(token, provider)
                .flatMap(new Function<SocialInfo, SingleSource<SocialProcessResponse>>() {
                    @Override
                    public SingleSource<SocialProcessResponse> apply(SocialInfo socialInfo) throws Exception {
                        // Needs both a valid token and an email from the provider; otherwise
                        // NoEmailException carries the token and provider.
                        if (socialInfo.getTokenValid() && socialInfo.getEmail() != null) {
                            return apiClient.expressSocialProcess(token, provider, socialInfo.getEmail());
                        }

                        throw new NoEmailException(token, provider);
                    }
                })
                .map(new Function<SocialProcessResponse, String>() {
                    @Override
                    public String apply(final SocialProcessResponse processResponse) throws Exception {
                        // Checks run in the same order as the express routes: session token, then
                        // verification, then profile completeness.
                        UserState userState = processResponse.getResponseWrapper().getResponse().getUserState();
                        if (userState.getSessionToken() != null) {
                            return userState.getSessionToken();
                        } else if (!userState.getVerified()) {
                            throw new ValidationRequiredException(null, token, provider);
                        } else if (!userState.getProfileComplete()) {
                            throw new ProfileIncompleteException(
                                    processResponse.getResponseWrapper().getResponse().getAccessToken(),
                                    userState.getMissing());
                        } else {
                            throw new IllegalStateException(COMPLETED_WITH_NO_TOKEN);
                        }
                    }
                });
    }

    public static Single<String> getTraditionalLoginSingle(SBSApiClient apiClient, final String email, final String password) {
        // Plain email login yields the access token rather than a session token and does no
        // verification or profile checks. Its Single matches the token source that
        // getCompleteLoginSingle takes.
        return apiClient.traditionalAuth(email, password)
                .flatMap(new Function<AuthResponse, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(AuthResponse authResponse) throws Exception {
                        if (authResponse.getAccessToken() == null) {
                            throw new AuthException("missing access token");
                        }

                        return Single.just(authResponse.getAccessToken());
                    }
                });
    }
}
