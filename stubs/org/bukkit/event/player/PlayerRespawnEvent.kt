// Stand-in for Bukkit's respawn event.
package org.bukkit.event.player

import org.bukkit.entity.Player

class PlayerRespawnEvent(val player: Player)
