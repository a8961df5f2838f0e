/*
 * Drives the tokens command through console lines and player lines and checks both the chat text
 * printed and the balances saved to config.yml. A line starting "Name:" is sent as that player,
 * and any other line is sent as the console. Each test starts from the fresh config that
 * ServerTest sets up, joins its players and ops the one who gives restricted subcommands, because
 * the non-op player in answersMistakes is refused.
 */
package stst;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

	@Test
	void helpShowsNineTranslatedLines() throws Exception {
		String out = run("tokens");
		// The nine lines match the size of the default Messages.help list, so any other console
		// output would break this count; split drops the trailing empty piece after the last
		// newline.
		assertEquals(9, out.split("\n").length);
		assertPrints("[CONSOLE] §5SimpleTokens Help:\n", out);
		// An '&' left in the output would mean a help line was printed without its colour codes
		// being translated.
		assertFalse(out.contains("&"));
	}

	@Test
	void setAddAndDepositChangeTheTargetsBalance() throws Exception {
		// Steve is opped because a player who is not op is refused every one of these subcommands.
		run("join Steve", "join Alex", "op Steve");
		assertPrints("[Steve] " + PREFIX + "§7Alex's tokens were set to 20", run("Steve: tokens set Alex 20"));
		assertEquals(20, saved("Alex"));
		// The expected text has no space before "tokens", and assertPrints matches it exactly as
		// printed.
		assertPrints("[Steve] " + PREFIX + "§7The player Alex has 20tokens", run("Steve: tokens get Alex"));
		String out = run("Steve: tokens add Alex 5");
		assertPrints("[Steve] " + PREFIX + "§7Successfully added 5 tokens to Alex", out);
		assertPrints("[Alex] " + PREFIX + "§7You got 5 tokens from Steve", out);
		assertEquals(25, saved("Alex"));
		assertPrints("[Steve] " + PREFIX + "§7Successfully removed 7 tokens from Alex", run("Steve: tokens deposit Alex 7"));
		// Deposit takes tokens away: 20 set, plus 5 added gives 25, minus 7 deposited gives 18.
		assertEquals(18, saved("Alex"));
	}

	@Test
	void sendMovesTokensOnlyWhenPositiveAndCovered() throws Exception {
		// The console sets both starting balances, so the test does not depend on what a join
		// pays.
		run("join Steve", "join Alex", "op Steve", "tokens set Steve 10", "tokens set Alex 0");
		String out = run("Steve: tokens send Alex 4");
		assertPrints("[Steve] " + PREFIX + "§7Successfully sent 4 tokens to Alex", out);
		assertPrints("[Alex] " + PREFIX + "§7You got 4 tokens from Steve", out);
		// Steve has 10 - 4 = 6 left, so sending 7 is refused and no tokens move.
		assertPrints("[Steve] " + PREFIX + "§cYou don't have enough tokens!", run("Steve: tokens send Alex 7"));
		// A zero amount is answered as incorrect input rather than as a lack of tokens.
		assertPrints("[Steve] " + PREFIX + "§cIncorrect input!", run("Steve: tokens send Alex 0"));
		// Only the first send went through: Steve has 10 - 4 = 6 and Alex has 0 + 4 = 4.
		assertEquals(6, saved("Steve"));
		assertEquals(4, saved("Alex"));
	}

	@Test
	void reloadReadsConfigFromDisk() throws Exception {
		String yaml = new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
		// The file is changed on disk without a restart, so the new text can only appear if reload
		// reads the file again.
		Files.write(CONFIG.toPath(), yaml.replace("Successfully reloaded the config", "Read again").getBytes(StandardCharsets.UTF_8));
		assertPrints("[CONSOLE] " + PREFIX + "§7Read again", run("tokens reload"));
	}

	@Test
	void answersMistakes() throws Exception {
		run("join Steve", "join Alex", "op Steve");
		// Alex is not op, so each of the five subcommands is refused, including get for another
		// player.
		String out = run("Alex: tokens get Steve", "Alex: tokens add Steve 1", "Alex: tokens deposit Steve 1",
				"Alex: tokens set Steve 1", "Alex: tokens send Steve 1");
		// Passing out as the message shows the full output if the count is wrong.
		assertEquals(5, count("[Alex] " + PREFIX + "§c You are not allowed to do that", out), out);
		// Herobrine never joined, so the target lookup finds no online player.
		assertPrints("[CONSOLE] " + PREFIX + "§cThis player isn't online!", run("tokens add Herobrine 5"));
		// Both a non-numeric amount and a missing amount get "Incorrect input!" instead of the
		// usage text.
		out = run("Steve: tokens add Alex abc", "Steve: tokens add Alex");
		assertEquals(2, count("[Steve] " + PREFIX + "§cIncorrect input!", out), out);
	}
}
