/*
 * Adapts a list of RecyclerItem rows to a RecyclerView through data binding. Each item's layoutId
 * serves as its view type, so onCreateViewHolder receives a layout resource id and inflates it
 * directly. onBindViewHolder then hands the binding and the shared event handler to the item.
 */
package com.melrerix.videosuite.ui.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewAdapter : RecyclerView.Adapter<BindingViewHolder>() {

    private val items = mutableListOf<RecyclerItem>()
    private var eventHandler: RecyclerViewHandler? = null

    override fun getItemCount() = items.size

    /**
     * Rows that share a layout share a view type, so they can reuse each other's holders.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return BindingViewHolder(dataBinding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        getItem(position).also {
            it.bind(holder.binding, eventHandler)
        }

        // Applies bindings now rather than on the next frame, so the row is measured with its new
        // values.
        holder.binding.executePendingBindings()
    }

    fun setEventHandler(handler: RecyclerViewHandler?) {
        eventHandler = handler
    }

    fun updateData(newItems: List<RecyclerItem>) {
        items.apply {
            clear()
            addAll(newItems)
        }
        notifyDataSetChanged()
    }

    private fun getItem(position: Int) = items[position]
}
