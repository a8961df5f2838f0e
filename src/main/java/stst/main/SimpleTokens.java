/*
 * Runs the plugin: onEnable fills config defaults, reads the MySQL settings and registers the
 * event listeners, and onCommand handles the /tokens subcommands. Balances live in the plugin
 * config under Database.<uuid>.tokens and are read and written through getToken, setToken and
 * changeToken, which act only when Settings.backend is "config". The shop is one shared 45-slot
 * inventory that cmdShop fills from the Shop section and InventoryClick sells from.
 */
package stst.main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

import stst.event.Death;
import stst.event.Enchantment;
import stst.event.InventoryClick;
import stst.event.Join;
import stst.event.Vote;

public class SimpleTokens extends JavaPlugin {

	/**
	 * Static, so one connection is shared; openConnection reuses it while it stays open.
	 */
	private static Connection connection;

	/**
	 * Host, port, database and credentials are copied from the mysql section in onEnable and used
	 * to build the JDBC URL in openConnection.
	 */
	private String host;
	private String port;

	private String database;
	private String username;
	private String password;

	FileConfiguration config = getConfig();

	public static SimpleTokens plug;

	/**
	 * Already holds § color codes, so tcc leaves it unchanged when it is prepended to messages.
	 */
	public static String prefix = "§8["+"§5SimpleTokens"+"§8]";
	
	/**
	 * Five rows of nine slots, created once with the plugin, so every player who opens the shop
	 * sees this same Inventory, and InventoryClick spots a shop click by comparing against it.
	 */
	public Inventory inv = Bukkit.createInventory(null, 9 * 5, tcc("&6Shop"));
	
	@Override
	public void onEnable() {

		plug = this;
		FileConfiguration config = this.getConfig();

		// addDefault only registers a fallback, so the getString calls below return the file's
		// value when one exists and these defaults otherwise.
		config.addDefault("mysql.host", "127.0.0.1");
		config.addDefault("mysql.port", "3306");
		config.addDefault("mysql.database", "tokens");
		config.addDefault("mysql.username", "root");
		config.addDefault("mysql.password", "123");
		host = config.getString("mysql.host");
		port = config.getString("mysql.port");
		database = config.getString("mysql.database");
		username = config.getString("mysql.username");
		password = config.getString("mysql.password");
		getServer().getPluginManager().registerEvents(new Death(this), this);
		getServer().getPluginManager().registerEvents(new Enchantment(this), this);
		getServer().getPluginManager().registerEvents(new Join(this), this);
		getServer().getPluginManager().registerEvents(new InventoryClick(this), this);

		// getToken, setToken and changeToken act only when this is exactly "config".
		config.addDefault("Settings.backend", "config");
		// Starting balance for any player with no stored Database.<uuid>.tokens value.
		config.addDefault("Settings.begin_tokens", 10);

		// Token Events

		config.addDefault("Event.death", -10);
		// Event amounts are added to a balance, so the negative death default takes tokens away.
		config.addDefault("Event.kill", 10);
		config.addDefault("Event.enchant", 10);
		config.addDefault("Event.vote", 10);
		config.addDefault("Event.dailyreward", 20);

		// Vote Party

		List<String> votecmd = new ArrayList<String>();
		votecmd.add("minecraft:give @a 264 6");
		votecmd.add("minecraft:give @a 266 12");
		config.addDefault("VoteParty.commands", votecmd);
		// VoteParty.votes is the party interval; currentVotes is the running count that Vote
		// increments.
		config.addDefault("VoteParty.votes", 20);
		config.addDefault("VoteParty.currentVotes", 0);
		config.addDefault("VoteParty.userandom", false);
		
		try {
			// The success line is logged only when registerEvents returns without throwing an
			// Exception.
			getServer().getPluginManager().registerEvents(new Vote(this), this);
			getLogger().log(Level.INFO, "Votifier hook successfull");
		} catch (Exception e) {
			getLogger().log(Level.INFO, "Votifier not found!");
		}
		
		List<String> help = new ArrayList<String>();

		help.add("&8&m+------------------------------+");
		help.add("&5SimpleTokens Help:");
		help.add("&7/tokens get <player>");
		help.add("&7/tokens send <player> <value>");
		help.add("&7/tokens add <player> <value>");
		help.add("&7/tokens deposit <player> <value>");
		help.add("&7/tokens set <player> <value>");
		help.add("&7/tokens reload");
		help.add("&8&m+------------------------------+");

		config.addDefault("Messages.prefix", "&8[&5SimpleTokens&8] ");
		config.addDefault("Messages.help", help);
		config.addDefault("Messages.get_own", "&7You have %s tokens");
		config.addDefault("Messages.get_others", "&7The player %s has %stokens");
		config.addDefault("Messages.add", "&7Successfully added %s tokens to %s");
		config.addDefault("Messages.deposit", "&7Successfully removed %s tokens from %s");
		config.addDefault("Messages.set", "&7%s's tokens were set to %s");
		config.addDefault("Messages.send_sender", "&7Successfully sent %s tokens to %s");
		config.addDefault("Messages.send_getter", "&7You got %s tokens from %s");
		config.addDefault("Messages.incorrect_input", "&cIncorrect input!");
		config.addDefault("Messages.player_not_online", "&cThis player isn't online!");
		config.addDefault("Messages.not_enough_tokens", "&cYou don't have enough tokens!");
		config.addDefault("Messages.reload", "&7Successfully reloaded the config");
		config.addDefault("Messages.no_perm", "&c You are not allowed to do that");
		config.addDefault("Messages.death", "&7You got %s tokens");
		config.addDefault("Messages.kill", "&7You got %s tokens by killing %s");
		config.addDefault("Messages.enchant", "&7You got %s by enchanting an item");
		config.addDefault("Messages.dailyreward", "&7You got your daily reward!");
		config.addDefault("Messages.vote", "");
		config.addDefault("Messages.buy", "&7You have bought %s for %s tokens");

		List<Integer> shops = new ArrayList<Integer>();
		shops.add(0);
		// Shop.register lists the inventory slots cmdShop fills, and each listed slot n reads its
		// item from Shop.<n>.
		config.addDefault("Shop.register", shops);

		int i = shops.indexOf(0); // Checks the list for value 0 and returns the Index

		config.addDefault("Shop." + i + ".material", "DIAMOND");
		config.addDefault("Shop." + i + ".amount", 3);
		config.addDefault("Shop." + i + ".name", "&aDiamond");
		// Shop.<n>.tokens is the price InventoryClick compares with the buyer's balance and then
		// deducts.
		config.addDefault("Shop." + i + ".tokens", 10);
		List<String> lore = new ArrayList<String>();
		lore.add("&720$");
		config.addDefault("Shop." + i + ".lore", lore);

		getServer().getPluginCommand("tokens");

		// Copying defaults writes every missing key into the config itself, so saveConfig stores a
		// complete file.
		config.options().copyDefaults(true);

		saveConfig();

		getConfig();

	}

	@Override
	public void onDisable() {

		// Balances are kept in the in-memory config, so saving here writes out changes made since
		// the last save.
		saveConfig();

	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (command.getName().equalsIgnoreCase("tokens")) {

			// With no arguments the Messages.help lines are printed one by one, color-translated,
			// and nothing else happens.
			if (args.length == 0) {

				String[] help = new String[this.getConfig().getList("Messages.help").size()]; // Create an variable
																								// with message size max

				help = this.getConfig().getList("Messages.help").toArray(help);

				for (int i = 0; i < help.length; i++) {
					sender.sendMessage(tcc(help[i]));
				}
				return true;
			}

			try {
				// Subcommands that need no target are checked first; every other path needs a
				// second argument naming an online player.
				if (args[0].equals("shop") && sender.hasPermission("tokens.openshop")) {
					cmdShop(sender);
					return true;
				}
				if (args[0].equals("get") && args.length <= 1 && sender.hasPermission("tokens.get")) {
					sender.sendMessage(tcc(
							prefix + String.format(this.getConfig().getString("Messages.get_own"), Long.toString(getToken(Bukkit.getPlayer(sender.getName()))))));
					return true;
				} else if (args[0].equals("reload") && args.length <= 1 && sender.hasPermission("tokens.reload")) {

					try {
						reloadConfig();
						sender.sendMessage(tcc(prefix + this.getConfig().getString("Messages.reload")));
					} catch (Exception ex) {
						sender.sendMessage(tcc(prefix + "&cAn error has occurred"));
					}
					return true;
				} else if (args.length > 1) {
					// The target in args[1] must be online; otherwise player_not_online is sent.
					if (Bukkit.getOfflinePlayer(args[1]).isOnline()) {
						// The checks below are separate ifs; each matching subcommand whose
						// permission the sender lacks sends no_perm through denied.
						if (args[0].equals("get") && (args.length >= 2) && sender.hasPermission("tokens.get.others")) {
							sender.sendMessage(tcc(prefix + String.format(this.getConfig().getString("Messages.get_others"), args[1],
									Long.toString(getToken(Bukkit.getPlayer(args[1]))))));

						} else if (!sender.hasPermission("tokens.get.others") && args[0].equals("get")) {
							denied(sender);
						}
						// The guard only ensures args[1] exists; "add Steve" with no amount throws
						// on args[2] and lands in the outer catch as incorrect_input, as does a
						// non-numeric amount.
						if (args[0].equals("add") && (args.length >= 2) && sender.hasPermission("tokens.add")) {
							
							changeToken(Bukkit.getPlayer(args[1]), toLong(args[2]));

							// confirmation message

							sender.sendMessage(tcc(prefix + String.format(this.getConfig().getString("Messages.add"), toLong(args[2]), args[1])));

							Bukkit.getPlayer(args[1]).sendMessage(tcc(prefix + String.format(this.getConfig().getString("Messages.send_getter"), args[2], sender.getName())));

							saveConfig();

						} else if (!sender.hasPermission("tokens.add") && args[0].equals("add")) {
							denied(sender);
						}
						if (args[0].equals("deposit") && (args.length >= 2) && sender.hasPermission("tokens.deposit")) {
							
							// The amount is subtracted with no floor, so a deposit larger than the
							// balance leaves it negative.
							changeToken(Bukkit.getPlayer(args[1]), -toLong(args[2]));

							sender.sendMessage(tcc(prefix + String.format(this.getConfig().getString("Messages.deposit"), toLong(args[2]), args[1])));

						} else if (!sender.hasPermission("tokens.deposit") && args[0].equals("deposit")) {
							denied(sender);
						}
						if (args[0].equals("set") && (args.length >= 2) && sender.hasPermission("tokens.set")) {
							
							// setToken overwrites the balance rather than adding to it.
							setToken(Bukkit.getPlayer(args[1]), toLong(args[2]));
							
							sender.sendMessage(tcc(prefix + String.format(this.getConfig().getString("Messages.set"), args[1], args[2])));

						} else if (!sender.hasPermission("tokens.set") && args[0].equals("set")) {
							denied(sender);
						}
						if (args[0].equals("send") && (args.length >= 2) && sender.hasPermission("tokens.send")) {
							
							// Zero or negative amounts are refused, so send can never pull tokens
							// from the receiver.
							if(toLong(args[2]) <= 0)
							{
								sender.sendMessage(tcc(prefix + this.getConfig().getString("Messages.incorrect_input")));
								return true;
							}
							
							// The sender must hold at least the amount; a balance of 15 and an
							// amount of 20 gives not_enough_tokens and nothing moves.
							if (getToken(Bukkit.getPlayer(sender.getName())) >= toLong(args[2])) {

								// The debit comes before the credit, and each call saves; sending
								// to oneself debits and re-credits the same key, leaving the
								// balance unchanged.
								changeToken(Bukkit.getPlayer(sender.getName()),-toLong(args[2]));
								changeToken(Bukkit.getPlayer(args[1]), toLong(args[2]));

								// confirmation message

								sender.sendMessage(tcc(prefix + String.format(this.getConfig().getString("Messages.send_sender"), toLong(args[2]), args[1])));

								Bukkit.getPlayer(args[1]).sendMessage(
										tcc(prefix + String.format(this.getConfig().getString("Messages.send_getter"), args[2], sender.getName())));

								return true;
							} else {
								sender.sendMessage(tcc(prefix + this.getConfig().getString("Messages.not_enough_tokens")));
								return true;
							}

						} else if (!sender.hasPermission("tokens.send") && args[0].equals("send")) {
							denied(sender);
						}
						return true;
					} else {
						sender.sendMessage(tcc(prefix + this.getConfig().getString("Messages.player_not_online")));
						return true;
					}
				} else {
					// A lone unknown word such as "foo" ends here; returning false lets Bukkit
					// print the command's usage.
					sender.sendMessage(tcc(prefix + this.getConfig().getString("Messages.incorrect_input")));
					return false;
				}
			} catch (Exception e) {
				// Any exception thrown while handling, such as a bad number or a missing argument,
				// is reported as incorrect_input.
				sender.sendMessage(tcc(prefix + this.getConfig().getString("Messages.incorrect_input")));
				return false;
			}
		}
		return false;
	}

	public void openConnection() throws SQLException, ClassNotFoundException {

		if ((connection != null) && (!connection.isClosed())) {
			return;
		}

		Class.forName("com.mysql.jdbc.Driver");

		connection = DriverManager.getConnection("jdbc:mysql://" + this.host + ":" + this.port + "/" + this.database, this.username, this.password);
	}

	/**
	 * Overwrites the stored balance, then saves the config whichever backend is set.
	 */
	public void setToken(Player p ,long amount) {
		
		if (getConfig().getString("Settings.backend").equals("config")) {

			getConfig().set("Database." + p.getUniqueId() + ".tokens", amount);
		}
		saveConfig();
	}
	
	/**
	 * Adds amount to the balance from getToken, so a player with no stored key starts from
	 * begin_tokens: a begin_tokens of 10 and a death of -10 stores 0. If this throws, setToken
	 * stores begin_tokens plus amount instead.
	 */
	public void changeToken(Player p, long amount) {

		try {
			if (getConfig().getString("Settings.backend").equals("config")) {

				long tokens = getToken(p);

				tokens += amount;

				getConfig().set("Database." + p.getUniqueId() + ".tokens", tokens);

			}
		} catch (Exception e) {
			setToken(p, this.getConfig().getInt("Settings.begin_tokens") + amount);
		}
		saveConfig();
	}

	/**
	 * A missing balance key reads as Settings.begin_tokens.
	 */
	public long getToken(Player p) {

		// Stays 0 for any backend other than "config".
		long ret = 0;

		if (this.getConfig().getString("Settings.backend").equals("config")) {

			ret = this.getConfig().getLong("Database." + p.getUniqueId() + ".tokens", this.getConfig().getInt("Settings.begin_tokens"));

		} 
		return ret;
	}
	
	/**
	 * Long.parseLong throws NumberFormatException for text such as "ten"; onCommand's catch turns
	 * that into incorrect_input.
	 */
	private long toLong(String s) {
		return Long.parseLong(s);
	}
	
	private void denied(CommandSender s)
	{
		s.sendMessage(tcc(SimpleTokens.prefix + this.getConfig().getString("Messages.no_perm")));
	}
	
	/**
	 * Turns each &-code into the § form the client shows, so "&7" becomes gray.
	 */
	public String tcc(String s)
	{
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	/**
	 * Each registered slot n first gets an apple, then Shop.<n> is drawn into slot n, so the apple
	 * stays only where an item fails to draw.
	 */
	public void cmdShop(CommandSender sender) {
		
		try {
			
			List<Integer> items = getConfig().getIntegerList("Shop.register");

			
			for(int i = 0; i < items.size(); i++)
			{
				inv.setItem(items.get(i), new ItemStack(Material.APPLE));
				createDisplay(inv, items.get(i));
			}
			
		} catch (Exception ex) {
			// This message is not passed through tcc and gets no prefix.
			sender.sendMessage("An error had occured, look in your config.yml");
		}
		
		// Opened even after an error, so the player sees whatever slots were filled before it.
		Bukkit.getPlayer(sender.getName()).openInventory(inv);

	}
	
	public void createDisplay(Inventory inven, int slot)
	{
		// The material is looked up by its enum name, such as DIAMOND in the default entry.
		ItemStack item = new ItemStack(Material.getMaterial(getConfig().getString("Shop." + slot + ".material")));
		ItemMeta meta = item.getItemMeta();
		
		meta.setDisplayName(tcc(getConfig().getString("Shop." + slot + ".name")));
		
		// Each lore line is color-translated before it goes on the item; InventoryClick strips
		// this lore from the copy it hands to the buyer.
		List<String> lore = getConfig().getStringList("Shop." + slot + ".lore");
		
		for(int i = 0; i < lore.size(); i++)
		{
			lore.set(i, tcc(lore.get(i)));
		}
		
		meta.setLore(lore);
		
		item.setItemMeta(meta);
		
		try {
			// A missing amount reads as 0 from getInt; if setAmount throws, the catch falls back
			// to a stack of one.
			item.setAmount(getConfig().getInt("Shop." + slot + ".amount"));
		} catch (Exception e) {
			item.setAmount(1);
	}
		
		// Replaces the apple that cmdShop put in this slot.
		inven.setItem(slot, item);
	}
	
}
