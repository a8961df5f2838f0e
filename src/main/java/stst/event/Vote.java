/*
 * Credits each Votifier vote with Event.vote tokens for the named player and counts votes in
 * VoteParty.currentVotes. Every VoteParty.votes-th vote runs VoteParty.commands from the console.
 * Without VoteParty.userandom, all commands run in list order; with it, random indexes are drawn,
 * sorted and run until a repeat shows up.
 */
package stst.event;

import com.vexsoftware.votifier.model.VotifierEvent;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import stst.main.SimpleTokens;

public class Vote implements Listener {
	SimpleTokens plugin;
	public Vote(SimpleTokens instance) {
		plugin = instance;
	}
	
	@EventHandler
	public void onVote(VotifierEvent e) {
		
		Player p = Bukkit.getPlayer(e.getVote().getUsername());

		plugin.changeToken(p, plugin.getConfig().getInt("Event.vote"));
		
		// The count including this vote is tested, so with VoteParty.votes 20 a party fires on the
		// 20th, 40th, ... vote.
		int votes = plugin.getConfig().getInt("VoteParty.currentVotes");
		plugin.getConfig().set("VoteParty.currentVotes", votes+1);
		
		if((votes + 1) % plugin.getConfig().getInt("VoteParty.votes") == 0)
		{
			int[] rand = new int[plugin.getConfig().getList("VoteParty.commands").size()];
			
			if(plugin.getConfig().getBoolean("VoteParty.userandom"))
			{

				for(int i = 0; i < rand.length; i++)
				{
					// random(0, n) returns 0 to n-1, so every draw is a valid index into the
					// command list.
					rand[i] = random(0, rand.length);
				}
				
				// Sorting puts equal indexes next to each other, which the repeat check below
				// depends on.
				Arrays.sort(rand);
				
				boolean used = false;
				
				for(int i = 0; i < rand.length; i++)
				{
					if(!used)
					{
						plugin.getServer().dispatchCommand(Bukkit.getConsoleSender(), plugin.getConfig().getList("VoteParty.commands").get(rand[i]).toString());
		             
						// Once two neighbours match, used stays true and no later command runs;
						// sorted draws 0,1,1 run commands 0 and 1, while 0,0,2 run only command 0.
						if(i + 1 < rand.length && rand[i] == rand[i+1])
						{
							used = true;
						}
					}
				}
				return;
			} else {
				
				for(int i = 0; i < plugin.getConfig().getList("VoteParty.commands").size(); i++)
				{
					plugin.getServer().dispatchCommand(Bukkit.getConsoleSender(), plugin.getConfig().getList("VoteParty.commands").get(i).toString());
				}
			}
			return;
		}
		
	}
	
private static int random(int min, int max) {
        
        // Math.random() lies in [0, 1), so the result lies in [min, max).
        return (int) (Math.random() * (max - min) + min);
	}
	
}
