// Stand-in for Minecraft.
package net.minecraft.world.entity.player

import net.minecraft.world.item.ItemStack

class Inventory {
    private val items = MutableList(41) { ItemStack.EMPTY }
    val containerSize get() = items.size
    fun getItem(slot: Int) = items[slot]
    fun setItem(slot: Int, stack: ItemStack) { items[slot] = stack }
}
