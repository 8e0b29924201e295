/*
 * Shows the user's notification, advertising, casting and newsletter settings as switches and
 * keeps them in step with the server. On creation it injects the API client and shared
 * preferences, loads the stored preferences from a configured endpoint and fills the switches, and
 * only then starts listening to them, so filling them does not trigger a save. Any later toggle of
 * those switches is debounced and sends the state of all of them at once, while the casting switch
 * is also kept in local preferences. The newsletter switch is handled on its own: its state comes
 * from a subscription list, and each toggle posts a subscribe or unsubscribe request, reverting
 * the switch if that fails. Pending requests are disposed in onDestroy.
 */
package com.raltalin.ondemand.android

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.firebase.iid.FirebaseInstanceId
import com.raltalin.ondemand.android.base.BaseActivity
import com.raltalin.ondemand.android.rx.RxCompoundButton
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.ConfigNewsletter
import com.raltalin.ondemand.api.models.NewsletterEndpoints
import com.raltalin.ondemand.api.models.Preferences
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.Event
import com.raltalin.ondemand.common.analytics.Page
import com.raltalin.ondemand.common.analytics.PageReferrer
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.common.util.PreferencesHelper
import com.raltalin.ondemand.common.util.RxHelper
import com.raltalin.ondemand.configuration.ConfigurationManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class UserSettingsActivity : BaseActivity() {

    /**
     * Filled by the inject call in onCreate, so neither field may be read before that call runs.
     */
    @Inject
    lateinit var mApiClient: SBSApiClient
    @Inject
    lateinit var mSharedPreferences: SharedPreferences

    /**
     * Holds the preference load, the newsletter list load and the save stream, so onDestroy can
     * dispose them together.
     */
    private val mSubscriptions = CompositeDisposable()
    /**
     * Kept outside mSubscriptions so each newsletter toggle can cancel the previous request on its
     * own; at most one newsletter request is alive at a time.
     */
    internal var newsletterDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_settings)

        (application as SBSApplication).netComponent.inject(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing token becomes an empty string, so the endpoint placeholder is still replaced
        // rather than left in the URL.
        val notificationToken = FirebaseInstanceId.getInstance().token ?: ""

        // Get the API endpoint to read / send preferences to.
        val preferencesEndpoint = ConfigurationManager.configuration?.login?.preferences?.replace("[NOTIFICATIONTOKEN]", notificationToken) ?: ""

        // Read the preferences on load of the view.
        mSubscriptions.add(mApiClient.getPreferences(preferencesEndpoint)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    val preferences = result.get.response.preferences
                    // The casting switch takes its value from local shared preferences, not from
                    // the server response.
                    preferences.hiQualityCasting = PreferencesHelper.getLowQualityCasting(mSharedPreferences)

                    // Switches are set before hookUpObservables subscribes to them, so these
                    // programmatic changes are not sent back as a save.
                    updateState(preferences)
                    hookUpObservables()
                }) { throwable ->
                    Logger.e("Error loading preferences", throwable)
                    // On failure the switches keep their layout state and no listeners are hooked
                    // up, so nothing can be saved from this screen.
                    val errorTitle = getString(R.string.update_preference_error_try_again)
                    showError(errorTitle, "")
                })

        ConfigurationManager.configuration?.newsletter?.let { configNewsletter ->
            // Get the Newsletter preference, if applicable
            var newsletterEndpoint = ""
            // If no list endpoint is configured, the request is made with an empty string.
            configNewsletter.endpoints?.listSubscriptions?.let { newsletterEndpoint = it }

            mSubscriptions.add(mApiClient.listSubscriptions(newsletterEndpoint)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->
                        configNewsletter.newsletters?.keys.orEmpty().toMutableList().apply {
                            if (isEmpty()) {
                                // Returns from the subscribe lambda, not onCreate: with no
                                // newsletters configured, the switch is neither updated nor given
                                // a listener.
                                return@subscribe
                            }

                            // The response is read as a map whose "response" entry should be a
                            // list of subscribed keys; any other shape leaves the switch
                            // untouched.
                            val newsletters = response["response"]
                            if (newsletters is List<*>) {
                                // Only the first configured newsletter key is checked; if it
                                // appears in the returned list, the switch starts checked.
                                val isSubscribed = newsletters.contains(get(0))
                                updateNewsletterState(isSubscribed)
                                // The listener is attached after updateNewsletterState sets the
                                // switch, so loading the state does not post a subscription
                                // change.
                                setupNewsletterSwitch(get(0), configNewsletter)
                            }
                        }
                    }) { throwable ->
                        Logger.e("Error loading newsletter subscriptions", throwable)
                    })
        }

        AnalyticsManager.trackPage(Page.SETTINGS.title, Event.NavigationType.MENU_ITEM_CLICKED, PageReferrer(Page.SETTINGS.title, "", null, null, ""))
    }

    /**
     * Subscribes or unsubscribes the newsletter whenever the switch is toggled.
     */
    internal fun setupNewsletterSwitch(newsletterKey: String, configNewsletter: ConfigNewsletter) {
        // Inside the anonymous listener below, this refers to the listener object, so the activity
        // is captured here for the Toast.
        val activity = this
        findViewById<Switch>(R.id.switch_newsletter)!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                // Disposes any request still running from an earlier toggle, so only the latest
                // toggle's result updates the switch.
                RxHelper.unsubscribeIfNeeded(newsletterDisposable)

                // Determine endpoint
                // Determine action
                val endpoints: NewsletterEndpoints = configNewsletter.endpoints
                // The new checked state picks the endpoint: turning the switch on posts to
                // subscribe, turning it off posts to unsubscribe.
                val url: String = if (isChecked)
                    endpoints.subscribe
                else
                    endpoints.unsubscribe

                // The configured newsletter key is posted together with the fixed "od_settings"
                // literal.
                newsletterDisposable = mApiClient.newsletterPost(url, newsletterKey, "od_settings")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            findViewById<ProgressBar>(R.id.progress_bar_newsletter)!!.visibility = View.GONE
                        }) { t ->
                            Logger.e(getString(R.string.update_newsletter_preference_error), t)
                            Toast.makeText(activity, getString(R.string.update_newsletter_preference_error), Toast.LENGTH_SHORT).show()

                            // Hide the progress spinner
                            findViewById<ProgressBar>(R.id.progress_bar_newsletter)!!.visibility = View.GONE

                            // Revert the state without raising the listener again
                            findViewById<Switch>(R.id.switch_newsletter)!!.setOnCheckedChangeListener(null)
                            // Restores the state from before the toggle, for example a failed
                            // subscribe turns the switch back off.
                            findViewById<Switch>(R.id.switch_newsletter)!!.isChecked = !isChecked
                            // Inside this lambda, this is the enclosing anonymous listener, so the
                            // same listener is reattached after the revert.
                            findViewById<Switch>(R.id.switch_newsletter)!!.setOnCheckedChangeListener(this)
                        }
            }
        })
    }

    private fun hookUpObservables() {
        // skip(1) drops the first value each stream emits, so only changes after hookUpObservables
        // count as user edits.
        val advertOb = RxCompoundButton.checkedChanges(findViewById(R.id.switch_advertising)!!).skip(1)
        val expiringEmailOb = RxCompoundButton.checkedChanges(findViewById(R.id.switch_expiring_email)!!).skip(1)
        val expiringPushOb = RxCompoundButton.checkedChanges(findViewById(R.id.switch_expiring_push)!!).skip(1)
        val newEmailOb = RxCompoundButton.checkedChanges(findViewById(R.id.switch_new_email)!!).skip(1)
        val newPushOb = RxCompoundButton.checkedChanges(findViewById(R.id.switch_new_push)!!).skip(1)
        val updatesRecOb = RxCompoundButton.checkedChanges(findViewById(R.id.switch_updates_rec)!!).skip(1)
        val hiQualityCastingOb = RxCompoundButton.checkedChanges(findViewById(R.id.hiQualityCasting)!!).skip(1)

        val obList = ArrayList<Observable<Boolean>>()
        obList.add(advertOb)
        obList.add(expiringEmailOb)
        obList.add(expiringPushOb)
        obList.add(newEmailOb)
        obList.add(newPushOb)
        obList.add(updatesRecOb)
        obList.add(hiQualityCastingOb)

        // All seven switches feed one stream; debounce waits for one second without a toggle, so a
        // quick run of toggles leads to a single save. The subscribeOn nearest the source wins, so
        // subscription happens on the main thread; debounce emits on another scheduler, hence
        // observeOn main before the switches are read.
        mSubscriptions.add(
                Observable.merge(obList)
                        .debounce(1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap {
                            // The local casting setting is written before the network call, so it
                            // is kept even if the save fails.
                            PreferencesHelper.setLowQualityCasting(mSharedPreferences, findViewById<Switch>(R.id.hiQualityCasting)!!.isChecked)
                            // The emitted value is ignored; every switch is read at save time, so
                            // one request always carries the full current state, in the argument
                            // order setPreferences expects.
                            mApiClient.setPreferences(Helper.getDevice(this),
                                    findViewById<Switch>(R.id.switch_expiring_email)!!.isChecked,
                                    findViewById<Switch>(R.id.switch_expiring_push)!!.isChecked,
                                    findViewById<Switch>(R.id.switch_new_email)!!.isChecked,
                                    findViewById<Switch>(R.id.switch_new_push)!!.isChecked,
                                    findViewById<Switch>(R.id.switch_updates_rec)!!.isChecked,
                                    findViewById<Switch>(R.id.switch_advertising)!!.isChecked).subscribeOn(Schedulers.io())
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ Logger.d("Preferences updated") })
                        { throwable -> Logger.e("Could not save preferences: " + throwable.message, throwable) }
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // clear disposes every request and listener in the set while leaving the container
        // reusable.
        mSubscriptions.clear()
        RxHelper.unsubscribeIfNeeded(newsletterDisposable)
    }

    /**
     * Sets each switch from the loaded preferences; called before the switches are observed.
     */
    private fun updateState(preferences: Preferences) {
        findViewById<Switch>(R.id.switch_advertising)!!.isChecked = preferences.targetAdsBoolean
        findViewById<Switch>(R.id.switch_expiring_email)!!.isChecked = preferences.expiryEmailBoolean
        findViewById<Switch>(R.id.switch_expiring_push)!!.isChecked = preferences.expiryPushBoolean
        findViewById<Switch>(R.id.switch_new_email)!!.isChecked = preferences.newEpisodeEmailBoolean
        findViewById<Switch>(R.id.switch_new_push)!!.isChecked = preferences.newEpisodePushBoolean
        findViewById<Switch>(R.id.switch_updates_rec)!!.isChecked = preferences.recommendationPushBoolean
        findViewById<Switch>(R.id.hiQualityCasting)!!.isChecked = preferences.hiQualityCasting
    }

    /**
     * Shows the newsletter switch and hides its spinner once the subscription state is known.
     */
    internal fun updateNewsletterState(isSubscribed: Boolean) {
        findViewById<Switch>(R.id.switch_newsletter)!!.isChecked = isSubscribed
        findViewById<ProgressBar>(R.id.progress_bar_newsletter)!!.visibility = View.GONE
        findViewById<Switch>(R.id.switch_newsletter)!!.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Builds an explicit intent for starting this screen from any context.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, UserSettingsActivity::class.java)
        }
    }
}
