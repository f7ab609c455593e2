// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot.predicates

class LootItemRandomChanceCondition(val chance: Float) { companion object { fun randomChance(chance: Float) = LootItemRandomChanceCondition(chance) } }
