// Stand-in for Minecraft.
package net.minecraft.world.item

import net.minecraft.core.component.DataComponentType
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.*
import net.minecraft.world.item.component.TooltipDisplay

open class Item(properties: Properties) {
    /**
     * The setters ignore their arguments, which Minecraft records.
     */
    class Properties {
        fun setId(id: ResourceKey<Item>) = this
        fun stacksTo(count: Int) = this
        fun rarity(rarity: Rarity) = this
    }
    object TooltipContext
    open fun inventoryTick(stack: ItemStack, level: ServerLevel, entity: Entity, slot: EquipmentSlot?) {}
    /**
     * Fixed results; Minecraft derives these three from the stack's damage.
     */
    open fun isBarVisible(stack: ItemStack) = false
    open fun getBarWidth(stack: ItemStack) = 13
    open fun getBarColor(stack: ItemStack) = 0
    open fun appendHoverText(stack: ItemStack, context: TooltipContext, tooltipDisplay: TooltipDisplay,
        tooltipAdder: java.util.function.Consumer<net.minecraft.network.chat.Component>, flag: TooltipFlag) {}
}

class ItemStack(val item: Item) {
    private val components = HashMap<DataComponentType<*>, Any?>()
    /**
     * Identity with EMPTY; Minecraft checks the item and the count.
     */
    val isEmpty get() = this === EMPTY
    @Suppress("UNCHECKED_CAST") fun <T> get(type: DataComponentType<T>) = components[type] as T?
    fun <T> set(type: DataComponentType<T>, value: T) { components[type] = value }
    companion object { val EMPTY = ItemStack(Item(Item.Properties())) }
}

enum class Rarity { RARE }
enum class TooltipFlag { NORMAL }
class CreativeModeTab { class Output { val items = mutableListOf<Item>(); fun accept(item: Item) { items += item } } }
object CreativeModeTabs { val COMBAT = ResourceKey.minecraft<CreativeModeTab>("combat") }
