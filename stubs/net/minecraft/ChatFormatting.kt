// Stand-in for Minecraft.
package net.minecraft

enum class ChatFormatting { GRAY, AQUA, DARK_AQUA }
