package stst.event;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import stst.main.SimpleTokens;

public class InventoryClick implements Listener {

	SimpleTokens plugin;

	public InventoryClick(SimpleTokens instance) {

		plugin = instance;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {

		Player p = Bukkit.getPlayer(e.getWhoClicked().getName());
		ItemStack item = e.getCurrentItem();

		// Only clicks inside the shared shop inventory are handled; all other inventories are left
		// alone.
		if (plugin.inv.equals(e.getClickedInventory())) {

			// The slot from first(item) is the Shop.<n> config key, so slot 0 is priced from
			// Shop.0.tokens. An empty slot sells nothing.
			if (item != null && plugin.getConfig().getLong("Shop." + plugin.inv.first(item) + ".tokens") <= plugin.getToken(p)) {
				
				// The lore is cleared on a copy, so the price lines stay out of the player's
				// inventory and the shop item keeps them.
				ItemStack copy = new ItemStack(item);
				ItemMeta meta = copy.getItemMeta();
				meta.setLore(null);
				copy.setItemMeta(meta);

				p.getInventory().addItem(copy);

				plugin.changeToken(p, -plugin.getConfig().getLong("Shop." + plugin.inv.first(item) + ".tokens"));

				p.sendMessage(plugin.tcc(SimpleTokens.prefix + String.format("&7You have bought %s for %s tokens",
						item.getType().toString().toLowerCase().replace('_', ' '), plugin.getConfig().getLong("Shop." + plugin.inv.first(item) + ".tokens"))));
			} else if (item != null) {
				p.sendMessage(plugin.tcc(SimpleTokens.prefix + plugin.getConfig().getString("Messages.not_enough_tokens")));
			}
			// Cancelling keeps the display item in the shop, and closing means each purchase needs
			// a reopened shop.
			e.setCancelled(true);
			p.closeInventory();
		}
	}
}
