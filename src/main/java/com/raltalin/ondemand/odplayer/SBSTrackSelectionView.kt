/*
 * Shows a checkable list of the tracks that one renderer of a DefaultTrackSelector can play,
 * topped by fixed "none" and "auto" rows, and writes each choice to the default shared preferences
 * under a key for that renderer. The companion getDialog places the view in an AlertDialog and
 * calls init, which stores the selector and calls updateViews to rebuild the rows from the
 * selector's mapped track info. Each click goes through ComponentListener to onClick, which
 * updates isDisabled, override and the saved string, then re-checks the rows from that saved
 * string. Pressing OK calls applySelection, which writes the state into the selector's parameters
 * and passes a subtitle choice to the static callback.
 */
package com.raltalin.ondemand.odplayer

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import au.com.raltalin.ondemand.odplayer.R
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider
import com.google.android.exoplayer2.ui.TrackNameProvider
import com.google.android.exoplayer2.util.Assertions
import com.raltalin.ondemand.odplayer.model.SBSTrackSelectionModel
import java.util.Locale

/**
 * Three constructor overloads are generated so the view can be inflated from XML; the rows stay
 * disabled and no tracks are listed until init supplies a selector with mapped track info.
 */
class SBSTrackSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The activity is stored for shared preference access; without it, no saved choice is read or
     * written and no row is checked from a saved value.
     */
    fun init(trackSelector: DefaultTrackSelector, rendererIndex: Int, activity: Activity) {
        this.trackSelector = trackSelector
        this.rendererIndex = rendererIndex
        activityContext = activity
        updateViews()
    }

    fun setShowDisableOption(showDisableOption: Boolean) {
        disableView.visibility = if ((showDisableOption)) View.VISIBLE else View.GONE
    }

    fun setShowAutoOption(showAutoOption: Boolean) {
        defaultView.visibility = if ((showAutoOption)) View.VISIBLE else View.GONE
    }

    /**
     * The track list is rebuilt at once so every row uses the new provider's names.
     */
    fun setTrackNameProvider(trackNameProvider: TrackNameProvider) {
        this.trackNameProvider = Assertions.checkNotNull(trackNameProvider)
        updateViews()
    }

    /**
     * The list is rebuilt only when the value changes; the flag decides whether clicking a track
     * in the current override's group toggles it in or out of a multi-track override.
     */
    fun setAllowAdaptiveSelections(allowAdaptiveSelections: Boolean) {
        if (this.allowAdaptiveSelections != allowAdaptiveSelections) {
            this.allowAdaptiveSelections = allowAdaptiveSelections
            updateViews()
        }
    }

    /**
     * The full key adds the renderer index, so renderer 2 reads and writes "track_selected_2" and
     * each renderer keeps its own saved choice.
     */
    private val keySavePreference = "track_selected_"
    private val selectableItemBackgroundResourceId: Int
    private val inflater: LayoutInflater
    private val componentListener: ComponentListener

    private var trackNameProvider: TrackNameProvider? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var allowAdaptiveSelections = false
    private var isDisabled = false
    /**
     * Null means no override, which the "auto" and "none" rows both set; otherwise it holds one
     * group index and one or more track indices.
     */
    private var override: SelectionOverride? = null
    private var trackGroups: TrackGroupArray? = null
    private var rendererIndex = 0
    /**
     * Indexed as [groupIndex][trackIndex] in the selector's order, not the sorted display order;
     * updateViewCheckSelectedStates walks it to set check marks.
     */
    private var trackViewsArray = arrayOfNulls<Array<CheckedTextView?>?>(0)
    private var activityContext : Activity? = null
    /**
     * Set when a built row matches the saved choice, then read and cleared once per group in
     * addTracksView.
     */
    private var trackSelected = false

    private val disableView: CheckedTextView
    private val defaultView: CheckedTextView

    /**
     * The disable row, the divider and the default row are added as children 0, 1 and 2 in this
     * order, and updateViews relies on that by removing only children from index 3 up.
     */
    init {
        val attributes: TypedArray =
            context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
        selectableItemBackgroundResourceId = attributes.getResourceId(0, 0)
        attributes.recycle()

        inflater = LayoutInflater.from(context)
        componentListener = ComponentListener()
        trackNameProvider = DefaultTrackNameProvider(resources)

        disableView = inflater.inflate(R.layout.layout_checkmark_single_choice, this, false) as CheckedTextView
        disableView.setBackgroundResource(selectableItemBackgroundResourceId)
        disableView.setText(com.google.android.exoplayer2.ui.R.string.exo_track_selection_none)
        disableView.isEnabled = false
        disableView.isFocusable = true
        disableView.setOnClickListener(componentListener)
        disableView.visibility = GONE
        addView(disableView)
        addView(inflater.inflate(com.google.android.exoplayer2.ui.R.layout.exo_list_divider, this, false))

        defaultView = (inflater.inflate(R.layout.layout_checkmark_single_choice, this, false) as CheckedTextView)
        defaultView.setBackgroundResource(selectableItemBackgroundResourceId)
        defaultView.setText(com.google.android.exoplayer2.ui.R.string.exo_track_selection_auto)
        defaultView.isEnabled = false
        defaultView.isFocusable = true
        defaultView.setTextColor(resources.getColor(android.R.color.white))
        defaultView.contentDescription = "A"
        defaultView.setOnClickListener(componentListener)
        addView(defaultView)
    }

    /**
     * Drops every track row, rereads the renderer's groups, disabled flag and override from the
     * selector, rebuilds the rows and then sets check marks from the saved choice.
     */
    private fun updateViews() {
        // Keep the first three children: the disable option, the divider and the default option.
        for (i in childCount - 1 downTo 3) {
            removeViewAt(i)
        }
        // With no selector or no mapped track info, both fixed rows are disabled and no track rows
        // are built.
        val currentMappedTrackInfo: MappedTrackInfo? =
            if (trackSelector == null) null else trackSelector?.currentMappedTrackInfo
        if (trackSelector == null || currentMappedTrackInfo == null) {
            disableView.isEnabled = false
            defaultView.isEnabled = false
            return
        }
        disableView.isEnabled = true
        defaultView.isEnabled = true
        trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex)
        val parameters = trackSelector!!.parameters
        isDisabled = parameters.getRendererDisabled(rendererIndex)
        override = parameters.getSelectionOverride(rendererIndex, trackGroups!!)
        addTracksView(currentMappedTrackInfo)
        updateViewCheckSelectedStates()
    }

    /**
     * For each group, rows are built in sorted order; if no row in that group matched the saved
     * choice, the default row is checked, and a saved value containing "default" is written back
     * unchanged.
     */
    private fun addTracksView(currentMappedTrackInfo: MappedTrackInfo?) {
        val trackGroups = this.trackGroups ?: return
        val groupCount = trackGroups.length

        trackViewsArray = arrayOfNulls(groupCount)

        for (i in 0 until groupCount) {
            val trackGroup = trackGroups[i]

            // Sized to the group's track count so buildTrackView can store each row at its
            // original track index.
            trackViewsArray[i] = arrayOfNulls<CheckedTextView>(trackGroup.length)

            val trackViewModelList = buildTrackViewModelList(trackGroup, i)

            for (j in 0 until trackGroup.length) {
                buildTrackView(trackViewModelList[j], currentMappedTrackInfo)
            }

            if (trackSelected.not())
            {
                if (getLastSelectedSettings()?.contains(DEFAULT_TRACK) == true) {
                    saveLastSelectedSettings(DEFAULT_TRACK)
                }
                defaultView.isChecked = true
            }
            else{
                trackSelected = false
            }
        }
    }

    /**
     * Builds one model per track from its provider name; the height text keeps what follows the
     * first comma and space, so a name "A, B" at height 720 gives "720p (B)", while a name with no
     * comma makes indexOf return -1 and drops only the first character.
     */
    private fun buildTrackViewModelList(trackGroup: TrackGroup, groupIndex: Int): List<SBSTrackSelectionModel> {
        val listTrackViewData = mutableListOf<SBSTrackSelectionModel>()

        for (j in 0 until trackGroup.length) {
            val format = trackGroup.getFormat(j)
            val languageStr = trackNameProvider?.getTrackName(format)

            val resolutionHeight = "${format.height}p (${languageStr?.substring(languageStr.indexOf(",") + 2)})"

            listTrackViewData.add(
                SBSTrackSelectionModel(
                    languageStr,
                    resolutionHeight,
                    format,
                    format.language,
                    groupIndex,
                    j
                )
            )
        }

        // Rows show in descending order of trackName, while each model keeps its group and track
        // indices so a click still maps to the selector's positions.
        return listTrackViewData.sortedByDescending { it.trackName }
    }

    /**
     * Returns "Auto" when nothing is saved for this renderer, and null when init has not supplied
     * an activity.
     */
    private fun getLastSelectedSettings(): String? {
        return if (activityContext == null) {
            null
        } else {
            val settings = PreferenceManager.getDefaultSharedPreferences(activityContext!!)
            settings.getString(keySavePreference + rendererIndex, "Auto")
        }
    }

    /**
     * Inflates one checkable row, sets its label and content description, wires it only if the
     * renderer fully handles the track, and checks it if it matches the saved choice.
     */
    private fun buildTrackView(trackViewData: SBSTrackSelectionModel, currentMappedTrackInfo: MappedTrackInfo?) {

        val trackView =
            inflater.inflate(R.layout.layout_checkmark_single_choice, this, false) as CheckedTextView

        trackView.setTextColor(resources.getColor(android.R.color.white))
        trackView.setBackgroundResource(selectableItemBackgroundResourceId)

        // Renderer 0 uses trackName for both label and description; for other renderers with a
        // language, the description joins the language and the lowercased second comma segment, so
        // language "en" and "X, Y" give "en y".
        if (rendererIndex == 0) {
            trackView.text = trackViewData.trackName
            trackView.contentDescription = trackViewData.trackName
        } else {
            trackView.text = trackViewData.trackNameOriginal
            if (trackViewData.language.isNullOrEmpty()) {
                trackView.contentDescription = trackViewData.trackNameOriginal
            } else {
                val lang = trackViewData.trackNameOriginal?.split(",")?.getOrElse(1) {""} ?: ""
                trackView.contentDescription = "${trackViewData.language}${lang.lowercase(Locale.getDefault())}"
            }
        }
        // Only rows with FORMAT_HANDLED get a tag and the click listener, so onTrackViewClicked is
        // reached only from rows that carry a (group, track) tag.
        if (currentMappedTrackInfo!!.getTrackSupport(
                rendererIndex, trackViewData.groupIndex, trackViewData.trackIndex
            ) == RendererCapabilities.FORMAT_HANDLED
        ) {
            trackView.isFocusable = true
            trackView.tag = Pair.create(trackViewData.groupIndex, trackViewData.trackIndex)
            trackView.setOnClickListener(componentListener)
        } else {
            trackView.isFocusable = false
            trackView.isEnabled = false
        }

        // Matching here uses trackName, while updateViewCheckSelectedStates matches
        // contentDescription; for renderer 0 the two are the same text.
        if (trackViewData.trackName == getLastSelectedSettings()) {
            trackView.isChecked = true
            trackSelected = true
        }

        trackViewsArray[trackViewData.groupIndex]?.set(trackViewData.trackIndex, trackView)

        addView(trackView)
    }

    /**
     * All three row kinds share one listener; after the handler changes state, check marks are
     * refreshed from the saved setting.
     */
    private fun onClick(view: View) {
        if (view === disableView) {
            onDisableViewClicked()
        } else if (view === defaultView) {
            onDefaultViewClicked(view)
        } else {
            onTrackViewClicked(view)
        }

        updateViewCheckSelectedStates()
    }

    /**
     * Saves "disable", which updateViewCheckSelectedStates and applySelection both test for.
     */
    private fun onDisableViewClicked() {
        saveLastSelectedSettings("disable")

        isDisabled = true
        override = null
    }

    /**
     * Clears the override so the selector picks tracks itself once the choice is applied.
     */
    private fun onDefaultViewClicked(view: View) {
        saveLastSelectedSettings(DEFAULT_TRACK)

        isDisabled = false
        override = null
    }

    /**
     * The row's content description becomes the saved choice, and check marks are later matched
     * against that same text.
     */
    private fun onTrackViewClicked(view: View) {
        isDisabled = false

        val tag = view.tag as Pair<Int, Int>?
        val groupIndex = tag!!.first
        val trackIndex = tag.second

        saveLastSelectedSettings(view.contentDescription.toString())

        // A new single-track override replaces the old one when there is none, the click is in
        // another group, or adaptive selection is off.
        if (override == null || override!!.groupIndex != groupIndex || !allowAdaptiveSelections) {
            override = SelectionOverride(groupIndex, trackIndex)
        } else {
            val trackView = view as CheckedTextView
            val isCurrentlySelected = override!!.containsTrack(trackIndex)
            val overrideLength = override!!.length

            // Toggling within the override's group: removing the only track clears the override
            // and disables the renderer, and removing track 2 from [0, 2] leaves [0].
            if (isCurrentlySelected) {
                if (overrideLength == 1) {
                    override = null
                    isDisabled = true
                } else {
                    override = SelectionOverride(
                        groupIndex, *getTracksRemoving(override!!.tracks, trackIndex)
                    )
                }
            } else {
                override = SelectionOverride(groupIndex, *getTracksAdding(override!!.tracks, trackIndex))
            }
        }
    }

    /**
     * Written with apply, so the value is in memory at once and the write to storage happens in
     * the background.
     */
    private fun saveLastSelectedSettings(stringToSave: String) {
        if (activityContext == null) return

        val settings = PreferenceManager.getDefaultSharedPreferences(activityContext!!)
        settings.edit()
            .putString(keySavePreference + rendererIndex, stringToSave)
            .apply()
    }

    /**
     * Check marks follow the saved string rather than the override; the disable row is also
     * checked whenever isDisabled is true, and the default row is checked for both "default" and
     * the "Auto" fallback.
     */
    private fun updateViewCheckSelectedStates()
    {
        val lastSelectedSetting = getLastSelectedSettings()

        disableView.isChecked = isDisabled || lastSelectedSetting == "disable"

        defaultView.isChecked = lastSelectedSetting == DEFAULT_TRACK || lastSelectedSetting == "Auto"

        for (groupViews in trackViewsArray) {
            for (trackView in groupViews!!) {
                trackView?.isChecked = trackView?.contentDescription == lastSelectedSetting
            }
        }
    }

    private fun updateViewStates() {
        disableView.isChecked = isDisabled
        defaultView.isChecked = !isDisabled && override == null

        for (groupIndex in trackViewsArray.indices) {
            val groupViews = trackViewsArray[groupIndex]

            for (trackIndex in groupViews!!.indices) {
                groupViews[trackIndex]!!.isChecked =
                    (override != null && override!!.groupIndex == groupIndex && override!!.containsTrack(
                        trackIndex
                    ))
            }
        }
    }

    /**
     * The result is one shorter than the input and expects the removed track to occur exactly
     * once; [1, 3, 4] without 3 gives [1, 4].
     */
    private fun getTracksRemoving(tracks: IntArray, removedTrack: Int): IntArray {
        var i1 = 0
        val tracksWithRemoving = IntArray(tracks.size - 1)
        for (track in tracks) {
            if (track != removedTrack) {
                tracksWithRemoving[i1++] = track
            }
        }
        return tracksWithRemoving
    }

    /**
     * The new track is appended at the end without sorting, so [1, 4] plus 2 gives [1, 4, 2].
     */
    private fun getTracksAdding(tracks: IntArray, addedTrack: Int): IntArray {
        val tracksWithAdded = tracks.copyOf(tracks.size + 1)
        tracksWithAdded[tracksWithAdded.size - 1] = addedTrack
        return tracksWithAdded
    }

    /**
     * Sets the renderer's disabled flag, then either applies the override for the current groups
     * or clears this renderer's overrides, and pushes the parameters to the selector.
     */
    internal fun applySelection() {
        if (trackSelector != null) {
            val parametersBuilder = trackSelector!!.buildUponParameters()
            if (parametersBuilder != null) {
                parametersBuilder.setRendererDisabled(rendererIndex, isDisabled)
                if (override != null && trackGroups != null) {
                    parametersBuilder.setSelectionOverride(rendererIndex, trackGroups!!, override)
                } else {
                    parametersBuilder.clearSelectionOverrides(rendererIndex)
                }
                trackSelector?.setParameters(parametersBuilder)

                // The language of the first format in the first group decides whether a subtitle
                // callback is sent; a null or blank language ends here.
                var currentSubtitleLang = trackGroups?.takeIf { it.length > 0 }?.get(0)?.getFormat(0)?.language

                if (currentSubtitleLang.isNullOrBlank()) return

                // The callback receives "off" when the saved value contains "disable" or nothing
                // is saved, and otherwise the saved string itself.
                currentSubtitleLang = getLastSelectedSettings()?.contains("disable").let {
                    if (it == true) "off" else getLastSelectedSettings()
                } ?: run { "off" }
                subtitleCallback?.applySelection(currentSubtitleLang)
            }
        }
    }

    /**
     * An inner class, so it can call the view's private onClick.
     */
    inner class ComponentListener : OnClickListener {
        override fun onClick(view: View) {
            this@SBSTrackSelectionView.onClick(view)
        }
    }

    interface SubtitleSelectionCallback {
        fun applySelection(subtitle: String)
    }

    companion object {
        /**
         * Static and shared by every instance, so whichever callback was set last receives every
         * applySelection from any dialog.
         */
        var subtitleCallback: SubtitleSelectionCallback? = null
        private const val DEFAULT_TRACK = "default"

        /**
         * Each click is written to preferences right away, so Cancel leaves the saved choice
         * changed while the selector's parameters stay as they were; only OK calls applySelection.
         */
        fun getDialog(
            activity: Activity,
            title: CharSequence,
            trackSelector: DefaultTrackSelector,
            rendererIndex: Int
        ): Pair<AlertDialog, SBSTrackSelectionView> {
            val dialogBuilder = AlertDialog.Builder(activity)
            val dialogView = LayoutInflater.from(dialogBuilder.context)
                .inflate(R.layout.player_selector_dialog, null)
            val trackSelectionView: SBSTrackSelectionView =
                dialogView.findViewById(R.id.exo_track_selection_view)!!
            trackSelectionView.init(trackSelector, rendererIndex, activity)
            val okClickListener = { _: DialogInterface, _: Int -> trackSelectionView.applySelection() }
            val dialog = dialogBuilder.setTitle(title)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, okClickListener)
                .setNegativeButton(android.R.string.cancel, null)
                .create()
            // The buttons are fetched in the show listener because AlertDialog creates them only
            // when it is shown.
            dialog.setOnShowListener {
                val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                positiveButton.setTextColor(ContextCompat.getColor(positiveButton.context, R.color.colorAccent))
                val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                negativeButton.setTextColor(ContextCompat.getColor(negativeButton.context, R.color.live_text))
            }
            // Returns the view together with the dialog so the caller can change its options
            // before showing it.
            return Pair.create(dialog, trackSelectionView)
        }
    }
}
