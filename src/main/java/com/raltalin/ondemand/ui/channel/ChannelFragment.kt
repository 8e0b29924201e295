/*
 * Shows one guide channel: its logo, the program on now with its live progress and details, and up
 * to two programs after it. The fragment is made through newInstance with the channel. It asks
 * ChannelViewModel for that channel's guide and redraws through GuideEntryCollector on each
 * emission while started. The companion holds the click handlers, which play the stream, toggle
 * the details panel, open a popup for an up-next program or close the activity. Playing while
 * signed out parks the request in the activity-scoped EPGViewModel, and the loginChanged observer
 * resumes it after sign-in.
 */
package com.raltalin.ondemand.ui.channel

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.raltalin.ondemand.model.fda.best16x9
import com.raltalin.ondemand.model.fda.epg.ChannelEntry
import com.raltalin.ondemand.model.fda.epg.EPGChannelV2
import com.raltalin.ondemand.model.fda.epg.GuideEntry
import com.raltalin.ondemand.odplayer.BaseVideoStreamActivity
import com.raltalin.ondemand.repository.remote.v3api.V3CatalogueService
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.databinding.DescriptionPopupBinding
import com.raltalin.ondemand.ui.databinding.FragmentChannelBinding
import com.raltalin.ondemand.ui.epg.EPGActivity
import com.raltalin.ondemand.ui.epg.EPGViewModel
import com.raltalin.ondemand.ui.navigation.Player
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Length in milliseconds of the up-next slide when the details panel is shown or hidden.
 */
private const val ANIMATION_DURATION = 500L

/**
 * Bundle key under which newInstance stores the channel and onViewCreated reads it back.
 */
private const val ARG_CHANNEL = "channel"

/**
 * What the channel page tells its host about.
 */
interface ModalClickListener {
    /**
     * Called by GuideEntryCollector when drawing a guide throws. onAttach requires the host
     * context to implement this interface.
     */
    fun onShowError()
}

/**
 * One channel of the guide: what is on now, its details, and the next two programs.
 */
class ChannelFragment : Fragment() {

    /**
     * Set in onCreateView. The collector and the animation listener also go through it, so it must
     * not be touched before the view exists.
     */
    lateinit var binding: FragmentChannelBinding
    /**
     * Bound in onAttach from the host context.
     */
    lateinit var modalClickListener: ModalClickListener
    /**
     * Latest guide delivered by GuideEntryCollector; it stays null until the first non-null
     * emission.
     */
    var guide: GuideEntry? = null

    /**
     * Resolves to the fragment itself, once, on first use. It owns channelViewModel's store, so
     * that view model lives with this fragment.
     */
    private val owner = lazy(LazyThreadSafetyMode.NONE, ChannelOwnerProvider(ChannelFragmentProvider(this)))
    private val channelViewModel: ChannelViewModel by createViewModelLazy(
        ChannelViewModel::class,
        ChannelOwnerStoreProvider(owner),
        ChannelOwnerExtrasProvider(null, owner),
        ChannelOwnerFactoryProvider(this, owner)
    )
    /**
     * Scoped to the hosting activity. The pending play request and the login flag it holds
     * therefore outlive this fragment and are shared with anything using the same activity store.
     */
    private val epgViewModel: EPGViewModel by createViewModelLazy(
        EPGViewModel::class,
        ChannelActivityStoreProvider(this),
        ChannelActivityExtrasProvider(null, this),
        ChannelActivityFactoryProvider(this)
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement ModalClickListener.
        modalClickListener = context as ModalClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChannelBinding.inflate(inflater, container, false)
        // Gives the layout's data-binding expressions access to the view model.
        binding.viewModel = channelViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is only present when the fragment was made by newInstance; otherwise the !!
        // throws.
        val channel = BundleCompat.getParcelable(requireArguments(), ARG_CHANNEL, EPGChannelV2::class.java)!!
        // The first channel image, if there is one, becomes the logo.
        Glide.with(this).load(channel.images.firstOrNull()?.imageURL()).into(binding.titleLogo)

        // After signing in from the guide, the program that asked for it starts playing.
        epgViewModel.loginChanged.observe(viewLifecycleOwner, ChannelObserverAdapter { changed ->
            val pressed = epgViewModel.playGuidePressed
            // Playback starts only when the login changed to true and the pending request is for
            // this same channel. The request is cleared first, so a later emission cannot start it
            // again.
            if (changed == true && pressed != null && pressed.channel.id == channel.id) {
                epgViewModel.playGuidePressed = null
                play(pressed)
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on the next start,
            // so guides are only drawn while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                channelViewModel.guidesDetails.collect(GuideEntryCollector(this@ChannelFragment))
            }
        }
        // Requests this channel's guide; the results arrive through guidesDetails.
        channelViewModel.getChannelGuide(channel.id)
    }

    /**
     * Shows the program on now and the two after it. Throws when nothing is on now.
     */
    fun updateUI(guide: GuideEntry) {
        // Holds the entries still running or yet to come. Index 0 is treated as on now and indices
        // 1 and 2 as up next, which relies on guide entries being in time order.
        val entries = upcoming(guide)
        val onNow = entries.first()
        val program = onNow.program
        binding.programDetails = program
        binding.upNextFirst = entries.getOrNull(1)?.program
        binding.upNextSecond = entries.getOrNull(2)?.program

        Glide.with(this).load(program.images.best16x9()?.imageURL()).into(binding.player)
        // The play icon and live badge show only for a streamable on-now program; otherwise the
        // unavailable badge shows.
        binding.playIcon.isVisible = onNow.availableForStreaming
        binding.playerLive.isVisible = onNow.availableForStreaming
        binding.playerLiveUnavailable.isVisible = !onNow.availableForStreaming
        // Elapsed share of the on-now slot, from 0 to 100.
        binding.progress.progress = progressPercent(onNow)
        binding.programTitle.text = program.title
        binding.programAvailability.text = timeString(onNow)
        binding.programSeasonNumber.setTextOrHide(program.seasonNumber?.let { getString(R.string.epg_season_number, it) })
        binding.programEpisodeNumber.setTextOrHide(program.episodeNumber?.let { getString(R.string.epg_episode_number, it) })
        binding.programClassification.text = program.classificationID

        bindUpNext(entries.getOrNull(1), binding.upNextFirstGroup, binding.upNextImageFirst, binding.upNextLiveInFirst,
            binding.upNextTitleFirst, binding.upNextAvailabilityFirst, binding.upNextClassificationFirst)
        bindUpNext(entries.getOrNull(2), binding.upNextSecondGroup, binding.upNextImageSecond, binding.upNextLiveInSecond,
            binding.upNextTitleSecond, binding.upNextAvailabilitySecond, binding.upNextClassificationSecond)
        // The up-next block is hidden when nothing follows the program on now.
        binding.layoutUpNext.isVisible = entries.size > 1

        // The third argument is an action code. The player image and play icon share one code, and
        // each up-next image shares its code with its title.
        binding.player.setOnClickListener(ChannelClickListener(this, guide, 0))
        binding.playIcon.setOnClickListener(ChannelClickListener(this, guide, 0))
        binding.showMore.setOnClickListener(ChannelClickListener(this, guide, 1))
        binding.moreFromSbs.setOnClickListener(ChannelClickListener(this, guide, 2))
        binding.upNextImageFirst.setOnClickListener(ChannelClickListener(this, guide, 3))
        binding.upNextTitleFirst.setOnClickListener(ChannelClickListener(this, guide, 3))
        binding.upNextImageSecond.setOnClickListener(ChannelClickListener(this, guide, 4))
        binding.upNextTitleSecond.setOnClickListener(ChannelClickListener(this, guide, 4))
    }

    private fun bindUpNext(entry: ChannelEntry?, group: Group, image: ImageView, liveIn: TextView, title: TextView,
                           availability: TextView, classification: TextView) {
        // A missing entry hides its whole group and the rest is skipped, so the hidden views keep
        // whatever they showed before.
        group.isVisible = entry != null
        entry ?: return
        Glide.with(this).load(entry.program.images.best16x9()?.imageURL()).into(image)
        // Time until the program starts, formatted by the view model into the live-in string.
        liveIn.text = getString(R.string.epg_live_in, channelViewModel.getLiveInTime(entry.availability.start))
        title.text = entry.program.title
        availability.text = timeString(entry)
        classification.text = entry.program.classificationID
    }

    /**
     * Starts the channel's live stream through the player, or asks a signed-out user to sign in
     * first; the stream then starts once the login changes.
     */
    private fun play(guide: GuideEntry) {
        // When signed out, the guide is saved in the activity-scoped view model and the sign-in UI
        // is shown; the loginChanged observer in onViewCreated plays it later. This path requires
        // the host to be an EPGActivity.
        if (!V3CatalogueService.isLoggedIn()) {
            epgViewModel.playGuidePressed = guide
            (requireActivity() as EPGActivity).updateSignInUi(true)
            return
        }
        // The extras the player route hands over; its undeclared arguments arrive as strings.
        val intent = Intent(requireContext(), BaseVideoStreamActivity::class.java)
            .putExtra(Player.idTypeArg, guide.channel.mpxMediaID.toString())
            .putExtra(Player.resumeArg, 0L)
            .putExtra(Player.liveArg, true.toString())
            .putExtra(Player.movieArg, false.toString())
        startActivity(intent)
    }

    // The details slide in above the up next list, which moves down to make room.
    private fun toggleProgramDetails() {
        val details = binding.layoutProgramDetails
        // The target visibility is the opposite of the panel's current one.
        val visibility = if (details.isVisible) View.GONE else View.VISIBLE
        // Width is fixed to the container and height is left unspecified, so the panel reports its
        // full height even while it is GONE.
        details.measure(
            View.MeasureSpec.makeMeasureSpec(binding.container.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val height = details.measuredHeight.toFloat()
        // Hiding takes effect at once, so layout has already moved up next upward, and the slide
        // runs from the old offset, height, back to 0. Showing slides up next from 0 down to
        // height, and the listener makes the panel visible at the end.
        if (visibility == View.GONE) details.visibility = View.GONE
        val animation = if (visibility == View.VISIBLE) TranslateAnimation(0f, 0f, 0f, height)
        else TranslateAnimation(0f, 0f, height, 0f)
        animation.duration = ANIMATION_DURATION
        animation.setAnimationListener(ChannelTranslateAnimationListener(visibility, this))
        binding.layoutUpNext.startAnimation(animation)
        // Turns the show-more control over while the details are open.
        binding.showMore.rotation = if (visibility == View.VISIBLE) 180f else 0f
    }

    private fun showProgramPopup(entry: ChannelEntry) {
        val popup = DescriptionPopupBinding.inflate(layoutInflater)
        val program = entry.program
        Glide.with(this).load(program.images.best16x9()?.imageURL()).into(popup.programImage)
        popup.programLiveIn.text = getString(R.string.epg_live_in, channelViewModel.getLiveInTime(entry.availability.start))
        popup.programTitle.text = program.title
        popup.programAvailability.text = timeString(entry)
        popup.programEpisodeNumber.setTextOrHide(program.episodeNumber?.let { getString(R.string.epg_episode_number, it) })
        // Only the first genre is shown; the value is null when the program has no genres.
        popup.programGenre.text = program.genres.firstOrNull()
        popup.programClassification.text = program.classificationID
        popup.programDescription.text = program.description
        val dialog = Dialog(requireContext())
        dialog.setContentView(popup.root)
        popup.cancelButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun timeString(entry: ChannelEntry): String =
        channelViewModel.getTimeString(entry.availability.start, entry.availability.end)

    private fun progressPercent(entry: ChannelEntry): Int {
        val start = entry.availability.start.time
        // At least 1 ms, so a slot whose end is not after its start cannot divide by zero.
        val length = (entry.availability.end.time - start).coerceAtLeast(1)
        // Multiplying before dividing keeps the integer result accurate to the percent. For
        // example, a 10:00 to 11:00 slot viewed at 10:15 gives 900000 * 100 / 3600000 = 25. Times
        // before the start or after the end clamp to 0 and 100.
        return ((Date().time - start) * 100 / length).toInt().coerceIn(0, 100)
    }

    private fun TextView.setTextOrHide(value: String?) {
        // A null value clears the text and hides the view.
        text = value
        isVisible = value != null
    }

    companion object {
        /**
         * Always create the fragment through this, so onViewCreated finds the channel argument.
         */
        fun newInstance(channel: EPGChannelV2): ChannelFragment = ChannelFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_CHANNEL, channel) }
        }

        // The program on now, then the ones after it
        private fun upcoming(guide: GuideEntry): List<ChannelEntry> {
            val now = Date()
            // An entry ending exactly now is dropped, since after is strict. An empty result makes
            // updateUI throw.
            return guide.entries.filter { it.availability.end.after(now) }
        }

        /**
         * Plays the channel live.
         */
        @JvmStatic
        fun onEntryClick(fragment: ChannelFragment, entry: GuideEntry, view: View) {
            fragment.play(entry)
        }

        /**
         * Shows or hides the details of the program on now.
         */
        @JvmStatic
        fun onEntryActionClick(fragment: ChannelFragment, entry: GuideEntry, view: View) {
            fragment.toggleProgramDetails()
        }

        /**
         * Leaves the guide for the rest of the catalogue.
         */
        @JvmStatic
        fun onEntryButtonClick(fragment: ChannelFragment, entry: GuideEntry, view: View) {
            fragment.requireActivity().finish()
        }

        /**
         * Shows the first program up next.
         */
        @JvmStatic
        fun onEntryItemClick(fragment: ChannelFragment, entry: GuideEntry, view: View) {
            // upcoming is recomputed at click time, so if an entry has ended since drawing, index
            // 1 may be a different program than the one shown. A missing entry does nothing.
            upcoming(entry).getOrNull(1)?.let { fragment.showProgramPopup(it) }
        }

        /**
         * Shows the second program up next.
         */
        @JvmStatic
        fun onEntryDefaultClick(fragment: ChannelFragment, entry: GuideEntry, view: View) {
            // Same as onEntryItemClick, but for index 2.
            upcoming(entry).getOrNull(2)?.let { fragment.showProgramPopup(it) }
        }
    }
}
