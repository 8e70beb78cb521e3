// Stand-in for Bukkit's player.
package org.bukkit.entity

import java.util.UUID
import org.bukkit.Location
import org.bukkit.Server
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.inventory.*

class Player(private val server: Server, var location: Location) {
    val uniqueId = UUID.randomUUID()
    val inventory = PlayerInventory()
    val world get() = location.world
    var view: InventoryView? = null

    fun openInventory(inventory: Inventory) {
        view = InventoryView(inventory, this)
    }

    fun closeInventory() {
        val closed = view ?: return
        view = null
        server.pluginManager.callEvent(InventoryCloseEvent(closed))
    }

    // This does nothing here, while Bukkit resends the inventory to the client.
    fun updateInventory() {}
}
