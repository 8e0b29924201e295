/*
 * Drives a verification screen in which resendValidation and signInClicked start network calls
 * through the shared API client and publish progress, result or error as Resource values on two
 * LiveData streams for the UI. Each chain observes on the main thread, because the LiveData value
 * setter must run there. setLoadingVisibility pushes a loading state onto the token stream
 * directly.
 */
package com.raltalin.ondemand.login

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

@SuppressLint("CheckResult")
class VerifyViewModel : ViewModel() {

	private val _tokenLiveData = MutableLiveData<Resource<String>>()
	val tokenLiveData: LiveData<Resource<String>> = _tokenLiveData
	private val _resendLiveData = MutableLiveData<Resource<Int>>()
	val resendLiveData: LiveData<Resource<Int>> = _resendLiveData

	fun resendValidation(loginToken: String?, email: String?) {
		_resendLiveData.value = Resource.Loading(true)
		val client = ApiProvider.getSBSApiClient()
		// An existing login token wins; otherwise the email is sent, even if it is null.
		val observable = if (loginToken != null) {
			client.resendVerificationWithToken(loginToken)
		} else {
			client.resendVerification(email)
		}
		observable.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				// Both values are delivered in order to active observers, but the stored value
				// ends as Loading(false), so an observer that attaches later sees only that.
				_resendLiveData.value = Resource.Success(R.string.resent_email_validation)
				_resendLiveData.value = Resource.Loading(false)
			}, {
			_resendLiveData.value = Resource.Error(it)
			_resendLiveData.value = Resource.Loading(false)
		})
	}

	fun setLoadingVisibility(isVisible: Boolean) {
		_tokenLiveData.value = Resource.Loading(isVisible)
	}

	fun signInClicked(
		loginToken: String?,
		email: String?,
		password: String?,
		social: String?,
		socialProvider: String?
	) {
		val client = ApiProvider.getSBSApiClient()
		// The order decides the path: a token skips login, a password means traditional login, and
		// anything else goes to social login. For example, a null token with password "x" takes
		// the traditional branch.
		val loginSingle = if (loginToken != null) {
			Single.just(loginToken)
		} else if (password != null) {
			LoginHelper.getTraditionalLoginSingle(client, email, password)
		} else {
			LoginHelper.getSocialLoginSingle(client, social, socialProvider)
		}
		// doOnSubscribe runs on the subscribing thread. Unlike the resend path, no Loading(false)
		// is posted here, so callers hide loading through setLoadingVisibility.
		LoginHelper.getCompleteLoginSingle(client, loginSingle, email)
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSubscribe { _tokenLiveData.value = Resource.Loading(true) }
			.subscribe(
				{ _tokenLiveData.value = Resource.Success(it) },
				{ _tokenLiveData.value = Resource.Error(it) }
			)
	}

	companion object {
		/** These apply a lambda handed over as an Rx consumer (VerifyConsumer). */
		@JvmStatic
		fun invokeSignInLoading(value: Any?, function: Function1<Any?, Any?>) = function(value)
		@JvmStatic
		fun invokeSignInSuccess(value: Any?, function: Function1<Any?, Any?>) = function(value)
		@JvmStatic
		fun invokeSignInError(value: Any?, function: Function1<Any?, Any?>) = function(value)
		@JvmStatic
		fun invokeResendSuccess(value: Any?, function: Function1<Any?, Any?>) = function(value)
		@JvmStatic
		fun invokeResendError(value: Any?, function: Function1<Any?, Any?>) = function(value)
	}
}
