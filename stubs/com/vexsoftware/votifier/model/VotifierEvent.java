// Stand-in for Votifier, written from this plug-in's calls.
package com.vexsoftware.votifier.model;

public class VotifierEvent {

	private final Vote vote;

	public VotifierEvent(Vote vote) {
		this.vote = vote;
	}

	public Vote getVote() {
		return vote;
	}
}
