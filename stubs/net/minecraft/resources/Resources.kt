// Stand-in for Minecraft.
package net.minecraft.resources

data class Identifier(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"
    companion object {
        fun fromNamespaceAndPath(namespace: String, path: String) = Identifier(namespace, path)
        fun withDefaultNamespace(path: String) = Identifier("minecraft", path)
    }
}

data class ResourceKey<T>(val identifier: Identifier) {
    companion object {
        /**
         * Ignores the registry, unlike Minecraft, whose keys also carry it.
         */
        fun <T> create(registry: ResourceKey<out net.minecraft.core.Registry<T>>, id: Identifier) = ResourceKey<T>(id)
        fun <T> minecraft(path: String) = ResourceKey<T>(Identifier.withDefaultNamespace(path))
    }
}
