import org.bukkit.*;
import org.bukkit.entity.*;
Server server = new Server();
Player ann = new Player("Ann", "iliketrains.command");
server.dispatchCommand(ann, "iliketrains");
server.tick(100);
new Player("Sam").chat("I love trains");
server.tick(100);
