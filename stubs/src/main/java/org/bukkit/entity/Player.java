// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();
	private int level;

	public Player(String name, String... permissions) { super(name, permissions); }
	public PlayerInventory getInventory() { return inventory; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }

	public void setHealth(double health) {
		// Positive health is ignored, not stored as Bukkit would.
		if (health > 0)
			return;
		PlayerDeathEvent event = new PlayerDeathEvent(this, getName() + " died");
		Bukkit.getServer().callEvent(event);
		if (event.getDeathMessage() != null)
			Bukkit.getServer().broadcastMessage(event.getDeathMessage());
	}

	public void chat(String message) {
		Bukkit.getServer().callEvent(new AsyncPlayerChatEvent(this, message));
		// Always broadcast; Bukkit drops cancelled chat.
		Bukkit.getServer().broadcastMessage("<" + getName() + "> " + message);
	}
}
