// Stand-in for Minecraft.
package net.minecraft.world.item.component

import net.minecraft.nbt.CompoundTag

class CustomData(private val tag: CompoundTag) {
    fun copyTag() = tag.copy()
    companion object { fun of(tag: CompoundTag) = CustomData(tag.copy()) }
}

class CustomModelData(val floats: List<Float>, private val flags: List<Boolean>, val strings: List<String>, val colors: List<Int>) {
    fun flags() = flags
}

class TooltipDisplay
