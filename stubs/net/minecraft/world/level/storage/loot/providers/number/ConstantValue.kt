// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot.providers.number

class ConstantValue(val value: Float) { companion object { fun exactly(value: Float) = ConstantValue(value) } }
