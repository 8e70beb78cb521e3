// Stand-in for the Bukkit API and a Minecraft server.
package org.bukkit

import java.util.Properties
import org.bukkit.entity.Player
import org.bukkit.event.entity.PlayerDeathEvent
import org.bukkit.event.inventory.InventoryType
import org.bukkit.event.player.PlayerRespawnEvent
import org.bukkit.inventory.*
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.scheduler.BukkitRunnable

enum class Material { ENDER_CHEST, DIAMOND, DIRT }

class Location(val world: World)

class World {
    private val rules = HashMap<String, String>()
    val drops = LinkedHashMap<ItemStack, Location>()

    fun getGameRuleValue(rule: String) = rules[rule]

    fun setGameRuleValue(rule: String, value: String) = rules.set(rule, value)

    /**
     * This records the stack and location, where Bukkit spawns an item entity.
     */
    fun dropItemNaturally(location: Location, stack: ItemStack) = drops.set(stack, location)
}

class Server {
    val pluginManager = PluginManager()
    internal val scheduled = LinkedHashMap<BukkitRunnable, Long>()

    /**
     * The holder and type are ignored and every inventory has five slots, which is a hopper's size
     * in Bukkit.
     */
    fun createInventory(holder: Any?, type: InventoryType, title: String) = Inventory(title, 5)

    fun load() {
        val yml = Properties()
        yml.load(javaClass.getResourceAsStream("/plugin.yml"))
        val plugin = Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance() as JavaPlugin
        plugin.server = this
        plugin.onEnable()
    }

    fun tick(n: Int) = repeat(n) {
        scheduled.replaceAll { _, left -> left - 1 }
        for (task in scheduled.filterValues { it <= 0 }.keys) if (scheduled.remove(task) != null) task.run()
    }
}

fun main() {
    val server = Server()
    server.load()
    val world = World()
    val player = Player(server, Location(world))
    val inventory = player.inventory
    inventory.addItem(ItemStack(Material.DIAMOND), ItemStack(Material.DIRT))
    server.pluginManager.callEvent(PlayerDeathEvent(player))
    server.pluginManager.callEvent(PlayerRespawnEvent(player))
    server.tick(20)
    val menu = player.view!!.topInventory
    println(menu.name)
    menu.setItem(1, inventory.getItem(0))
    inventory.setItem(0, null)
    player.closeInventory()
    server.tick(1)
    println("kept " + inventory.filterNotNull().map { it.type })
    println("dropped " + world.drops.keys.map { it.type })
}
