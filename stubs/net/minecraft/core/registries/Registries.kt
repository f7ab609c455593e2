// Stand-in for Minecraft.
package net.minecraft.core.registries

import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.Item

object BuiltInRegistries { val ITEM = Registry<Item>() }
object Registries { val ITEM = ResourceKey.minecraft<Registry<Item>>("item") }
