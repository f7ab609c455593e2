/*
 * Cancels damage to a server player when a charged Totem of Respite is somewhere in their
 * inventory. The ALLOW_DAMAGE callback returns the inverse of tryAbsorb, so a successful absorb
 * cancels the hit. tryAbsorb first filters out void and kill damage, hits below the configured
 * threshold, and damage the player is already invulnerable to. It then scans inventory slots in
 * index order and spends the first charged totem by stamping its use time, followed by sound and
 * particle effects.
 */
package dev.ixnolin.respite

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.damagesource.DamageTypes

object DamageHandler {
    fun register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(
            ServerLivingEntityEvents.AllowDamage { entity, source, amount ->
                if (entity !is ServerPlayer) return@AllowDamage true
                // Returning false cancels the whole hit rather than reducing it, so an absorbed
                // hit deals no damage at all.
                !tryAbsorb(entity, source, amount)
            }
        )
    }

    private fun tryAbsorb(player: ServerPlayer, source: DamageSource, amount: Float): Boolean {
        // Void and kill-command damage are never absorbed.
        if (source.`is`(DamageTypes.FELL_OUT_OF_WORLD) ||
            source.`is`(DamageTypes.GENERIC_KILL)
        ) return false
        // With the default threshold of 1.0, a 0.5 hit goes through and the totem keeps its
        // charge.
        if (amount < RespiteConfig.minDamageToTrigger) return false
        val level = player.level()
        // Without this check a totem could be spent on damage the player would not take anyway.
        if (player.isInvulnerableTo(level, source)) return false

        // Only the first charged totem found is used, so any other totems in the inventory keep
        // their charge.
        for (i in 0 until player.inventory.containerSize) {
            val stack = player.inventory.getItem(i)
            val item = stack.item
            if (item is TotemOfRespiteItem && item.isCharged(stack, level)) {
                item.markUsed(stack, level)
                playEffects(player)
                return true
            }
        }
        return false
    }

    private fun playEffects(player: ServerPlayer) {
        val level = player.level()
        // Passing null as the player sends the sound to everyone nearby, the damaged player
        // included.
        level.playSound(null, player.x, player.y, player.z, SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1f, 0.55f)
        level.playSound(null, player.x, player.y, player.z, SoundEvents.SOUL_ESCAPE, SoundSource.PLAYERS, 1f, 0.8f)
        level.sendParticles(ParticleTypes.SOUL, player.x, player.y + 1.0, player.z, 48, 0.4, 0.8, 0.4, 0.03)
        level.sendParticles(ParticleTypes.SCULK_SOUL, player.x, player.y + 1.0, player.z, 24, 0.3, 0.6, 0.3, 0.02)
    }
}
