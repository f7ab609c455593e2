// Stand-in for Minecraft.
package net.minecraft.sounds

object SoundEvents { const val TOTEM_USE = "item.totem.use"; const val SOUL_ESCAPE = "particle.soul_escape" }
enum class SoundSource { PLAYERS }
