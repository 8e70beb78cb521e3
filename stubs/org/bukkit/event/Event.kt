// Stand-in for Bukkit's event types.
package org.bukkit.event

enum class EventPriority { LOWEST, NORMAL }

annotation class EventHandler(val priority: EventPriority = EventPriority.NORMAL)

interface Listener
