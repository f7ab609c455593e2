// Stand-in for Minecraft.
package net.minecraft.core

import net.minecraft.resources.Identifier

class Registry<T> {
    private val entries = LinkedHashMap<Identifier, T>()
    fun getValue(id: Identifier) = entries[id]
    fun getKey(value: T) = entries.entries.firstOrNull { it.value == value }?.key
    companion object {
        /**
         * Overwrites a repeated id; Minecraft's registries throw.
         */
        fun <V, T : V> register(registry: Registry<V>, id: Identifier, value: T) = value.also { registry.entries[id] = it }
    }
}
