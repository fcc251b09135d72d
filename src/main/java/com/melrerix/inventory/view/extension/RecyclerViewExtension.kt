/*
 * Supplies a data-binding adapter that fills a RecyclerView from the bind:items and
 * bind:eventHandler attributes. Each binding call sets an animator, adds the divider once, reuses
 * or creates a RecyclerViewAdapter, and passes it the handler and items.
 */
package com.melrerix.inventory.view.extension

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.lesa.dealervideosuite.R
import com.melrerix.common.ui.extension.getDrawableCompatible
import com.melrerix.videosuite.ui.common.DividerItemDecoration
import com.melrerix.videosuite.ui.recyclerview.RecyclerItem
import com.melrerix.videosuite.ui.recyclerview.RecyclerViewAdapter
import com.melrerix.videosuite.ui.recyclerview.RecyclerViewHandler

object RecyclerViewExtension {

    @JvmStatic
    @BindingAdapter(value = ["bind:items", "bind:eventHandler"], requireAll = false)
    fun RecyclerView.setItems(items: List<RecyclerItem>?, handler: RecyclerViewHandler?) {

        // A new animator is set on every binding call.
        itemAnimator = DefaultItemAnimator()

        // The count check stops repeated bindings from stacking dividers; if the drawable is null,
        // no divider is added and the next call tries again.
        if (itemDecorationCount == 0) {
            context.getDrawableCompatible(R.drawable.divider_horizontal)?.let {
                addItemDecoration(DividerItemDecoration(it))
            }
        }

        ((adapter as? RecyclerViewAdapter) ?: RecyclerViewAdapter().also {
            adapter = it
        }).apply {
            setEventHandler(handler)
            // With requireAll = false either attribute may be absent; missing items are shown as
            // an empty list.
            updateData(items ?: emptyList())
        }
    }
}
