/*
 * Lets a player who dies keep only three chosen items. On death it turns on the world's
 * keepInventory rule and records the death location. One second after respawn it opens a five-slot
 * hopper menu and schedules an automatic close. When the menu closes, the player's remaining items
 * drop at the death location and the player keeps only what sits in menu slots 1 to 3. Three maps
 * keyed by player UUID carry state between the death, respawn and close handlers, so they only
 * work in that order.
 */
package plugin;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class KeepMain extends JavaPlugin implements Listener {
    /**
     * Menus by player; the handlers shown never read or write it.
     */
    HashMap<UUID, Inventory> inventories = new HashMap<>();
    /**
     * Pending auto-close task per player, removed when the menu closes or when the task itself
     * runs.
     */
    HashMap<UUID, BukkitTask> tasks = new HashMap<>();
    HashMap<UUID, Location> deathlocs = new HashMap<>();

    //creates a new inventory
    Inventory newInv() {
        // The title is the only mark the click and close handlers use to recognise this menu, so
        // it must match theirs exactly.
        Inventory i = getServer().createInventory(null, InventoryType.HOPPER, "§cKeep Items");
        ItemStack stack = new ItemStack(Material.ENDER_CHEST);
        ItemMeta meta = stack.getItemMeta();
        //create info items
        meta.setDisplayName("§cInsert 3 items to save!");
        stack.setItemMeta(meta);
        // Info items fill slots 0 and 4 of the hopper's five, leaving slots 1 to 3 for the
        // player's picks.
        i.setItem(0, stack);

        stack = new ItemStack(Material.ENDER_CHEST);
        meta = stack.getItemMeta();
        meta.setDisplayName("§cYou only get 3!");
        stack.setItemMeta(meta);
        i.setItem(4, stack);

        return i;
    }

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    //enable keep inventory and mark the player's death location
    @EventHandler(priority = EventPriority.LOWEST)
    public void onDeath(PlayerDeathEvent e) {
        //if keep inventory is not on, turn it on
        if (!"true".equals(e.getEntity().getWorld().getGameRuleValue("keepInventory"))) {
            // This changes the rule for the whole world, and nothing here turns it back off.
            e.getEntity().getWorld().setGameRuleValue("keepInventory", "true");
        }

        //adds death location to the hashmap
        deathlocs.put(e.getEntity().getUniqueId(), e.getEntity().getLocation());
    }

    //opens the keep menu and adds the player's armor to their main inventory
    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {
        // Only players with a recorded death get the menu, so a respawn without a new death after
        // the menu has closed opens nothing.
        if (!deathlocs.containsKey(e.getPlayer().getUniqueId())) {
            return;
        }
        new BukkitRunnable() {
            @Override
            public void run() {
                e.getPlayer().openInventory(newInv());
                // Armor is copied into the main slots so it can be placed in the menu; the armor
                // slots themselves are emptied on close.
                e.getPlayer().getInventory().addItem(e.getPlayer().getInventory().getArmorContents());
                tasks.put(e.getPlayer().getUniqueId(), getTask(e)); //adds new task to hashmap for inventory
            }
        }.runTaskLater(this, 20);
    }

    //drops your item you didnt pick, and puts the 3 you chose in
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        // Any inventory with this exact title is treated as the keep menu.
        if ("§cKeep Items".equals(e.getInventory().getName())) {
            ((Player) e.getPlayer()).updateInventory();

            new BukkitRunnable() {
                @Override
                public void run() {
                    //drops your items
                    for (ItemStack stack : e.getView().getBottomInventory()) {
                        if (stack != null) {
                            // For example, with ten stacks and three placed in the menu, the seven
                            // left in the player's inventory drop here.
                            deathlocs.get(e.getPlayer().getUniqueId()).getWorld().dropItemNaturally(deathlocs.get(e.getPlayer().getUniqueId()), stack);
                        }
                    }
                    // Removing the location stops later respawns from reopening the menu until the
                    // player dies again.
                    deathlocs.remove(e.getPlayer().getUniqueId());

                    PlayerInventory inv = e.getPlayer().getInventory();
                    // Clearing runs after the drops, so only the menu picks added below remain.
                    inv.clear();
                    inv.setHelmet(null);
                    inv.setChestplate(null);
                    inv.setLeggings(null);
                    inv.setBoots(null);

                    //add the 3 items you pick
                    if (e.getInventory().getItem(1) != null) {
                        inv.addItem(e.getView().getTopInventory().getItem(1));
                    }
                    if (e.getInventory().getItem(2) != null) {
                        inv.addItem(e.getView().getTopInventory().getItem(2));
                    }
                    if (e.getInventory().getItem(3) != null) {
                        inv.addItem(e.getView().getTopInventory().getItem(3));
                    }
                    ((Player) e.getPlayer()).updateInventory();
                }
            }.runTaskLater(this, 1);
        }
        // The pending auto-close is cancelled whenever this player closes any inventory.
        if (tasks.containsKey(e.getPlayer().getUniqueId())) {
            tasks.get(e.getPlayer().getUniqueId()).cancel();
            tasks.remove(e.getPlayer().getUniqueId());
        }

    }

    //task that closes inventory after 30 seconds
    BukkitTask getTask(PlayerRespawnEvent e) {
        return new BukkitRunnable() {
            @Override
            public void run() {
                // Closing fires the close handler, which drops the items and hands back the picks.
                e.getPlayer().closeInventory();
                tasks.remove(e.getPlayer().getUniqueId());
            }
        }.runTaskLater(this, 600L);
    }

    //shift clicking and placing in the info blocks isn't allowed
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if ("§cKeep Items".equals(e.getInventory().getName())) {
            // Shift-clicking is blocked in both directions while the menu is open.
            if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
                e.setCancelled(true);
            }

            // Hotbar clicks are excluded because hotbar slots also use indices 0 and 4; this
            // leaves the menu's info slots as the ones protected.
            if (e.getSlotType() != InventoryType.SlotType.QUICKBAR) {
                if (e.getSlot() == 0 || e.getSlot() == 4) {
                    e.setCancelled(true);
                }
            }
        }
    }

}
