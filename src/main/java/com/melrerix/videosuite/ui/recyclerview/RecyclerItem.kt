/*
 * Holds a row's data with its layout and binding variable ids and writes them into a binding; a
 * handlerVariableId of 0 leaves the handler unbound.
 */
package com.melrerix.videosuite.ui.recyclerview

import androidx.databinding.ViewDataBinding

data class RecyclerItem(
    val data: Any?,
    val layoutId: Int,
    val variableId: Int,
    val handlerVariableId: Int = 0
) {
    fun bind(binding: ViewDataBinding, handler: RecyclerViewHandler?) {

        binding.setVariable(variableId, data)

        handler?.also {
            if (handlerVariableId != 0) {
                binding.setVariable(handlerVariableId, it)
                return
            }
        }
    }
}
