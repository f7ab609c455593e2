// Stand-in for Minecraft.
package net.minecraft.core.particles

object ParticleTypes { const val SOUL = "soul"; const val SCULK_SOUL = "sculk_soul" }
