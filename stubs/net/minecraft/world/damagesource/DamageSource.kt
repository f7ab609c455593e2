// Stand-in for Minecraft.
package net.minecraft.world.damagesource

import net.minecraft.resources.ResourceKey

class DamageType
class DamageSource(val type: ResourceKey<DamageType>) { fun `is`(key: ResourceKey<DamageType>) = type == key }

object DamageTypes {
    val GENERIC = ResourceKey.minecraft<DamageType>("generic")
    val FELL_OUT_OF_WORLD = ResourceKey.minecraft<DamageType>("fell_out_of_world")
    val GENERIC_KILL = ResourceKey.minecraft<DamageType>("generic_kill")
}
