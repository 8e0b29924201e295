/*
 * Shows a holding screen for a scheduled live stream. It counts down to the stream's start and
 * then hands the item to the player. onCreate injects the API client and preferences and reads the
 * FeedItem extra. While the screen is resumed, a repeating half-second timer drives
 * updateCountdown. That method either shows a finished message or, once the start time plus a
 * random delay has passed, starts the player and closes the screen. A login result can also lead
 * to loading: the returned token is stored and the session is validated first. Each subscription's
 * Disposable is kept in a field and released in onPause or onDestroy.
 */
package com.raltalin.ondemand.android.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.kizitonwose.time.seconds
import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.SBSApplication
import com.raltalin.ondemand.android.base.BaseActivity
import com.raltalin.ondemand.android.util.loadNewPlayerForFeedItem
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.api.models.ValidateResponse
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.common.util.PreferencesHelper
import com.raltalin.ondemand.configuration.ConfigurationManager
import com.raltalin.ondemand.login.LoginActivity

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.Random
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class LiveStreamHolderActivity : BaseActivity() {

    @Inject
    lateinit var apiClient: SBSApiClient

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    lateinit var feedItem: FeedItem

    /**
     * Each getter looks the view up again on every access, and the !! throws if the id is absent,
     * so these only work after setContentView.
     */
    private val btnClose get() = findViewById<ImageButton>(R.id.btnClose)!!
    private val lblTitle get() = findViewById<TextView>(R.id.lblTitle)!!
    private val liveStreamStartsIn get() = findViewById<TextView>(R.id.liveStreamStartsIn)!!
    private val layoutCountdown get() = findViewById<View>(R.id.layoutCountdown)!!
    private val lblHours get() = findViewById<TextView>(R.id.lblHours)!!
    private val lblMinutes get() = findViewById<TextView>(R.id.lblMinutes)!!
    private val lblSeconds get() = findViewById<TextView>(R.id.lblSeconds)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as SBSApplication).netComponent.inject(this)

        setContentView(R.layout.activity_live_stream_holder)

        // Up to 29 extra seconds added to the stream start time
        randomOffset = Random().nextInt(30)

        btnClose.setOnClickListener { finish() }

        // The cast to a non-null FeedItem throws if the extra is missing, so the screen must be
        // started through newIntent.
        feedItem = intent?.extras?.get("feedItem") as FeedItem
        lblTitle.text = feedItem.displayTitle
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful login result that carries a token goes further; any other result
        // leaves the screen as it is.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK && data?.getStringExtra("com.raltalin.ondemand.login.LoginActivity.access_token") != null) {
            PreferencesHelper.setToken(sharedPreferences, data.getStringExtra("com.raltalin.ondemand.login.LoginActivity.access_token") ?: "")

            // When the client is already authenticated, the session is validated before loading.
            // Otherwise the token only goes to login and nothing is loaded here.
            if (apiClient.isAuthenticated) {
                // Falls back to an empty endpoint when the configuration or its login section is
                // null.
                val validateSessionEndpoint = ConfigurationManager.configuration?.login?.validateSession ?: ""
                apiClient.validateSession(validateSessionEndpoint)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : Observer<ValidateResponse> {
                            override fun onComplete() {

                            }

                            override fun onSubscribe(d: Disposable) {
                                validateDisposable = d
                            }

                            override fun onNext(validateResponse: ValidateResponse) {
                                // The member id is saved only when both nested parts are present,
                                // but loading goes ahead either way.
                                if (validateResponse.loginstatus != null && validateResponse.loginstatus.response != null) {

                                    val memberId = validateResponse.loginstatus.response.memberId
                                    PreferencesHelper.setJanrain(sharedPreferences, memberId)
                                }
                                loadDisposable = null
                                startLoadingVideoStream()

                            }

                            // A failed validation closes the screen without loading the stream.
                            override fun onError(e: Throwable) {
                                Logger.e("Could not validate session")
                                finish()
                            }
                        })
            } else {
                apiClient.login(data.getStringExtra("com.raltalin.ondemand.login.LoginActivity.access_token") ?: "")
            }
        }
    }
    /**
     * Holds the repeating countdown timer, which is recreated on each resume.
     */
    private var countdownDisposable: Disposable? = null
    private var validateDisposable: Disposable? = null
    /**
     * updateCountdown starts loading only while this is null.
     */
    var loadDisposable: Disposable? = null
    /**
     * Extra seconds, from 0 to 29, added to the start time, so different devices start loading at
     * slightly different moments.
     */
    private var randomOffset: Int = 0

    override fun onResume() {
        super.onResume()

        // Fills the labels right away instead of waiting for the first timer tick.
        updateCountdown()

        // timer(500) followed by repeat() fires about every half second until disposed, and each
        // update runs on the main thread.
        countdownDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .repeat()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateCountdown()
                }
    }

    override fun onPause() {
        super.onPause()

        // Stops the countdown while the screen is not visible; onResume starts it again.
        countdownDisposable?.dispose()
        loadDisposable?.dispose()
    }

    override fun onDestroy() {
        // The validation request is kept alive across pauses and released only on destroy.
        validateDisposable?.dispose()
        super.onDestroy()
    }

    private fun updateCountdown() {
        val availabilityEnds = feedItem.offer.availabilityEnds
        // Once availability has ended, the screen shows the finished text, hides the countdown,
        // and never loads.
        if (availabilityEnds.time - System.currentTimeMillis() < 0) {
            liveStreamStartsIn.text = getString(R.string.live_stream_finished)
            layoutCountdown.visibility = View.GONE

            return
        }

        val availabilityStarts = feedItem.offer.availabilityStarts
        // Example: with the start at 12:00:00 and an offset of 10, the target is 12:00:10. At
        // 11:58:05 millis is 125000, which gives hours 0, minutes 2 and seconds 5, shown as 00, 02
        // and 05.
        val millis = availabilityStarts.time + randomOffset.seconds.inMilliseconds.longValue - System.currentTimeMillis()

        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)

        lblHours.text = String.format("%02d", hours)
        lblMinutes.text = String.format("%02d", minutes)
        lblSeconds.text = String.format("%02d", seconds)

        // Loading is triggered once the target time is reached. Disposing the timer stops further
        // ticks, and the screen finishes anyway.
        if (loadDisposable == null && millis <= 0) {
            startLoadingVideoStream()

            countdownDisposable?.dispose()
        }
    }

    /**
     * Opens the player for the item and then finishes this holder, removing it from the back
     * stack.
     */
    private fun startLoadingVideoStream() {
        loadNewPlayerForFeedItem(feedItem)
        finish()
    }

    private fun showLoginError(errorText: Int) {
        // Sign in opens the login screen for a result handled in onActivityResult; cancel closes
        // this screen.
        AlertDialog.Builder(this)
                .setMessage(errorText)
                .setPositiveButton(getString(R.string.sign_in), { _, _ ->
                    gotoLoginActivity()
                })
                .setNegativeButton(getString(android.R.string.cancel), { _, _ ->
                    finish()
                })
                .show()
    }

    private fun gotoLoginActivity() {
        val intent = LoginActivity.loginIntent(this)
        // REQUEST_LOGIN is the code that onActivityResult checks to recognise this result.
        startActivityForResult(intent, REQUEST_LOGIN)
    }

    private fun showError(message: String) {
        // However the dialog is dismissed, the screen closes.
        AlertDialog.Builder(this)
                .setTitle(getString(R.string.error_fragment_message))
                .setMessage(getString(R.string.error_loading_video, message))
                .setPositiveButton(getString(android.R.string.ok), null)
                .setOnDismissListener({
                    finish()
                })
                .show()
    }

    companion object {

        @JvmStatic
        fun newIntent(context: Context, feedItem: FeedItem): Intent {
            return Intent(context, LiveStreamHolderActivity::class.java)
                    .putExtra("feedItem", feedItem as Serializable)
        }
    }
}
