// Stand-in for Fabric Loader: the config folder, ./config unless a test moves it.
package net.fabricmc.loader.api

import java.nio.file.*

object FabricLoader {
    var configDir: Path = Path.of("config")
        get() = Files.createDirectories(field)
    fun getInstance() = this
}
