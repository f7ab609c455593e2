// Stand-in for Fabric API.
package net.fabricmc.fabric.api.entity.event.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity

object ServerLivingEntityEvents {
    val ALLOW_DAMAGE = Event<AllowDamage> { all -> AllowDamage { e, s, a -> all.all { it.allowDamage(e, s, a) } } }
    fun interface AllowDamage { fun allowDamage(entity: LivingEntity, source: DamageSource, amount: Float): Boolean }
}
