/*
 * Drives a plugin, which the stub server loads from plugin.yml, through a player's death and
 * respawn, and checks the item menu it opens. Each test starts 19 ticks after respawn and steps
 * the stub clock to reach the menu's opening, closing or timeout. Clicks go through the same
 * plugin manager as the events, and their cancelled flag shows what the menu allows.
 */
package plugin;

import static org.bukkit.event.inventory.InventoryAction.*;
import static org.bukkit.event.inventory.InventoryType.SlotType.*;
import static org.junit.Assert.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.*;
import org.junit.*;

public class KeepMainTest {
    Server server = new Server();
    World world = new World();
    Location deathloc = new Location(world);
    Player player = new Player(server, deathloc);
    PlayerInventory inv = player.getInventory();
    ItemStack diamond = new ItemStack(Material.DIAMOND);
    ItemStack dirt = new ItemStack(Material.DIRT);
    /**
     * This is also dirt but a separate stack, so assertSame tells it apart from the dirt by
     * identity.
     */
    ItemStack helmet = new ItemStack(Material.DIRT);

    //dies with two items and a helmet, respawns elsewhere; the menu opens in a tick
    @Before
    public void respawn() {
        server.load();
        inv.addItem(diamond, dirt);
        inv.setHelmet(helmet);
        server.getPluginManager().callEvent(new PlayerDeathEvent(player));
        player.setLocation(new Location(world));
        server.getPluginManager().callEvent(new PlayerRespawnEvent(player));
        // This stops one tick before the menu opens, so each test decides what that tick does.
        server.tick(19);
    }

    /**
     * This needs an open menu, because the view is null until then.
     */
    boolean click(InventoryType.SlotType type, int slot, InventoryAction action) {
        InventoryClickEvent e = new InventoryClickEvent(player.getView(), type, slot, action);
        server.getPluginManager().callEvent(e);
        return e.isCancelled();
    }

    @Test
    public void menuOpensAfterRespawn() {
        assertEquals("true", world.getGameRuleValue("keepInventory"));
        assertNull(player.getView());
        server.tick(1);
        assertEquals("§cKeep Items", player.getView().getTopInventory().getName());
        // The helmet is expected in main slot 2, the first free slot after the diamond and the
        // dirt.
        assertSame(helmet, inv.getItem(2));
    }

    @Test
    public void closingKeepsChosenDropsRest() {
        server.tick(1);
        player.getView().getTopInventory().setItem(1, diamond);
        inv.setItem(0, null);
        player.closeInventory();
        server.tick(1);
        assertSame(diamond, inv.getItem(0));
        assertNull(inv.getItem(1));
        assertArrayEquals(new ItemStack[4], inv.getArmorContents());
        // Unkept items drop where the player died, not at the respawn location.
        assertSame(deathloc, world.getDrops().get(dirt));
        assertSame(deathloc, world.getDrops().get(helmet));
        // A respawn with no death before it must not open the menu again.
        server.getPluginManager().callEvent(new PlayerRespawnEvent(player));
        server.tick(20);
        assertNull(player.getView());
    }

    @Test
    public void menuClosesItself() {
        // The menu opened at tick 20, so this is tick 619, and the next tick closes it 600 ticks
        // after it opened.
        server.tick(600);
        assertNotNull(player.getView());
        server.tick(1);
        assertNull(player.getView());
    }

    @Test
    public void menuGuard() {
        server.tick(1);
        assertTrue(click(CONTAINER, 0, PLACE_ALL));
        assertTrue(click(CONTAINER, 4, PLACE_ALL));
        assertTrue(click(CONTAINER, 2, MOVE_TO_OTHER_INVENTORY));
        assertFalse(click(CONTAINER, 2, PLACE_ALL));
        assertFalse(click(QUICKBAR, 0, PLACE_ALL));
    }
}
