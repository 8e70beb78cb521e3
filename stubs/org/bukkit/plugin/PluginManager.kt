// Stand-in for Bukkit's plugin manager.
package org.bukkit.plugin

import org.bukkit.event.EventHandler
import org.bukkit.event.Listener

class PluginManager {
    private lateinit var listener: Listener

    fun registerEvents(listener: Listener, plugin: Any) {
        // This keeps only the latest listener, while Bukkit keeps every one.
        this.listener = listener
    }

    fun callEvent(event: Any) {
        for (method in listener.javaClass.methods) {
            if (method.isAnnotationPresent(EventHandler::class.java) && method.parameterTypes[0].isInstance(event)) method.invoke(listener, event)
        }
    }
}
