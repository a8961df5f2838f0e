// Stand-in for the Bukkit API, written from this plug-in's calls.
package org.bukkit.entity;

public class LivingEntity {

	private final String name;
	private final EntityType type;
	private Player killer;

	public LivingEntity(String name, EntityType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public EntityType getType() {
		return type;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}
}
