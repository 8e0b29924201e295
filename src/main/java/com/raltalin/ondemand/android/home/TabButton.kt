/*
 * A fixed-height tab with an icon, a title and a selector indicator. When selected it shows the
 * selected icon, the indicator and the accent colour. The four-argument constructor stores its
 * resources before initView, and initView ends with updateView, so every constructor inflates the
 * layout and then draws once. setSelected redraws on each change.
 */
package com.raltalin.ondemand.android.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper

/**
 * Custom tab button
 *
 */
class TabButton : FrameLayout {

    private var mSelected: Boolean = false

    @DrawableRes
    private var mIcon: Int? = null
    @DrawableRes
    private var mSelectedIcon: Int? = null
    @StringRes
    private var mText: Int? = null

    /**
     * Fields are set before initView so that the updateView call inside it already sees them.
     */
    constructor(context: Context, @DrawableRes icon: Int, @DrawableRes iconSelected: Int, @StringRes text: Int) : super(context) {
        mIcon = icon
        mSelectedIcon = iconSelected
        mText = text

        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Initialise the view.
     *
     * @param context
     */
    private fun initView(context: Context) {
        // The width wraps the content and the height is fixed at 48dp in pixels.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                Helper.convertDpToPixel(48f).toInt())

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_tab_button, this)

        // First draw, with the icon, indicator and colour for the unselected state.
        updateView()
    }

    /**
     * Update the view with the correct icons and text.
     */
    private fun updateView() {

        @DrawableRes val iconRes = if (mSelected) mSelectedIcon else mIcon

        iconRes?.let {
            (findViewById<View>(R.id.image_view) as ImageView).setImageDrawable(ContextCompat.getDrawable(context, iconRes))
        }

        // INVISIBLE rather than GONE keeps the indicator's space, so the tab does not change size
        // when selected.
        val visibility = if (mSelected) View.VISIBLE else View.INVISIBLE
        // The !! throws if the layout has no selector view.
        findViewById<View>(R.id.selector)!!.visibility = visibility

        val colorResId = if (mSelected) R.color.colorAccent else R.color.sbs_grey

        // mText is a string resource id that setText(Int) resolves; when it is null the layout's
        // own text stays.
        mText?.let {
            (findViewById<View>(R.id.txt_title) as TextView).setText(it)
        }

        (findViewById<View>(R.id.txt_title) as TextView).setTextColor(ContextCompat.getColor(context, colorResId))
    }

    override fun isSelected(): Boolean {
        return mSelected
    }

    /**
     * Does not call super; the state lives only in mSelected.
     */
    override fun setSelected(selected: Boolean) {
        mSelected = selected
        this.updateView()
    }
}
