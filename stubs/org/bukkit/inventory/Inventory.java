// Stand-in for the Bukkit API, written from this plug-in's calls.
package org.bukkit.inventory;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;

public class Inventory {

	private final Player holder;
	private final ItemStack[] items;
	private final String title;

	public Inventory(Player holder, int size, String title) {
		this.holder = holder;
		this.items = new ItemStack[size];
		this.title = title;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/** The first slot holding an equal stack, or -1. */
	public int first(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (item.equals(items[i])) {
				return i;
			}
		}
		return -1;
	}

	/** Puts a copy into the first empty slot. */
	public void addItem(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				items[i] = new ItemStack(item);
				System.out.println("[" + holder.getName() + "] gets " + item);
				return;
			}
		}
	}

	@Override
	public String toString() {
		Map<Integer, ItemStack> filled = new TreeMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				filled.put(i, items[i]);
			}
		}
		return title + " " + filled;
	}
}
