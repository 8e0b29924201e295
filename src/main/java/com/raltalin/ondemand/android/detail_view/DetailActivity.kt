/*
 * Shows the detail screen for one feed item and acts as the view half of DetailPresenter. onCreate
 * injects dependencies and builds the presenter from either a serialized FeedItem or an item id
 * taken from the launch intent. The presenter then drives the screen through displayFeedItem,
 * setRows, setFeedItem, showLoginError and launchLiveStream. Play and favourite buttons hand off
 * to the presenter, while close, share and the description toggle are handled here. A signed-out
 * favourite tap stores the item in mItemToFavourite and opens login; onActivityResult then saves
 * the token, favourites that stored item and recolours the heart.
 */
package com.raltalin.ondemand.android.detail_view

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.SBSApplication
import com.raltalin.ondemand.android.base.BaseActivity
import com.raltalin.ondemand.android.home.FeedFragmentRecyclerViewAdapter
import com.raltalin.ondemand.android.home.ProgressManager
import com.raltalin.ondemand.android.util.DeeplinkParser
import com.raltalin.ondemand.android.video.LiveStreamHolderActivity
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.api.models.Row
import com.raltalin.ondemand.api.models.ScreenLayout
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.BackMethod
import com.raltalin.ondemand.common.analytics.Event
import com.raltalin.ondemand.common.analytics.PageReferrer
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.common.util.PreferencesHelper
import com.raltalin.ondemand.configuration.ThumbnailHelper
import com.raltalin.ondemand.favourites.FavouritesManager
import com.raltalin.ondemand.login.LoginActivity
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject

class DetailActivity : BaseActivity(), DetailMvpView {

    /**
     * Set in setFeedItem to "program/<name>" for TV series or "video/<baseId>" otherwise, and
     * passed as the referrer when a row opens another detail screen; it is empty until setFeedItem
     * runs.
     */
    private var mAnalyticsKey = ""

    /**
     * Lazy because getString needs the activity's resources, so it cannot be built while the
     * object is being constructed; the result is reused by displayFeedItem and
     * showExpandedDescription.
     */
    private val moreColorText: String by lazy {
        "$titleStart${getString(R.string.more)}$titleEnd"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        // Injection must come before the presenter is built, since the presenter receives
        // mApiClient and mFavouritesManager and reading an unset lateinit field throws.
        val component = (application as SBSApplication).netComponent
        component.inject(this)
        // The safe cast yields null both when the extra is missing and when it is not a FeedItem,
        // and either case falls through to the id path.
        val item = intent.getSerializableExtra(FEED_ITEM_EXTRA) as? FeedItem

        if (item != null) {
            mPresenter = DetailPresenter(this, item, mApiClient, mFavouritesManager)
        } else {
            // A missing id becomes an empty string; this constructor also takes null in place of a
            // feed item.
            val itemId = intent.getStringExtra(FEED_ID_EXTRA) ?: ""
            mPresenter = DetailPresenter(this, itemId, null, mApiClient, mFavouritesManager)
        }
        // Every child of layoutBody starts visible; the no-program-info branch of displayFeedItem
        // later hides all but the RecyclerView.
        val layout: ViewGroup = findViewById(R.id.layoutBody)!!
        val count = layout.childCount
        for (i in 0 until count) {
            val view = layout.getChildAt(i)
            view.visibility = View.VISIBLE
        }
        val playButton = findViewById<ImageButton>(R.id.btn_play)
        // Play stays hidden until displayFeedItem decides; for items with seasons it remains
        // invisible and disabled.
        playButton!!.visibility = View.INVISIBLE
        mPresenter.attachView(this)
        findViewById<RecyclerView>(R.id.recycler_view)!!.setHasFixedSize(false)
        // Nested scrolling is turned off so the list moves with the outer NestedScrollView instead
        // of scrolling on its own; setRows relies on this when it scrolls the NestedScrollView to
        // an episode.
        findViewById<RecyclerView>(R.id.recycler_view)!!.isNestedScrollingEnabled = false

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager = layoutManager
        // Only the serialized-item path sets the item here; on the id path nothing is set at this
        // point.
        item?.let { setFeedItem(it) }
        val mediaButtonTheme = ContextThemeWrapper(this, R.style.Theme_MediaRouter)
        // Reads the MediaRouteButton styleable from the MediaRouter theme using the default media
        // route button style attribute.
        val attrs = mediaButtonTheme.obtainStyledAttributes(
            null, R.styleable.MediaRouteButton,
            R.attr.mediaRouteButtonStyle, 0
        )
        // Remote indicator drawable of the media route button style
        val drawable = attrs.getDrawable(2)
        // The drawable was read before recycle, so it stays usable after the TypedArray is
        // returned.
        attrs.recycle()

        if (drawable != null) {
            // On API 21 and above DrawableCompat tints a mutated copy. Below that, the drawable is
            // mutated first so the white filter does not reach other users of the same drawable
            // state.
            if (Build.VERSION.SDK_INT >= 21) {
                DrawableCompat.setTint(drawable.mutate(), Color.WHITE)
            } else {
                drawable.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            }
        }

        findViewById<ImageButton>(R.id.btn_play)!!.setOnClickListener {
            mPresenter.playTapped()
        }
        findViewById<ImageButton>(R.id.btn_close)!!.setOnClickListener {
            closeTapped()
        }
        findViewById<ImageButton>(R.id.btn_favourites)!!.setOnClickListener {
            favouriteClicked()
        }
        findViewById<ImageButton>(R.id.btn_share)!!.setOnClickListener {
            shareClicked()
        }
        findViewById<TextView>(R.id.txt_description)!!.setOnClickListener {
            descriptionClicked()
        }
        findViewById<TextView>(R.id.txt_long_description)!!.setOnClickListener {
            descriptionClicked()
        }
        // The white-tinted indicator replaces the button's own, and CastButtonFactory then links
        // the button to the cast framework's route selector.
        findViewById<MediaRouteButton>(R.id.media_route_button)!!.setRemoteIndicatorDrawable(drawable)
        CastButtonFactory.setUpMediaRouteButton(this, findViewById<MediaRouteButton>(R.id.media_route_button))
        findViewById<NestedScrollView>(R.id.scrollview)!!.setBackgroundResource(R.color.detail_back)

        // Only shareClicked uses this instance, so it stays null until onCreate reaches this line.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    /**
     * Holds the item captured when favourite is tapped while signed out; onActivityResult
     * favourites it after a successful login.
     */
    private var mItemToFavourite: FeedItem? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            // The token comes back under this fully qualified extra key and is stored in
            // preferences even when it is null.
            val accessToken = data?.getStringExtra("com.raltalin.ondemand.login.LoginActivity.access_token")
            PreferencesHelper.setToken(mSharedPreferences, accessToken)

            // Logs in only when the client is not already authenticated and a token was returned;
            // the presenter is then handed the same client.
            if (!mApiClient.isAuthenticated && accessToken != null) {
                mApiClient.login(accessToken)
            }
            mPresenter.setApiClient(mApiClient)

            val completable = mFavouritesManager.favouriteOn(mApiClient, mItemToFavourite)
            // concatWith starts the favourites list refresh only after favouriteOn completes, and
            // ignoreElements turns the list into plain completion. An error in either step ends
            // the chain, logs the message and leaves the heart unchanged.
            completable
                .concatWith(mFavouritesManager.updateFavouritesList(mApiClient)
                    .ignoreElements().subscribeOn(Schedulers.io())
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CompletableObserver{
                    override fun onComplete() {
                        // Recolours from the presenter's current item rather than from
                        // mItemToFavourite.
                        mPresenter.feedItem?.let {
                            updateFavouriteIconColor(it)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {
                        Logger.e("Could not update favourites: " + e.message)
                    }
                })
        }
        // super is called for every request code, including failed or cancelled logins.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * These injected fields are filled by component.inject in onCreate.
     */
    @Inject
    lateinit var mProgressManager: ProgressManager
    @Inject
    lateinit var mFavouritesManager: FavouritesManager
    @Inject
    lateinit var mApiClient: SBSApiClient
    @Inject
    lateinit var mSharedPreferences: SharedPreferences
    private lateinit var mPresenter: DetailPresenter

    /**
     * Records the item passed to the most recent showLoginError call.
     */
    private var mItemToPlay: FeedItem? = null

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun onResume() {
        super.onResume()
        // Recolours on every resume so the heart follows the favourites manager's current state
        // after returning from another screen.
        mPresenter.feedItem?.let {
            updateFavouriteIconColor(it)
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed has finished the activity, replacing its exit animation.
        overridePendingTransition(R.anim.fade_out_in, android.R.anim.fade_out)
    }

    override fun launchLiveStream(feedItem: FeedItem) {
        startActivity(LiveStreamHolderActivity.newIntent(this, feedItem))
    }

    override fun displayFeedItem(feedItem: FeedItem, screenLayout: ScreenLayout?) {
        // When there is no screen layout or displayProgramInfo is null, the full program-info
        // layout is shown.
        val background = screenLayout?.displayProgramInfo ?: true
        val title: TextView? = findViewById(R.id.txt_title)
        // Uppercased with the device locale.
        title?.text = feedItem.name.uppercase(Locale.getDefault())

        val contentRating = feedItem.displayContentRating
        // With a rating, the rating and genre go to their own fields. Without one, the genre moves
        // into the rating field and txt_genre is left as it was.
        if (contentRating != null && contentRating.isNotEmpty()) {
            findViewById<TextView>(R.id.txt_contentrating)?.text = contentRating
            findViewById<TextView>(R.id.txt_genre)?.text = feedItem.displayGenre
        } else {
            findViewById<TextView>(R.id.txt_contentrating)?.text = feedItem.displayGenre
        }

        // A duration of zero or less leaves the duration text untouched.
        if (feedItem.duration > 0) {
            findViewById<TextView>(R.id.txt_duration)?.text = Helper.getDisplayDuration(this, feedItem.duration)
        }

        // Prefers the short description. The appended heading markup is parsed as legacy HTML, so
        // the font and bold tags become spans.
        if (feedItem.shortDescription != null) {
            findViewById<TextView>(R.id.txt_description)?.text =
                HtmlCompat.fromHtml(feedItem.shortDescription + " " + moreColorText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            findViewById<TextView>(R.id.txt_description)?.text =
                HtmlCompat.fromHtml(feedItem.description + " " + moreColorText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        if (background) {
            // The HD thumbnail is preferred and "Full" is the fallback; an empty URL skips the
            // load and keeps whatever image is already there.
            if (feedItem.thumbnailExists("Thumbnail HD")) {
                val url = feedItem.getThumbnailUrlWithKey("Thumbnail HD")
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(this).load(url).into(findViewById<ImageView>(R.id.background_thumbnail)!!)
                }
            } else {
                val url = feedItem.getThumbnailUrlWithKey("Full")
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(this).load(url).into(findViewById<ImageView>(R.id.background_thumbnail)!!)
                }
            }
            // All body children are made visible again, which undoes the hiding done by the other
            // branch if this runs a second time.
            val layout: ViewGroup = findViewById(R.id.layoutBody)!!
            val count = layout.childCount
            for (i in 0 until count) {
                val view = layout.getChildAt(i)
                view.visibility = View.VISIBLE
            }
            findViewById<NestedScrollView>(R.id.scrollview)?.setBackgroundResource(R.color.detail_back)
            findViewById<View>(R.id.thumbnail_fade)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.background_thumbnail)?.scaleType = ImageView.ScaleType.FIT_CENTER
            // Items with a non-null containsSeasons get an invisible, disabled play button.
            val containsSeason = feedItem.containsSeasons != null
            findViewById<ImageButton>(R.id.btn_play)?.visibility = if (containsSeason) View.INVISIBLE else View.VISIBLE
            findViewById<ImageButton>(R.id.btn_play)?.isEnabled = !containsSeason
        } else {
            // Without program info, the scroll view takes the layout's background colour, and the
            // image spans the width with wrapped height and centre crop.
            findViewById<NestedScrollView>(R.id.scrollview)
                ?.setBackgroundColor(Color.parseColor(screenLayout?.backgroundColor))
            findViewById<View>(R.id.thumbnail_fade)?.visibility = View.GONE
            findViewById<ImageView>(R.id.background_thumbnail)?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            findViewById<ImageView>(R.id.background_thumbnail)?.scaleType = ImageView.ScaleType.CENTER_CROP
            // Uses the "Background 2X" thumbnail of the layout background, with an empty list when
            // there is none.
            val url = ThumbnailHelper.getThumbnailUrlWithKey(screenLayout?.background?.thumbnails ?: emptyList(), "Background 2X")
            if (!TextUtils.isEmpty(url)) {
                Glide.with(this).load(url).into(findViewById<ImageView>(R.id.background_thumbnail)!!)
            }
            val layout = findViewById<ViewGroup>(R.id.layoutBody)
            val count = layout!!.childCount
            // Hides every body child except RecyclerViews, so only the rows remain under the
            // background image.
            for (i in 0 until count) {
                val view = layout!!.getChildAt(i)
                view.visibility = if (view is RecyclerView) View.VISIBLE else View.GONE
            }
        }

        // Both branches end by rebuilding the expanded text and the heart for this item.
        setupExpandedDescription(feedItem)
        updateFavouriteIconColor(feedItem)
    }


    private fun descriptionClicked() {
        // Toggles the expanded text: if the long description is gone it is shown, otherwise it is
        // hidden.
        showExpandedDescription(findViewById<TextView>(R.id.txt_long_description)?.visibility == View.GONE)
    }

    /**
     * Builds HTML sections in a fixed order: language, captions, country and expiry. Each section
     * is a heading from titleStart/titleEnd followed by its value and HTML_BREAK, and the text
     * always ends with a heading built from R.string.less.
     */
    private fun setupExpandedDescription(feedItem: FeedItem) {
        val sb = StringBuilder()
        feedItem.inLanguage?.let {
            if (it.isNotEmpty()) {
                sb.append(titleStart)
                    .append(getString(R.string.metadata_language))
                    .append(titleEnd)

                // Only the first language's name is used; a null name leaves the heading with no
                // value.
                val languageLabel = it[0].name
                if (languageLabel != null) {
                    sb.append(languageLabel)
                        .append(HTML_BREAK)
                }
            }
        }

        feedItem.visualAids?.let { visualAids ->
            val captions = StringBuilder()
            visualAids.closedCaptions?.forEach { caption -> captions.append(caption).append(", ") }
            // A subtitle is skipped when its text already occurs anywhere in the collected string.
            // Example: closed captions [English] and subtitles [English, Arabic] give "English,
            // Arabic, ".
            visualAids.subtitles?.forEach { caption ->
                if (captions.indexOf(caption) == -1) {
                    captions.append(caption).append(", ")
                }
            }
            val captionsList = captions.toString()
            if (captionsList.isNotEmpty()) {
                sb.append(titleStart)
                    .append(getString(R.string.metadata_captions))
                    .append(titleEnd)
                // Removes the trailing ", ", so "English, Arabic, " becomes "English, Arabic".
                sb.append(captionsList.substring(0, captionsList.length - 2))
                    .append(HTML_BREAK)
            }
        }

        feedItem.country?.let { country ->
            sb.append(titleStart)
                .append(getString(R.string.metadata_country).lowercase(Locale.getDefault()).capitalize())
                .append(titleEnd)
            sb.append(country.name)
                .append(HTML_BREAK)
        }

        // A null result leaves out the expiry section; the expiring label is formatted with an
        // empty argument so only its text appears in the heading.
        val expires = FormattingHelper.getExpiresText(this, feedItem, true)
        if (expires != null) {
            sb.append(titleStart)
                .append(getString(R.string.metadata_expiring, ""))
                .append(titleEnd)
            sb.append(expires).append(HTML_BREAK)
        }

        sb.append(titleStart)
            .append(getString(R.string.less))
            .append(titleEnd)

        // Set as SPANNABLE so the parsed HTML spans remain on the text.
        findViewById<TextView>(R.id.txt_long_description)!!.setText(HtmlCompat.fromHtml(sb.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)
    }

    private fun showExpandedDescription(show: Boolean) {
        if (show) {
            // Strips the R.string.more text from the plain string. toString drops existing spans,
            // so what remains is unstyled.
            findViewById<TextView>(R.id.txt_description)!!.text = findViewById<TextView>(R.id.txt_description)!!.text.toString().replace(getString(R.string.more), "")
            findViewById<TextView>(R.id.txt_long_description)!!.visibility = View.VISIBLE
        } else {
            // Re-appends " " and the coloured "more" heading and parses the result as HTML again.
            findViewById<TextView>(R.id.txt_description)!!.text = HtmlCompat.fromHtml(StringBuilder().append(findViewById<TextView>(R.id.txt_description)?.text).append(" ").append(moreColorText).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            findViewById<TextView>(R.id.txt_long_description)!!.visibility = View.GONE
        }
    }

    fun updateFavouriteIconColor(feedItem: FeedItem) {
        // Shows a red heart when the manager reports the item as a favourite for this client, and
        // a white heart otherwise.
        if (mFavouritesManager.isItemFavourite(mApiClient, feedItem)) {
            findViewById<ImageButton>(R.id.btn_favourites)?.setImageResource(R.drawable.heart_red)
        } else {
            findViewById<ImageButton>(R.id.btn_favourites)?.setImageResource(R.drawable.heart_white)
        }
    }

    override fun setRows(rows: List<Row>, feedItemType: String, seasonNumber: Int?, episodeNumber: Int?) {
        // Series content uses SeriesDetailAdapter; any other content uses the generic feed adapter
        // with URL substitutions.
        if (mPresenter.isSeriesContent) {
            val adapter = SeriesDetailAdapter(mApiClient, rows, mProgressManager, seasonNumber, episodeNumber)
            findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter

            // Play taps from episode rows go straight to the presenter.
            adapter.getPlayEvents()
                .doOnNext { feedItem -> mPresenter.playTapped(feedItem) }
                .subscribe()

            adapter.getShowItemEvents()
                .doOnNext { feedItem ->
                    Logger.d(feedItem.name + " tapped")
                    // Live streams open the live player, and clips (case-insensitive) play in
                    // place. Anything else opens a new detail screen and finishes this one, so the
                    // new screen replaces it instead of stacking on top.
                    if (feedItem.isLiveStream) {
                        launchLiveStream(feedItem)
                    } else if (feedItem.type.equals("Clip", true)) {
                        mPresenter.playTapped(feedItem)
                    } else {
                        startActivity(newIntent(this@DetailActivity, feedItem, mAnalyticsKey))
                        finish()
                    }
                }
                .subscribe()

            // Scrolling to an episode happens only when both season and episode numbers were
            // given.
            if (seasonNumber != null && episodeNumber != null) {
                adapter.getEpisodeFoundInList()
                    .doOnNext { index ->
                        val ppy = index?.toFloat() ?: 0f
                        // The value is the episode row's y offset in pixels. Example: list top
                        // 600, second child top 120, row at 300 gives a scroll to 1020. With one
                        // child the season row is at the list's top.
                        val pageY = findViewById<RecyclerView>(R.id.recycler_view)!!.getY() + (findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(1)?.getY() ?: 0f) + ppy
                        findViewById<NestedScrollView>(R.id.scrollview)?.scrollTo(0, pageY.toInt())
                    }
                    .subscribe()
            }
        } else {
            val adapter = FeedFragmentRecyclerViewAdapter(rows, mApiClient, mProgressManager, mPresenter.darkMode)
            val feedItem = mPresenter.feedItem
            // Each substitution is registered only when its field on the current item is non-null.
            feedItem?.baseId?.let { adapter.addUrlSubstitution("VIDEOID", it) }
            feedItem?.genre?.let { adapter.addUrlSubstitution("GENRE", it) }
            feedItem?.collection?.let { adapter.addUrlSubstitution("COLLECTION", it) }

            adapter.tappedItems.doOnNext { feedItem ->
                if (feedItem.isLiveStream) {
                    launchLiveStream(feedItem)
                } else {
                    if (feedItem.type.equals("episode", true)) {
                        val series = feedItem.partOfSeries
                        val currentSeries = mPresenter.feedItem
                        // An episode belonging to the series on screen plays here instead of
                        // opening a new screen. When both baseIds are null they compare equal, so
                        // that case also plays here.
                        if (series?.baseId == currentSeries?.baseId) {
                            mPresenter.playTapped(feedItem)
                            return@doOnNext
                        }
                    }

                    Logger.d(feedItem.name + " tapped")
                    startActivity(newIntent(this@DetailActivity, feedItem, mAnalyticsKey))
                    finish()
                }
            }.subscribe()
            // The adapter is attached after its tap subscription is set up.
            findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
        }
    }

    private fun closeTapped() {
        // Records the close method for analytics before the activity finishes.
        AnalyticsManager.backMethod = BackMethod.ACTION_BAR_CLOSE
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun favouriteClicked() {
        // When signed out, the current item is stored and the login dialog is shown only if the
        // presenter has an item. When signed in, the presenter toggles the favourite.
        if (!mApiClient.isAuthenticated) {
            mItemToFavourite = mPresenter.feedItem
            mItemToFavourite?.let {
                showLoginError(R.string.error_login_fav, it)
            }
        } else {
            mPresenter.toggleFavourite()
        }
    }

    private fun shareClicked() {
        val feedItem = mPresenter.feedItem
        val itemName = feedItem?.name
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_content_subject, itemName))
        val externalRelations = mPresenter.feedItem?.externalRelations
        // The share link falls back to the item id when there is no on-demand URL; with no item,
        // both name and path are null.
        val path = externalRelations?.sbsOnDemandUrl ?: mPresenter.feedItem?.id
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content_body, itemName, path))
        startActivity(Intent.createChooser(intent, getString(R.string.share_options_how_to)))

        // Logs a "share" event with the item name as ITEM_ID and "link" as the content type.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, itemName)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link")
        }
        mFirebaseAnalytics?.logEvent("share", bundle)
    }

    override fun showLoginError(errorText: Int, itemToPlay: FeedItem) {
        mItemToPlay = itemToPlay
        // Sign in starts LoginActivity for a result, and cancel only dismisses the dialog.
        AlertDialog.Builder(this, R.style.SBSAlertDialogTheme)
            .setMessage(errorText)
            .setPositiveButton(getString(R.string.sign_in)) { _, _ -> gotoLoginActivity() }
            .setNegativeButton(getString(android.R.string.cancel), null)
            .show()
    }

    private fun gotoLoginActivity() {
        // The result comes back to onActivityResult under REQUEST_LOGIN.
        startActivityForResult(LoginActivity.loginIntent(this), REQUEST_LOGIN)
    }

    override fun setFeedItem(feedItem: FeedItem) {
        updateFavouriteIconColor(feedItem)
        mAnalyticsKey = if (feedItem.isTVSeries) "program/${feedItem.name}" else "video/${feedItem.baseId}"

        // After the first layout, sizes the background to 1.2 times the content width at 16:9.
        // Example: a width of 1080 gives 1296 x 729. The fade view gets the same params object,
        // and the listener removes itself so this runs once.
        findViewById<ImageView>(R.id.background_thumbnail)?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val width = findViewById<View>(android.R.id.content)!!.width
                val newWidth = (width * 1.2f).toInt()
                val newHeight = (newWidth / 16.0 * 9.0).toInt()
                val layoutParams: ViewGroup.LayoutParams? = findViewById<ImageView>(R.id.background_thumbnail)?.layoutParams
                layoutParams?.width = newWidth
                layoutParams?.height = newHeight

                findViewById<ImageView>(R.id.background_thumbnail)?.layoutParams = layoutParams
                findViewById<View>(R.id.thumbnail_fade)?.layoutParams = layoutParams

                findViewById<ImageView>(R.id.background_thumbnail)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })

        if (mAnalyticsKey.isNotEmpty()) {
            val referrer = intent.getStringExtra(REFERRER_EXTRA)
            // A campaign tracking code is added only when the referrer equals the deeplink
            // navigation value.
            val campaign = if (referrer == Event.NavigationType.DEEPLINK.value) DeeplinkParser.getTrackingCode() else ""
            // If building the referrer from the item's fields throws, the referrer is kept and the
            // row, type and name fields are dropped.
            val pageReferrer = try {
                PageReferrer(referrer, feedItem.rowName, feedItem.type, feedItem.name, campaign)
            } catch (e: Exception) {
                PageReferrer(referrer, null, null, null, campaign)
            }
            AnalyticsManager.trackPage(mAnalyticsKey, Event.NavigationType.ITEM_CLICKED, pageReferrer)
        }
    }

    companion object {
        /**
         * The request code matched in onActivityResult after login.
         */
        const val REQUEST_LOGIN = 0

        private const val FEED_ITEM_EXTRA = "feed_item"
        /**
         * Written only by the three-argument id overload.
         */
        private const val FEED_TYPE_EXTRA = "type"
        private const val FEED_ID_EXTRA = "id"
        private const val REFERRER_EXTRA = "referrer"
        /**
         * A heading is coloured bold text followed by a line break, so its value sits on the next
         * line; HTML_BREAK separates sections with a blank line.
         */
        private const val titleStart = "<font color='#fea807'><b>"
        private const val titleEnd = "</b></font><br />"
        private const val HTML_BREAK = "<br /><br />"

        /**
         * Passes the whole item, so onCreate builds the presenter directly from it; the referrer
         * is later read in setFeedItem for page tracking.
         */
        fun newIntent(context: Context, feedItem: FeedItem, referrer: String?): Intent {
            val bundle = Bundle().apply {
                putSerializable(FEED_ITEM_EXTRA, feedItem)
                putString(REFERRER_EXTRA, referrer)
            }
            return Intent(context, DetailActivity::class.java).apply {
                putExtras(bundle)
            }
        }

        /**
         * Passes only an id, which makes onCreate take the id path.
         */
        fun newIntent(context: Context, itemId: String, referrer: String): Intent {
            val bundle = Bundle().apply {
                putString(FEED_ID_EXTRA, itemId)
                putString(REFERRER_EXTRA, referrer)
            }
            return Intent(context, DetailActivity::class.java).apply {
                putExtras(bundle)
            }
        }

        fun newIntent(context: Context, itemId: String, type: String, referrer: String): Intent {
            val bundle = Bundle().apply {
                putString(FEED_ID_EXTRA, itemId)
                putString(FEED_TYPE_EXTRA, type)
                putString(REFERRER_EXTRA, referrer)
            }
            return Intent(context, DetailActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }
}
