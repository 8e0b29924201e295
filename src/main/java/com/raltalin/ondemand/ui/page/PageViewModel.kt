/*
 * Loads a catalogue page by slug and publishes a filtered copy for the screen. In the filtered
 * copy, continue watching and favourites sections are replaced by the user's own collections, and
 * every section left with no items is dropped. fetch verifies the token on the IO dispatcher, then
 * collects pages from the repository. Each emission is stored unfiltered in _fullPage and filtered
 * into _page. If the page has either user section, collectUserItems starts watching both user
 * collections and filters the stored page again on every change. Failures go to error. The rest
 * formats live-event start times and implements the ContextMenu actions by delegating to the
 * managers.
 */
package com.raltalin.ondemand.ui.page

import android.text.format.DateUtils
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.Page
import com.raltalin.ondemand.repository.FavouriteManager
import com.raltalin.ondemand.repository.ProgressManager
import com.raltalin.ondemand.repository.UserItemsManager
import com.raltalin.ondemand.repository.remote.fda.CatalogueRepository
import com.raltalin.ondemand.repository.token.TokenManager
import com.raltalin.ondemand.ui.home.ContextMenu
import com.raltalin.ondemand.ui.home.contextMenuSubTitle
import com.raltalin.ondemand.ui.home.markAsWatched
import com.raltalin.ondemand.ui.home.remainingTime
import com.raltalin.ondemand.ui.home.removeItemFromContinueWatchingRow
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import org.koin.java.KoinJavaComponent.inject

@ExperimentalCoroutinesApi
class PageViewModel(var slug: String): ViewModel(), ContextMenu {

    /**
     * These dependencies are resolved through Koin on first access, not when the view model is
     * built.
     */
    private val repository: CatalogueRepository by inject(CatalogueRepository::class.java)
    private val appStorage: AppStorage by inject(AppStorage::class.java)
    private val userItemsManager: UserItemsManager by inject(UserItemsManager::class.java)
    private val progressManager: ProgressManager by inject(ProgressManager::class.java)
    private val favouriteManager: FavouriteManager by inject(FavouriteManager::class.java)
    private val tokenManager: TokenManager by inject(TokenManager::class.java)

    /**
     * Keeps the page exactly as received, so a section dropped for being empty can come back when
     * a user collection later gains items.
     */
    private val _fullPage: MutableStateFlow<Page?> = MutableStateFlow(null)

    private val _page: MutableStateFlow<Page?> = MutableStateFlow(null)
    val page: StateFlow<Page?> get() = _page

    /**
     * Receives failures from the page request; throwables that are not Error are wrapped in an
     * Error carrying their message.
     */
    private val _error: MutableStateFlow<Error?> = MutableStateFlow(null)
    val error: StateFlow<Error?> get() = _error

    /**
     * Read at construction, so userItemsManager is resolved as soon as the view model is created.
     */
    private val continueWatchingItems = userItemsManager.continueWatchingCollection
    private val favouriteItems = userItemsManager.favouritesCollection

    /**
     * Each job is kept so a restart cancels the previous collector instead of running a second one
     * beside it.
     */
    private var fetchJob: Job? = null
    private var continueWatchingJob: Job? = null
    private var favouritesJob: Job? = null

    val pageTitle: MutableLiveData<String> = MutableLiveData("")

    /**
     * Each collector filters the page again when its own collection changes and takes the other
     * collection's current value. Nothing is published until a full page has arrived.
     */
    private fun collectUserItems() {
        // fetch may call this on every page emission, so the old collectors are cancelled before
        // new ones start.
        continueWatchingJob?.cancel()
        continueWatchingJob = viewModelScope.launch(Dispatchers.Main) {
            continueWatchingItems.collectLatest { continuewWatchingCollection ->
                val fullPage = _fullPage.value ?: return@collectLatest
                _page.value = filterPage(fullPage, continuewWatchingCollection, favouriteItems.value)
            }
        }

        favouritesJob?.cancel()
        favouritesJob = viewModelScope.launch(Dispatchers.Main) {
            favouriteItems.collectLatest { favouriteCollection ->
                val fullPage = _fullPage.value ?: return@collectLatest
                _page.value = filterPage(fullPage, continueWatchingItems.value, favouriteCollection)
            }
        }
    }

    /**
     * The user collections are only watched when at least one section is of either type.
     */
    private fun containsCWOrFavourites(page: Page): Boolean {
        val foundCWIndex = page.sections.indexOfFirst { it.entityType ==  ItemCollection.EntityType.CONTINUE_WATCHING}
        val foundFavouritesIndex = page.sections.indexOfFirst { it.entityType ==  ItemCollection.EntityType.FAVOURITE}
        return foundCWIndex >= 0 || foundFavouritesIndex >= 0
    }

    /**
     * Logged in means the stored token is neither null nor blank.
     */
    override val isLoggedIn: Boolean
        get() {
            val token = appStorage.token
            return !token.isNullOrBlank()
        }

    /**
     * Now plus one calendar day in the device zone; callers use only its date.
     */
    private fun getTomorrowLocalDate(): LocalDateTime {
        val someDate = GregorianCalendar()
        someDate.add(Calendar.DATE, 1)

        return someDate.time.toInstant()
            .atZone(ZoneId.systemDefault()).toLocalDateTime()
    }

    @ExperimentalCoroutinesApi
    fun fetch() {
        // Cancelling lets a slug change through loadContent stop an older request, so its result
        // cannot overwrite the newer page.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            // The token is verified first, so the page request below never starts with an
            // unverified token.
            tokenManager.verifyToken()
            // catch handles only failures from the repository flow; an exception thrown inside the
            // collect block below is not caught by it.
            repository.getPages(slug = slug)
                .catch {
                    Logger.e(
                        javaClass.name,
                        it.localizedMessage ?: it.stackTraceToString()
                    )
                    if (it is Error) _error.value = it
                    else _error.value = Error(it.message)
                }.flowOn(Dispatchers.IO)
                .collect { fullPage ->
                    _fullPage.value = fullPage
                    // Filtering right away with the current collection values shows the page
                    // before the collectors start.
                    _page.value = filterPage(fullPage, continueWatchingItems.value, favouriteItems.value)

                    if (containsCWOrFavourites(fullPage)) {
                        collectUserItems()
                    }
                }
        }
    }

    // Swaps in the user's continue watching / favourites collections and drops empty sections
    @VisibleForTesting
    fun filterPage(fullPage: Page, continueCollection: ItemCollection?, favouritesCollection: ItemCollection?): Page {
        // A null collection keeps the server's section. For example, sections CW(3 items),
        // Movies(0), Fav, with continueCollection null and a favourites collection of 2 items,
        // become CW(server), Fav(user); Movies is dropped.
        val updatedCollections = fullPage.sections.map { collection ->
            when (collection.entityType) {
                ItemCollection.EntityType.CONTINUE_WATCHING -> continueCollection ?: collection
                ItemCollection.EntityType.FAVOURITE -> favouritesCollection ?: collection
                else -> collection
            }
        }.filter { it.items.isNotEmpty() }

        return fullPage.copy(sections = updatedCollections)
    }

    /**
     * The start time is printed in English as hour:minutes with a lowercase am or pm. compare is 0
     * when the start falls on tomorrow's date and positive when it is later. With isContextMenu
     * false, a start at 14:05 today with diffInDays 0 gives "Today at 2:05 pm".
     */
    fun getDateUntilString(diffInDays: Long, startDate: Date, isContextMenu: Boolean): String {
        val timeFormat = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)

        val startLocalDate = startDate.toInstant()
            .atZone(ZoneId.systemDefault()).toLocalDateTime()

        val contextMenuPrefix = if (isContextMenu) "Starts " else ""
        val todayPrefix = if (isContextMenu) "Starts at " else "Today at "
        val tomorrowPrefix = if (isContextMenu) "Starts tomorrow at " else "Tomorrow at "

        val time = startLocalDate
            .format(timeFormat)

        val formattedTimeNow = time
            .replace("AM", "am")
            .replace("PM", "pm")

        val dayMonthYearFormat = DateTimeFormatter.ofPattern("dd MM yyyy")

        val formattedDay = startLocalDate.format(dayMonthYearFormat)
        val tomorrow = getTomorrowLocalDate().format(dayMonthYearFormat)
        val compare = startLocalDate.toLocalDate().compareTo(getTomorrowLocalDate().toLocalDate())
        val dayMonthFormat = DateTimeFormatter.ofPattern("d MMM")
        val formattedDate = startLocalDate.format(dayMonthFormat)

        // Checks run in order: today, then tomorrow by calendar date, then anything later, which
        // is shown as day and short month. A start on an earlier day with diffInDays 0 or 1
        // matches none of them and returns "".
        return if (diffInDays == 0L && DateUtils.isToday(startDate.time)) {
            "$todayPrefix$formattedTimeNow"
        } else if (compare == 0) {
            "$tomorrowPrefix$formattedTimeNow"
        } else if (diffInDays > 1 || compare >= 1) {
            "${contextMenuPrefix}$formattedDate at $formattedTimeNow"
        } else ""
    }

    /**
     * A null date returns "".
     */
    fun getFormatedDate(date: Date?): String {
        date?.let {
            val result: String
            val lt = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
            val currentDate = LocalDateTime.now(ZoneId.systemDefault())

            val dayMonthYearFormat = DateTimeFormatter.ofPattern("dd MM yyyy")
            val formattedCurrentDate = currentDate.format(dayMonthYearFormat)
            val formattedDate = lt.format(dayMonthYearFormat)

            // This compares full date-times, so any start before now is "Live Now", even one
            // earlier today. A later start on the same calendar day is "Today"; otherwise the
            // result is the weekday, day and month name.
            result = if (lt < currentDate) {
                "Live Now"
            } else {
                if (formattedCurrentDate.compareTo(formattedDate) == 0)
                    "Today"
                else
                    lt.format(DateTimeFormatter.ofPattern("EEEE dd MMMM"))
            }

            return result
        } ?: return ""
    }

    fun getTimeUntilString(startedDate: StartedDate): String {
        // When days and hours are 0 and minutes are 0 or 1, only the seconds are shown. For
        // example, 0 days, 0 hours, 1 minute and 20 seconds gives "Live in 20s".
        return if (startedDate.diffInDays == 0L && startedDate.diffInHours == 0L && (startedDate.diffInMinute in 0..1L)) {
            val seconds = startedDate.diffInSeconds
            val suffixSeconds = "s"
            "$LIVE_IN $seconds$suffixSeconds"

        } else if (startedDate.diffInDays == 0L && startedDate.diffInMinute == 0L && startedDate.diffInHours == 0L) {
            val minutes = startedDate.diffInMinute
            val seconds = startedDate.diffInSeconds
            val suffixSeconds = "s"
            val suffixMinutes = "m"

            "$LIVE_IN $minutes$suffixMinutes $seconds$suffixSeconds"


        } else if (startedDate.diffInDays == 0L) {
            val hours = startedDate.diffInHours
            val minutes = startedDate.diffInMinute
            val suffixHours = "h"
            val suffixMinutes = "m"
            "$LIVE_IN $hours$suffixHours $minutes$suffixMinutes"

        } else if (startedDate.diffInDays == 1L) {
            "$LIVE_IN ${startedDate.diffInDays} day"

        } else if (startedDate.diffInDays > 1) {
            "$LIVE_IN ${startedDate.diffInDays} days"
        } else ""
    }

    fun isLiveStarted(startDate: Date): Boolean {
        // True when the start is now or in the past, comparing epoch milliseconds with the current
        // time.
        return (startDate.time - Date().time <= 0)
    }

    /**
     * fetch reads slug when the request starts, so the slug must be set before fetch is called.
     */
    fun loadContent(slug: String) {
        this.slug = slug
        fetch()
    }

    override fun markAsWatched(
        shouldMarkAsWatched: Boolean,
        baseItem: BaseItem
    ) {
        // Calls the top-level helper with this view model's progress manager.
        markAsWatched(
            shouldMarkAsWatched = shouldMarkAsWatched,
            baseItem = baseItem,
            progressManager = progressManager
        )
    }

    override fun contextMenuSubtitle(baseItem: BaseItem): String
            = contextMenuSubTitle(baseItem)

    override fun isItemFavourited(baseItem: BaseItem): Boolean =
        favouriteManager.isBaseItemFavourite(baseItem)

    override fun progressPrecentRatioForId(id: String): Float {
        return progressManager.progressPercentRatioForId(id = id)
    }

    override fun progressSecondsForId(id: String): Int {
        return progressManager.progressSecondsForId(id = id)
    }

    override fun remainingTime(baseItem: BaseItem): String {
        return remainingTime(baseItem, progressManager)
    }

    override fun removeItemFromContinueWatchingRow(baseItem: BaseItem) {
        // Signed-out users have no continue watching row to change, so nothing is done.
        if (!this.isLoggedIn) return
        removeItemFromContinueWatchingRow(baseItem, progressManager)
    }

    override fun toggleFavouriteItem(baseItem: BaseItem) {
        favouriteManager.toggleBaseItemFavourite(baseItem)
    }

    companion object {
        private const val LIVE_IN = "Live in"
    }
}
