/*
 * Runs a three-page onboarding flow and reports its outcome to whoever started it. A ViewPager
 * with an OnboardingPagerAdapter holds the pages, and a TabLayout tied to it shows which page is
 * current. Each page change cross-fades the background, switches which buttons are shown and
 * enabled, and logs a page view whose referrer is the previously logged page. The activity
 * finishes with RESULT_OK and the token in EXTRA_ACCESS_CODE when the third page reports a login.
 * It finishes with RESULT_CANCELED on skip, close or a cancelled login.
 */
package com.raltalin.ondemand.android.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.SBSApplication
import com.raltalin.ondemand.android.base.BaseActivity
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.Event
import com.raltalin.ondemand.common.analytics.PageReferrer
import java.util.Locale

/**
 * Implements the third page's listener so that page can hand its login outcome back here.
 */
class OnboardingActivity : BaseActivity(), Onboarding3Fragment.OnboardingFragmentListener {

    /**
     * One background per page, indexed by pager position, so it needs as many entries as
     * OnboardingPagerAdapter.getCount() returns.
     */
    private val mBackgroundImageRes = intArrayOf(
            R.drawable.onboarding1_background,
            R.drawable.onboarding2_background,
            R.drawable.onboarding3_background
    )

    /**
     * Name logged by the previous fireAnalytics call, sent as the referrer of the next one; null
     * until the first call.
     */
    private var mLastPage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        (this.application as SBSApplication).netComponent.inject(this)

        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        val adapter = OnboardingPagerAdapter(supportFragmentManager)
        viewPager!!.adapter = adapter

        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        tabLayout!!.setupWithViewPager(viewPager)

        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            // For every page change this cross-fades the background, then toggles the controls for
            // that page, then logs the page view.
            override fun onPageSelected(position: Int) {
                val startDrawable: Drawable
                val fadeInDrawable: Drawable

                // Cross-fade from the currently shown background to the one for the selected page
                val previousBackground = findViewById<ImageView>(R.id.img_background)!!.drawable
                // A TransitionDrawable here is the previous cross-fade, so its layer 1 (the image
                // it faded to) becomes the new start. For example, going from page 1 to page 2
                // fades from onboarding2_background to onboarding3_background rather than nesting
                // transitions.
                startDrawable = if (previousBackground is TransitionDrawable){
                    previousBackground.getDrawable(1)
                } else
                    previousBackground

                fadeInDrawable = ContextCompat.getDrawable(this@OnboardingActivity, mBackgroundImageRes[position])!!
                val crossFader = TransitionDrawable(arrayOf(startDrawable, fadeInDrawable))
                // With cross-fade on, the first layer fades out while the second fades in, instead
                // of the second being drawn over the first.
                crossFader.isCrossFadeEnabled = true
                findViewById<ImageView>(R.id.img_background)!!.setImageDrawable(crossFader)
                crossFader.startTransition(333)
                updateUI(position)
                fireAnalytics(position)
            }
        })

        findViewById<Button>(R.id.btn_next)!!.setOnClickListener {
            // Advances only while a later page exists, so on the last page (index 2 of 3) a tap
            // does nothing.
            if (viewPager!!.currentItem < adapter.count - 1) {
                viewPager!!.currentItem = viewPager!!.currentItem + 1
            }
        }
        findViewById<Button>(R.id.btn_skip)!!.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // Adds the underline flag to the skip button's existing paint flags without clearing the
        // others.
        findViewById<Button>(R.id.btn_skip)!!.paintFlags = findViewById<Button>(R.id.btn_skip)!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        findViewById<ImageButton>(R.id.btn_close)!!.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // The page-change listener does not fire for the page shown at start, so page 0 is set up
        // and logged by hand.
        updateUI(0)
        fireAnalytics(0)
    }

    // fire analytics with page name. E.g., "onboarding-signup", "onboarding-page1", etc.
    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun fireAnalytics(position: Int) {
        // Position 0 gives "onboarding-page1" and 1 gives "onboarding-page2"; position 2 or higher
        // gives "onboarding-signup".
        val pageName = if (position < 2) String.format(Locale.getDefault(), "onboarding-page%d", position+1) else "onboarding-signup";
        // Built before mLastPage is overwritten, so the referrer names the page the user came
        // from.
        val pageReferrer = PageReferrer(mLastPage, null, null, null, "")
        AnalyticsManager.trackPage(pageName, Event.NavigationType.ITEM_CLICKED, pageReferrer)
        mLastPage = pageName
    }

    /**
     * The third page's successful login ends onboarding and passes the token to the caller under
     * EXTRA_ACCESS_CODE.
     */
    override fun loginTokenReceived(token: String) {
        val resultIntent = Intent()
        resultIntent.putExtra(OnboardingActivity.EXTRA_ACCESS_CODE, token)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun loginCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Pages 0 and 1 show next and the tabs while hiding and disabling skip and close; the last
     * page does the reverse.
     */
    private fun updateUI(pagerPosition: Int) {
        if (pagerPosition < 2) {
            findViewById<Button>(R.id.btn_next)!!.animate().alpha(1f).start()
            findViewById<TabLayout>(R.id.tab_layout)!!.visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_skip)!!.animate().alpha(0f).start()
            findViewById<ImageButton>(R.id.btn_close)!!.animate().alpha(0f).start()
            findViewById<ImageView>(R.id.img_background)!!.animate().alpha(1f).start()

            findViewById<Button>(R.id.btn_next)!!.isEnabled = true
            findViewById<Button>(R.id.btn_next)!!.isClickable = true
            findViewById<Button>(R.id.btn_skip)!!.isEnabled = false
            findViewById<ImageButton>(R.id.btn_close)!!.isEnabled = false

        } else {
            findViewById<Button>(R.id.btn_next)!!.animate().alpha(0f).start()
            findViewById<TabLayout>(R.id.tab_layout)!!.visibility = View.GONE
            findViewById<Button>(R.id.btn_skip)!!.animate().alpha(1f).start()
            findViewById<ImageButton>(R.id.btn_close)!!.animate().alpha(1f).start()
            findViewById<ImageView>(R.id.img_background)!!.animate().alpha(1f)

            findViewById<Button>(R.id.btn_next)!!.isEnabled = false
            findViewById<Button>(R.id.btn_next)!!.isClickable = false
            findViewById<Button>(R.id.btn_skip)!!.isEnabled = true
            findViewById<ImageButton>(R.id.btn_close)!!.isEnabled = true
        }
    }

    /**
     * Creates each page's fragment on demand by position; the state-saving base class may destroy
     * and recreate those fragments.
     */
    class OnboardingPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(pagePosition: Int): Fragment {
            return when (pagePosition){
                0 -> Onboarding1Fragment()
                1 -> Onboarding2Fragment()
                2 -> Onboarding3Fragment()
                else -> throw IllegalStateException("Unknown onboarding page")
            }
        }

        override fun getCount(): Int {
            // Must match the background array size and the "< 2" last-page checks in updateUI and
            // fireAnalytics.
            return 3
        }
    }

    companion object {
        var EXTRA_ACCESS_CODE = "accesstoken"

        /**
         * Callers start this for a result and read the token from EXTRA_ACCESS_CODE when it
         * returns RESULT_OK.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, OnboardingActivity::class.java)
        }
    }
}
