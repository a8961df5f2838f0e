/*
 * Checks what enabling writes to config.yml, the public token API, how the MySQL settings are
 * used, and that shutdown saves the vote count. Results are read back from config.yml on disk, as
 * the plug-in left it.
 */
package stst;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.SQLException;

import org.bukkit.Bukkit;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

import stst.main.SimpleTokens;

class PluginTest extends ServerTest {

	@Test
	void enableWritesDefaultsAndHooksVotifier() throws Exception {
		// With no config file on disk, enabling has to write every default.
		restart(null);
		// run() with no lines only returns what was printed since the restart, here the output of
		// onEnable.
		assertPrints("[SimpleTokens] Votifier hook successfull", run());
		FileConfiguration config = new FileConfiguration(CONFIG);
		assertEquals("config", config.getString("Settings.backend"));
		assertEquals(20, config.getInt("Event.dailyreward"));
		assertEquals(9, config.getStringList("Messages.help").size());
		assertEquals("DIAMOND", config.getString("Shop.0.material"));
	}

	@Test
	void tokenApiChangesWhatCommandsShow() throws Exception {
		run("join Steve", "op Steve");
		// A join leaves Steve with 10 tokens.
		assertPrints("[Steve] " + PREFIX + "§7You have 10 tokens", run("Steve: tokens get"));
		// The API call adds 5 to the 10, and the next get command shows 15.
		SimpleTokens.plug.changeToken(Bukkit.getPlayer("Steve"), 5);
		assertPrints("[Steve] " + PREFIX + "§7You have 15 tokens", run("Steve: tokens get"));
	}

	@Test
	void openConnectionUsesTheMysqlSettings() throws Exception {
		String mysql = "mysql:\n  host: 127.0.0.1\n  port: '3306'\n  username: root\n  password: ''\n  database: ";
		restart(mysql + "no_such_database\n");
		assertThrows(SQLException.class, SimpleTokens.plug::openConnection);
		restart(mysql + "test\n");
		SimpleTokens.plug.openConnection();
	}

	@Test
	void disableSavesTheVoteCount() throws Exception {
		run("join Steve", "vote Steve");
		// The vote is kept in memory only, so the file still holds 0 until the plug-in is
		// disabled.
		assertEquals(0, new FileConfiguration(CONFIG).getInt("VoteParty.currentVotes"));
		server.stop();
		assertEquals(1, new FileConfiguration(CONFIG).getInt("VoteParty.currentVotes"));
	}
}
