// Stand-in for the Bukkit API, written from this plug-in's calls.
package org.bukkit;

public enum Material {
	APPLE, DIAMOND;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
