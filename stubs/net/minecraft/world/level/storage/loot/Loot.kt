// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot

import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.storage.loot.entries.LootItem
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue

object BuiltInLootTables {
    val ANCIENT_CITY = chest("ancient_city")
    fun chest(name: String) = ResourceKey.minecraft<LootTable>("chests/$name")
}

/**
 * Keeps the builder; Minecraft builds the pool when it is added.
 */
class LootTable { class Builder { val pools = mutableListOf<LootPool.Builder>(); fun withPool(pool: LootPool.Builder) = apply { pools += pool } } }

class LootPool {
    class Builder(var rolls: ConstantValue? = null, var chance: LootItemRandomChanceCondition? = null, val entries: MutableList<LootItem> = mutableListOf()) {
        fun setRolls(rolls: ConstantValue) = apply { this.rolls = rolls }
        /**
         * Replaces the earlier condition; Minecraft keeps all of them.
         */
        fun `when`(condition: LootItemRandomChanceCondition) = apply { chance = condition }
        fun add(entry: LootItem) = apply { entries += entry }
    }
    companion object { fun lootPool() = Builder() }
}
