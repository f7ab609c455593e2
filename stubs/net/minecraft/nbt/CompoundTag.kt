// Stand-in for Minecraft.
package net.minecraft.nbt

import java.util.Optional

class CompoundTag {
    /**
     * Only longs, unlike Minecraft's tags.
     */
    private val values = HashMap<String, Long>()
    fun putLong(key: String, value: Long) { values[key] = value }
    fun getLong(key: String) = Optional.ofNullable(values[key])
    fun copy() = CompoundTag().also { it.values += values }
}
