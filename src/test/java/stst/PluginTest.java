package stst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class PluginTest extends ServerTest {

	@Test
	void enableWritesDefaultsAndHooksVotifier() throws Exception {
		restart(null);
		assertPrints("[SimpleTokens] Votifier hook successfull", run());
		FileConfiguration config = new FileConfiguration(CONFIG);
		assertEquals("config", config.getString("Settings.backend"));
		assertEquals(20, config.getInt("Event.dailyreward"));
		assertEquals(9, config.getStringList("Messages.help").size());
		assertEquals("DIAMOND", config.getString("Shop.0.material"));
	}

	@Test
	void disableSavesTheVoteCount() throws Exception {
		run("join Steve", "vote Steve");
		assertEquals(0, new FileConfiguration(CONFIG).getInt("VoteParty.currentVotes"));
		server.stop();
		assertEquals(1, new FileConfiguration(CONFIG).getInt("VoteParty.currentVotes"));
	}
}
