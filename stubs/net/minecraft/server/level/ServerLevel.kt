// Stand-in for Minecraft's server level and player; sounds and particles print a line.
package net.minecraft.server.level

import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.*
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.level.Level

class ServerLevel : Level() {
    fun playSound(entity: Entity?, x: Double, y: Double, z: Double, sound: String, source: Any, volume: Float, pitch: Float) =
        println("sound $sound at $x $y $z, pitch $pitch")
    fun sendParticles(type: String, x: Double, y: Double, z: Double, count: Int, dx: Double, dy: Double, dz: Double, speed: Double) =
        println("particles $type at $x $y $z, count $count")
}

class ServerPlayer(private val level: ServerLevel) : LivingEntity() {
    val inventory = Inventory()
    var invulnerable = false
    fun level() = level
    /**
     * Ignores the source, which Minecraft's own check does consult.
     */
    fun isInvulnerableTo(level: ServerLevel, source: DamageSource) = invulnerable
}
