// Stand-in for the Bukkit API and a Minecraft server that runs the plug-in plugin.yml names.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private final String yml;
	private final JavaPlugin plugin;
	private Listener listener;
	private long now;

	public Server() throws Exception {
		Bukkit.server = this;
		yml = new Scanner(Server.class.getResourceAsStream("/plugin.yml")).useDelimiter("\\A").next();
		plugin = (JavaPlugin) Class.forName(yml.replaceAll("(?s).*main: *(\\S+).*", "$1")).newInstance();
		plugin.onEnable();
	}

	public Server getPluginManager() { return this; }
	/**
	 * Only the last listener is kept; Bukkit's plugin manager registers every one.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { this.listener = listener; }

	public void callEvent(Object event) {
		try {
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
					method.invoke(listener, event);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void broadcastMessage(String message) { System.out.println(message); }

	public boolean dispatchCommand(CommandSender sender, String name) {
		// Arguments are always empty here; Bukkit splits the command line into label and
		// arguments.
		return yml.contains("\n  " + name + ":") && plugin.onCommand(sender, new Command(name), name, new String[0]);
	}

	public void schedule(Runnable task, long delay) { tasks.put(task, now + delay); }

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			now++;
			for (Runnable task : new ArrayList<Runnable>(tasks.keySet()))
				if (tasks.remove(task, now))
					task.run();
		}
	}
}
