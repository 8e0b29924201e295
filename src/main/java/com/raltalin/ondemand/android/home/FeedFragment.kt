/*
 * Shows one screen of the configured content structure, chosen by the argument set in newInstance,
 * as a list of rows that FeedPresenter hands back through setRows. Each setRows call builds a new
 * adapter and connects its tap, removal, survey and policy streams to handlers here. The survey
 * and newsletter prompts are checked once the view exists. mSubscriptions is created first in
 * onViewCreated and is disposed and nulled in onDestroyView, and every request here is added to
 * it. Playback that needs sign-in stores its item in showLoginError, goes through signInPressed
 * and resumes in onActivityResult.
 */
package com.raltalin.ondemand.android.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.SBSApplication
import com.raltalin.ondemand.android.detail_view.DetailActivity
import com.raltalin.ondemand.android.video.LiveStreamHolderActivity
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.api.models.Row
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.CustomData
import com.raltalin.ondemand.common.analytics.Event
import com.raltalin.ondemand.common.util.PreferencesHelper
import com.raltalin.ondemand.configuration.ConfigurationManager
import com.raltalin.ondemand.login.LoginActivity

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

/**
 * checkSurvey passes this and SURVEY_VERSION both to the shown-survey check in preferences and to
 * the eligibility request.
 */
private const val SURVEY_ID = 2
/**
 * Passed through getEncodedSurveyURL and opened with an ACTION_VIEW intent when the member taps
 * the survey row.
 */
private const val SURVEY_LINK = "https://www.surveymonkey.com/r/RKY9M82"
private const val SURVEY_VERSION = 2

/**
 * A screen of the configuration's content structure as a list of rows, with the survey, policy
 * and newsletter prompts the feed offers.
 */
class FeedFragment : Fragment(R.layout.fragment_feed), FeedMvpView {

    /**
     * Filled by the injection in onAttach, so reading any of these lateinit fields before the
     * fragment is attached throws.
     */
    @Inject
    lateinit var mApiClient: SBSApiClient
    @Inject
    lateinit var mSharedPreferences: SharedPreferences
    /**
     * After a removal or a sign-in, its updateProgress finishes, with errors ignored, before the
     * presenter reloads content.
     */
    @Inject
    lateinit var mProgressManager: ProgressManager

    /**
     * Created in each onViewCreated and detached in onDestroyView, but the field keeps the
     * detached presenter afterwards.
     */
    var mPresenter: FeedPresenter? = null
    /**
     * Null while the fragment has no view; requests made then are never started.
     */
    var mSubscriptions: CompositeDisposable? = null
    /**
     * Replaced on every setRows; onActivityResult hands it the client again after a sign-in.
     */
    private var mAdapter: FeedFragmentRecyclerViewAdapter? = null
    /**
     * Set by showLoginError and cleared only by a successful sign-in, so after a cancelled sign-in
     * it waits for the next successful one.
     */
    private var mItemToPlay: FeedItem? = null

    /**
     * The continue-watching item removed, with the server's answer.
     */
    inner class RemoveResponse(val feedItem: FeedItem, val response: Map<String, Any?>)

    /**
     * The application context is cast to SBSApplication for its netComponent, so any other
     * application class makes this throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as SBSApplication).netComponent.inject(this)
    }

    /**
     * mSubscriptions is created before anything else because setRows, checkSurvey and
     * checkNewsletter skip their work while it is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSubscriptions = CompositeDisposable()
        // requireArguments throws when the fragment was made without arguments; an unknown screen
        // name or an absent configuration gives a null screen, which still reaches the presenter
        // and only skips the top image.
        val screen = ConfigurationManager.getConfiguration()?.contentStructure?.screens?.get(requireArguments().getString(ARG_SCREEN))

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.addOnScrollListener(BackgroundParallaxScrollListener(this, view))
        screen?.topImageUrl?.let { Glide.with(this).load(it).into(view.findViewById<ImageView>(R.id.background_image_view)!!) }
        view.findViewById<View>(R.id.btn_retry)!!.setOnClickListener(PresenterUpdateClickListener(this))
        view.findViewById<View>(R.id.btn_sign_in)!!.setOnClickListener(SignInClickListener(this))
        // The sign-in banner shows only when signed out; onActivityResult hides it after a
        // sign-in.
        view.findViewById<View>(R.id.layout_sign_in)!!.visibility = if (mApiClient.isAuthenticated) View.GONE else View.VISIBLE

        mPresenter = FeedPresenter(requireContext(), screen, mApiClient).also { it.attachView(this) }
        // Posting defers the runnable to the view's message queue, so it runs after this method
        // has returned.
        view.post(CheckNewsletterRunnable(this))
        checkSurvey()
    }

    /**
     * Disposing cancels every request still in flight, and nulling the field makes later setRows,
     * checkNewsletter and ?.add calls skip their work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.detachView()
        mSubscriptions?.dispose()
        mSubscriptions = null
    }

    /**
     * Returns without touching the list when there is no view; otherwise it builds a fresh
     * adapter, connects its streams, starts the policy load, then puts the adapter in the list and
     * hides the error layout.
     */
    override fun setRows(rows: List<Row>) {
        val subscriptions = mSubscriptions ?: return
        // Without a presenter the adapter falls back to the light theme.
        val adapter = FeedFragmentRecyclerViewAdapter(rows, mApiClient, mProgressManager, mPresenter?.darkMode ?: false)
        val configuration = ConfigurationManager.getConfiguration()
        // The same eligibility entry checkSurvey reads; the as? cast gives null when it is absent
        // or not a string.
        adapter.surveyEligibilityUrl = configuration?.survey?.get("eligibility") as? String
        // Recording "started" and marking the adapter's survey as actioned use the tapped survey's
        // own id and version, not the constants.
        adapter.onSurveyClicked = Consumer { survey ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getEncodedSurveyURL(SURVEY_LINK))))
            actionSurvey(survey.id, survey.version, "started")
            adapter.setHasActionedSurvey(survey.id, true)
        }
        subscriptions.add(adapter.tappedItems.subscribe { item -> openItem(item) })
        // A removal reloads the progress, then the rows, so continue watching loses the item.
        subscriptions.add(adapter.removedItems
            .flatMap(RemoveItemFunction(this))
            .flatMapCompletable { mProgressManager.updateProgress().onErrorComplete() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mPresenter?.updateContent() }, RemoveItemErrorConsumer))
        subscriptions.add(adapter.onPolicyTapped.subscribe { event -> agreeToPolicy(event) })
        // Runs after the streams are connected, so the loaded policies go to this adapter.
        loadPolicies(adapter)

        mAdapter = adapter
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        view?.findViewById<View>(R.id.layout_error)?.visibility = View.GONE
    }

    /**
     * Policies changed since the member last agreed, titled from the full policy list.
     */
    private fun loadPolicies(adapter: FeedFragmentRecyclerViewAdapter) {
        // Needs a configured policy with endpoints, an active policy and a signed-in member;
        // otherwise nothing loads and the adapter keeps its current policies.
        val policy = ConfigurationManager.getConfiguration()?.policy ?: return
        val endpoints = policy.endpoints ?: return
        if (!policy.isActive || !mApiClient.isAuthenticated) return
        // zip waits for both requests and fails when either fails, so with no full list no changed
        // policies are shown; a missing endpoint is still requested, as an empty string.
        mSubscriptions?.add(Single.zip(
                mApiClient.getChangedPolicies(endpoints.changedPolicies ?: ""),
                mApiClient.getAllPolicies(endpoints.allPolicies ?: ""),
                PolicyTitleMerger)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ policies ->
                adapter.policies = policies
                // Redraws every row so the newly set policies appear.
                adapter.notifyDataSetChanged()
            }, PolicyLoadErrorConsumer))
    }

    /**
     * Viewing or dismissing a policy agrees to it; viewing also shows its content.
     */
    private fun agreeToPolicy(event: FeedFragmentRecyclerViewAdapter.OnPolicyTapEvent) {
        // The dialog does not wait for the agreement request, and closing it has no effect on that
        // request.
        if (event.shouldShowContent) {
            AlertDialog.Builder(requireContext())
                .setTitle(event.policy.title)
                .setMessage(Html.fromHtml(event.policy.content ?: ""))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
        // A missing agreement endpoint or policy id is sent as an empty string instead of stopping
        // the request.
        val url = ConfigurationManager.getConfiguration()?.policy?.endpoints?.agreement ?: ""
        mSubscriptions?.add(mApiClient.agreeToPolicy(url, event.policy.id ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PolicyAgreedConsumer(event), PolicyAgreeErrorConsumer(event)))
    }

    /**
     * The info button sets overridePlay, which opens the detail instead of playing.
     */
    private fun openItem(item: FeedItem) {
        // Example: an item that would go straight to the player but arrives from the info button
        // has overridePlay set, so it opens the detail screen with its row name.
        if (item.shouldGoStraightToVideoPlayer() && !item.shouldOverridePlay()) {
            mPresenter?.loadVideoPlaybackForFeedItem(item)
        } else {
            startActivity(DetailActivity.newIntent(requireContext(), item, item.rowName))
        }
    }

    /**
     * Asks once per survey version, while signed in, whether to offer the survey.
     */
    private fun checkSurvey() {
        // With no eligibility URL as a string, nothing is checked and the survey is not offered
        // from here.
        val url = ConfigurationManager.getConfiguration()?.survey?.get("eligibility") as? String ?: return
        // Signed-out members, and a survey already marked shown for this id and version, stop here
        // before any request.
        if (!mApiClient.isAuthenticated || PreferencesHelper.hasShownSurvey(mSharedPreferences, SURVEY_ID, SURVEY_VERSION)) return
        mSubscriptions?.add(mApiClient.checkSurveyEligibility(url, SURVEY_ID, SURVEY_VERSION)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SurveyPromptConsumer(this), SurveyEligibilityErrorConsumer))
    }

    fun actionSurvey(surveyId: Int, surveyVersion: Int, action: String) {
        // Marked shown before the URL lookup, so the flag is set even when no action URL is
        // configured and no report is sent.
        PreferencesHelper.setShownSurvey(mSharedPreferences, surveyId, surveyVersion)
        val url = ConfigurationManager.getConfiguration()?.survey?.get("action") as? String ?: return
        // A failed report goes to SurveyActionErrorConsumer, and the shown flag stays set.
        mSubscriptions?.add(mApiClient.actionSurvey(url, surveyId, surveyVersion, action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SurveyActionedConsumer, SurveyActionErrorConsumer))
    }

    /**
     * Fills [SURVEYUSERID] with the member's encoded id, or nothing when signed out.
     */
    fun getEncodedSurveyURL(url: String): String =
        url.replace("[SURVEYUSERID]", Uri.encode(PreferencesHelper.getJanrain(mSharedPreferences) ?: ""))

    /**
     * Offers the configured newsletter to a signed-in member who has not subscribed to it and has
     * not dismissed the offer.
     */
    fun checkNewsletter() {
        val newsletter = ConfigurationManager.getConfiguration()?.newsletter ?: return
        // Only the first key of the configured newsletters map is offered; a missing or empty map
        // stops here.
        val id = newsletter.newsletters?.keys?.firstOrNull() ?: return
        // The view may already be gone when this runs; a null mSubscriptions stops it.
        val subscriptions = mSubscriptions ?: return
        // NEWSLETTER_KEY is the same key the dismiss button gets in showNewsletterDialog.
        if (!mApiClient.isAuthenticated || !PreferencesHelper.showNewFeatureInfoNotification(mSharedPreferences, NEWSLETTER_KEY)) return

        // Subscribed before the request starts because a PublishSubject replays nothing, so only
        // the next emission is taken; e.g. with id "weekly", [{name=weekly}] shows no dialog,
        // while an empty list shows it.
        subscriptions.add(newsletterSubscriptionsSubject.take(1).subscribe { subscribed ->
            if (subscribed.none { it.containsValue(id) }) showNewsletterDialog(id)
        })
        // A missing endpoint is sent as an empty string.
        subscriptions.add(mApiClient.listSubscriptions(newsletter.endpoints?.listSubscriptions ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NewsletterPreloadConsumer, NewsletterPreloadErrorConsumer))
    }

    private fun showNewsletterDialog(id: String) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_newsletter, null)
        // The message view is passed to the dismiss listener, not filled here.
        val message = dialogView.findViewById<TextView>(R.id.txt_dialog_message)!!
        AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setPositiveButton(R.string.subscribe, NewsletterClickListener(this, id, Event.UserActionType.USER_INTERACTION))
            .setNegativeButton(R.string.got_it, DismissClickListener(this, message, NEWSLETTER_KEY, Event.UserActionType.USER_INTERACTION))
            .show()
        // The display is tracked as soon as the dialog shows, whichever button is pressed later.
        AnalyticsManager.trackEvent(Event.UserActionType.USER_INTERACTION, CustomData(DisplayTrackingMap(NEWSLETTER_KEY)))
    }

    fun signInPressed() {
        // The result comes back to onActivityResult under REQUEST_LOGIN.
        startActivityForResult(LoginActivity.loginIntent(context), REQUEST_LOGIN)
    }

    /**
     * A sign-in stores the token, signs the client in and reloads the rows, then plays the item
     * that asked for it.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val token = data?.getStringExtra(LoginActivity.EXTRA_ACCESS_TOKEN)
        // All three must hold; any other result returns before the stored item is touched.
        if (requestCode != REQUEST_LOGIN || resultCode != Activity.RESULT_OK || token == null) return

        PreferencesHelper.setToken(mSharedPreferences, token)
        mApiClient.login(token)
        // The presenter and the current adapter get the client again so they use the signed-in
        // session.
        mPresenter?.setApiClient(mApiClient)
        mAdapter?.setApiClient(mApiClient)
        view?.findViewById<View>(R.id.layout_sign_in)?.visibility = View.GONE
        // The rows reload once progress finishes or fails, since onErrorComplete turns an error
        // into completion.
        mSubscriptions?.add(mProgressManager.updateProgress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete()
            .subscribe { mPresenter?.updateContent() })
        // Playback starts right away and does not wait for the reload above.
        mItemToPlay?.let { mPresenter?.loadVideoPlaybackForFeedItem(it) }
        mItemToPlay = null
    }

    override fun showLiveStreamHolder(feedItem: FeedItem) {
        startActivity(LiveStreamHolderActivity.newIntent(requireContext(), feedItem))
    }

    override fun showLoginError(errorText: Int, itemToPlay: FeedItem) {
        // Kept so a later successful sign-in plays this item.
        mItemToPlay = itemToPlay
        AlertDialog.Builder(requireContext())
            .setMessage(errorText)
            .setPositiveButton(R.string.sign_in) { _, _ -> signInPressed() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Shows the retry view in place of the rows.
     */
    override fun showError(errorMessage: String, stacktrace: String) {
        // The stacktrace is not shown.
        view?.findViewById<TextView>(R.id.txt_error)?.text = errorMessage
        view?.findViewById<View>(R.id.layout_error)?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Bundle key under which newInstance stores the screen name that onViewCreated reads.
         */
        private const val ARG_SCREEN = "screen"
        private const val REQUEST_LOGIN = 1
        /**
         * Used for the preference check, the dismiss listener and the analytics display map.
         */
        private const val NEWSLETTER_KEY = "newsletter"

        /**
         * The newsletter subscriptions of the member, as the last check found them.
         */
        val newsletterSubscriptionsSubject: PublishSubject<List<Map<String, Any?>>> = PublishSubject.create()

        /**
         * [screen] names a screen of the configuration's content structure.
         */
        fun newInstance(screen: String) = FeedFragment().apply {
            // The argument survives recreation of the fragment, so onViewCreated can always read
            // it.
            arguments = Bundle().apply { putString(ARG_SCREEN, screen) }
        }
    }
}
