/*
 * Creates the requested ViewModel by reflectively calling its constructor that takes a single
 * String, passing slug; getConstructor throws NoSuchMethodException if that constructor is
 * missing.
 */
package com.raltalin.ondemand.ui.page

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SlugViewModelFactory(val slug: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        modelClass.getConstructor(String::class.java)
            .newInstance(slug)
}
