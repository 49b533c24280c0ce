/*
 * Kills players in a train gag, triggered either by the iliketrains command or by a chat message
 * containing "train". Both triggers add the player's name to trains and schedule an inventory wipe
 * at tick 85 and a kill at tick 100. The death handler swaps the default message for a random
 * train verb. The respawn handler clears the name and, for keepinventory holders, restores the
 * snapshot held in the inventory, armor and expLevel fields.
 */
package me.midaro.iliketrains;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ILikeTrains extends JavaPlugin implements Listener {
	
	/**
	 * Names with a pending or finished train death; added on trigger and removed only on respawn,
	 * so a listed player cannot trigger again until they respawn.
	 */
	private ArrayList<String> trains = new ArrayList<String>();
	/**
	 * Names from the command path; the chat trigger ignores them until the tick-100 task removes
	 * them.
	 */
	private ArrayList<String> nocmd = new ArrayList<String>();
	private List<String> killedwords = new ArrayList<String>();
	/**
	 * Snapshot taken at trigger time for keepinventory holders and consumed on respawn.
	 */
	private ItemStack[] inventory;
	private ItemStack[] armor;
	private int expLevel;

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, final String[] args) {
		if (cmd.getName().equalsIgnoreCase("iliketrains")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "The console cannot use this command!");
				return true;
			}
			final Player p = (Player) sender;
			if (!sender.hasPermission("iliketrains.command")) {
				sender.sendMessage(ChatColor.RED + "You don't like trains D:");
				return true;
			}
			if (trains.contains(p.getName())) {
				p.sendMessage(ChatColor.DARK_RED + "You can't do this right now!");
				return true;
			}
			// Taken before the tick-85 wipe runs, so it holds the items the player had when
			// triggering.
			if (p.hasPermission("iliketrains.keepinventory")) {
				inventory = p.getInventory().getContents();
				armor = p.getInventory().getArmorContents();
				expLevel = p.getLevel();
			}
			// Wipe the player shortly before the train hits, then kill them
			new BukkitRunnable() {
				@Override
				public void run() {
					p.getInventory().setArmorContents(null);
					p.getInventory().clear();
					p.setLevel(0);
				}
			}.runTaskLater(this, 85);
			// Runs 15 ticks after the wipe, so the death drops nothing.
			new BukkitRunnable() {
				@Override
				public void run() {
					p.setHealth(0.0D);
					nocmd.remove(p.getName());
				}
			}.runTaskLater(this, 100);
			trains.add(p.getName());
			nocmd.add(p.getName());
			p.chat(ChatColor.DARK_RED + "" + ChatColor.BOLD + "I like trains!");
			p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Watch out! Train!");
		}

		return true;
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		killedwords.addAll(Arrays.asList("flattened", "squished", "squashed", "smashed", "run over", "demolished", "annihilated", "crushed"));
		Player p = e.getEntity();
		if (!trains.contains(p.getName()))
			return;
		// A null message suppresses the default death text, leaving only the broadcast below.
		e.setDeathMessage(null);
		// The upper bound is exclusive, so with 8 words the index is 0 to 7.
		int i = ThreadLocalRandom.current().nextInt(0, killedwords.size());
		String randomWord = killedwords.get(i);
		Bukkit.getServer().broadcastMessage(p.getName() + " was " + randomWord + " by a train!");
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		final Player p = e.getPlayer();
		if (nocmd.contains(p.getName()))
			return;
		if (p.hasPermission("iliketrains.chat.exempt"))
			return;
		if (trains.contains(p.getName()))
			return;
		// The substring match is case-sensitive: "trainyard" triggers but "Train" does not.
		for(String word : e.getMessage().split(" ")) {
			if (word.contains("train")) {
				new BukkitRunnable() {
					@Override
					public void run() {
						p.getInventory().setArmorContents(null);
						p.getInventory().clear();
						p.setLevel(0);
					}
				}.runTaskLater(this, 85);
				new BukkitRunnable() {
					@Override
					public void run() {
						p.setHealth(0.0D);
					}
				}.runTaskLater(this, 100);
				if (p.hasPermission("iliketrains.keepinventory")) {
					inventory = p.getInventory().getContents();
					armor = p.getInventory().getArmorContents();
					expLevel = p.getLevel();
				}
				trains.add(p.getName());
				p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Watch out! Train!");
				// Stopping at the first match means one message schedules only one wipe and one
				// kill.
				return;
			}
		}
	}
	
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		final Player p = e.getPlayer();
		// remove returns false for untracked players, leaving ordinary respawns untouched.
		if (!trains.remove(p.getName()))
			return;
		if (!p.hasPermission("iliketrains.keepinventory"))
			return;
		p.getInventory().setContents(inventory);
		p.getInventory().setArmorContents(armor);
		// The level is restored 10 ticks after respawn, then the stored level is reset to 0.
		new BukkitRunnable() {
			@Override
			public void run() {
				p.setLevel(expLevel);
				expLevel = 0;
			}
		}.runTaskLater(this, 10);
		inventory = null;
		armor = null;
	}

}
