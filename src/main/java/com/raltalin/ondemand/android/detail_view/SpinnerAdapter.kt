/*
 * Shows each Row in a spinner by its name. The closed view and each drop-down entry both start as
 * ArrayAdapter's own view, and named then writes the row's name over its text.
 */
package com.raltalin.ondemand.android.detail_view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.raltalin.ondemand.api.models.Row

/**
 * Lists rows by name in a spinner; [resource] is a layout whose root is a TextView.
 */
class SpinnerAdapter(context: Context, resource: Int, rows: List<Row>) : ArrayAdapter<Row>(context, resource, rows) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        named(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        named(super.getDropDownView(position, convertView, parent), position)

    /**
     * The cast throws if the layout's root view is not a TextView, and a null row leaves the text
     * empty.
     */
    private fun named(view: View, position: Int): View {
        (view as TextView).text = getItem(position)?.name
        return view
    }
}
