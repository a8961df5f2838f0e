// Stand-in for the Bukkit API, written from this plug-in's calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private int amount = 1;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this.type = type;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type);
		amount = stack.amount;
		meta = stack.getItemMeta();
	}

	public Material getType() {
		return type;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** A copy: changes count only once handed back to setItemMeta. */
	public ItemMeta getItemMeta() {
		return new ItemMeta(meta);
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = new ItemMeta(meta);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack)) {
			return false;
		}
		ItemStack stack = (ItemStack) other;
		return type == stack.type && amount == stack.amount && meta.equals(stack.meta);
	}

	@Override
	public int hashCode() {
		return type.hashCode() + amount;
	}

	@Override
	public String toString() {
		// Prints type, amount and meta as the tests match them, not in Bukkit's ItemStack{...}
		// form.
		return type + " x" + amount + meta;
	}
}
