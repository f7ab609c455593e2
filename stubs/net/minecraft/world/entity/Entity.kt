// Stand-in for Minecraft.
package net.minecraft.world.entity

open class Entity { var x = 0.0; var y = 0.0; var z = 0.0 }
open class LivingEntity : Entity()
/**
 * No constants, unlike Minecraft's enum.
 */
enum class EquipmentSlot
