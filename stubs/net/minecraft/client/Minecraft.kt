// Stand-in for Minecraft.
package net.minecraft.client

object Minecraft {
    var level: net.minecraft.world.level.Level? = null
    fun getInstance() = this
}
