/*
 * Binds a list of feed rows to a RecyclerView by choosing a view type from each row's layout row
 * type and building a matching holder. Shelves and grids each host a nested RowRecyclerAdapter,
 * and a spinner-driven multi-feed row does the same; the other types are a carousel hero, survey
 * and policy prompts, and plain image, button and header cells. Feed URLs pass through the
 * substitutions registered with addUrlSubstitution before a nested adapter is set up, so
 * substitutions must be added before rows bind. Taps, removals, load counts and policy choices
 * reach callers through PublishSubjects exposed as Observables. Survey visibility depends on
 * adapter-wide state: per-id flags, the API client's authentication and one eligibility request at
 * a time.
 */
package com.raltalin.ondemand.android.home

import android.content.Intent
import android.net.Uri
import android.text.Html
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.detail_view.SpinnerAdapter
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.api.models.PolicyMap
import com.raltalin.ondemand.api.models.Row
import com.raltalin.ondemand.api.models.SurveyRow
import com.raltalin.ondemand.api.models.Thumbnail
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.common.util.RxHelper
import com.raltalin.ondemand.configuration.ThumbnailHelper
import com.synnapps.carouselview.CarouselView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * [RecyclerView.Adapter] that shows the rows of a feed.
 */
class FeedFragmentRecyclerViewAdapter(
  private val mRows: List<Row>,
  internal var mApiClient: SBSApiClient,
  private val mProgressManager: ProgressManager,
  private val mDarkMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope by MainScope() {

  /**
   * Receives the survey when its button is tapped; if it is null, a tap only hides the survey row.
   */
  var onSurveyClicked: Consumer<SurveyRow>? = null
  /**
   * Holds one eligibility check for the whole adapter; each survey bind cancels the previous check
   * before starting its own.
   */
  private var surveyDisposable: Disposable? = null
  /**
   * When null, no eligibility check runs, and a survey row that passes the other checks keeps the
   * visibility its layout gives it.
   */
  var surveyEligibilityUrl: String? = null
  /**
   * Read on every policy row bind; an empty list hides the policy row.
   */
  var policies: List<PolicyMap> = ArrayList()

  /**
   * Fed by the nested adapters created in onCreateViewHolder, so one subscriber sees taps from
   * every shelf, grid and multi-feed row.
   */
  internal val onItemClickSubject = PublishSubject.create<FeedItem>()
  private val onItemRemoveSubject = PublishSubject.create<FeedItem>()
  /**
   * Emits the item count of each shelf or grid feed after it loads, and 0 when a load fails.
   */
  private val onFeedLoadSubject = PublishSubject.create<Int>()
  private val onPolicyTappedSubject = PublishSubject.create<OnPolicyTapEvent>()

  /**
   * Keyed by survey id; an id with no entry reads as false, so a survey shows unless it is flagged
   * true here.
   */
  private var shownSurvey = SparseBooleanArray()

  /**
   * Placeholder key to replacement value, applied by getSubstitutedUrl to every feed URL at bind
   * time.
   */
  private val mSubstitutions = HashMap<String, String>()

  val onPolicyTapped: Observable<OnPolicyTapEvent>
    get() = onPolicyTappedSubject

  val tappedItems: Observable<FeedItem>
    get() = onItemClickSubject

  val removedItems: Observable<FeedItem>
    get() = onItemRemoveSubject

  val feedLoadEvents: Observable<Int>
    get() = onFeedLoadSubject

  /**
   * Holds the carousel for a hero row; its subscription and timer disposables are cleared on
   * rebind and on recycle.
   */
  class HeroViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    var mLoadingSubscription: Disposable? = null
    var mCarouselView: CarouselView? = null
    var timerDisposables: CompositeDisposable? = null

    init {
      mCarouselView = rootView.findViewById(R.id.carousel)
      timerDisposables = CompositeDisposable()
      // Hides the carousel's page indicator.
      mCarouselView?.findViewById<View>(R.id.indicator)?.visibility = View.GONE

      // On windows wider than CAROUSEL_MAX_WIDTH, pages stay at the maximum width and are centred.
      // For example, a 1600 px window and a 1440 px maximum give 80 px of padding on each side.
      if (Helper.getWindowWidth(rootView.context) > CAROUSEL_MAX_WIDTH) {
        val margin = (Helper.getWindowWidth(rootView.context) - CAROUSEL_MAX_WIDTH) / 2
        val viewPager = mCarouselView?.findViewById<ViewPager>(R.id.containerViewPager)
        // With clipping off, neighbouring pages stay visible inside the side padding.
        viewPager?.setClipToPadding(false)
        viewPager?.setPadding(margin, 0, margin, 0)
      }
    }
  }

  /**
   * Row holder for shelves and grids; the nested adapter and layout manager are fixed at creation,
   * although a grid bind later swaps the layout manager.
   */
  class ViewHolder(
    rootView: View,
    var mAdapter: RowRecyclerAdapter,
    var mLayoutManager: RecyclerView.LayoutManager,
    fixedSize: Boolean
  ) : RecyclerView.ViewHolder(rootView) {
    var txtTitle: TextView? = rootView.findViewById(R.id.txt_title)
    var txtItemCount: TextView? = rootView.findViewById(R.id.txt_itemcount)
    var mRecyclerView: RecyclerView? = rootView.findViewById(R.id.recycler_view)
    var mDivider: View? = rootView.findViewById(R.id.divider)
    var mBottomDivider: View? = rootView.findViewById(R.id.bottom_divider)

    init {
      mRecyclerView?.setHasFixedSize(fixedSize)
      mRecyclerView?.layoutManager = mLayoutManager
      mRecyclerView?.adapter = mAdapter
      // Loads more items once a horizontal scroll gets close to the end of the nested list.
      mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)

          // Only rightward scrolls (dx > 0) are considered, so vertical scrolling never triggers
          // paging.
          if (dx > 0) {
            when (mLayoutManager) {
              is LinearLayoutManager -> {
                val visibleItemCount = mAdapter.itemCount
                // GridLayoutManager extends LinearLayoutManager, so grid rows also match this
                // branch, but they only page on horizontal scroll.
                val lastVisibleIndex = (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Pages when the last visible item is within five of the end. For example, with 20
                // items the next chunk loads once index 15 or later is visible.
                if (lastVisibleIndex >= visibleItemCount - 5) {
                  mAdapter.loadNextChunk()
                }
              }
            }
          }
        }
      })
    }
  }

  class ImageViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    var imageView: ImageView? = rootView.findViewById(R.id.imageview)
  }

  class ButtonViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    var button: Button? = rootView.findViewById(R.id.button)
  }

  class HeaderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    var backgroundImage: ImageView? = rootView.findViewById(R.id.backgroundImage)
    var title: TextView? = rootView.findViewById(R.id.title)
    var body: TextView? = rootView.findViewById(R.id.body)
  }

  /**
   * Views are looked up by id on each bind, so the holder keeps no fields.
   */
  class SurveyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  class PolicyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Hides the row's content and divider, not itemView itself. Both views must exist in the
     * layout or the non-null assertions throw.
     */
    internal fun hide() {
      itemView.findViewById<View>(R.id.row_root)!!.visibility = View.GONE
      itemView.findViewById<View>(R.id.bottom_divider)!!.visibility = View.GONE
    }
  }

  /**
   * Row with a spinner that switches one nested vertical list between the row's feeds.
   */
  class MultiFeedViewHolder(
    rootView: View,
    var mAdapter: RowRecyclerAdapter,
    var mLayoutManager: RecyclerView.LayoutManager,
    fixedSize: Boolean
  ) : RecyclerView.ViewHolder(rootView) {
    private var txtTitle: TextView? = rootView.findViewById(R.id.txt_title)
    var mRecyclerView: RecyclerView? = rootView.findViewById(R.id.recycler_view)
    private var mDivider: View? = rootView.findViewById(R.id.divider)
    /**
     * Filled with the row's feeds in onBindViewHolder; the selection listener set up there
     * reconfigures the nested adapter.
     */
    var mSpinner: Spinner? = rootView.findViewById(R.id.spinner)

    init {
      mRecyclerView?.setHasFixedSize(fixedSize)
      mRecyclerView?.layoutManager = mLayoutManager
      mRecyclerView?.adapter = mAdapter
    }
  }

  /**
   * Maps each value returned by getItemViewType to a layout and holder. Rows that host nested
   * lists get a new RowRecyclerAdapter whose events are forwarded into this adapter's subjects.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    var holder: RecyclerView.ViewHolder? = null
    var view: View? = null

    val context = parent.context
    val inflater = LayoutInflater.from(context)
    when (viewType) {
      // Multi-feed rows start with a vertical linear layout, which the spinner listener replaces
      // with a grid for the chosen feed.
      VIEWTYPE_MULTI -> {
        view = inflater.inflate(R.layout.layout_row_multifeed, parent, false)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val adapter = RowRecyclerAdapter(null, mApiClient, mProgressManager, mDarkMode, true)
        // Only taps are relayed from this nested adapter; its removals are not forwarded.
        adapter.tappedItems.doOnNext { item -> onItemClickSubject.onNext(item) }.subscribe()
        return MultiFeedViewHolder(view, adapter, layoutManager, false)
      }
      VIEWTYPE_HERO -> {
        view = inflater.inflate(R.layout.layout_carousel_row, parent, false)
        // The carousel height is the capped width times CAROUSEL_HEIGHT_RATIO. For example, a 1000
        // px window below the cap gives (1000 * 0.5611111).toInt() = 561 px.
        val maxWindowWidth = if (Helper.getWindowWidth(parent.context) > CAROUSEL_MAX_WIDTH) CAROUSEL_MAX_WIDTH else Helper.getWindowWidth(parent.context)
        val carouselHeight = (maxWindowWidth * CAROUSEL_HEIGHT_RATIO).toInt()
        holder = HeroViewHolder(view)
        val layoutParams = holder.mCarouselView?.layoutParams
        layoutParams?.height = carouselHeight
        holder.mCarouselView?.layoutParams = layoutParams
        return holder
      }
      VIEWTYPE_SURVEY -> {
        view = inflater.inflate(R.layout.row_survey, parent, false)
        return SurveyViewHolder(view)
      }
      VIEWTYPE_POLICY -> {
        view = inflater.inflate(R.layout.row_policy, parent, false)
        return PolicyViewHolder(view)
      }
      // These three cases match on layout resource ids, which getItemViewType returns directly as
      // view types. This relies on those ids differing from the small VIEWTYPE constants.
      R.layout.cell_image -> {
        view = inflater.inflate(viewType, parent, false)
        return ImageViewHolder(view)
      }
      R.layout.cell_button -> {
        view = inflater.inflate(viewType, parent, false)
        return ButtonViewHolder(view)
      }
      R.layout.header_row -> {
        view = inflater.inflate(viewType, parent, false)
        return HeaderViewHolder(view)
      }
      else -> {
        // Shelves and grids share one layout and differ only in the layout manager and fixed-size
        // flag chosen below.
        var fixedSize = false
        view = inflater.inflate(R.layout.layout_feed_fragment_row, parent, false)

        val layoutManager: RecyclerView.LayoutManager

        when (viewType) {
          // Shelves scroll horizontally, and their heights are set explicitly on bind, so the
          // nested RecyclerView is given a fixed size.
          VIEWTYPE_SHELF -> {
            layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            fixedSize = true
          }
          // Grids start with a linear manager; onBindViewHolder installs a GridLayoutManager once
          // the item type is known.
          VIEWTYPE_GRID -> layoutManager = LinearLayoutManager(context)
          else -> throw IllegalStateException("Unknown view type")
        }

        // Nested rows forward both taps and removals to this adapter's subjects.
        val adapter = RowRecyclerAdapter(null, mApiClient, mProgressManager, mDarkMode, true)
        adapter.tappedItems.doOnNext { item -> onItemClickSubject.onNext(item) }.subscribe()
        adapter.removedItems.doOnNext { item -> onItemRemoveSubject.onNext(item) }.subscribe()
        return ViewHolder(view, adapter, layoutManager, fixedSize)
      }
    }
  }

  /**
   * Configures the holder for the row at this position according to its holder class. Any
   * NullPointerException thrown while binding, including one from a non-null assertion, hides the
   * whole row instead of crashing.
   */
  override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
    // Holders are reused, and earlier binds may have set itemView to GONE, so each bind starts
    // visible.
    vh.itemView.visibility = View.VISIBLE

    try {

      val row = mRows[position]
      val context = vh.itemView.context

      if (vh is ViewHolder) {

        // The row is rebuilt with its feed URL after placeholder substitution, so the nested
        // adapter fetches the substituted URL.
        val feed = row.transformRowWithUrl(getSubstitutedUrl(row.feedUrl))
        feed.name
        // A feed with a null name throws here, and the catch below hides the row.
        vh.txtTitle?.text = feed.name!!.uppercase(Locale.getDefault())

        val type: String = feed.layout?.rowType ?: ""
        var itemType: String = feed.layout?.itemType ?: ""

        // Missing row or item types fall back to an empty string.
        vh.mAdapter.setup(feed, type, itemType)
        vh.mAdapter.setListener(object : RowRecyclerAdapter.RowRecyclerAdapterCallbacks {
          // Rows whose feed returns no items collapse to zero height and GONE, so empty shelves
          // take no space. A later success with items restores wrap-content height.
          override fun onFeedLoadSuccess(count: Int) {
            if (count > 0) {
              vh.itemView.visibility = View.VISIBLE
              vh.itemView.findViewById<View>(R.id.recycler_view)!!.visibility = View.VISIBLE
              val params = vh.itemView.layoutParams
              params.height = ViewGroup.LayoutParams.WRAP_CONTENT
              vh.itemView.layoutParams = params
            } else {
              vh.itemView.visibility = View.GONE
              vh.itemView.findViewById<View>(R.id.recycler_view)!!.visibility = View.GONE
              val params = vh.itemView.layoutParams
              params.height = 0
              vh.itemView.layoutParams = params
            }
            val itemCountView = vh.itemView.findViewById<TextView>(R.id.txt_itemcount)
            if (itemCountView != null) {
              // When the row's decoration asks for a count, the label shows it in brackets, for
              // example "(12)"; otherwise it is cleared.
              if (row.decoration != null && row.decoration?.isRowCount == true) {
                itemCountView.text = String.format(Locale.getDefault(), "(%d)", count)
              } else {
                itemCountView.text = ""
              }
            }
            onFeedLoadSubject.onNext(count)
          }

          override fun onFeedLoadError(e: Throwable) {
            vh.itemView.visibility = View.GONE
            vh.itemView.findViewById<View>(R.id.recycler_view)!!.visibility = View.GONE
            val params = vh.itemView.layoutParams
            params.height = 0
            vh.itemView.layoutParams = params
            val itemCountView = vh.itemView.findViewById<TextView>(R.id.txt_itemcount)
            itemCountView?.text = ""

            // A failed load is reported to subscribers as a count of 0.
            onFeedLoadSubject.onNext(0)
          }

          override fun onFeedLoad() {
          }
        })

        // The title and divider share one colour: white in dark mode, otherwise the app's black.
        val titleColorRes = if (mDarkMode) android.R.color.white else R.color.sbs_black
        val color = ContextCompat.getColor(vh.itemView.getContext(), titleColorRes)
        vh.txtTitle?.setTextColor(color)
        vh.mDivider?.setBackgroundColor(color)

        if (mDarkMode && vh.mBottomDivider != null) {
          vh.mBottomDivider?.setBackgroundResource(R.color.faded_divider)
        }

        val viewType = getItemViewType(position)
        // The cast assumes the nested RecyclerView's parent is a LinearLayout; shelves edit these
        // params in place.
        var params = vh.mRecyclerView?.layoutParams as LinearLayout.LayoutParams

        if (viewType == VIEWTYPE_SHELF) {
          // Each shelf item type picks a thumbnail size and aspect ratio, then sets the list
          // height to the image height plus room for text below it.
          when (itemType) {
            "channel" -> {
              // Channel and genre shelves show images only, so the title, divider and count are
              // hidden and only 20dp is added below the image.
              val dimens = ThumbnailHelper.getImageDimensions(context, R.dimen.top_item_across, EDGE_PADDING, ITEM_PADDING, 16f / 9f)
              vh.mAdapter.calculatedImageWidth = dimens.width
              vh.mAdapter.calculatedImageHeight = dimens.height
              vh.txtTitle?.visibility = View.GONE
              vh.mDivider?.visibility = View.GONE
              vh.txtItemCount?.visibility = View.GONE
              params.height = (dimens.height + Helper.convertDpToPixel(20f)).toInt()
            }
            "genre" -> {
              val dimens = ThumbnailHelper.getImageDimensions(context, R.dimen.top_item_across, EDGE_PADDING, ITEM_PADDING, 16f / 9f)
              vh.mAdapter.calculatedImageWidth = dimens.width
              vh.mAdapter.calculatedImageHeight = dimens.height
              vh.txtTitle?.visibility = View.GONE
              vh.mDivider?.visibility = View.GONE
              vh.txtItemCount?.visibility = View.GONE
              params.height = (dimens.height + Helper.convertDpToPixel(20f)).toInt()
            }
            "movie" -> {
              // Movie posters use a 27:40 portrait ratio and get 67dp under the image, the most of
              // any shelf type.
              val dimens = ThumbnailHelper.getImageDimensions(context, R.dimen.movie_poster_across, EDGE_PADDING, ITEM_PADDING, 27f / 40f)
              vh.mAdapter.calculatedImageWidth = dimens.width
              vh.mAdapter.calculatedImageHeight = dimens.height
              vh.txtTitle?.visibility = View.VISIBLE
              vh.mDivider?.visibility = View.VISIBLE
              vh.txtItemCount?.visibility = View.VISIBLE
              params.height = (dimens.height + Helper.convertDpToPixel(67f)).toInt()
            }
            "collection" -> {
              val dimens = ThumbnailHelper.getImageDimensions(context, R.dimen.collection_item_across, EDGE_PADDING, ITEM_PADDING, 16f / 9f)
              vh.mAdapter.calculatedImageWidth = dimens.width
              vh.mAdapter.calculatedImageHeight = dimens.height
              vh.txtTitle?.visibility = View.VISIBLE
              vh.mDivider?.visibility = View.VISIBLE
              vh.txtItemCount?.visibility = View.VISIBLE
              params.height = (dimens.height + Helper.convertDpToPixel(20f)).toInt()
            }
            else -> {
              // Any other item type, including an empty one, uses episode sizing with 52dp under
              // the image.
              val dimens = ThumbnailHelper.getImageDimensions(context, R.dimen.episode_item_across, EDGE_PADDING, ITEM_PADDING, 16f / 9f)

              vh.mAdapter.calculatedImageWidth = dimens.width
              vh.mAdapter.calculatedImageHeight = dimens.height
              vh.txtTitle?.visibility = View.VISIBLE
              vh.mDivider?.visibility = View.VISIBLE
              vh.txtItemCount?.visibility = View.VISIBLE
              params.height = (dimens.height + Helper.convertDpToPixel(52f)).toInt()
            }
          }
        } else {
          // Non-shelf rows drop the explicit height and wrap their content at full width.
          params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

          if (viewType == VIEWTYPE_GRID) {
            // Item types other than title-under and movie keep a single column; types not listed
            // below also keep the image sizes previously set on the nested adapter.
            var spanCount = 1

            when (feed.layout?.itemType) {
              "title-under" -> {
                spanCount = context.resources.getInteger(R.integer.grid_span_titleunder)
                val dimens = ThumbnailHelper.getImageDimensions(context, R.dimen.episode_grid_span, EDGE_PADDING, ITEM_PADDING, 16f / 9f)
                vh.mAdapter.calculatedImageWidth = dimens.width
                vh.mAdapter.calculatedImageHeight = dimens.height
              }
              "movie" -> {
                spanCount = context.resources.getInteger(R.integer.grid_span_movie)
                val dimens = ThumbnailHelper.getImageDimensions(context, R.dimen.movie_grid_span, EDGE_PADDING, ITEM_PADDING, 27f / 40f)
                vh.mAdapter.calculatedImageWidth = dimens.width
                vh.mAdapter.calculatedImageHeight = dimens.height
              }
              "episode" -> {
                val dimens = ThumbnailHelper.getImageDimensions(context, R.dimen.episode_list_item_across, EDGE_PADDING, ITEM_PADDING, 16f / 9f)
                vh.mAdapter.calculatedImageWidth = dimens.width
                vh.mAdapter.calculatedImageHeight = dimens.height
              }
            }

            // A new GridLayoutManager replaces the manager on every grid bind, and the holder
            // field is updated so both stay in step.
            val layoutManager = GridLayoutManager(vh.mRecyclerView?.context, spanCount)
            layoutManager.orientation = RecyclerView.VERTICAL

            vh.mLayoutManager = layoutManager
            vh.mRecyclerView?.layoutManager = layoutManager
          }
        }

        vh.mRecyclerView?.layoutParams = params

      } else if (vh is MultiFeedViewHolder) {

        val viewContext = vh.itemView.context
        // The spinner lists the row's feeds; a selection index i maps directly to row.feeds[i].
        val adapter = SpinnerAdapter(viewContext, R.layout.spinner_multifeed_row, row.feeds)

        vh.mSpinner?.adapter = adapter
        // Rebinding resets the spinner to the first feed before the listener is attached.
        vh.mSpinner?.setSelection(0)
        vh.mSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
          override
          fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {

            val f = row.feeds[i]
            // Each selection rebuilds the chosen feed with its substituted URL and sets up the
            // shared nested adapter again.
            val feed = f.transformRowWithUrl(getSubstitutedUrl(f.feedUrl))

            vh.mAdapter.setup(feed, if (f.layout?.rowType != null) f.layout?.rowType!! else "", if (f.layout?.itemType != null) f.layout?.itemType!! else "")

            var spanCount: Int
            // Column count and image size follow the selected feed's item type; unknown types use
            // one column and keep the previous image sizes.
            when (feed.layout?.itemType) {
              "title-under" -> {
                spanCount = viewContext.resources.getInteger(R.integer.grid_span_titleunder)
                val dimens = ThumbnailHelper.getImageDimensions(viewContext, R.dimen.episode_grid_span, EDGE_PADDING, ITEM_PADDING, 16f / 9f)
                vh.mAdapter.calculatedImageWidth = dimens.width
                vh.mAdapter.calculatedImageHeight = dimens.height
              }
              "movie" -> {
                spanCount = viewContext.resources.getInteger(R.integer.grid_span_movie)
                val dimens = ThumbnailHelper.getImageDimensions(viewContext, R.dimen.movie_grid_span, EDGE_PADDING, ITEM_PADDING, 27f / 40f)
                vh.mAdapter.calculatedImageWidth = dimens.width
                vh.mAdapter.calculatedImageHeight = dimens.height
              }
              "episode" -> {
                spanCount = 1
                val dimens = ThumbnailHelper.getImageDimensions(viewContext, R.dimen.episode_list_item_across, EDGE_PADDING, ITEM_PADDING, 16f / 9f)
                vh.mAdapter.calculatedImageWidth = dimens.width
                vh.mAdapter.calculatedImageHeight = dimens.height
              }
              else -> {
                spanCount = 1
              }
            }

            // Each selection installs a fresh vertical grid manager on the nested list.
            val mLayoutManager = GridLayoutManager(viewContext, spanCount)
            mLayoutManager.orientation = RecyclerView.VERTICAL

            vh.mLayoutManager = mLayoutManager
            vh.mRecyclerView?.layoutManager = mLayoutManager
          }

          override fun onNothingSelected(adapterView: AdapterView<*>) {

          }
        }
      } else if (vh is HeroViewHolder) {
        // Stops any load still running for a previous row bound to this recycled holder.
        RxHelper.unsubscribeIfNeeded(vh.mLoadingSubscription)

        // The row transformation runs off the main thread, and the view changes happen back on
        // Main.
        launch(Dispatchers.IO) {
          val feed = row.transformRowWithUrl(getSubstitutedUrl(row.feedUrl))
          withContext(Dispatchers.Main) {
            vh.timerDisposables?.clear()
            // A hero whose substituted feed URL is null or empty is hidden.
            vh.itemView.visibility = if (feed.feedUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
          }
        }
      } else if (vh is SurveyViewHolder) {
        // A survey row without a survey hides its content and stops binding.
        if (row.survey == null) {
          vh.itemView.findViewById<View>(R.id.row_root)!!.visibility = View.GONE
          vh.itemView.findViewById<View>(R.id.bottom_divider)!!.visibility = View.GONE
          return
        }

        // Tapping the survey button passes the survey to onSurveyClicked and then hides the row;
        // errors from either step are only logged.
        vh.itemView.findViewById<View>(R.id.btn_survey)!!.setOnClickListener(object : View.OnClickListener {
          override fun onClick(v: View) {
            try {
              if (onSurveyClicked != null) {
                onSurveyClicked?.accept(row.survey!!)
              }
              vh.itemView.findViewById<View>(R.id.row_root)!!.visibility = View.GONE
              vh.itemView.findViewById<View>(R.id.bottom_divider)!!.visibility = View.GONE
            } catch (e: Exception) {
              Logger.d(e.message ?: "FeedFragmentRecyclerViewAdapter error")
            }
          }
        })

        // The survey stays hidden when its id is flagged true in shownSurvey or the client is not
        // signed in; a missing id is looked up as 0.
        if (shownSurvey.get(row.survey?.id ?: 0) || !mApiClient.isAuthenticated) {
          vh.itemView.findViewById<View>(R.id.row_root)!!.visibility = View.GONE
          vh.itemView.findViewById<View>(R.id.bottom_divider)!!.visibility = View.GONE
          return
        } else {
          if (surveyEligibilityUrl != null) {
            // Cancels the check started by any earlier survey bind, so only the latest survey
            // row's request can change visibility.
            RxHelper.unsubscribeIfNeeded(surveyDisposable)
            // A successful eligibility response shows the row; an error hides it and records the
            // survey id as false, which keeps it eligible for a check on the next bind.
            surveyDisposable = mApiClient.checkSurveyEligibility(surveyEligibilityUrl
                ?: "", row.survey?.id ?: 0, row.survey?.version ?: 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { _ ->
                  vh.itemView.findViewById<View>(R.id.row_root)!!.visibility = View.VISIBLE
                  vh.itemView.findViewById<View>(R.id.bottom_divider)!!.visibility = View.VISIBLE
                }, Consumer { throwable ->
                  Logger.e("Could not check survey: ${throwable.message}")
                  vh.itemView.findViewById<View>(R.id.row_root)!!.visibility = View.GONE
                  vh.itemView.findViewById<View>(R.id.bottom_divider)!!.visibility = View.GONE
                  shownSurvey.put(row.survey?.id ?: 0, false)
                })
          }
        }
      } else if (vh is PolicyViewHolder) {
        // With no policies set, the row is hidden and nothing else is bound.
        if (policies.isEmpty()) {
          vh.hide()
          return
        } else {
          val container = vh.itemView.findViewById<LinearLayout>(R.id.row_root)
          // The layout's button serves the first policy and is the style template for buttons
          // added for further policies.
          val firstButton = vh.itemView.findViewById<Button>(R.id.btn)// template for the extra buttons
          val btns = ArrayList<Button>()
          // Removes buttons added by an earlier bind, identified by their tag, walking backwards
          // so removals do not shift indices still to be visited.
          container?.let { c ->
            for (j in c.childCount - 1 downTo 0) {
              if (c.getChildAt(j).tag == "extraPolicyButton") c.removeViewAt(j)
            }
          }

          for (i in policies.indices) {
            val policy = policies[i]
            // Each label comes from the view_text string resource formatted with the policy title.
            val label = vh.itemView.resources.getString(R.string.view_text, policy.title)

            val btn: Button
            // With three policies, the template shows the first and two copies are added for the
            // second and third.
            if (i == 0) {
              firstButton!!.text = label
              btn = firstButton
            } else {
              btn = Button(firstButton!!.context)
              btn.background = firstButton!!.background
              btn.layoutParams = firstButton!!.layoutParams
              btn.setTextColor(firstButton!!.textColors)
              btn.text = label
              btn.isAllCaps = false
              btn.typeface = firstButton!!.typeface
              // The tag marks added buttons so the next bind can remove them.
              btn.tag = "extraPolicyButton"
              container!!.addView(btn)
            }

            btns.add(btn)
            // The lambda keeps a reference to this button so each click hides only its own button.
            val currentButton = btn

            btn.setOnClickListener(object : View.OnClickListener {
              override fun onClick(v: View) {
                // A policy button reports its policy with shouldShowContent true.
                onPolicyTappedSubject.onNext(OnPolicyTapEvent(policy, true))

                currentButton.visibility = View.GONE

                // The row is hidden once every policy button in this bind has been tapped and is
                // GONE.
                var shouldHide = true
                for (button in btns) {
                  if (button.visibility != View.GONE) {
                    shouldHide = false
                    break
                  }
                }
                if (shouldHide) {
                  vh.hide()
                }
              }
            })
          }

          // Dismiss reports every policy with shouldShowContent false and hides the row in a
          // single step.
          vh.itemView.findViewById<View>(R.id.dismiss)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
              for (policy in policies) {
                onPolicyTappedSubject.onNext(OnPolicyTapEvent(policy, false))
              }
              vh.hide()
            }
          })
        }
      } else if (vh is ImageViewHolder) {

        // An image row without an image returns, leaving the cell as it was.
        val image = row.image ?: return

        var imageThumb: Thumbnail? = null
        var multiplier: Int
        var hasRetina = false
        // Prefers the first thumbnail whose name ends in "2X" and doubles the layout size for it.
        for (thumbnail in image.thumbnails) {
          val name = thumbnail.name ?: continue
          if (name.endsWith("${2}X")) {
            imageThumb = thumbnail
            hasRetina = true
            break
          }
        }

        // Without a "2X" thumbnail, the first thumbnail is used at single size; with no thumbnails
        // at all, nothing is loaded.
        if (imageThumb == null && image.thumbnails.isNotEmpty()) {
          imageThumb = image.thumbnails[0]
        }

        if (imageThumb != null) {
          multiplier = if (hasRetina) 2 else 1

          if (image.dimensions != null) {
            val layoutParams = vh.imageView?.layoutParams

            // The declared dimensions are scaled by the multiplier. For example, 300 x 100 with a
            // "2X" thumbnail gives a 600 x 200 view; a missing width or height becomes 0.
            layoutParams?.width = multiplier * (image.dimensions?.width ?: 0)
            layoutParams?.height = multiplier * (image.dimensions?.height ?: 0)
          }

          vh.imageView?.let {
            Glide.with(it.context)
                .load(imageThumb.contentUrl)
                .into(it)
          }
        }
      } else if (vh is ButtonViewHolder) {

        // Rows without button data return; a button whose link is null does nothing when clicked.
        val text = row.button ?: return
        vh.button?.text = text.text
        vh.button?.setOnClickListener(View.OnClickListener {
          val url = text.link ?: return@OnClickListener
          // Opens the link with an ACTION_VIEW intent, so the system chooses the app that handles
          // the URI.
          vh.itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        })
      } else if (vh is HeaderViewHolder) {
        // Header rows need both a layout and header data; if either is missing, binding stops
        // before any view is touched.
        val layout = row.layout ?: return
        val header = row.header ?: return

        val backgroundUrl = layout.backgroundImage

        vh.backgroundImage?.let {
          Glide.with(it.context)
              .load(backgroundUrl)
              .into(it)
        }

        vh.title?.text = header.title
        // The header body is HTML and is rendered as styled text.
        vh.body?.text = Html.fromHtml(header.body)
      }
    } catch (e: NullPointerException) {
      vh.itemView.visibility = View.GONE
    }
  }

  /**
   * Releases the background work tied to a holder when it is recycled.
   */
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)

    if (holder is HeroViewHolder) {
      RxHelper.unsubscribeIfNeeded(holder.mLoadingSubscription)
      if (holder.timerDisposables != null) {
        holder.timerDisposables?.clear()
      }
    } else if (holder is SurveyViewHolder) {
      // surveyDisposable is shared across the adapter, so recycling any survey holder cancels
      // whichever eligibility check is current.
      RxHelper.unsubscribeIfNeeded(surveyDisposable)
    }
  }

  override
  /**
   * A row with any feeds is always multi-feed. Otherwise the row type maps to a view type, and a
   * missing or unrecognised type falls back to a shelf.
   */
  fun getItemViewType(position: Int): Int {
    val row = mRows[position]

    if (!row.feeds.isEmpty()) return VIEWTYPE_MULTI

    // A null layout or row type counts as "shelf".
    val type = if (row.layout != null && row.layout?.rowType != null) row.layout?.rowType else "shelf"
    if (type != null) {
      when (type) {
        "shelf" -> return VIEWTYPE_SHELF
        "grid" -> return VIEWTYPE_GRID
        "carousel" -> return VIEWTYPE_HERO
        "policyChanges" -> return VIEWTYPE_POLICY
        "survey" -> return VIEWTYPE_SURVEY
        "image" -> return R.layout.cell_image
        "button" -> return R.layout.cell_button
        "header" -> return R.layout.header_row
      }
    }

    return VIEWTYPE_SHELF
  }

  // Replaces each [KEY] placeholder in the url with its registered value.
  private fun getSubstitutedUrl(url: String?): String {
    // For example, with "region" mapped to "au", "feed/[REGION]" becomes "feed/au". Keys are
    // upper-cased, so only upper-case placeholders match, and a null URL becomes an empty string.
    var url: String? = url ?: ""

    for ((key, value) in mSubstitutions) {
      url = url?.replace("[" + key.uppercase(Locale.getDefault()) + "]", value)
    }
    return url ?: ""
  }

  override
  fun getItemCount(): Int {
    return mRows.size
  }

  /**
   * A repeated key replaces the earlier value; the change applies to rows bound afterwards.
   */
  fun addUrlSubstitution(key: String, value: String) {
    mSubstitutions[key] = value
  }

  /**
   * Only holders created after this call get the new client; nested adapters already built keep
   * the client they were created with. The survey authentication check reads the new client at
   * once.
   */
  fun setApiClient(apiClient: SBSApiClient) {
    mApiClient = apiClient
  }

  /**
   * Flagging an id true hides that survey on its next bind; false lets it be checked again.
   */
  fun setHasActionedSurvey(id: Int, shown: Boolean) {
    shownSurvey.put(id, shown)
  }

  /**
   * Emitted on onPolicyTapped: true when a single policy's button is tapped, false for each policy
   * when the row is dismissed.
   */
  inner class OnPolicyTapEvent(
    var policy: PolicyMap,
    var shouldShowContent: Boolean
  )

  companion object {

    private val EDGE_PADDING = 20f
    private val ITEM_PADDING = 10f
    private val CAROUSEL_HEIGHT_RATIO = 0.5611111f
    /**
     * Computed once when the companion object initialises, converting 720dp to whole pixels.
     */
    private val CAROUSEL_MAX_WIDTH = Helper.convertDpToPixel(720f).toInt()

    /**
     * The numbering of these constants must stay distinct from the layout resource ids that
     * getItemViewType also returns as view types.
     */
    private val VIEWTYPE_SHELF = 0
    private val VIEWTYPE_GRID = 1
    private val VIEWTYPE_HERO = 2
    private val VIEWTYPE_MULTI = 3
    private val VIEWTYPE_SURVEY = 4
    private val VIEWTYPE_POLICY = 5
  }
}
