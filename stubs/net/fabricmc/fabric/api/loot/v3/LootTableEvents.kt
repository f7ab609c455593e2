// Stand-in for Fabric API.
package net.fabricmc.fabric.api.loot.v3

import net.fabricmc.fabric.api.event.Event
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.storage.loot.LootTable

object LootTableEvents {
    val MODIFY = Event<Modify> { all -> Modify { k, b, s, r -> all.forEach { it.modifyLootTable(k, b, s, r) } } }
    fun interface Modify {
        fun modifyLootTable(key: ResourceKey<LootTable>, tableBuilder: LootTable.Builder, source: LootTableSource, registries: Any?)
    }
}

/**
 * Fabric API also has MOD (built in) and REPLACED.
 */
enum class LootTableSource(val isBuiltin: Boolean) { VANILLA(true), DATA_PACK(false) }
