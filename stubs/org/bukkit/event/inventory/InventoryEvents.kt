// Stand-in for Bukkit's inventory events.
package org.bukkit.event.inventory

import org.bukkit.inventory.InventoryView

enum class InventoryAction { PLACE_ALL, MOVE_TO_OTHER_INVENTORY }

enum class InventoryType {
    HOPPER;

    enum class SlotType { CONTAINER, QUICKBAR }
}

/**
 * This takes no click type, which Bukkit's constructor requires.
 */
class InventoryClickEvent(view: InventoryView, val slotType: InventoryType.SlotType, val slot: Int, val action: InventoryAction) {
    val inventory = view.topInventory
    var isCancelled = false
}

class InventoryCloseEvent(val view: InventoryView) {
    val inventory = view.topInventory
    val player = view.player
}
