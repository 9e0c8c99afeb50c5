/*
 * Decides which device models may be found when scanning. It combines an allow-all flag, an allow
 * list and a deny list. isSearchable checks the deny list first, then the flag, then the allow
 * list. setAllSearchableWithout fills the allow list from the models the properties holder knows
 * about. If the config has not loaded yet, that fill is deferred through waitAddSearchableModels
 * until onConfigLoaded runs it.
 */
package com.telnevia.lib.gimbal.ble

import com.telnevia.lib.gimbal.Config
import com.telnevia.lib.gimbal.Gimbal

class BleConfig : Config() {
    private var allSearchable = false
    private var isConfigLoaded = false
    private var waitAddSearchableModels = false
    private val searchableModels = ArrayList<String>()
    private val notSearchableModels = ArrayList<String>()

    /**
     * The deferred fill excludes everything in notSearchableModels, not just the models from the
     * last setAllSearchableWithout call.
     */
    override fun onConfigLoaded() {
        isConfigLoaded = true
        if (waitAddSearchableModels) {
            waitAddSearchableModels = false
            val holder = Gimbal.instance.getPropertiesHolder(BleManager.communicator)
            val values = holder?.propertiesMap?.values
            if (values != null) {
                for (properties in values) {
                    if (!notSearchableModels.contains(properties.model) && !searchableModels.contains(
                            properties.model
                        )
                    ) {
                        searchableModels.add(properties.model)
                    }
                }
            }
        }
    }

    fun setSearchable(model: String, searchable: Boolean) {
        if (searchable) {
            notSearchableModels.remove(model)
            if (!searchableModels.contains(model)) {
                searchableModels.add(model)
            }
        } else {
            // This clears the allow-all flag. So after setAllSearchable, calling
            // setSearchable("X", false) leaves only models already in searchableModels searchable.
            allSearchable = false
            addNotSearchableModel(model)
            searchableModels.remove(model)
        }
    }

    /**
     * Only the deny list is cleared, and searchableModels keeps its entries.
     */
    fun setAllSearchable() {
        allSearchable = true
        notSearchableModels.clear()
    }

    private fun addNotSearchableModel(model: String) {
        if (!notSearchableModels.contains(model)) {
            notSearchableModels.add(model)
        }
    }

    /**
     * Example: if loaded models are A, B and C, calling setAllSearchableWithout("A") adds B and C
     * to the allow list and A to the deny list. Then isSearchable("A") and isSearchable("D") are
     * both false.
     */
    fun setAllSearchableWithout(vararg models: String) {
        allSearchable = false
        for (m in models) {
            addNotSearchableModel(m)
        }
        if (isConfigLoaded) {
            val holder = Gimbal.instance.getPropertiesHolder(BleManager.communicator)
            val values = holder?.propertiesMap?.values
            if (values != null) {
                for (properties in values) {
                    if (!models.contains(properties.model) && !searchableModels.contains(
                            properties.model
                        )
                    ) {
                        searchableModels.add(properties.model)
                    }
                }
            }
        } else {
            waitAddSearchableModels = true
        }
    }

    /**
     * This also cancels any pending deferred fill, so a later onConfigLoaded cannot widen the
     * single-model list.
     */
    fun setSearchableOnly(model: String) {
        allSearchable = false
        waitAddSearchableModels = false
        searchableModels.clear()
        notSearchableModels.clear()
        searchableModels.add(model)
    }

    fun isSearchable(model: String): Boolean {
        if (notSearchableModels.contains(model)) {
            return false
        }
        if (allSearchable) {
            return true
        }
        return searchableModels.contains(model)
    }
}
