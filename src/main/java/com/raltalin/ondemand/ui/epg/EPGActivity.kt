/*
 * Hosts the TV guide through data binding. onCreate binds the layout to EPGViewModel, starts
 * collecting the channel list and then asks the view model for channels. setUpPager fills the
 * pager from a channels response. A failed load redraws the loading indicator at zero progress and
 * shows a toast through onShowError, which also answers the channel modal's listener.
 * updateSignInUi switches between the sign-in view and the guide's scroll view.
 */
package com.raltalin.ondemand.ui.epg

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.raltalin.ondemand.model.fda.epg.ChannelsResponseV2
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.channel.ModalClickListener
import com.raltalin.ondemand.ui.databinding.ActivityEpgBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

/**
 * The TV guide: one page per channel, swiped sideways, with the sign-in prompt laid over the guide
 * when a signed-out user asks to watch.
 */
class EPGActivity : AppCompatActivity(), ModalClickListener {

    lateinit var binding: ActivityEpgBinding

    val epgViewModel: EPGViewModel by ViewModelLazy(
        EPGViewModel::class,
        ViewModelStoreProducer(this),
        ViewModelFactoryProducer(this),
        CreationExtrasProducer(null, this)
    )

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so nothing may read it before this assignment.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_epg)
        binding.viewModel = epgViewModel
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.loadingIndicator.setContent(loadingViewContent)
        binding.signInErrorView.setContent { EPGSignInContent(this, binding.signInErrorView) }
        binding.footerLearnMore.text = footerText()
        binding.footerLearnMore.movementMethod = LinkMovementMethod.getInstance()
        onBackPressedDispatcher.addCallback(this, EPGBackPressedCallback(this))

        lifecycleScope.launch { collectChannelList() }
        epgViewModel.channelError.observe(this) { failed ->
            if (failed) {
                // Only a true value acts; false leaves the indicator and the guide as they are.
                binding.loadingIndicator.setContent { LoadingView(progress = 0F) }
                onShowError()
            }
        }
        epgViewModel.getChannels()
    }

    /**
     * One page per channel; the adapter wraps the pages around the channel list.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun setUpPager(response: ChannelsResponseV2) {
        // A new adapter replaces the old one, so a later response rebuilds every page.
        binding.pager.adapter = FragmentPagerAdapter(this, response)
    }

    /**
     * True lays the sign-in prompt over the guide; false hides it and shows the guide again.
     */
    fun updateSignInUi(showSignIn: Boolean) {
        // The two views are always set to opposite values, so exactly one of the prompt and the
        // guide is visible.
        binding.signInErrorView.isVisible = showSignIn
        binding.scrollView.isVisible = !showSignIn
    }

    override fun onShowError() {
        Toast.makeText(this, R.string.epg_error, Toast.LENGTH_LONG).show()
    }

    // The footer's link, drawn without an underline
    private fun footerText(): Spanned {
        // The resource holds HTML. Legacy mode parses it, and copying it into a SpannableString
        // lets spans be removed and added.
        val text = SpannableString(HtmlCompat.fromHtml(getString(R.string.epg_footer_learn_more), HtmlCompat.FROM_HTML_MODE_LEGACY))
        // Each URL span is replaced by one with the same URL over the same range. Start and end
        // are read first because they are lost once the span is removed.
        text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            // EXCLUSIVE_EXCLUSIVE keeps the new span from growing over text inserted at its edges.
            text.setSpan(EPGNoUnderlineSpan(span.url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
