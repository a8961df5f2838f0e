/*
 * Fires join, death, enchant and vote events through console lines and checks the messages, the
 * saved balances and the vote counter. The daily-reward and vote-party tests restart on a
 * hand-written config. That config seeds the last join day or the vote threshold before any player
 * joins.
 */
package stst;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import stst.main.SimpleTokens;

class EventTest extends ServerTest {

	@Test
	void deathPaysAndKillEarns() throws Exception {
		run("join Steve", "join Alex", "tokens set Steve 20", "tokens set Alex 20");
		String out = run("kill Alex Steve");
		// The victim pays 10 on death, so Alex goes from 20 to 10.
		assertPrints("[Alex] " + PREFIX + "§7You got -10 tokens", out);
		assertPrints("[Steve] " + PREFIX + "§7You got 10 tokens by killing Alex", out);
		// A zombie killed by Steve pays him another 10: 20 + 10 for Alex + 10 for the zombie = 40.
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
		// lastjoindate holds only a day of the month, and here it is set to yesterday's day, with
		// 5 tokens already saved.
		restart("Database:\n  " + uuid + ":\n    tokens: 5\n    lastjoindate: " + LocalDate.now().minusDays(1).getDayOfMonth() + "\n");
		assertPrints("[Steve] " + PREFIX + "§7You got your daily reward!", run("join Steve"));
		run("join Steve");
		// 5 seeded plus the default daily reward of 20 gives 25, so the second join on the same
		// day paid nothing.
		assertEquals(25, saved("Steve"));
	}

	@Test
	void voteParty() throws Exception {
		// With a threshold of 2 votes, the first vote only pays and the second one starts the
		// party.
		restart("VoteParty:\n  votes: 2\n");
		run("join Steve", "tokens set Steve 0");
		// An empty result shows that the first vote ran no server command; it only paid the 10
		// tokens checked next.
		assertEquals("", run("vote Steve"));
		assertEquals(10, saved("Steve"));
		assertEquals("[Server] runs minecraft:give @a 264 6\n[Server] runs minecraft:give @a 266 12\n", run("vote Steve"));
		assertEquals(2, SimpleTokens.plug.getConfig().getInt("VoteParty.currentVotes"));
	}

	@Test
	void randomVotePartyPicksFromEveryCommand() throws Exception {
		// With a threshold of 1, every vote starts a party, and userandom makes each party pick
		// from the reward commands.
		restart("VoteParty:\n  votes: 1\n  userandom: true\n");
		run("join Steve");
		String out = run(Collections.nCopies(100, "vote Steve").toArray(new String[0]));
		int diamonds = count("[Server] runs minecraft:give @a 264 6\n", out);
		int gold = count("[Server] runs minecraft:give @a 266 12\n", out);
		// Over 100 parties, both commands are expected to come up at least once.
		assertTrue(diamonds > 0 && gold > 0, out);
		// No server command other than the two rewards may appear.
		assertEquals(count("[Server] runs", out), diamonds + gold);
	}
}
