/*
 * Shows or hides a survey row's root view and bottom divider, based on a Boolean eligibility
 * result delivered through an RxJava Consumer.
 */
package com.raltalin.ondemand.android.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.common.util.Logger
import io.reactivex.functions.Consumer

internal class SurveyEligibilityConsumer<T>(private val vh: RecyclerView.ViewHolder) : Consumer<Boolean> {
    override fun accept(eligible: Boolean) {
        // Both views are toggled together, so the divider never shows without the row; a layout
        // missing either id makes the lookup throw.
        if (!eligible) {
            vh.itemView.findViewById<View>(R.id.row_root)!!.visibility = View.GONE
            vh.itemView.findViewById<View>(R.id.bottom_divider)!!.visibility = View.GONE
            Logger.d("Survey not eligible")
        } else {
            vh.itemView.findViewById<View>(R.id.row_root)!!.visibility = View.VISIBLE
            vh.itemView.findViewById<View>(R.id.bottom_divider)!!.visibility = View.VISIBLE
        }
    }
}
