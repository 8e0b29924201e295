/*
 * Runs a search screen with a toolbar search field that offers live suggestions, above a tabbed
 * pager of result pages. A query arrives in an ACTION_SEARCH intent, either at creation or through
 * onNewIntent. handleIntent stores it in mQuery, updates the search field and builds or refreshes
 * the pager adapter, which creates one SearchFragment per configured search tab. Typed text is
 * debounced and sent to the autocomplete endpoint, and the returned strings fill a cursor behind
 * the suggestions list; tapping a suggestion starts this activity again with a new search intent.
 * Page views go to analytics on resume and on tab selection.
 */
package com.raltalin.ondemand.android

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Typeface
import android.os.Bundle
import android.provider.BaseColumns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.cursoradapter.widget.CursorAdapter
import androidx.cursoradapter.widget.SimpleCursorAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.raltalin.ondemand.android.base.BaseActivity
import com.raltalin.ondemand.android.rx.RxSearchView
import com.raltalin.ondemand.android.search.SearchFragment
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.Tab
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.BackMethod
import com.raltalin.ondemand.common.analytics.Event
import com.raltalin.ondemand.common.analytics.Page
import com.raltalin.ondemand.common.analytics.PageReferrer
import com.raltalin.ondemand.common.analytics.SearchData
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.common.util.RxHelper
import com.raltalin.ondemand.configuration.ConfigurationManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class SearchActivity : BaseActivity() {

    /**
     * Injected in onCreate through the application's netComponent, before onCreateOptionsMenu
     * starts the suggestion stream that uses it.
     */
    @Inject
    lateinit var mApiClient: SBSApiClient

    /**
     * Stays empty until an ACTION_SEARCH intent supplies a query; while it is empty, no results
     * adapter is built.
     */
    private var mQuery = ""
    /**
     * Null until onCreateOptionsMenu runs, so a handleIntent call made during onCreate only stores
     * the query, and onCreateOptionsMenu copies it into the field later.
     */
    private var mSearchView: SearchView? = null
    private var mSearchAdapter: SimpleCursorAdapter? = null
    /**
     * Subscription of the suggestion stream, disposed before a new one is made and in onDestroy.
     */
    private var mSearchTextSubscription: Disposable? = null
    /**
     * Read from the configuration on every access; a missing configuration, Search screen or tab
     * list gives an empty list and therefore a pager with no pages.
     */
    private val searchTabs: List<Tab>
        get() {
            val config = ConfigurationManager.getConfiguration()
            return config?.contentStructure?.screens?.get("Search")?.tabs ?: emptyList()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        val mSlidingTabLayout = findViewById<TabLayout>(R.id.tab_layout)

        (application as SBSApplication).netComponent.inject(this)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs while mSearchView is still null, so only mQuery and the pager adapter are set here.
        handleIntent(intent)

        mSlidingTabLayout!!.tabMode = TabLayout.MODE_FIXED

        // Tabs are built from the adapter's page titles, which are the names of searchTabs.
        mSlidingTabLayout!!.setupWithViewPager(findViewById<View>(R.id.view_pager) as ViewPager)
        mSlidingTabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Each selection reports a result page named after the tab; for example, a tab
                // named Movies reports the SEARCH_RESULT title followed by "/Movies".
                val pageReferrer = PageReferrer(Page.SEARCH.title, "topsearchmenu", null, null, "")
                AnalyticsManager.trackPage(
                    Page.SEARCH_RESULT.title + "/" + searchTabs[tab.position].name,
                    Event.NavigationType.MENU_ITEM_CLICKED, pageReferrer
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Fonts are applied to the tab views that exist at this moment.
        setupCustomFont(mSlidingTabLayout)
    }

    override fun onResume() {
        super.onResume()
        // Reports on every resume, including a return from another screen, using the current
        // mQuery and the current intent's query type.
        trackPage()
    }

    private fun trackPage() {
        // getIntent() returns the latest intent because onNewIntent calls setIntent. A missing
        // extra counts as MANUAL.
        val queryType = intent.getStringExtra(QUERY_TYPE)
        val searchType: SearchData.Type = queryType?.let { SearchData.Type.from(it) } ?: SearchData.Type.MANUAL
        val data = SearchData(mQuery, searchType, 0)
        AnalyticsManager.trackPage(Page.SEARCH.title, Event.NavigationType.SEARCH, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent matters because the following onResume reads the query type from
        // getIntent.
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Only ACTION_SEARCH intents change mQuery; any other action keeps the previous query but
     * still refreshes the adapter if that query is non-empty.
     */
    private fun handleIntent(intent: Intent) {
        if (Intent.ACTION_SEARCH == intent.action) {
            mQuery = intent.getStringExtra(SearchManager.QUERY) ?: ""
            val searchView = mSearchView
            if (null != searchView) {
                // Shows the query without submitting it again, drops focus, empties the suggestion
                // list and returns the pager to the first tab.
                searchView.setQuery(mQuery, false)
                searchView.clearFocus()
                clearAutocomplete()
                findViewById<View>(R.id.view_pager)?.let { viewPager -> (viewPager as ViewPager).setCurrentItem(0, true) }

            }
        }
        if (mQuery.isNotEmpty()) {
            configureAdapter(mQuery)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_main, menu)

        val menuItem = menu.findItem(R.id.action_search)
        // The field opens at once, and collapsing it finishes the activity through the expand
        // listener below.
        menuItem.expandActionView()

        mSearchView = menuItem.actionView as SearchView
        mSearchView!!.setQuery(mQuery, false)
        mSearchView!!.clearFocus()

        // Must follow the assignment of mSearchView, because the listener does nothing while the
        // view is null.
        addSuggestionsTextChangeListener()

        val from = arrayOf(SearchManager.SUGGEST_COLUMN_TEXT_1)
        val to = intArrayOf(android.R.id.text1)
        // Starts without a cursor; suggestion results and clearAutocomplete later swap cursors in
        // with changeCursor, which closes the previous one.
        mSearchAdapter = SimpleCursorAdapter(this,
                android.R.layout.simple_list_item_1, null,
                from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER)
        mSearchView!!.suggestionsAdapter = mSearchAdapter
        mSearchView!!.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionSelect(position: Int): Boolean {
                return false
            }

            // Reads the tapped row's text and starts this activity with type SUGGEST; returning
            // true stops the SearchView's own handling. With no cursor, an empty query is sent,
            // which handleIntent stores but does not search.
            override fun onSuggestionClick(position: Int): Boolean {
                val adapter = mSearchAdapter
                val cursor = adapter?.cursor
                cursor?.moveToPosition(position)
                val suggestion = if (null == cursor) "" else cursor
                        .getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)) ?: ""
                val suggestions = newIntent(this@SearchActivity, suggestion, SearchData.Type.SUGGEST.value)
                startActivity(suggestions)
                return true
            }
        })

        val searchTextView = mSearchView?.findViewById<TextView?>(R.id.search_src_text)
        val font = Typeface.createFromAsset(assets, "fonts/helveticaneue_75_bold.ttf")
        searchTextView?.typeface = font

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val componentName = ComponentName(this, SearchActivity::class.java)
        // Links the view to this activity's searchable configuration, so submitted text arrives
        // here as an ACTION_SEARCH intent.
        mSearchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return false
            }

            // Collapsing the field counts as leaving the screen, so the back method is recorded as
            // the action-bar back before the activity finishes.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                AnalyticsManager.backMethod = BackMethod.ACTION_BAR_BACK
                finish()
                return true
            }
        })

        return true
    }

    private fun addSuggestionsTextChangeListener() {
        // Disposes any earlier stream first, since onCreateOptionsMenu can run again and would
        // otherwise leave two streams feeding one adapter.
        RxHelper.unsubscribeIfNeeded(mSearchTextSubscription)
        mSearchView?.let { _searchView ->
            val config = ConfigurationManager.getConfiguration()
            // The [QUERY] token in the configured template is replaced by the typed text; for
            // example, a template ending "q=[QUERY]" and the text "news" give a URL ending
            // "q=news". A missing template becomes empty.
            val path = (config?.searchPanel?.get("suggestUrl") ?: "") as String
            // A text change is used only after 300 ms with no further typing. Non-empty text
            // triggers a request on the io scheduler, while empty text yields an empty list so the
            // suggestions clear. Results are handled on the main thread, and retry resubscribes
            // after an error.
            mSearchTextSubscription = RxSearchView.queryTextChanges(_searchView)
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap<List<String>> { charSequence ->
                        if (charSequence.isNotEmpty()) {
                            mApiClient.searchAutocomplete(path.replace("[QUERY]", charSequence.toString()))
                                    .map { it.response }
                                    .subscribeOn(Schedulers.io())
                        } else {
                            Observable.just(ArrayList<String>())
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry()
                    .subscribe(Consumer { strings ->
                        Logger.d("Search results: $strings")
                        // _ID holds the list index because CursorAdapter needs an _id column; for
                        // example, ["a","b"] gives the rows (0,"a") and (1,"b").
                        val suggestions = MatrixCursor(arrayOf(BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1))
                        strings.forEachIndexed { id, suggest ->
                            suggestions.addRow(arrayOf<Any>(id, suggest))
                        }
                        mSearchAdapter?.changeCursor(suggestions)
                    }, Consumer { error ->
                        Logger.e("Could not search: " + error.localizedMessage)
                    })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the debounced stream and pending requests from updating the adapter after the
        // activity is destroyed.
        RxHelper.unsubscribeIfNeeded(mSearchTextSubscription)
    }

    private fun clearAutocomplete() {
        // An empty cursor with the same columns hides stale suggestions once a search is
        // submitted.
        val suggestions = MatrixCursor(arrayOf(BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1))
        mSearchAdapter?.changeCursor(suggestions)
    }

    private fun configureAdapter(query: String) {
        // The first query creates the adapter with the tab list read at that moment; later queries
        // reuse it and only change its query, so the pages are recreated.
        if (findViewById<ViewPager>(R.id.view_pager)!!.adapter == null) {
            val fragmentManager = supportFragmentManager
            val adapter = SearchFragmentAdapter(fragmentManager, query, searchTabs)
            findViewById<ViewPager>(R.id.view_pager)!!.adapter = adapter
        } else {
            (findViewById<ViewPager>(R.id.view_pager)!!.adapter as SearchFragmentAdapter).query = query
            findViewById<ViewPager>(R.id.view_pager)!!.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Creates one SearchFragment per tab from the tab position and current query; only the visible
     * fragment is resumed.
     */
    private class SearchFragmentAdapter(fm: FragmentManager, private var mQuery: String?,
                                        private val mTabs: List<Tab>) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        var query: String?
            get() = mQuery
            internal set(query) {
                mQuery = query
                notifyDataSetChanged()
            }

        override fun getItem(position: Int): Fragment {
            // A null query is passed on as empty text.
            return SearchFragment.newInstance(mQuery ?: "", position)
        }

        override fun getCount(): Int {
            return mTabs.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTabs[position].name
        }

        // Recreate every page so that it picks up the current query
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    private fun setupCustomFont(tabLayout: TabLayout) {
        val font = Typeface.createFromAsset(assets, "fonts/helveticaneue_75_bold.ttf")
        // Expects the TabLayout's first child to be the tab strip, whose children are tab views;
        // every TextView directly inside a tab view gets the bold asset font.
        val tabCount = (tabLayout.getChildAt(0) as ViewGroup).childCount
        for (j in 0 until tabCount) {
            val tabChildCount = (tabLayout.getChildAt(0) as ViewGroup).getChildAt(j) as ViewGroup
            val tabsCount = tabChildCount.childCount
            for (i in 0 until tabsCount) {
                val tabViewChild = tabChildCount.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.setTypeface(font, Typeface.NORMAL)
                }
            }
        }
    }

    companion object {

        /* Intent extra holding the SearchData.Type value of the query */
        const val QUERY_TYPE = "QUERY_TYPE"

        /**
         * Builds the same ACTION_SEARCH shape that system search delivers, adding QUERY_TYPE;
         * trackPage converts searchType back with SearchData.Type.from, so it should be a type
         * value such as SUGGEST.value.
         */
        fun newIntent(context: Context, searchQuery: String, searchType: String): Intent {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(SearchManager.QUERY, searchQuery)
            intent.putExtra(QUERY_TYPE, searchType)
            intent.action = Intent.ACTION_SEARCH
            return intent
        }
    }
}
