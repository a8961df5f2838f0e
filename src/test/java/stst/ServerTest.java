package stst;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the stand-in server on a fresh config.yml and reads what it prints. */
abstract class ServerTest {

	static final File CONFIG = new File("plugins/SimpleTokens/config.yml");
	static final String PREFIX = "§8[§5SimpleTokens§8]";

	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		restart(null);
		out.reset();
	}

	@AfterEach
	void restore() {
		System.setOut(stdout);
	}

	/** Starts a new server on config.yml holding this YAML, or on none. */
	void restart(String yaml) throws Exception {
		CONFIG.delete();
		if (yaml != null) {
			CONFIG.getParentFile().mkdirs();
			Files.write(CONFIG.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
		}
		server = new Server();
	}

	/** Runs console lines and returns what was printed since the last call. */
	String run(String... lines) throws Exception {
		for (String line : lines) {
			server.run(line);
		}
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	/** The balance saved in config.yml. */
	static long saved(String player) throws Exception {
		return new FileConfiguration(CONFIG).getLong("Database." + Bukkit.getPlayer(player).getUniqueId() + ".tokens");
	}

	static int count(String expected, String output) {
		return output.split(Pattern.quote(expected), -1).length - 1;
	}

	static void assertPrints(String expected, String output) {
		assertTrue(output.contains(expected), output);
	}
}
