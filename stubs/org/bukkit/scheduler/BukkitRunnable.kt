// Stand-in for Bukkit's scheduler.
package org.bukkit.scheduler

import org.bukkit.Server
import org.bukkit.plugin.java.JavaPlugin

interface BukkitTask {
    fun cancel()
}

abstract class BukkitRunnable : Runnable, BukkitTask {
    private lateinit var server: Server

    fun runTaskLater(plugin: JavaPlugin, ticks: Long): BukkitTask {
        server = plugin.server
        // Rescheduling here just resets the delay, while Bukkit throws.
        server.scheduled[this] = ticks
        return this
    }

    override fun cancel() {
        server.scheduled.remove(this)
    }
}
