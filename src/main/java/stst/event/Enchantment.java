/*
 * Pays the enchanting player the Event.enchant amount through changeToken and tells them with
 * Messages.enchant, whose %s takes that same amount.
 */
package stst.event;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

import stst.main.SimpleTokens;

public class Enchantment implements Listener {

	SimpleTokens plugin;

	public Enchantment(SimpleTokens instance) {

		plugin = instance;
	}

	@EventHandler
	public void onEnchant(EnchantItemEvent e) {

		Player p = e.getEnchanter();

		plugin.changeToken(p, plugin.getConfig().getInt("Event.enchant"));
		p.sendMessage(plugin.tcc(SimpleTokens.prefix + String.format(plugin.getConfig().getString("Messages.enchant"), plugin.getConfig().getInt("Event.enchant"))));
	}
}
