// Stand-in for Bukkit's plug-in base class.
package org.bukkit.plugin.java

import org.bukkit.Server

abstract class JavaPlugin {
    lateinit var server: Server

    abstract fun onEnable()
}
