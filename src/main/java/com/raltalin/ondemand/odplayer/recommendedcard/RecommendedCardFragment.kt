/*
 * Builds the end card from a RecommendedItem that newInstance puts in the arguments, and reads the
 * current video from the activity-scoped VideoFragmentViewModel to tag its analytics. Each of the
 * three buttons first sends its own VideoEvent and then acts on the hosting
 * BaseVideoStreamActivity: play the recommended item, hide the card through the video fragment, or
 * finish the activity. The host must be a BaseVideoStreamActivity, since onViewCreated casts to
 * it.
 */
package com.raltalin.ondemand.odplayer.recommendedcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import au.com.raltalin.ondemand.odplayer.databinding.RecommendedCardFragmentBinding
import com.bumptech.glide.Glide
import com.raltalin.ondemand.analytics.AnalyticsManager
import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
import com.raltalin.ondemand.model.v3api.RecommendedItem
import com.raltalin.ondemand.odplayer.BaseVideoStreamActivity
import com.raltalin.ondemand.odplayer.model.VideoFragmentViewModel
import com.raltalin.ondemand.odplayer.ui.visibility
import org.koin.android.ext.android.inject

/**
 * The end card: the recommended video, to play now, or to close. The credits button, shown while
 * the credits still run, goes back to them.
 */
class RecommendedCardFragment : Fragment() {
    private val viewModel: VideoFragmentViewModel by activityViewModels()
    private val analytics: AnalyticsManager by inject()
    private lateinit var binding: RecommendedCardFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecommendedCardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // With no item in the arguments the views stay empty and no button gets a listener.
        val item = BundleCompat.getParcelable(args, ARG_ITEM, RecommendedItem::class.java) ?: return
        val activity = requireActivity() as BaseVideoStreamActivity
        // This is read once, when the view is made, so every event sends the video item held at
        // that moment, which may be null.
        val videoItem = viewModel.videoItem.value
        binding.title.text = item.name
        // Blank parts are dropped before joining: genre "Drama", a blank duration, rating "M" and
        // year "2020" give "Drama | M | 2020".
        binding.subtitle.text = listOf(item.displayGenre, item.displayDuration, item.displayContentRating, item.releaseYear)
            .filter { it.isNotBlank() }
            .joinToString(" | ")
        binding.description.text = item.description
        binding.cc.visibility = item.hasCC.visibility
        Glide.with(this).load(item.getThumbnailUrlWithKey("16:9")).into(binding.backgroundImage)
        // The credits button shows unless newInstance was given noCredits = true; a missing flag
        // reads as false.
        binding.btCredits.visibility = (!args.getBoolean(ARG_NO_CREDITS)).visibility
        binding.btFavourite.visibility = View.GONE
        binding.btPlay.setOnClickListener {
            analytics.trackVideoEvent(VideoEvent.EndCardTapped(videoItem))
            activity.playNext(item.id)
        }
        binding.btCredits.setOnClickListener {
            analytics.trackVideoEvent(VideoEvent.EndCardCredits(videoItem))
            activity.videoStreamFragment.hideRecommendedEndCard()
        }
        binding.btClose.setOnClickListener {
            analytics.trackVideoEvent(VideoEvent.EndCardClosed(videoItem))
            activity.finish()
        }
    }

    companion object {
        private const val ARG_ITEM = "item"
        private const val ARG_NO_CREDITS = "noCredits"

        fun newInstance(item: RecommendedItem, noCredits: Boolean) = RecommendedCardFragment().apply {
            arguments = bundleOf(ARG_ITEM to item, ARG_NO_CREDITS to noCredits)
        }
    }
}
