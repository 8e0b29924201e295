/*
 * Opens the row's link with an ACTION_VIEW intent, started from the context of the button in the
 * view holder.
 */
package com.raltalin.ondemand.android.home

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raltalin.ondemand.api.models.ButtonRowData

internal class ButtonRowClickListener(private val buttonRowData: ButtonRowData, private val vh: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The holder must be a ButtonViewHolder or the cast below throws; a null button or context
        // skips the launch.
        intent.data = Uri.parse(buttonRowData.link)

        (vh as FeedFragmentRecyclerViewAdapter.ButtonViewHolder).button?.context?.startActivity(intent)
    }
}
