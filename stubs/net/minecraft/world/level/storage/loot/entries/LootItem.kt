// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot.entries

class LootItem(val item: net.minecraft.world.item.Item) { companion object { fun lootTableItem(item: net.minecraft.world.item.Item) = LootItem(item) } }
