/*
 * A horizontal navigation-drawer row with an icon and a title, which switch to the selected icon
 * and accent colour while the row is selected. Every constructor inflates the layout first. Only
 * the four-argument constructor stores an icon and a title and draws them; the other constructors
 * leave both unset. setSelected stores the state and redraws through updateView.
 */
package com.raltalin.ondemand.android.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper

/**
 * Custom view
 *
 */
class NavDrawerSectionButton : LinearLayout {

    private var mSelected: Boolean = false

    @DrawableRes
    private var mIconRes: Int? = null
    @DrawableRes
    private var mSelectedIconRes: Int? = null
    private var mTitle: String? = null

    /**
     * initView must run before updateView, because updateView looks up children that exist only
     * after inflation.
     */
    constructor(context: Context, @DrawableRes icon: Int, @DrawableRes iconSelected: Int, @StringRes textRes: Int) : super(context) {
        initView(context)
        mIconRes = icon
        mSelectedIconRes = iconSelected
        mTitle = context.getString(textRes)
        updateView()
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    /**
     * Initialise the view
     *
     * @param context
     */
    private fun initView(context: Context) {

        orientation = LinearLayout.HORIZONTAL

        // Full width and a fixed height of 50dp converted to pixels; a parent may replace these
        // params when the view is added.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Helper.convertDpToPixel(50f).toInt())

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates straight into this layout, so img_icon and lbl_title become its children.
        inflater.inflate(R.layout.layout_navdrawer_section_button, this)

    }

    /**
     * Update the view with the icon and text.
     */
    private fun updateView() {

        // With no icon stored this is null and the image is left unchanged.
        @DrawableRes val iconId = if (mSelected) mSelectedIconRes else mIconRes


        iconId?.let {
            (findViewById<View>(R.id.img_icon) as ImageView).setImageDrawable(ContextCompat.getDrawable(context, iconId))
        }

        // The !! throws if the inflated layout has no lbl_title.
        findViewById<TextView>(R.id.lbl_title)!!.text = mTitle

        // Accent colour when selected, grey otherwise.
        val colorResId = if (mSelected) R.color.colorAccent else R.color.sbs_grey

        (findViewById<View>(R.id.lbl_title) as TextView).setTextColor(ContextCompat.getColor(context, colorResId))
    }

    override fun isSelected(): Boolean {
        return mSelected
    }

    /**
     * Does not call super; the selection lives only in mSelected and drives updateView.
     */
    override fun setSelected(selected: Boolean) {
        mSelected = selected
        updateView()
    }
}
