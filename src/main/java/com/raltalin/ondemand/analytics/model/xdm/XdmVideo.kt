/*
 * Defines the serializable tree for one video analytics event: XdmVideo holds optional sections,
 * and the nested classes give each section its JSON shape. Most leaves are an optional id plus a
 * value: an Int that defaults to 1 for counted occurrences, or a required Double for measured
 * amounts. The player-state classes and Error check their arguments in init blocks, so bad values
 * throw IllegalArgumentException when an instance is built. Companion factories on the navigation
 * and player-event classes build an instance with one branch set, nesting the smaller factories.
 * isEmpty reads both the constructor properties and the body properties to decide whether anything
 * was set.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Object to represent a Video in the Experience Events data model: the video metadata and stream
 * in an experience event, with the nested types its sections use.
 *
 * Every property defaults to null, so decoding succeeds when any field is absent, and an empty
 * instance can be built and then filled in through the var setters: XdmVideo() is empty. Fields
 * left at their defaults are omitted from output unless the Json encoder sets encodeDefaults.
 * streamDetails is contextual and needs a serializer registered in the format's SerializersModule.
 */
@Serializable
data class XdmVideo(
    var videoId: String? = null,
    var details: VideoDetails? = null,
    var adDetails: AdDetails? = null,
    var xmpDM: XmpDM? = null,
    var dc: Dc1? = null,
    var tvStatic: TVStatic? = null,
    var nielsen: Nielsen? = null,
    var geo: Geo? = null,
    var adParameters: AdParameters? = null,
    var audio: List<Audio1>? = null,
    var audioDetails: AudioDetails? = null,
    var marketing: Marketing? = null,

    var digitalAdvertisingId: String? = null,
    var adId: String? = null,
    var adLocation: String? = null,
    var videoName: String? = null,

    var bitrateChangeImpactedStreams: BitrateChangeImpactedStreams? = null,
    var bitrateChanges: BitrateChanges? = null,
    var bufferImpactedStreams: BufferImpactedStreams? = null,

    var closeCaption: CloseCaption? = null,
    var completes: List<Completes>? = null,
    var duration: Long? = null,
    var durationLong: Long? = null,
    var durationMedium: Long? = null,
    var durationShort: Long? = null,
    var momentType: XvpValues? = null,
    var name: String? = null,

    val xdm: Xdm? = null,

    var streamType: String? = null,
    var friendlyName: String? = null,
    var length: Double? = null,
    var segmentIndex: String? = null,
    var segmentIdentifier: String? = null,
    var offset: Int = 0,
    var timePlayed: Long? = null,
    var display: Display? = null,

    var id: String? = null,
    var impressions: List<Impressions>? = null,

    var detected: Double? = null,
    var position: Double? = null,
    var segmentType: String? = null,
    var event_quality_id: String = AEPEdgeConstants.EventDataKeys.VIDEO,

    private val playerName: String? = null,
    private val primaryAssetReference: PrimaryAssetReference? = null,
    @Contextual private val streamDetails: StreamDetails? = null,

    var primaryAssetDetails: PrimaryAssetDetails? = null,
    var primaryAssetViewDetails: PrimaryAssetViewDetails? = null,
    var secondaryAssetDetails: SecondaryAssetDetails? = null,
    var secondaryAssetViewDetails: SecondaryAssetViewDetails? = null,
    var eventType: String? = null,

    val timeSinceLastPlay: TimeSinceLastPlay? = null,
    val view: View? = null,
    val stream: Stream? = null,
    val authentication: Authentication? = null,
    val promoCardTap: PromoCardTap? = null,
    val autoplay: Autoplay? = null,
    val fullscreen: FullScreen? = null,
    val qoe: Qoe? = null,
    val playPause: PlayPause? = null,
    val share: Share? = null,
    val mute: Mute? = null,
    val seek: Seek? = null,
    val `break`: Break? = null,
    val adExperience: AdExperience? = null,
    val episodeUpsell: EpisodeUpsell? = null,
    val collection: Collection? = null,
    val favorite: Favorite? = null,

    var streamId: String? = null,
    var startupTime: StartupTime? = null,
    var stalls: List<Stalls>? = null,
    var stallTime: List<StallTime>? = null,
    var avgStallImpactedStreamsRenditions: List<StallingImpactedStreams>? = null,

    val _sbs: Sbs? = null,
) : XdmSection {

    /**
     * An indication whether the stream was closed by the Media Server.
     */
    @XdmElement
    var endedByServer: Boolean? = null

    /**
     * An indication whether the stream was resumed following inactivity like a pause.
     */
    @XdmElement
    var resume: Boolean? = null

    /**
     * Media asset metadata.
     */
    @XdmElement
    var asset: XdmVideoBaseMediaAsset? = null

    /**
     * Annotations attached to the video.
     */
    @SerialName("sb:annotations")
    @XdmElement
    var annotations: ArrayList<Annotations>? = null

    /**
     * The time flow of an asset on a media player timeline.
     */
    @XdmElement
    var timeline: Timeline? = null

    /**
     * The Brightcove object in XDM.
     */
    @SerialName("sb:brightcove")
    @XdmElement
    var brightcove: Brightcove? = null

    // Declared in the class body, so, like the other body properties, it is outside equals,
    // hashCode, toString and copy(): copy() returns an instance whose body properties are back at
    // their defaults. Because of SerialName the JSON key is "_experience". isEmpty treats an empty
    // map as unset.
    @SerialName("_experience")
    var experience = HashMap<String, String>()

    /**
     * kotlinx.serialization uses a SerialName as one literal JSON key, so this is the key
     * "media.timed", not a "media" object containing "timed".
     */
    @SerialName("media.timed")
    var mediaTimed: MediaTimed? = null

    // CustomId has no properties, so a non-null value encodes as {} under the key "_customId".
    @SerialName("_customId")
    var customId: CustomId? = null

    // Free-form string pairs. The map starts empty, which is its default, so it is left out of the
    // output until an entry is added.
    @SerialName("custom")
    var custom: HashMap<String, String> = hashMapOf()

    /**
     * True only when every section is null and every other property holds its default (the
     * constructor's through equality with XdmVideo()). A section present but holding only
     * defaults still makes this false. A new body property must be added here too, or it is
     * ignored.
     */
    override fun isEmpty(): Boolean = timeSinceLastPlay == null &&
        view == null &&
        stream == null &&
        authentication == null &&
        promoCardTap == null &&
        autoplay == null &&
        fullscreen == null &&
        qoe == null &&
        playPause == null &&
        share == null &&
        mute == null &&
        seek == null &&
        `break` == null &&
        adExperience == null &&
        episodeUpsell == null &&
        collection == null &&
        favorite == null &&
        this == XdmVideo() &&
        endedByServer == null &&
        resume == null &&
        asset == null &&
        annotations == null &&
        timeline == null &&
        brightcove == null &&
        experience.isEmpty() &&
        mediaTimed == null &&
        customId == null &&
        custom.isEmpty()

    // id3 has no default, so decoding an Audio object without an id3 key fails. Id3 holds this
    // type in its Audio property.
    @Serializable
    data class Audio(var id3: Id31)

    // value has no default and must be present when decoding. MediaTimed holds this type under
    // "media.adCount".
    @Serializable
    data class AdCount(var id: String? = null, var value: Double) {

        // Builds the same text shape the data class would otherwise produce, e.g. AdCount(id=null,
        // value=2.0).
        override fun toString(): String {
            return "AdCount(id=$id, value=$value)"
        }
    }

    companion object {
        private var rangeRegex = Regex("^[[0-9]+-[0-9]+]$")
    }

    // dc is required, so every entry in XdmVideo.audio and PrimaryAssetReference.Audio must carry
    // a Dc1 (an empty Dc1() is enough).
    @Serializable
    data class Audio1(
        var dc: Dc1,
        var id3: Id32? = null,
        var xmpDM: XmpDM? = null
    )

    // The type held by Id32.Audio.
    @Serializable
    data class Audio2(
        var id3: Id33? = null
    )

    // Every property is a String, including length and the two dates, so no format is checked.
    // XdmVideo.audioDetails and MediaTimed's "media.audioDetails" share this type.
    @Serializable
    data class AudioDetails(
        var length: String? = null,
        var languagePlay: String? = null,
        var audioType: String? = null,
        var brand: String? = null,
        var channel: String? = null,
        var audioAirDate: String? = null,
        var audioPublishDate: String? = null,
        var podcastCollection: String? = null,
        var audioTrack: String? = null,
        var subject: String? = null,
        var programName: String? = null
    )

    // Qoe's bitrateAverage; decoding fails without value.
    @Serializable
    data class BitrateAverage(
        var id: String? = null,
        var value: Double
    )

    // Used only by MediaTimed under "media.averageMinuteAudience".
    @Serializable
    data class AverageMinuteAudience(
        var id: String? = null,
        var value: Double,
    )

    // Part of VideoAdHoliday. With the encoder's default settings, AutoSkip() encodes as {}
    // because both fields sit at their defaults.
    @Serializable
    data class AutoSkip(
        var id: String? = null,
        var value: Int = 1,
    )

    /**
     * @param id Optional identifier, omitted when null.
     * @param value Required numeric value.
     */
    @Serializable
    public data class BitrateChangeImpactedStreams(
        public var id: String? = null,

        public var value: Double,

    ) {
        /**
         * The empty companion only serves as a target for companion extension functions; it adds
         * no members of its own.
         */
        public companion object { }
    }

    /**
     * @param id Optional identifier, omitted when null.
     * @param value Required numeric value.
     */
    @Serializable
    public data class BitrateChanges(
        public var id: String? = null,

        public var value: Double,

    ) {
        /**
         * XdmVideo.bitrateChanges and Qoe.bitrateChanges share this type.
         */
        public companion object { }
    }

    /**
     * @param id Optional identifier, omitted when null.
     * @param value Required numeric value.
     */
    @Serializable
    public data class BufferImpactedStreams(
        public var id: String? = null,

        public var value: Double,

    ) {
        /**
         * XdmVideo.bufferImpactedStreams and Qoe.bufferImpactedStreams share this type.
         */
        public companion object { }
    }

    // Qoe's bufferTime; the class body is empty.
    @Serializable
    data class BufferTime(
        var id: String? = null,
        var value: Double,
    ) {
    }

    // Qoe's buffers count, held as a Double.
    @Serializable
    data class Buffers(
        var id: String? = null,
        var value: Double,
    ) {
    }

    // The chapter-level counterpart of PrimaryAssetReference, held by VideoChapter. All three
    // fields are optional.
    @Serializable
    data class ChapterAssetReference(
        var id: String? = null,
        var dc: Dc2? = null,
        var xmpDM: XmpDM2? = null,
    ) {
        companion object
    }

    // Both fields are required Longs, so decoding fails if either index or offset is missing.
    @Serializable
    data class ChapterAssetViewDetails(
        var index: Long,
        var offset: Long,
    ) {
        companion object
    }

    // MediaTimed holds this under "media.chapterBreak".
    @Serializable
    data class ChapterBreak(
        var id: String? = null,
        var value: Int = 1
    )
    // MediaTimed's "media.chapterCount".
    @Serializable
    data class ChapterCount(
        var id: String? = null,
        var value: Double
    )

    // A player-state triple of count, on/off flag and time. PrimaryAssetViewDetails.closeCaption
    // and XdmVideo.closeCaption share this type.
    @Serializable
    data class CloseCaption(
        var playerStateCount: Long? = null,
        var playerStateSet: Boolean? = null,
        var playerStateTime: Long? = null,
    ) {
        /**
         * A null count or time is not checked. Zero passes, while CloseCaption(playerStateTime =
         * -1) throws with "playerStateTime < minimum 0 - -1". Because the properties are var, a
         * later assignment is not checked.
         */
        init {
            playerStateCount?.let { require(it >= 0L) { "playerStateCount < minimum 0 - $it" } }
            playerStateTime?.let { require(it >= 0L) { "playerStateTime < minimum 0 - $it" } }
        }
    }

    // The Double form is used by the XdmVideo.completes list and by MediaTimed's
    // "media.completes". VideoChapter uses the Int form, Completes1.
    @Serializable
    data class Completes(
        var id: String? = null,
        var value: Double,
    )

    // Held by PrimaryAssetReference.dc; Dc1 and Dc2 are the one-field variants.
    @Serializable
    data class Dc(
        var creator: String? = null,
        var title: String? = null
    )

    // The Int counterpart of Completes; VideoChapter requires it.
    @Serializable
    data class Completes1(
        var id: String? = null,
        var value: Int = 1
    )

    // Used in the Iptc4xmpExt.Creator list. The nested Iptc4xmpExt1 is required, so decoding fails
    // without it.
    @Serializable
    data class Creator(
        var iptc4xmpExt: Iptc4xmpExt1
    )

    // XdmVideo.dc and Audio1.dc share this type.
    @Serializable
    data class Dc1(var creator: String? = null)

    // Held by ChapterAssetReference.dc.
    @Serializable
    data class Dc2(var title: String? = null)

    // Shared by XdmVideo.display, PlayNextEpisode, RecommendedEndCard, SkipIntro and SkipRecap.
    // The factories build it as Display(), which has id null and value 1.
    @Serializable
    data class Display(var id: String? = null, var value: Int = 1)

    // Nested serializable data classes that hold an optional id and a required double value.
    @Serializable
    data class DropBeforeStarts(
        var id: String? = null,
        var value: Double,
    )

    // Qoe requires this form. MediaTimed uses DropBeforeStarts instead.
    @Serializable
    data class DropBeforeStarts1(
        var id: String? = null,
        var value: Double,
    )

    // Qoe's droppedFrameImpactedStreams.
    @Serializable
    data class DroppedFrameImpactedStreams(
        var id: String? = null,
        var value: Double,
    )

    // Qoe's droppedFrames count, held as a Double.
    @Serializable
    data class DroppedFrames(
        var id: String? = null,
        var value: Double
    )

    // kotlinx.serialization encodes enums by constant name, so PlayerSDKVersion.environment
    // appears as "browser", "app", "server" or "iot".
    enum class Environment {
        browser,
        app,
        server,
        iot
    }

    // Held by Iptc4xmpExt.Episode; its Iptc4xmpExt2 carries identifier, name and number.
    @Serializable
    data class Episode(
        var iptc4xmpExt: Iptc4xmpExt2? = null
    )

    // Both fields are required. An empty errorID throws when the object is constructed, so
    // Error("", ErrorSource.player) fails.
    @Serializable
    data class Error(var errorID: String, var errorSource: ErrorSource) {
        init {
            // Length can only be 0 here, so this rejects just the empty string; blank strings such
            // as " " pass.
            if (errorID.length <= 0)
                throw IllegalArgumentException("errorID length < minimum 1 - " + errorID.length)
        }
    }

    // Encoded as "player" or "external".
    enum class ErrorSource { player, external }

    // Qoe's errors count.
    @Serializable
    data class Errors(var id: String? = null, var value: Double)

    // Qoe's errorImpactedStreams.
    @Serializable
    data class ErrorImpactedStreams(var id: String? = null, var value: Double)

    // Optional part of RecommendedEndCard.
    @Serializable
    data class Exit(
        var id: String? = null,
        var value: Int = 1
    )

    // MediaTimed places this under the single literal key "media.federated.0".
    @Serializable
    data class Federated(
        var id: String? = null,
        var value: Double
    )
    // MediaTimed's "media.estimatedStreams".
    @Serializable
    data class EstimatedStreams(
        var id: String? = null,
        var value: Double
    )

    // The Int form that VideoChapter requires.
    @Serializable
    data class Federated1(
        var id:String? = null,
        var value: Int = 1
    )

    // XdmVideo.fullscreen and PrimaryAssetViewDetails.fullScreen share this type.
    @Serializable
    data class FullScreen(
        var playerStateCount:Long? = null,
        var playerStateSet:Boolean? = null,
        var playerStateTime:Long? = null
    ) {
        // Only checked on construction; the setters do not validate.
        init {
            // The !! is needed because the compiler will not smart-cast a mutable property after a
            // null check. FullScreen(playerStateCount = 0) passes and -3 throws.
            if (playerStateCount != null) {
                require(playerStateCount!! >= 0) { "playerStateCount < minimum 0 - ${playerStateCount}" }
            }
            if (playerStateTime != null) {
                require(playerStateTime!! >= 0) { "playerStateTime < minimum 0 - ${playerStateTime}" }
            }
        }
    }

    // The property is capitalised, so the JSON key is "Audio". PrimaryAssetReference.id3 holds
    // this type.
    @Serializable
    data class Id3(var Audio: Audio? = null)

    // Property names are used as the JSON keys exactly as written. Audio wraps this type.
    @Serializable
    data class Id31(var TPUB: String? = null, var TRSN: String? = null)

    // Audio1.id3 holds this type; its Audio property points to Audio2.
    @Serializable
    data class Id32(var Audio: Audio2? = null)

    // The XdmVideo.impressions list and MediaTimed's "media.impressions" use this Double form.
    @Serializable
    data class Impressions(var id: String? = null, var value: Double)

    // The Int form that VideoChapter requires.
    @Serializable
    data class Impressions1(var id: String? = null, var value: Int = 1)

    // Same shape as Id31, reached through Audio2.
    @Serializable
    data class Id33(var TPUB: String? = null, var TRSN: String? = null)

    // PrimaryAssetViewDetails.inFocus; it follows the same player-state rules as CloseCaption.
    @Serializable
    data class InFocus(
        var playerStateCount: Long? = null,
        var playerStateSet: Boolean? = null,
        var playerStateTime: Long? = null
    ) {

        init {
            // The message reads the property rather than it, but both hold the same value at this
            // point, e.g. "playerStateCount < minimum 0 - -2".
            playerStateCount?.let {
                require(it >= 0) { "playerStateCount < minimum 0 - $playerStateCount" }
            }
            playerStateTime?.let {
                require(it >= 0) { "playerStateTime < minimum 0 - $playerStateTime" }
            }
        }
    }

    // Optional part of RecommendedEndCard.
    @Serializable
    data class Info(
        var id: String? = null,
        var value: Int = 1
    )

    // The capitalised property names become capitalised JSON keys. Each nested field uses its own
    // numbered Iptc4xmpExt variant: Creator uses 1, Episode 2, Rating 3, Season 4 and Series 5.
    @Serializable
    data class Iptc4xmpExt(
        var Creator: List<Creator>? = null,
        var Episode: Episode? = null,
        var Genre: List<String>? = null,
        var Rating: List<Rating>? = null,
        var Season: Season? = null,
        var Series: Series? = null,
    )

    // The name of one Creator entry.
    @Serializable
    data class Iptc4xmpExt1(
        var Name: String? = null,
    )

    // Held by Episode; Number is a Double.
    @Serializable
    data class Iptc4xmpExt2(
        var Identifier: String? = null,
        var Name: String? = null,
        var Number: Double? = null
    )

    // RatingValue has no default, so a Rating cannot be decoded without it. RatingSourceLink is
    // optional.
    @Serializable
    data class Iptc4xmpExt3(
        var RatingSourceLink: String? = null,
        var RatingValue: String
    )

	// Held by Season; same fields as Iptc4xmpExt2.
	@Serializable
	data class Iptc4xmpExt4 (
		var Identifier: String? = null,
		var Name: String? = null,
		var Number: Double? = null 
	)
	// Held by Series; it has no Number field.
	@Serializable
	data class Iptc4xmpExt5 (
		var Identifier: String? = null,
		var Name: String? = null 
	)

    // Built by PlayNextEpisode.keepWatching(), which VideoNavigationEvent.nextEpisodeCredits()
    // calls.
    @Serializable
    data class KeepWatching(
        var id: String? = null,
        var value: Int = 1
    ) {
        companion object
    }

    // Both key and value are required.
    @Serializable
    data class KeyValueObject(
        var key: String,
        var value: Int
    )

    // Built by PlayNextEpisode.lapse().
    @Serializable
    data class Lapse(
        var id: String? = null,
        var value: Int = 1
    ) {
        companion object
    }

    // Four independent optional ids, held by MediaTimed under "media.mediaId".
    @Serializable
    data class MediaId(
        var pilatId: String? = null,
        var audioId: String? = null,
        var mpxId: String? = null,
        var brightspotId: String? = null
    )

    // Optional timed media metrics; unset entries are left out when encoding.
    @Serializable
    data class MediaTimed(
        @SerialName("media.adCount") var adCount: AdCount? = null,
        @SerialName("media.audioDetails") var audioDetails: AudioDetails? = null,
        @SerialName("media.averageMinuteAudience") var averageMinuteAudience: AverageMinuteAudience? = null,
        @SerialName("media.chapterCount") var chapterCount: ChapterCount? = null,
        @SerialName("media.completes") var completes: Completes? = null,
        @SerialName("media.dayPart") var dayPart: String? = null,
        @SerialName("media.dropBeforeStarts") var dropBeforeStarts: DropBeforeStarts? = null,
        @SerialName("media.estimatedStreams") var estimatedStreams: EstimatedStreams? = null,
        @SerialName("media.federated.0") var federated: Federated? = null,
        @SerialName("media.idp") var idp: String? = null,
        @SerialName("media.impressions") var impressions: Impressions? = null,
        @SerialName("media.pauseImpactedStreams") var pauseImpactedStreams: PauseImpactedStreams? = null,
        @SerialName("media.pauseTime") var pauseTime: PauseTime? = null,
        @SerialName("media.pauses") var pauses: Pauses? = null,
        @SerialName("media.primaryAssetReference") var primaryAssetReference: PrimaryAssetReference? = null,
        @SerialName("media.primaryAssetViewDetails") var primaryAssetViewDetails: PrimaryAssetViewDetails? = null,
        @SerialName("media.progress10") var progress10: Progress10? = null,
        @SerialName("media.progress25") var progress25: Progress25? = null,
        @SerialName("media.progress50") var progress50: Progress50? = null,
        @SerialName("media.progress75") var progress75: Progress75? = null,
        @SerialName("media.progress95") var progress95: Progress95? = null,
        @SerialName("media.resumes") var resumes: Resumes? = null,
        @SerialName("media.starts") var starts: Starts? = null,
        @SerialName("media.timePlayed") var timePlayed: TimePlayed? = null,
        @SerialName("media.totalTimePlayed") var totalTimePlayed: TotalTimePlayed? = null,
        @SerialName("media.uniqueTimePlayed") var uniqueTimePlayed: UniqueTimePlayed? = null,
        @SerialName("media.videoAuth") var videoAuth: String? = null,
        @SerialName("media.videoChapter") var videoChapter: VideoChapter? = null,
        @SerialName("media.videoSegmentViews") var videoSegmentViews: VideoSegmentViews? = null,
        @SerialName("media.videoPlayerEvent") var videoPlayerEvent: VideoPlayerEvent? = null,
        @SerialName("media.videoNavigationEvent") var videoNavigationEvent: VideoNavigationEvent? = null,
        @SerialName("media.videoLoaded") var videoLoaded: VideoLoaded? = null,
        @SerialName("media.videoDetails") var videoDetails: VideoDetails? = null,
        @SerialName("media.mediaId") var mediaId: MediaId? = null,
        @SerialName("media.chapterBreak") var chapterBreak: ChapterBreak? = null,
        var mediaType: String? = null,
        @SerialName("media.videoSkipForward") var videoSkipForward: VideoSkipForward? = null,
        @SerialName("media.videoSkipBackward") var videoSkipBackward: VideoSkipBackward? = null,
    )

  // Player state for picture-in-picture, held by PrimaryAssetViewDetails. It is a different class
  // from VideoPlayerEvent.PictureInPicture, which holds turnOn/turnOff.
  @Serializable
  data class PictureInPicture(
    var playerStateCount: Long? = null,
    var playerStateSet: Boolean? = null,
    var playerStateTime: Long? = null
  ) {

    // An empty companion with no members.
    companion object;

    // A null count or time is skipped. A negative count or time throws IllegalArgumentException,
    // e.g. playerStateCount = -1.
    init {
      playerStateCount?.let { require(it >= 0) { "playerStateCount < minimum 0 - $it" } }
      playerStateTime?.let { require(it >= 0) { "playerStateTime < minimum 0 - $it" } }
    }
  }

    // Every field is optional. The companion factories fill exactly one of them.
    @Serializable
    data class PlayNextEpisode(
        var display: Display? = null,
        var tap: Tap? = null,
        var keepWatching: KeepWatching? = null,
        var lapse: Lapse? = null,
        var promoCardDisplay: PromoCardDisplay? = null,
        var promoCardTap: PromoCardTap? = null,
    ) {
        // Factories that build an instance with only the one named event set.
        companion object {
            /**
             * tap() yields PlayNextEpisode(tap = Tap(id = null, value = 1)). With default encoder
             * settings this is written as {"tap":{}}, because both Tap fields equal their
             * defaults.
             */
            fun tap() = PlayNextEpisode(tap = Tap())
            fun display() = PlayNextEpisode(display = Display())
            fun keepWatching() = PlayNextEpisode(keepWatching = KeepWatching())
            fun lapse() = PlayNextEpisode(lapse = Lapse())
            fun promoCardDisplay() = PlayNextEpisode(promoCardDisplay = PromoCardDisplay())
            /**
             * Builds the same PromoCardTap type that XdmVideo.promoCardTap holds.
             */
            fun promoCardTap() = PlayNextEpisode(promoCardTap = PromoCardTap())
        }
    }

    // Held by PrimaryAssetReference.playerDetails.
    @Serializable
    data class PlayerDetails(
        var audioTrackSelected: String? = null,
        var subtitleLanguage: String? = null
    )

    // Held by PrimaryAssetViewDetails.playerSDKVersion. environment is written as the enum
    // constant's name.
    @Serializable
    data class PlayerSDKVersion(
        var environment: Environment? = null,
        var name: String? = null,
        var version: String? = null
    )

    // Encoded by constant name as "audio" or "video".
    enum class StreamType {
        audio, video
    }
    
    // Describes the main asset. XdmVideo holds it privately, and MediaTimed holds it under
    // "media.primaryAssetReference". streamType defaults to video, so with the encoder's default
    // settings only a value of audio is written.
    @Serializable
    data class PrimaryAssetReference(
        var id: String? = null,
        var dc: Dc? = null,
        var id3: Id3? = null,
        var iptc4xmpExt: Iptc4xmpExt? = null,
        var Audio: Audio1? = null,
        var firstAirDate: String? = null,
        var showType: String? = null,
        var streamFormat: String? = null,
        // Serialized without a nullable wrapper, so it always carries a value
        var streamType: StreamType = StreamType.video,
        var xmpDM: XmpDM1? = null,
        var playerDetails: PlayerDetails? = null
    )
    

    // Per-view details that group the player-state objects (closeCaption, fullScreen, inFocus,
    // mute, pictureInPicture) and qoe. Construction throws if videoSegment is malformed.
    @Serializable
    data class PrimaryAssetViewDetails(
        var id: String? = null,
        var adLoadType: String? = null,
        var broadcastChannel: String? = null,
        var broadcastContentType: String? = null,
        var broadcastNetwork: String? = null,
        var closeCaption: CloseCaption? = null,
        var downloadedPlayback: Boolean? = null,
        var fullScreen: FullScreen? = null,
        var inFocus: InFocus? = null,
        var mute: Mute? = null,
        var path: String? = null,
        var pictureInPicture: PictureInPicture? = null,
        var playerName: String? = null,
        var playerSDKVersion: PlayerSDKVersion? = null,
        var qoe: Qoe? = null,
        var sessionTimeout: Long? = null,
        var sourceFeed: String? = null,
        var statesEnd: List<String>? = null,
        var statesStart: List<String>? = null,
        var vhlVersion: String? = null,
        var videoSegment: String? = null
    ) {

        // Rejects a videoSegment that does not match the expected pattern.
        init {
          // A null videoSegment is not checked. "12-40" passes, while "12-", "a-3" and "1-2-3"
          // throw. Only construction validates; a later assignment to the var is not checked.
          if (videoSegment != null) {
                if(!videoSegmentRegex.containsMatchIn(videoSegment!!)) {
                    throw IllegalArgumentException(
                        "videoSegment does not match pattern $videoSegmentRegex - ${videoSegment}"
                    )
                }
            }
        }
        companion object {
            /**
             * The ^ and $ anchors make containsMatchIn test the whole string rather than a
             * substring. The backslash escapes the dollar in the Kotlin string, so the regex gets
             * a plain end anchor.
             */
            private val videoSegmentRegex = Regex("^[0-9]+-[0-9]+\$")
        }
    }

    // MediaTimed's "media.progress10". Like the other progress markers, value defaults to 1.
    @Serializable
    data class Progress10(
        var id: String? = null,
        var value: Int = 1
    )

    // MediaTimed's "media.progress25".
    @Serializable
    data class Progress25(
        var id: String? = null,
        var value: Int = 1
    )

    // MediaTimed's "media.progress50".
    @Serializable
    data class Progress50(
        var id: String? = null,
        var value: Int = 1
    )

    // Built by PlayNextEpisode.promoCardDisplay().
    @Serializable
    data class PromoCardDisplay(
        var id: String? = null,
        var value: Int = 1,
    )

    // MediaTimed's "media.progress75".
    @Serializable
    data class Progress75(
        var id: String? = null,
        var value: Int = 1,
    )

    // MediaTimed's "media.progress95".
    @Serializable
    data class Progress95(
        var id: String? = null,
        var value: Int = 1,
    )

    // XdmVideo.promoCardTap and PlayNextEpisode share this type.
    @Serializable
    data class PromoCardTap(
        var id: String? = null,
        var value: Int = 1
    )

    // Quality-of-experience metrics. dropBeforeStarts is the only property with no default, so Qoe
    // cannot be built or decoded without it. XdmVideo.qoe and PrimaryAssetViewDetails.qoe share
    // this type. The three error lists are mutable and can be appended to in place.
    @Serializable
    data class Qoe(
        var bitrateAverage: BitrateAverage? = null,
        var bitrateAverageBucket: String? = null,
        var bitrateChangeImpactedStreams: BitrateChangeImpactedStreams? = null,
        var bitrateChanges: BitrateChanges? = null,
        var bufferImpactedStreams: BufferImpactedStreams? = null,
        var bufferTime: BufferTime? = null,
        var buffers: Buffers? = null,
        var dropBeforeStarts: DropBeforeStarts1,
        var droppedFrameImpactedStreams: DroppedFrameImpactedStreams? = null,
        var droppedFrames: DroppedFrames? = null,
        var error: Error? = null,
        var errorImpactedStreams: ErrorImpactedStreams? = null,
        var errors: Errors? = null,
        var externalSdkErrors: MutableList<String>? = null,
        var mediaSdkErrors: MutableList<String>? = null,
        var playerSdkErrors: MutableList<String>? = null,
        var stallTime: StallTime? = null,
        var stallingImpactedStreams: StallingImpactedStreams? = null,
        var stalls: Stalls? = null,
        var timeToStart: TimeToStart? = null
    )

    // Wraps a required Iptc4xmpExt3, which itself requires RatingValue.
    @Serializable
    data class Rating(
        var iptc4xmpExt: Iptc4xmpExt3
    )

    // display and tap are required, so building one needs both; exit and info are optional.
    @Serializable
    data class RecommendedEndCard(
        var display: Display,
        var tap: Tap,
        var exit: Exit? = null,
        var info: Info? = null,
    )

    // The SerialNames equal the property names, so the JSON keys are unchanged.
    @Serializable
    data class Resumes(
        @SerialName("id") var id: String? = null,
        @SerialName("value") var value : Int = 1
    )

    // Wraps MediaTimed under the key "mediaTimed". XdmVideo.mediaTimed uses the key "media.timed"
    // instead.
    @Serializable
    data class SbsMedia (
        @SerialName("mediaTimed") var mediaTimed : MediaTimed? = null
    )

    // Held by Iptc4xmpExt.Season.
    @Serializable
    data class Season (
        @SerialName("iptc4xmpExt") var iptc4xmpExt : Iptc4xmpExt4? = null
    )

    // Held by Iptc4xmpExt.Series.
    @Serializable
    data class Series(
        var iptc4xmpExt: Iptc4xmpExt5? = null,
    )

    // Part of VideoAdHoliday.
    @Serializable
    data class SkipAdTap(
        var id: String? = null,
        var value: Int = 1,
    )

    // Part of VideoAdHoliday.
    @Serializable
    data class SkipAdDisplay(
        var id: String? = null,
        var value: Int = 1,
    )

    // The fully qualified annotation is the same @Serializable used elsewhere.
    @kotlinx.serialization.Serializable
    data class SkipIntro(
        var display: Display? = null,

        var tap: Tap? = null
    ) {
        companion object {
            /**
             * Sets only display. Used by VideoNavigationEvent.skipIntroDisplay().
             */
            fun display(): SkipIntro {
                return SkipIntro(display = Display())
            }

            /**
             * Sets only tap. Used by VideoNavigationEvent.skipIntroTap().
             */
            fun tap(): SkipIntro {
                return SkipIntro(tap = Tap())
            }
        }
    }

    // Same shape and factories as SkipIntro.
    @kotlinx.serialization.Serializable
    data class SkipRecap(
        var display: Display? = null,

        var tap: Tap? = null
    ) {
        companion object {
            /**
             * Used by VideoNavigationEvent.skipRecapDisplay().
             */
            fun display(): SkipRecap {
                return SkipRecap(display = Display())
            }

            /**
             * Used by VideoNavigationEvent.skipRecapTap().
             */
            fun tap(): SkipRecap {
                return SkipRecap(tap = Tap())
            }
        }
    }

    // The XdmVideo.stalls list and Qoe.stalls share this type.
    @Serializable
    data class Stalls(
        var id: String? = null,
        var value: Double,
    )

    // The XdmVideo.stallTime list and Qoe.stallTime share this type.
    @Serializable
    data class StallTime(
        var id: String? = null,
        var value: Double,
    )

    // Qoe.stallingImpactedStreams and the XdmVideo.avgStallImpactedStreamsRenditions list share
    // this type.
    @Serializable
    data class StallingImpactedStreams(
        var id: String? = null,
        var value: Double,
    )

    // MediaTimed's "media.starts".
    @Serializable
    data class Starts(
        var id: String? = null,
        var value: Int = 1
    )

    // Shared by PlayNextEpisode, RecommendedEndCard, SkipIntro and SkipRecap.
    @Serializable
    data class Tap(
        var id: String? = null,
        var value: Int = 1
    )

    // MediaTimed's "media.timePlayed".
    @Serializable
    data class TimePlayed(
        var id: String? = null,
        var value: Double
    )

    // The Double form that VideoChapter requires.
    @Serializable
    data class TimePlayed1(
        var id: String? = null,
        var value: Double
    )

    // Qoe's timeToStart.
    @Serializable
    data class TimeToStart(
        var id: String? = null,
        var value: Double
    )

    // MediaTimed's "media.totalTimePlayed".
    @Serializable
    data class TotalTimePlayed(
        var id: String? = null,
        var value: Double
    )

    // VideoAudiotrack requires it, while the pip and subtitle toggles set it only when turning on.
    @Serializable
    data class TurnOn(
        var id: String? = null,
        var value: Int = 1,
    )

    // The counterpart of TurnOn, set by the toggles when turning off.
    @Serializable
    data class TurnOff(
        var id: String? = null,
        var value: Int = 1,
    )

    // MediaTimed's "media.uniqueTimePlayed".
    @Serializable
    data class UniqueTimePlayed(
        var id: String? = null,
        var value: Double,
    )

    // All three ad-skip markers are optional and independent.
    @Serializable
    data class VideoAdHoliday(
        var autoSkip: AutoSkip? = null,
        var skipAdDisplay: SkipAdDisplay? = null,
        var skipAdTap: SkipAdTap? = null,
    )

    // Both turnOff and turnOn are required, so a VideoAudiotrack always carries both.
    @Serializable
    data class VideoAudiotrack(
        var turnOff: TurnOff,
        var turnOn: TurnOn,
    )

    // Nested classes
    @Serializable
    data class VideoChapter(
        var chapterAssetReference: ChapterAssetReference? = null,
        var chapterAssetViewDetails: ChapterAssetViewDetails? = null,
        var completes: Completes1,
        var downloadedPlayback: Boolean? = null,
        var federated: Federated1,
        var impressions: Impressions1,
        var timePlayed: TimePlayed1
    )

    // Descriptive metadata of a video, sent with analytics events
    @Serializable
    data class VideoDetails(
        var title: String? = null,
        var category: String? = null,
        var collection: Array<String>? = null,
        var contentType: String? = null,
        var episodeNumber: String? = null,
        var genre: Array<String>? = null,
        var language: Array<String>? = null,
        var seasonNumber: String? = null,
        var subgenre: Array<String>? = null,
        var theme: Array<String>? = null,
        var tone: Array<String>? = null,
        var programName: String? = null,
        var channel: Array<String>? = null,
        var classification: String? = null,
        var country: Array<String>? = null,
    )

    // value is a nullable Int that defaults to 1. An explicit null differs from the default, so
    // with the encoder's default settings it is written as "value": null.
    @Serializable
    data class VideoLoaded(
        var id: String? = null,
        var value: Int? = 1
    )

    // MediaTimed's "media.videoNavigationEvent". The factories below set one branch each.
    @Serializable
    data class VideoNavigationEvent(
        var playNextEpisode: PlayNextEpisode? = null,
        var recommendedEndCard: RecommendedEndCard? = null,
        var skipIntro: SkipIntro? = null,
        var skipRecap: SkipRecap? = null
    ) {
        companion object {
            /**
             * Despite its name, this sets the keepWatching branch of playNextEpisode; there is no
             * credits field.
             */
            fun nextEpisodeCredits() = VideoNavigationEvent(playNextEpisode = PlayNextEpisode.keepWatching())
            /**
             * Produces playNextEpisode.display.
             */
            fun nextEpisodeDisplay() = VideoNavigationEvent(playNextEpisode = PlayNextEpisode.display())
            /**
             * Produces playNextEpisode.lapse.
             */
            fun nextEpisodeLapse() = VideoNavigationEvent(playNextEpisode = PlayNextEpisode.lapse())
            /**
             * Produces playNextEpisode.tap, written as {"playNextEpisode":{"tap":{}}} with default
             * encoder settings.
             */
            fun nextEpisodeTap() = VideoNavigationEvent(playNextEpisode = PlayNextEpisode.tap())

            /**
             * Nests SkipIntro.display(), leaving skipRecap and playNextEpisode null.
             */
            fun skipIntroDisplay() = VideoNavigationEvent(skipIntro = SkipIntro.display())
            fun skipIntroTap() = VideoNavigationEvent(skipIntro = SkipIntro.tap())

            /**
             * Nests SkipRecap.display().
             */
            fun skipRecapDisplay() = VideoNavigationEvent(skipRecap = SkipRecap.display())
            fun skipRecapTap() = VideoNavigationEvent(skipRecap = SkipRecap.tap())
        }
    }

    // MediaTimed's "media.videoPlayerEvent". pip and subtitle each build an event with one branch
    // set.
    @Serializable
    data class VideoPlayerEvent(
        var pictureInPicture: PictureInPicture? = null,
        var videoAdHoliday: VideoAdHoliday? = null,
        var videoAudiotrack: VideoAudiotrack? = null,
        var videoSubtitle: VideoSubtitle? = null,
    ) {
        companion object {
            /**
             * PictureInPicture here resolves to the nested VideoPlayerEvent.PictureInPicture, the
             * closer declaration, not the player-state class of the same name. pip(true) sets
             * turnOn = TurnOn().
             */
            fun pip(on: Boolean) = VideoPlayerEvent(
                pictureInPicture = PictureInPicture.new_(on)
            )

            /**
             * subtitle(false) yields videoSubtitle = VideoSubtitle(turnOff = TurnOff()).
             */
            fun subtitle(on: Boolean) = VideoPlayerEvent(
                videoSubtitle = VideoSubtitle.new_(on)
            )
        }

        /**
         * A toggle shape that holds turnOn/turnOff, unlike the outer count/set/time
         * PictureInPicture.
         */
        @Serializable
        data class PictureInPicture(
            var turnOff: TurnOff? = null,
            var turnOn: TurnOn? = null,
        ) {
            companion object {
                // Exactly one of turnOn / turnOff is set, depending on the requested state.
                fun new_(on: Boolean) = if (on) PictureInPicture(turnOn = TurnOn()) else PictureInPicture(turnOff = TurnOff())
            }
        }

    }

    //  VideoSegmentViews
    @Serializable
    data class VideoSegmentViews(
        var id: String? = null,
        var value: Int = 1
    )

    //    VideoSkipBackward
    @Serializable
    data class VideoSkipBackward(
        var id: String? = null,
        var value: Int = 1
    )

    //    VideoSkipForward
    @Serializable
    data class VideoSkipForward(
        var id: String? = null,
        var value: Int = 1
    )

    @Serializable
    data class VideoSubtitle(
        var turnOff: TurnOff? = null,
        var turnOn: TurnOn? = null
    ) {
        companion object {
            // Only the field matching the requested state is set.
            fun new_(on: Boolean): VideoSubtitle {
                // With default encoder settings, new_(true) encodes as {"turnOn":{}}.
                return if (on) VideoSubtitle(turnOn = TurnOn()) else VideoSubtitle(turnOff = TurnOff())
            }
        }
    }

    // XdmVideo.xmpDM and Audio1.xmpDM share this type.
    @Serializable
    data class XmpDM(
        var album: String? = null,
        var artist: String? = null
    )

    // Held by PrimaryAssetReference. duration is a Long, and releaseDate is an unchecked String.
    @Serializable
    data class XmpDM1(
        var album: String? = null,
        var artist: String? = null,
        var duration: Long? = null,
        var releaseDate: String? = null
    )

    // Held by ChapterAssetReference.
    @Serializable
    data class XmpDM2(
        var duration: Long? = null
    )

    /**
     * Pause count of a stream; like Resumes, value defaults to 1.
     */
    @Serializable
    data class Pauses(
        var id: String? = null,
        var value: Int = 1
    )

    /**
     * Like BufferTime, value has no default, so decoding fails without it.
     */
    @Serializable
    data class PauseTime(
        var id: String? = null,
        var value: Double
    )

    // MediaTimed's "media.pauseImpactedStreams"; value is required.
    @Serializable
    data class PauseImpactedStreams(
        var id: String? = null,
        var value: Double
    )

    /**
     * Player state of the mute control, shaped like FullScreen and InFocus.
     */
    @Serializable
    data class Mute(
        var playerStateCount: Long? = null,
        var playerStateSet: Boolean? = null,
        var playerStateTime: Long? = null
    )

    // Sections the properties above name; nothing fills or reads them yet, so they hold nothing.
    @Serializable class AdDetails
    @Serializable class TVStatic
    @Serializable class Nielsen
    @Serializable class Geo
    @Serializable class AdParameters
    @Serializable class Marketing
    @Serializable class XvpValues
    @Serializable class Xdm
    @Serializable class XdmVideoBaseMediaAsset
    @Serializable class Annotations
    @Serializable class Timeline
    @Serializable class Brightcove
    @Serializable class CustomId
    @Serializable class StreamDetails
    @Serializable class PrimaryAssetDetails
    @Serializable class SecondaryAssetDetails
    @Serializable class SecondaryAssetViewDetails
    @Serializable class TimeSinceLastPlay
    @Serializable class View
    @Serializable class Stream
    @Serializable class Authentication
    @Serializable class Autoplay
    @Serializable class PlayPause
    @Serializable class Share
    @Serializable class Seek
    // XdmVideo's property of this type needs backticks because break is a keyword. Its JSON key is
    // still "break".
    @Serializable class Break
    @Serializable class AdExperience
    @Serializable class EpisodeUpsell
    @Serializable class Collection
    @Serializable class Favorite
    @Serializable class StartupTime
    @Serializable class Sbs
}
