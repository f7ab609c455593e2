/*
 * Defines the totem item, which stores only the game time of its last use in custom data. Whether
 * it is charged comes from that timestamp, the current time and rechargeTicks, so no countdown is
 * stored. On the server, isCharged and markUsed drive absorption, and inventoryTick keeps a custom
 * model flag in step with the charge state. On the client, the durability bar and tooltip use
 * clientTimeProvider; while it is null, the bar stays hidden and the tooltip shows only the
 * description.
 */
package dev.ixnolin.respite

import net.minecraft.ChatFormatting
import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.component.CustomData
import net.minecraft.world.item.component.CustomModelData
import net.minecraft.world.item.component.TooltipDisplay
import net.minecraft.world.level.Level
import java.util.function.Consumer
import kotlin.math.roundToInt

class TotemOfRespiteItem(properties: Properties) : Item(properties) {
    var clientTimeProvider: (() -> Long?)? = null
        private set

    fun setClientTimeProvider(provider: () -> Long?) { clientTimeProvider = provider }

    fun isCharged(stack: ItemStack, level: Level): Boolean =
        remainingAt(stack, level.gameTime) <= 0L

    fun remainingTicks(stack: ItemStack, level: Level): Long =
        remainingAt(stack, level.gameTime)

    // Ticks left until recharged; zero or less means the totem is charged.
    fun remainingAt(stack: ItemStack, time: Long): Long {
        // A stack with no custom data or no stored timestamp has never been used and counts as
        // charged.
        val tag = stack.get(DataComponents.CUSTOM_DATA)?.copyTag() ?: return 0L
        val lastUsed = tag.getLong(NBT_LAST_USED)
        if (lastUsed.isEmpty) return 0L
        // With rechargeTicks at 24000, a use at time 1000 checked at time 7000 gives 24000 - 6000
        // = 18000. A changed rechargeTicks also applies to totems that were already used.
        val elapsed = time - lastUsed.get()
        return RespiteConfig.rechargeTicks - elapsed
    }

    fun markUsed(stack: ItemStack, level: Level) {
        // Copying the existing tag keeps any other custom data keys on the stack.
        val tag = stack.get(DataComponents.CUSTOM_DATA)?.copyTag() ?: CompoundTag()
        tag.putLong(NBT_LAST_USED, level.gameTime)
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag))
        setRechargingFlag(stack, true)
    }

    private fun setRechargingFlag(stack: ItemStack, recharging: Boolean) {
        // The component is written only when the flag changes, and the write replaces the whole
        // CustomModelData with this single flag.
        val current = stack.get(DataComponents.CUSTOM_MODEL_DATA)?.flags()?.firstOrNull() ?: false
        if (current != recharging) {
            stack.set(
                DataComponents.CUSTOM_MODEL_DATA,
                CustomModelData(emptyList(), listOf(recharging), emptyList(), emptyList())
            )
        }
    }

    override fun inventoryTick(stack: ItemStack, level: ServerLevel, entity: Entity, slot: EquipmentSlot?) {
        // Clears the recharging flag once the remaining time drops to zero.
        setRechargingFlag(stack, remainingAt(stack, level.gameTime) > 0L)
    }

    private fun clientRemaining(stack: ItemStack): Long? {
        val now = clientTimeProvider?.invoke() ?: return null
        return remainingAt(stack, now)
    }

    override fun isBarVisible(stack: ItemStack): Boolean = (clientRemaining(stack) ?: 0L) > 0L

    override fun getBarWidth(stack: ItemStack): Int {
        // With no client time, the bar is full. A negative remaining value is clamped to zero. For
        // 18000 of 24000 ticks remaining, progress is 0.25 and the width is round(3.25) = 3.
        val remaining = clientRemaining(stack)?.coerceAtLeast(0) ?: return 13
        val progress = 1.0 - remaining.toDouble() / RespiteConfig.rechargeTicks
        return (progress * 13).roundToInt().coerceIn(0, 13)
    }

    override fun getBarColor(stack: ItemStack): Int = 0x00E1FF

    override fun appendHoverText(
        stack: ItemStack,
        context: TooltipContext,
        tooltipDisplay: TooltipDisplay,
        tooltipAdder: Consumer<Component>,
        flag: TooltipFlag
    ) {
        tooltipAdder.accept(
            Component.translatable("item.respite.totem_of_respite.desc")
                .withStyle(ChatFormatting.GRAY)
        )
        val remaining = clientRemaining(stack) ?: return
        if (remaining <= 0) {
            tooltipAdder.accept(
                Component.translatable("item.respite.totem_of_respite.charged")
                    .withStyle(ChatFormatting.AQUA)
            )
        } else {
            // At 20 ticks per second, 18000 ticks gives 900 s, shown as "15:00". Integer division
            // drops partial seconds.
            val totalSec = remaining / 20
            val time = "%d:%02d".format(totalSec / 60, totalSec % 60)
            tooltipAdder.accept(
                Component.translatable("item.respite.totem_of_respite.recharging", time)
                    .withStyle(ChatFormatting.DARK_AQUA)
            )
        }
    }

    companion object {
        const val NBT_LAST_USED = "RespiteLastUsed"
    }
}
