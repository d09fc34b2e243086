/*
 * Stand-in for the Laya engine's JS bridge (layaair.game.browser.ConchJNI). The engine is not
 * here: each JS command the app sends is kept and printed, so the game's part can read it.
 */
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ConchJNI {
	/** Every command RunJS received, oldest first. */
	public static final List<String> commands = new ArrayList<String>();

	public static synchronized void RunJS(String js) {
		commands.add(js);
		System.out.println("[JS] " + js);
	}
}
