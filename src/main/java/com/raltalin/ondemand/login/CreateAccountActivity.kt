/*
 * Runs a three-page account-creation wizard. A ViewPager of step fragments reports each field
 * through the listener setters into one shared CreateAccountData, and the Next button either
 * advances a page or, on the last page, registers the account. Each setter stores its value, tells
 * the adapter to re-read its page count and then recomputes whether Next is usable. A successful
 * registration opens the verification screen, and a successful verification is passed back to the
 * caller with the access token. Back moves one page back or, on the first page, cancels and logs a
 * failed creation.
 */
package com.raltalin.ondemand.login

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.raltalin.ondemand.analytics.AnalyticsManager
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.login.data.model.CreateAccountData
import com.raltalin.ondemand.login.data.model.GenderOption
import com.raltalin.ondemand.repository.remote.v3api.BaseURL
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject
import java.security.SecureRandom
import java.util.Locale
import java.util.Random

/**
 * Acts as the listener for all three step fragments, so they read and write the form through this
 * activity rather than keeping it themselves.
 */
class CreateAccountActivity : LoginBaseActivity(), CreateAccountStep1Fragment.OnFragmentInteractionListener,
    CreateAccountStep2Fragment.OnFragmentInteractionListener,
    CreateAccountStep3Fragment.OnFragmentInteractionListener {

    /**
     * Resolved through Koin only when first used.
     */
    private val analyticsManager by inject<AnalyticsManager>()
    /**
     * The single form state behind every page: the getters answer fragment reads, the setters
     * write into it, and it is the object sent to registerAccount.
     */
    private val mCreateAccountData = CreateAccountData()
    /**
     * SecureRandom supplies the numeric suffix of the suggested display name.
     */
    private val random: Random = SecureRandom()
    /**
     * Kept so an in-flight registration can be disposed in onDestroy.
     */
    private var registerDisposable: Disposable? = null

    private lateinit var mViewPager: ViewPager
    private val mApiClient: SBSApiClient

    private lateinit var mProgressBar: ProgressBar
    private lateinit var txtStep: TextView
    private lateinit var btnNext: Button
    private lateinit var btnBack: ImageButton

    /**
     * Runs at construction, before onCreate. The shared ApiProvider is initialised only if it is
     * not set up yet, so later instances reuse the existing client.
     */
    init {
        //initialise api client
        if (!ApiProvider.isClientInitialised())
            ApiProvider.initialise(BaseURL.BASE_URL + "v3/", "android", "phone", "5.0.0")
        mApiClient = ApiProvider.getSBSApiClient()
    }

    /**
     * Spinner and overlay always change together. When showing, the overlay is raised first and
     * the spinner second, so the spinner draws above the overlay that covers the form.
     */
    private fun showLoading(shouldShow: Boolean) {
        val progressSpinner = findViewById<View>(R.id.loading_progress_bar)!!
        val overlay = findViewById<View>(R.id.progress_overlay)!!
        val visibility = if (shouldShow) View.VISIBLE else View.GONE

        progressSpinner.visibility = visibility
        overlay.visibility = visibility

        if (shouldShow) {
            overlay.bringToFront()
            progressSpinner.bringToFront()
        }
    }

    /**
     * Starts from the disabled look (alpha 0.3, not clickable) and then re-enables. Any page
     * before the adapter's last passes freely, but the last page passes only once section3Complete
     * is set. Example: count 3 on item 1 gives 1 < 2, so it is enabled; on item 2 it depends on
     * the flag. Unlike nextClicked, this compares against the adapter's count.
     */
    private fun updateNextEnabled() {
        btnNext.alpha = .3f
        btnNext.isClickable = false
        val currentPos = mViewPager.currentItem
        val totalPages = mViewPager.adapter!!.count
        if (currentPos < totalPages - 1) {
            btnNext.alpha = 1f
            btnNext.isClickable = true
        } else {
            //don't allow user to proceed if form is not valid
            if (mCreateAccountData.section3Complete) {
                btnNext.alpha = 1f
                btnNext.isClickable = true
            }
        }
    }

    private fun updateStepText() {
        // Example: item 0 of 3 pages renders a bold "Step 1" in dark grey followed by "/3" in
        // light grey.
        val currentPos = mViewPager.currentItem + 1 //remap from 0 as base index to 1 as base index
        val total = mCreateAccountData.totalPages
        val stepText =
            String.format(
                Locale.getDefault(),
                "<b><font color=\"#1B2024\">${resources.getString(R.string.step)} %d</font><font color=\"#9FA9B3\">/%d</font></b>",
                currentPos,
                total
            )

        // Html.fromHtml turns the inline bold and font tags into styled text.
        txtStep.text = Html.fromHtml(stepText)
    }

    /**
     * Delegates to onBackPressed, so the close control steps back a page unless it is already on
     * the first one.
     */
    fun closePressed(view: View?) {
        onBackPressed()
    }

    override fun getBirthYear(): String? {
        return mCreateAccountData.yearOfBirth
    }

    override fun getFirstName(): String? {
        return mCreateAccountData.firstName
    }

    override fun getGender(): GenderOption {
        // Gender is stored as its API string and converted back to an option for the fragment.
        return GenderOption.optionFrom(mCreateAccountData.gender)
    }

    override fun getLastName(): String? {
        return mCreateAccountData.lastName
    }

    /**
     * Returns a display name the user already chose. Otherwise it builds first name, first
     * character of last name and a random number from 0 to 9998. Example: "Ann", "Lee", 42 gives
     * "AnnL42". This expects a last name of at least one character.
     */
    override fun getPregeneratedDisplayName(): String {
        return if (mCreateAccountData.displayName != null) {
            mCreateAccountData.displayName!!
        } else {
            val randNum = random.nextInt(9999)
            String.format(
                Locale.ENGLISH, "%s%s%d", mCreateAccountData.firstName,
                mCreateAccountData.lastName!![0], randNum
            )
        }
    }

    override fun getSubstituteDetailText(): String? {
        return null
    }

    /**
     * Moving focus to the parent frame first means no text field keeps focus. The keyboard is then
     * hidden using the content view's window token.
     */
    override fun hideKeyboard() {
        findViewById<View>(R.id.parent_frame)!!.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<View>(android.R.id.content)!!.windowToken, 0)
    }

    /**
     * Before the last page this only animates forward. On the last page it registers only if
     * section 3 is complete, and otherwise does nothing.
     */
    fun nextClicked(view: View) {
        val currentPos = mViewPager.currentItem
        val totalPage = mCreateAccountData.totalPages
        if (currentPos < totalPage - 1) {
            mViewPager.setCurrentItem(mViewPager.currentItem + 1, true)
            updateNextEnabled()
        } else {
            //we're on last page
            if (mCreateAccountData.section3Complete) {
                showLoading(true)

                // Results are observed on the main thread so the callbacks can touch views and
                // start activities.
                val registerAccount = mApiClient?.registerAccount(mCreateAccountData)
                registerAccount
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : SingleObserver<HashMap<String, Any>> {
                        override fun onSuccess(t: HashMap<String, Any>) {
                            Log.d(TAG, "Created account")
                            //now redirect user to verification page
                            val intent =
                                VerifyActivity.newIntent(
                                    this@CreateAccountActivity,
                                    mCreateAccountData.emailAddress,
                                    mCreateAccountData.password
                                )
                            // The loading overlay stays up, and the outcome is handled in
                            // onActivityResult.
                            startActivityForResult(intent, REQUEST_CODE_VERIFY)
                        }

                        override fun onSubscribe(d: Disposable) {
                            // Disabling the clicked button for the length of the request blocks
                            // duplicate submissions; onError enables it again.
                            registerDisposable = d
                            view.isEnabled = false
                        }

                        // Hides loading, explains the failure in a dialog, logs
                        // CreateAccountFailed and re-enables the button so the user can retry.
                        override fun onError(e: Throwable) {
                            showLoading(false)
                            //There was an error
                            Log.e(TAG, "Could not create account: ${e.message}")
                            val builder = AlertDialog.Builder(this@CreateAccountActivity)
                            builder.setTitle(getString(R.string.sorry))
                                .setMessage(getString(R.string.error_creating_account_try_again))
                            val alertDialog = builder.create()
                            alertDialog.show()
                            analyticsManager.trackUserAction(XdmEvent.LoginActions.CreateAccountFailed, null)
                            view.isEnabled = true
                        }
                    })
            }
        }
    }

    /**
     * Any verification result closes this screen. Only RESULT_OK passes the token and the success
     * flag back, and that path expects the verify screen to return an intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_VERIFY) {
            //user may or may not have verified account
            if (resultCode == RESULT_OK) {
                val resultIntent = Intent()
                resultIntent.putExtra(
                    EXTRA_ACCESS_TOKEN,
                    data!!.getStringExtra(EXTRA_ACCESS_TOKEN)
                )
                resultIntent.putExtra("createAccountSuccess", true)
                analyticsManager.trackUserAction(XdmEvent.LoginActions.CreateAccountSuccess, null)
                setResult(RESULT_OK, resultIntent)
            }
            finish()
        }
    }

    /**
     * Walks back through pages before leaving. Leaving from the first page counts as a failed
     * creation and reports RESULT_CANCELED.
     */
    override fun onBackPressed() {
        val currentPos = mViewPager.currentItem
        if (currentPos > 0) {
            mViewPager.currentItem = mViewPager.currentItem - 1
        } else {
            //if we're trying to exit without completing, log as a fail
            analyticsManager.trackUserAction(XdmEvent.LoginActions.CreateAccountFailed, null)
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onDestroy() {
        // Disposing stops pending registration callbacks from reaching a destroyed activity.
        registerDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Views are looked up before listeners and the adapter are wired. Restricted scrolling is
     * enabled after the tabs are attached. The final two calls set the first page's step text and
     * Next state without waiting for a page change.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        setContentView(R.layout.activity_create_account)
        mViewPager = findViewById<View>(R.id.view_pager) as ViewPager
        mProgressBar = findViewById<View>(R.id.progress_bar) as ProgressBar
        txtStep = findViewById<View>(R.id.txt_step) as TextView
        btnNext = findViewById<View>(R.id.btn_next) as Button
        btnNext.setOnClickListener { nextClicked(it) }
        val tabLayout = findViewById<View>(R.id.tab_layout) as TabLayout
        val btn = findViewById<View>(R.id.btn_bottom) as Button
        btnBack = findViewById<View>(R.id.btn_back) as ImageButton
        btn.paintFlags = btn.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val pagerAdapter = PagerAdapter(supportFragmentManager)
        mViewPager.adapter = pagerAdapter
        // A limit of 2 keeps all three pages alive from any position, so no step fragment is
        // destroyed while switching pages.
        mViewPager.offscreenPageLimit = 2
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Pages 1 and 2 style the button as Next, while page 3 styles it as the create-account
            // action. The back icon is a close icon only on the first page.
            override fun onPageSelected(position: Int) {
                val showPosition = position + 1
                mProgressBar.setProgress(showPosition, true)
                updateStepText()

                if (showPosition < 3) {
                    btnNext.text = getString(R.string.next)
                    btnNext.setBackgroundResource(R.drawable.next_button_background)
                    btnNext.setTextColor(
                        ContextCompat.getColor(
                            btnNext.context,
                            R.color.sbslogin_nextbutton_text_color
                        )
                    )
                } else {
                    btnNext.text = getString(R.string.create_account)
                    btnNext.setBackgroundResource(R.drawable.primary_button_background)
                    btnNext.setTextColor(ContextCompat.getColor(btnNext.context, R.color.sbslogin_white))

                }

                if (position == 0) {
                    btnBack.setImageResource(R.drawable.ic_close_black)
                } else {
                    btnBack.setImageResource(R.drawable.ic_back_black)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // With autoRefresh false, later notifyDataSetChanged calls from the setters do not rebuild
        // the tabs.
        tabLayout.setupWithViewPager(mViewPager, false)
        // The setter calls notifyDataSetChanged, so the count switches at once to the data's
        // pageCount.
        pagerAdapter.isRestrictedScroll = true
        findViewById<View>(R.id.parent_frame)!!
            .setOnClickListener { hideKeyboard() }
        updateStepText()
        updateNextEnabled()
    }

    /**
     * Every setter follows the same pattern: store the field, make the adapter re-read getCount,
     * which may reveal more pages, then refresh Next.
     */
    override fun setDisplayName(displayName: String) {
        mCreateAccountData.displayName = displayName
        if (mViewPager.adapter != null) {
            val adapter = mViewPager.adapter
            adapter!!.notifyDataSetChanged()
        }
        updateNextEnabled()
    }

    override fun setEmail(email: String) {
        mCreateAccountData.emailAddress = email
        if (mViewPager.adapter != null) {
            val adapter = mViewPager.adapter
            adapter!!.notifyDataSetChanged()
        }
        updateNextEnabled()
    }

    override fun setFirstName(firstName: String) {
        mCreateAccountData.firstName = firstName
        if (mViewPager.adapter != null) {
            val adapter = mViewPager.adapter
            adapter!!.notifyDataSetChanged()
        }
        updateNextEnabled()
    }

    override fun setGender(gender: GenderOption) {
        mCreateAccountData.gender = gender.apiString
        if (mViewPager.adapter != null) {
            val adapter = mViewPager.adapter
            adapter!!.notifyDataSetChanged()
        }
        updateNextEnabled()
    }

    override fun setLastName(lastName: String) {
        mCreateAccountData.lastName = lastName
        // Unlike the other setters, this calls the adapter without a null check, so it relies on
        // onCreate having set the adapter.
        val adapter = mViewPager.adapter
        adapter!!.notifyDataSetChanged()
        updateNextEnabled()
    }

    override fun setPassword(password: String) {
        mCreateAccountData.password = password
        if (mViewPager.adapter != null) {
            val adapter = mViewPager.adapter
            adapter!!.notifyDataSetChanged()
        }
        updateNextEnabled()
    }

    override fun setYearOfBirth(yearOfBirth: String) {
        mCreateAccountData.yearOfBirth = yearOfBirth
        if (mViewPager.adapter != null) {
            val adapter = mViewPager.adapter
            adapter!!.notifyDataSetChanged()
        }
        updateNextEnabled()
    }

    override fun trackAccountSteps(event: XdmEvent) {
        analyticsManager.trackUserAction(event, null)
    }

    /**
     * Inner, so getCount reads the activity's live form data.
     */
    inner class PagerAdapter(fm: FragmentManager?) :
        FragmentStatePagerAdapter(fm!!) {
        var isRestrictedScroll = false
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * While restricted, only the pages the data reports as reachable are swipeable; otherwise
         * all totalPages are.
         */
        override fun getCount(): Int {
            return if (isRestrictedScroll) {
                mCreateAccountData.pageCount
            } else {
                //allow all pages
                mCreateAccountData.totalPages
            }
        }

        /**
         * Builds a fresh fragment per position; the state adapter asks only when it holds no
         * fragment for that position. Positions above 2 throw.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> CreateAccountStep1Fragment.newInstance()
                1 -> CreateAccountStep2Fragment.newInstance()
                2 -> CreateAccountStep3Fragment.newInstance()
                else -> throw IllegalStateException("Shouldn't be able to get more than 3 pages")
            }
        }
    }

    /**
     * Shows the explanation dialog fragment without a tag.
     */
    fun whyPressed(view: View?) {
        val noticeFragment = AccountExplanationFragment()
        noticeFragment.show(supportFragmentManager, null)
    }

    companion object {
        private const val TAG = "SBSLogin.CreateAccount"
        /**
         * Key used both to read the token from the verify result and to return it to this screen's
         * caller.
         */
        const val EXTRA_ACCESS_TOKEN = "accesstoken"
        /**
         * Identifies the verify screen's result in onActivityResult.
         */
        const val REQUEST_CODE_VERIFY = 1
        fun newIntent(context: Context?): Intent {
            return Intent(context, CreateAccountActivity::class.java)
        }
    }
}
