/*
 * Adds one extra pool to the built-in ancient city loot table. The pool rolls once and yields a
 * single totem with probability lootChance. The source check means a table replaced by a data pack
 * is left unchanged. lootChance is read each time the event fires, so the configured value
 * applies.
 */
package dev.ixnolin.respite

import net.fabricmc.fabric.api.loot.v3.LootTableEvents
import net.minecraft.world.level.storage.loot.BuiltInLootTables
import net.minecraft.world.level.storage.loot.LootPool
import net.minecraft.world.level.storage.loot.entries.LootItem
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue

object LootInjector {
    fun register() {
        LootTableEvents.MODIFY.register { key, tableBuilder, source, _ ->
            if (!source.isBuiltin) return@register
            if (key != BuiltInLootTables.ANCIENT_CITY) return@register

            tableBuilder.withPool(
                LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1f))
                    .`when`(LootItemRandomChanceCondition.randomChance(RespiteConfig.lootChance))
                    .add(LootItem.lootTableItem(RespiteMod.TOTEM))
            )
        }
    }
}
