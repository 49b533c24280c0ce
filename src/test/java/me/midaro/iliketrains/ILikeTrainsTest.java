/*
 * Runs the plug-in on the stub server. Commands, respawn events and chat go in, and ticks fire its
 * scheduled tasks. Regexes then check what was printed to standard output. JUnit builds a fresh
 * server for each test.
 */
package me.midaro.iliketrains;

import static org.junit.Assert.*;

import java.io.*;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class ILikeTrainsTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Server server;

	public ILikeTrainsTest() throws Exception {
		System.setOut(new PrintStream(out));
		server = new Server();
	}

	@Test
	public void commandSendsTrainUntilRespawn() {
		Player p = new Player("Ann", "iliketrains.command");
		// The senders are the console, a player without permission, then the permitted player
		// twice; the pattern below expects a refusal for the repeat too.
		for (CommandSender sender : new CommandSender[] {new CommandSender("CONSOLE"), new Player("Bob"), p, p})
			server.dispatchCommand(sender, "iliketrains");
		server.tick(100);
		server.callEvent(new PlayerRespawnEvent(p));
		server.dispatchCommand(p, "iliketrains");
		server.tick(100);
		assertTrue(out.toString().matches("(?s).*console cannot.*don't like trains.*I like trains!.*Watch out! Train!.*can't do this(.*Ann was [a-z ]+ by a train!\\s*){2}"));
	}

	@Test
	public void keepInventoryAndChat() {
		Player p = new Player("Cy", "iliketrains.command", "iliketrains.keepinventory");
		ItemStack[] armor = {new ItemStack(), null, null, null};
		p.getInventory().setArmorContents(armor);
		p.setLevel(7);
		server.dispatchCommand(p, "iliketrains");
		new Player("Dee").chat("no restraint");
		new Player("Eve").chat("Train");
		new Player("Fay", "iliketrains.chat.exempt").chat("trains");
		server.tick(100);
		server.callEvent(new PlayerRespawnEvent(p));
		assertArrayEquals(armor, p.getInventory().getArmorContents());
		// The armor is back at respawn, but the level reads 0 and is 7 again only after ten more
		// ticks.
		assertEquals(0, p.getLevel());
		server.tick(10);
		assertEquals(7, p.getLevel());
		// Only the first chatter may die: lowercase "train" inside another word counts, while the
		// capitalised and exempt messages do not.
		assertTrue(out.toString().matches("(?s)(?!.*(Eve|Fay) was).*Dee was.*"));
	}
}
