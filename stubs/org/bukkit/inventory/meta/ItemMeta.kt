// Stand-in for Bukkit's item meta.
package org.bukkit.inventory.meta

class ItemMeta {
    var displayName: String? = null
}
