// Stand-in for Bukkit's inventories.
package org.bukkit.inventory

import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.meta.ItemMeta

/**
 * This has no amount and no equals, so stacks compare by identity, unlike in Bukkit.
 */
class ItemStack(val type: Material) {
    var itemMeta = ItemMeta()
}

open class Inventory(val name: String, size: Int) : Iterable<ItemStack?> {
    private val slots = arrayOfNulls<ItemStack>(size)

    fun getItem(i: Int) = slots[i]

    fun setItem(i: Int, stack: ItemStack?) = slots.set(i, stack)

    fun addItem(vararg stacks: ItemStack?) {
        for (stack in stacks) if (stack != null && null in slots) slots[slots.indexOf(null)] = stack
    }

    fun clear() = slots.fill(null)

    override fun iterator() = slots.iterator()
}

class PlayerInventory : Inventory("Player", 36) {
    var boots: ItemStack? = null
    var leggings: ItemStack? = null
    var chestplate: ItemStack? = null
    var helmet: ItemStack? = null
    val armorContents get() = arrayOf(boots, leggings, chestplate, helmet)
}

class InventoryView(val topInventory: Inventory, val player: Player) {
    val bottomInventory = player.inventory
}
