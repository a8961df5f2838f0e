package stst.event;

import java.time.LocalDate;
import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import stst.main.SimpleTokens;

public class Join implements Listener {
	SimpleTokens plugin;

	public Join(SimpleTokens instance) {
		plugin = instance;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {

		Date date = new Date();

		Player p = e.getPlayer();

		try {

			// Only the day of the month is stored: stored 14 and today 15 pays, as does a month's last
			// day on the 1st after it, while the same day or a two-day gap does not.
			if (plugin.getConfig().getInt("Database." + p.getUniqueId() + ".lastjoindate") == LocalDate.now().minusDays(1).getDayOfMonth()) {

				plugin.changeToken(p, plugin.getConfig().getInt("Event.dailyreward"));
				p.sendMessage(plugin.tcc(SimpleTokens.prefix + plugin.getConfig().getString("Messages.dailyreward")));
			}

		} catch (Exception ex) {
			plugin.getConfig().set("Database." + p.getUniqueId() + ".lastjoindate", date.getDate());
		}
		// The stored day is overwritten on every join, whether or not the reward was paid.
		plugin.getConfig().set("Database." + p.getUniqueId() + ".lastjoindate", date.getDate());
	}
}
