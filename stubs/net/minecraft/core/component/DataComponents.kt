// Stand-in for Minecraft.
package net.minecraft.core.component

import net.minecraft.world.item.component.*

class DataComponentType<T>

object DataComponents {
    val CUSTOM_DATA = DataComponentType<CustomData>()
    val CUSTOM_MODEL_DATA = DataComponentType<CustomModelData>()
}
