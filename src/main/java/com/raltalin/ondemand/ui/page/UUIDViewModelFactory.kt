/*
 * Builds the requested ViewModel by reflectively invoking its constructor that takes one UUID,
 * passing id; getConstructor throws NoSuchMethodException for classes without it.
 */
package com.raltalin.ondemand.ui.page

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.UUID

class UUIDViewModelFactory(val id: UUID) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        modelClass.getConstructor(UUID::class.java)
            .newInstance(id)
}
