package stst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class EventTest extends ServerTest {

	@Test
	void deathPaysAndKillEarns() throws Exception {
		run("join Steve", "join Alex", "tokens set Steve 20", "tokens set Alex 20");
		String out = run("kill Alex Steve");
		assertPrints("[Alex] " + PREFIX + "§7You got -10 tokens", out);
		assertPrints("[Steve] " + PREFIX + "§7You got 10 tokens by killing Alex", out);
		run("kill ZOMBIE Steve");
		assertEquals(10, saved("Alex"));
		assertEquals(40, saved("Steve"));
	}

	@Test
	void enchantPays() throws Exception {
		run("join Steve", "tokens set Steve 0");
		assertPrints("[Steve] " + PREFIX + "§7You got 10 by enchanting an item", run("enchant Steve"));
		assertEquals(10, saved("Steve"));
	}

	@Test
	void dailyRewardPaysOnceTheDayAfter() throws Exception {
		String uuid = "5627dd98-e6be-3c21-b8a8-e92344183641"; // Steve's offline-mode UUID
		restart("Database:\n  " + uuid + ":\n    tokens: 5\n    lastjoindate: " + (LocalDate.now().getDayOfMonth() - 1) + "\n");
		assertPrints("[Steve] " + PREFIX + "§7You got your daily reward!", run("join Steve"));
		run("join Steve");
		assertEquals(25, saved("Steve"));
	}
}
