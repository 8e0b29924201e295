/*
 * Picks the live or the on-demand layout from the live argument set by newInstance, then wires the
 * player controls to the hosting BaseVideoStreamActivity and the shared VideoFragmentViewModel.
 * LiveData in the view model drives the subtitle button, the next-episode countdown and the skip
 * buttons. The activity and other code call the show and hide methods to drive the overlays. For
 * casting, startNewRemotePlayback hands off to a loader in the view's scope, and loadRemoteMedia
 * builds the cast request from the view model's current stream. Only the on-demand layout has skip
 * buttons, the advice overlay and the end-card container, so those calls do nothing on live.
 */
package com.raltalin.ondemand.odplayer.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouteButton
import au.com.raltalin.ondemand.odplayer.R
import au.com.raltalin.ondemand.odplayer.databinding.LayoutOfferNextBinding
import au.com.raltalin.ondemand.odplayer.databinding.VideostreamFragmentBinding
import au.com.raltalin.ondemand.odplayer.databinding.VideostreamFragmentLiveBinding
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
import com.raltalin.ondemand.model.v3api.VideoItem
import com.raltalin.ondemand.model.v3api.VideoStreamProvider
import com.raltalin.ondemand.model.v3api.VideoStreamResponse
import com.raltalin.ondemand.odplayer.BaseVideoStreamActivity
import com.raltalin.ondemand.odplayer.model.VideoFragmentViewModel
import kotlinx.coroutines.launch

/**
 * The player's views: the player with its controls and skip buttons, the next episode offer, the
 * ad container, the consumer advice and the end card. Live streams use the live layout.
 */
class VideoStreamFragment : Fragment() {
    /**
     * Holds one of two binding types, chosen in onCreateView; the typed getters below cast to tell
     * them apart.
     */
    lateinit var binding: ViewDataBinding
    val viewModel: VideoFragmentViewModel by activityViewModels()
    val videoStreamActivity: BaseVideoStreamActivity get() = requireActivity() as BaseVideoStreamActivity

    /**
     * Both getters look the view up on every call and throw if the current layout lacks the id.
     */
    val playerView: PlayerView get() = binding.root.findViewById(R.id.player_view)!!
    val adUiContainer: FrameLayout get() = binding.root.findViewById(R.id.adUiContainer)!!
    /**
     * Both layouts carry continueOptions; a binding of any other type would make the second cast
     * throw.
     */
    private val continueOptions: LayoutOfferNextBinding
        get() = (binding as? VideostreamFragmentBinding)?.continueOptions ?: (binding as VideostreamFragmentLiveBinding).continueOptions

    /** A connected cast session, if any: the stream then plays on the cast device. */
    val castSession: CastSession?
        get() = CastContext.getSharedInstance(requireContext()).sessionManager.currentCastSession?.takeIf { it.isConnected }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the fragment was made without newInstance; a missing live
        // flag reads as false.
        binding = if (requireArguments().getBoolean(ARG_LIVE)) {
            VideostreamFragmentLiveBinding.inflate(inflater, container, false)
        } else {
            VideostreamFragmentBinding.inflate(inflater, container, false)
        }
        // Lets the layout's binding expressions observe LiveData for as long as the view lives.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = videoStreamActivity
        // The optional calls let a layout leave out any of these buttons; each handler reads
        // activity.player only when clicked, so a missing player makes the click do nothing.
        playerView.findViewById<View>(R.id.playerCloseButton)?.setOnClickListener {
            activity.onBackPressedDispatcher.onBackPressed()
        }
        playerView.findViewById<MediaRouteButton>(R.id.media_route_button)?.let {
            CastButtonFactory.setUpMediaRouteButton(requireContext().applicationContext, it)
        }
        playerView.findViewById<View>(R.id.button_subtitles)?.setOnClickListener {
            activity.player?.subtitleSelectionDialog(activity)?.show()
        }
        playerView.findViewById<View>(R.id.button_settings)?.setOnClickListener {
            activity.player?.videoQualitySelectionDialog(activity)?.show()
        }
        viewModel.hasSubtitles.observe(viewLifecycleOwner) {
            playerView.findViewById<View>(R.id.button_subtitles)?.visibility = it.visibility
        }

        continueOptions.playNext.setOnClickListener { activity.playNextTapped() }
        continueOptions.nextCancelButton.setOnClickListener {
            viewModel.cancelWatchNext()
            hideNextOffer()
        }
        // A null value is skipped; otherwise the label is built from whole seconds, so 7.8 s left
        // shows as 7.
        viewModel.nextItemOfferTimeRemaining.observe(viewLifecycleOwner) { remaining ->
            remaining ?: return@observe
            continueOptions.playNext.text = getString(R.string.play_next_in, remaining.inWholeSeconds)
        }

        (binding as? VideostreamFragmentBinding)?.skipOptions?.let { skip ->
            viewModel.skipOptionsHidden.observe(viewLifecycleOwner) { skip.skipContainer.visibility = (!it).visibility }
            // Each hidden flag is inverted before it is mapped to a visibility, so true hides the
            // button.
            viewModel.skipIntroHidden.observe(viewLifecycleOwner) { skip.skipIntroButton.visibility = (!it).visibility }
            viewModel.skipRecapHidden.observe(viewLifecycleOwner) { skip.skipRecapButton.visibility = (!it).visibility }
            // Sends the click event, seeks to the end of the opening titles, then hides the
            // button; the target is null if there is no stream or no in-stream events.
            skip.skipIntroButton.setOnClickListener {
                activity.analytics.trackVideoEvent(VideoEvent.SkipIntroClick(activity.videoStream?.videoItem))
                activity.skipTo(activity.videoStream?.videoItem?.inStreamEvents?.openingTitlesEnd)
                viewModel.hideSkipIntro()
            }
            skip.skipRecapButton.setOnClickListener {
                activity.analytics.trackVideoEvent(VideoEvent.SkipRecapClick(activity.videoStream?.videoItem))
                activity.skipTo(activity.videoStream?.videoItem?.inStreamEvents?.recapEnd)
                viewModel.hideSkipRecap()
            }
            // Closing hides both skip buttons without seeking.
            skip.skipCloseButton.setOnClickListener {
                viewModel.hideSkipIntro()
                viewModel.hideSkipRecap()
            }
        }
    }

    /** Shows the classification and consumer advice for five seconds, once per video. */
    fun showConsumerAdvice() {
        // Returns early on the live layout, or when the view model says the advice was already
        // shown.
        if (binding !is VideostreamFragmentBinding || viewModel.isAdviceShown.value == true) return
        viewModel.adviceOverlayObserver.value = true
        binding.root.findViewById<ComposeView>(R.id.consumer_advice_overlay)!!.setContent {
            ConsumerAdviceOverlayGate(this)()
        }
        // The auto-hide runs in the view's lifecycle scope, so it is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch { ConsumerAdviceAutoHide(this@VideoStreamFragment)() }
    }

    fun hideConsumerAdviceOverlay() {
        viewModel.adviceOverlayObserver.value = false
        binding.root.findViewById<ComposeView>(R.id.consumer_advice_overlay)!!.visibility = View.GONE
    }

    fun showNextOffer(next: VideoItem) {
        // Only the accessibility label is set here; the visible button text comes from the
        // countdown observer.
        continueOptions.playNext.contentDescription = next.name
        // If the layout has no continueOptionsLayout, nothing is shown.
        continueOptions.continueOptionsLayout?.visibility = View.VISIBLE
    }

    fun hideNextOffer() {
        continueOptions.continueOptionsLayout?.visibility = View.GONE
    }

    /** The end card takes the card container, which [shouldHide] keeps hidden. */
    fun showRecommendedEndCard(card: Fragment, shouldHide: Boolean) {
        // The live layout has no card container, so there the card is neither added nor shown.
        val container = (binding as? VideostreamFragmentBinding)?.recommendedCardContainer ?: return
        container.visibility = (!shouldHide).visibility
        // The tag lets hideRecommendedEndCard find the card again. Allowing state loss lets the
        // swap run after the state is saved, but the change may then be lost if that state is
        // restored.
        childFragmentManager.beginTransaction()
            .replace(container.id, card, RECOMMENDED_CARD_TAG)
            .commitAllowingStateLoss()
    }

    fun hideRecommendedEndCard() {
        val container = (binding as? VideostreamFragmentBinding)?.recommendedCardContainer ?: return
        // The card is removed only if present; the container is hidden either way.
        childFragmentManager.findFragmentByTag(RECOMMENDED_CARD_TAG)?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        container.visibility = View.GONE
    }

    fun startNewRemotePlayback(session: CastSession, stream: VideoStreamResponse.VideoStreamConfig, resumePosition: Long) {
        // The loader gets the launched coroutine's scope and is cancelled along with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            StartRemotePlaybackProviderLoader(this@VideoStreamFragment, stream, session, resumePosition)(this)
        }
    }

    /**
     * Loads the stream on the cast device, with the custom data the receiver needs, and opens the
     * expanded controls.
     */
    fun loadRemoteMedia(session: CastSession, url: String?, positionMs: Long) {
        // Without a current stream, nothing is cast and the controls screen does not open.
        val stream = viewModel.videoStream.value ?: return
        val item = stream.videoItem
        val customData = viewModel.castCustomData(stream, url)
        (viewModel.priorityStreamProvider.value as? VideoStreamProvider.GoogleDAIProvider)?.let {
            val daiData = viewModel.daiCustomData(it, viewModel.appStorage.lowQualityCasting)
            daiData.keys().forEach { key -> customData.put(key, daiData[key]) }
        }
        // An item with no programName is sent as a movie, any other as a TV show; the title falls
        // back to the name.
        val metadata = MediaMetadata(
            if (item.programName == null) MediaMetadata.MEDIA_TYPE_MOVIE else MediaMetadata.MEDIA_TYPE_TV_SHOW
        ).apply { putString(MediaMetadata.KEY_TITLE, item.title ?: item.name) }
        // The content id is the stream url, or the item id when there is no url. The duration is
        // scaled from seconds to milliseconds, e.g. 1800 becomes 1,800,000.
        val mediaInfo = MediaInfo.Builder(url ?: item.id, item.baseId)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/x-mpegurl")
            .setEntity("ondemand://casting/${item.baseId}")
            .setCustomData(customData)
            .setMetadata(metadata)
            .setStreamDuration(item.duration * 1000L)
            .build()
        // Playback starts at once from positionMs, with the stored token as credentials.
        val options = MediaLoadOptions.Builder()
            .setAutoplay(true)
            .setPlayPosition(positionMs)
            .setCredentials(viewModel.appStorage.token)
            .build()
        // The local player is paused so that it and the cast device do not both play.
        videoStreamActivity.player?.pause()
        // With no remote media client, the load is skipped, yet the expanded controls still open
        // below.
        session.remoteMediaClient?.load(mediaInfo, options)?.setResultCallback(RemoteMediaLoadCallback)
        startActivity(Intent(requireContext(), ExpandedControlsActivity::class.java).putExtra("isLive", videoStreamActivity.live))
    }

    companion object {
        private const val ARG_LIVE = "live"
        private const val RECOMMENDED_CARD_TAG = "RecommendedCardFragment"

        /**
         * Sets the flag that onCreateView uses to pick the layout.
         */
        fun newInstance(live: Boolean) = VideoStreamFragment().apply { arguments = bundleOf(ARG_LIVE to live) }
    }
}
