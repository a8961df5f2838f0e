// Stand-in for a Bukkit server, written from this plug-in's calls: it loads the plug-in that
// plugin.yml names, routes its commands, delivers events and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

public class Server {

	private final Map<String, Object> description;
	private final Map<?, ?> commands;
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[" + getName() + "] " + message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private final JavaPlugin plugin;

	/** Loads the plug-in that plugin.yml names and enables it. */
	public Server() throws ReflectiveOperationException {
		Bukkit.server = this;
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public Map<String, Object> getDescription() {
		return description;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		// Exact name lookup in this stub, where a Bukkit server also accepts a partial name.
		return players.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/** The command plugin.yml declares under this name, or null. */
	public Command getPluginCommand(String name) {
		return commands != null && commands.containsKey(name) ? new Command(name) : null;
	}

	/** Routes a plug-in command to onCommand; any other line is run by the server. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = getPluginCommand(words[0]);
		if (command == null) {
			// Any other command is only printed here and never run, whereas a real server would
			// execute a vanilla command such as minecraft:give.
			System.out.println("[Server] runs " + line);
			return true;
		}
		if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// The usage text is sent exactly as written, while Bukkit first replaces <command>
			// with the label that was typed.
			sender.sendMessage(((Map<?, ?>) commands.get(words[0])).get("usage").toString());
		}
		return true;
	}

	/** Runs one console line; see README.md for the commands. */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].isEmpty()) {
			return;
		} else if (words[0].endsWith(":")) {
			dispatchCommand(players.get(words[0].substring(0, words[0].length() - 1)), line.substring(line.indexOf(':') + 1));
		} else if (words[0].equals("join")) {
			players.put(words[1], new Player(words[1]));
			pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
		} else if (words[0].equals("op")) {
			players.get(words[1]).setOp(true);
		} else if (words[0].equals("kill")) {
			LivingEntity victim = words[1].equals("ZOMBIE") ? new LivingEntity("Zombie", EntityType.ZOMBIE) : players.get(words[1]);
			victim.setKiller(words.length > 2 ? players.get(words[2]) : null);
			pluginManager.callEvent(new EntityDeathEvent(victim));
		} else if (words[0].equals("enchant")) {
			pluginManager.callEvent(new EnchantItemEvent(players.get(words[1])));
		} else if (words[0].equals("vote")) {
			pluginManager.callEvent(new VotifierEvent(new Vote(words[1])));
		} else if (words[0].equals("click")) {
			Player player = players.get(words[1]);
			Inventory inventory = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
			int slot = Integer.parseInt(words[2]);
			InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				// An uncancelled click simply empties the slot here, whereas a server would move
				// the stack onto the cursor.
				inventory.setItem(slot, null);
			}
		} else {
			dispatchCommand(console, line);
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	/** Reads console lines until stop or the end of input; an exception out of a line is printed. */
	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}
}
