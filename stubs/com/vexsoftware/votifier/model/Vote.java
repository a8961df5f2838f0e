// Stand-in for Votifier, written from this plug-in's calls.
package com.vexsoftware.votifier.model;

public class Vote {

	private final String username;

	public Vote(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}
