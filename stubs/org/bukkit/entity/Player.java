// Stand-in for the Bukkit API, written from this plug-in's calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer {

	private final Inventory inventory = new Inventory(this, 36, "inventory");
	private Inventory openInventory;
	private boolean op;

	public Player(String name) {
		super(name, EntityType.PLAYER);
	}

	/** The UUID an offline-mode server gives this name. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Every permission is granted exactly when the player is op, whatever the node, unlike
		// Bukkit, which resolves each node's default.
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getOpenInventory() {
		// Null while nothing is open here; Bukkit always returns a view.
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println("[" + getName() + "] opens " + inventory);
	}

	public void closeInventory() {
		openInventory = null;
	}
}
