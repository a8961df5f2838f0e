/*
 * Changes token balances when any entity dies. A dying player gets the Event.death amount, and a
 * player who killed the entity, whether player or mob, gets Event.kill, each with a Messages text
 * filled in by String.format. Both changes go through the plugin's changeToken.
 */
package stst.event;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

import stst.main.SimpleTokens;

public class Death implements Listener {

	SimpleTokens plugin;

	public Death(SimpleTokens instance) {

		plugin = instance;
	}

	@EventHandler
	public void onDeath(EntityDeathEvent e) {

		String name = e.getEntity().getName();

		try {
			// This validates that the entity is a player

			if (e.getEntity().getType() == EntityType.PLAYER) {

				plugin.changeToken(Bukkit.getPlayer(name), plugin.getConfig().getInt("Event.death"));
				Bukkit.getPlayer(name).sendMessage(plugin.tcc(SimpleTokens.prefix
						+ String.format(plugin.getConfig().getString("Messages.death"), plugin.getConfig().getInt("Event.death"))));
			}
			// getKiller() returns null when no player dealt the kill; the exception that follows
			// lands in the empty catch, so only the victim's change, if any, takes effect.
			if (e.getEntity().getKiller().getType() == EntityType.PLAYER) {

				plugin.changeToken(e.getEntity().getKiller(), plugin.getConfig().getInt("Event.kill"));
				e.getEntity().getKiller().sendMessage(plugin.tcc(SimpleTokens.prefix
						+ String.format(plugin.getConfig().getString("Messages.kill"), plugin.getConfig().getInt("Event.kill"), name)));
			}
		} catch (Exception ex) {
		}
	}
}
