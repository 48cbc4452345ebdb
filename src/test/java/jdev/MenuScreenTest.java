/*
 * Runs the real MIDlet in a headless emulator and checks the menu through the game canvas:
 * painting into a recording Graphics, cursor moves, what firing each entry opens, and closing.
 * Each test installs a fresh mode-8 menu with the lock and state code cleared, all on the event
 * thread.
 */
package jdev;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.FutureTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class MenuScreenTest {

	static GameHost host;
	static GameState game;
	static MenuScreen menu;

	@BeforeClass
	public static void start() {
		// In-memory record stores and the system class loader let the emulator load GameHost from
		// the test's own classes, so the cast below holds.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "jdev.GameHost"});
		host = (GameHost) MIDletBridge.getCurrentMIDlet();
		game = host.game;
	}

	// runs the steps on the event thread, where the phone paints and sends keys, and waits for them
	static void serially(Runnable steps) throws Exception {
		FutureTask<Object> task = new FutureTask<Object>(steps, null);
		Display.getDisplay(host).callSerially(task);
		task.get();
	}

	@Before
	public void freshMenu() throws Exception {
		serially(() -> {
			game.screen = menu = new MenuScreen(host);
			menu.mode = 8;
			game.locked = false;
			game.stateCode = 0;
			// Fills game.items with layout 8's points when it is empty, so later point calls read
			// the cache.
			point(0);
		});
	}

	static short[] point(int index) {
		return game.layoutPoint(null, game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, 8, index);
	}

	// fire on the selected entry; the dialog's text, or null when none is shown
	static String open() {
		game.allowReload = false;
		game.modes[0] = 0;
		Object before = Display.getDisplay(host).getCurrent();
		game.keyPressed(-5);
		Object shown = Display.getDisplay(host).getCurrent();
		// A changed current displayable means an alert appeared; anything else counts as no
		// dialog.
		return shown != before ? ((Alert) shown).getString() : null;
	}

	@Test
	public void drawsTheMenu() throws Exception {
		final Hashtable<String, String> texts = new Hashtable<String, String>();
		final Vector<String> panels = new Vector<String>();
		serially(() -> game.paint(new Graphics() {
			int color;

			public void setColor(int c) {
				color = c;
			}

			public void drawString(String s, int x, int y, int anchor) {
				texts.put(s, x + " " + color);
			}

			public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
				panels.addElement(x + " " + y + " " + w + " " + h);
			}
		}));
		String[] titles = {"Nhân Vật", "Túi Đồ", "Kỹ Năng", "Nhiệm Vụ", "Bản Đồ", "Huy Chương", "Hệ Thống", "Cheat"};
		for (int i = 0; i < 8; i++) {
			// Each title should be centred between the x values of points 4+2i and 5+2i, and only
			// the last one is red.
			int center = (point(4 + 2 * i)[0] + point(5 + 2 * i)[0]) / 2;
			assertEquals(titles[i], center + " " + (i == 7 ? 0xFF0000 : 5912108), texts.get(titles[i]));
		}
		short[] frame = point(2);
		int w = GameUtil.screenWidth - 2 * frame[0];
		assertTrue(panels.contains(frame[0] + " " + frame[1] + " " + w + " " + (point(3)[1] - frame[1])));
	}

	@Test
	public void movesTheCursor() throws Exception {
		int[] keys = {-4, 56, -2, -2, -2, 54, 52, 50, -3, -1, 48};
		// Entries sit in two columns: left and right toggle within a row, while up and down move
		// by two and wrap, so down from 7 gives 1; key 48 changes nothing.
		int[] selected = {1, 3, 5, 7, 1, 0, 1, 7, 6, 4, 4};
		serially(() -> {
			for (int i = 0; i < keys.length; i++) {
				game.keyPressed(keys[i]);
				assertEquals("after key " + i, selected[i], menu.selected);
			}
		});
	}

	@Test
	public void opensTheSelectedEntry() throws Exception {
		serially(() -> {
			game.keyPressed(-2);
			assertNull(open());
			// Entry 2 opens mode 8 with no dialog, empties the layout cache and sets the reload
			// flag.
			assertEquals(8, game.modes[0]);
			assertTrue(game.items.isEmpty());
			assertTrue(game.allowReload);
		});
	}

	@Test
	public void lockedOpensOnlyTheSystemEntry() throws Exception {
		serially(() -> {
			game.locked = true;
			// When locked, entry 0 only shows a notice; moving up wraps to entry 6, which still
			// opens mode 12.
			assertEquals("Tạm thời không thể sử dụng", open());
			assertEquals(0, game.modes[0]);
			game.keyPressed(-1);
			assertNull(open());
			assertEquals(12, game.modes[0]);
		});
	}

	@Test
	public void arenaBlocksOnlyTheMap() throws Exception {
		serially(() -> {
			// Code 62 blocks entry 4 with a notice and leaves the menu mode, the repaint flags,
			// the mode slot and the 20 cached points untouched.
			game.stateCode = 62;
			game.keyPressed(-2);
			game.keyPressed(-2);
			menu.mode = 3;
			game.repaintFlags = 0;
			assertEquals("Trong Đấu Trường không thể mở bản đồ", open());
			assertEquals(3, menu.mode);
			assertEquals(0, game.repaintFlags);
			assertEquals(0, game.modes[0]);
			assertEquals(20, game.items.size());
			// Entry 5 still opens under code 62; under code 63, entry 4 opens mode 10.
			game.keyPressed(-4);
			assertNull(open());
			assertEquals(11, game.modes[0]);
			game.stateCode = 63;
			game.keyPressed(-3);
			assertNull(open());
			assertEquals(10, game.modes[0]);
		});
	}

	@Test
	public void rightSoftKeyClosesTheMenu() throws Exception {
		serially(() -> {
			game.allowReload = true;
			game.keyPressed(-7);
			// Soft key -7 is expected to drop the screen and clear the reload flag.
			assertNull(game.screen);
			assertFalse(game.allowReload);
		});
	}
}
