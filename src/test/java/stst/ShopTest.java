/*
 * Opens the token shop on a config that registers slots 0 and 4 and checks how the shop is drawn
 * and what clicks in it do. Slot 0 falls back to the default diamond entry, and slot 4 is an apple
 * that costs 5 tokens.
 */
package stst;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stst.main.SimpleTokens;

class ShopTest extends ServerTest {

	@BeforeEach
	void openShop() throws Exception {
		restart("Shop:\n  register: [0, 4]\n  4:\n    material: APPLE\n    amount: 2\n    name: '&cApple'\n    tokens: 5\n    lore: ['&7cheap']\n");
		run("join Steve", "op Steve");
	}

	@Test
	void shopDrawsEachItemInItsSlot() throws Exception {
		// Names and lore appear with '&' codes translated, and the diamond's price comes from its
		// default lore.
		assertPrints("[Steve] opens §6Shop {0=DIAMOND x3 §aDiamond [§720$], 4=APPLE x2 §cApple [§7cheap]}", run("Steve: tokens shop"));
	}

	@Test
	void clickBuysWhenTokensCoverThePrice() throws Exception {
		// 7 tokens cover the 5-token apple and leave 7 - 5 = 2.
		String out = run("tokens set Steve 7", "Steve: tokens shop", "click Steve 4");
		assertPrints("[Steve] gets APPLE x2 §cApple\n", out);
		assertPrints("[Steve] " + PREFIX + "§7You have bought apple for 5 tokens", out);
		assertEquals(2, saved("Steve"));
		// The apple is still in the shop, so the click was cancelled; an uncancelled click empties
		// the slot.
		assertEquals("APPLE x2 §cApple [§7cheap]", SimpleTokens.plug.inv.getItem(4).toString());
		// The shop closes after a purchase.
		assertNull(Bukkit.getPlayer("Steve").getOpenInventory());
		out = run("Steve: tokens shop", "click Steve 4");
		// 2 tokens are less than the price of 5, so the purchase is refused and the apple stays.
		assertPrints("[Steve] " + PREFIX + "§cYou don't have enough tokens!", out);
		assertNotNull(SimpleTokens.plug.inv.getItem(4));
		assertEquals(2, saved("Steve"));
		run("Steve: tokens shop");
		// A click on an empty slot prints nothing, yet the shop still closes.
		assertEquals("", run("click Steve 2"));
		assertNull(Bukkit.getPlayer("Steve").getOpenInventory());
		assertEquals("", run("click Steve 0"));
		// With no shop open, the click falls on Steve's own inventory, whose slot 0 held the
		// bought apple; it is gone, so that click was not cancelled.
		assertNull(Bukkit.getPlayer("Steve").getInventory().getItem(0));
	}
}
