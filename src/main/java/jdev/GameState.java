/*
 * Game canvas holding the state it shares with screens; it paints the current screen, or black
 * when there is none, and passes key presses to it. The thread started by the host bumps tick slot
 * 0 and repaints every 100 ms until it is interrupted. Layout points are parsed lazily from a text
 * resource into the items vector and returned offset by a centre point.
 */
package jdev;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameState extends Canvas implements Runnable {

	final Display display;
	final int[] ticks = new int[4];
	final int[] modes = new int[4];
	int repaintFlags;
	int stateCode;
	boolean locked;
	boolean allowReload;
	final Vector items = new Vector();
	final Image iconSheet;
	BaseScreen screen;

	GameState(Display display) throws IOException
	{
		this.display = display;
		iconSheet = Image.createImage("/icons.png");
		GameUtil.screenWidth = getWidth();
		GameUtil.screenHeight = getHeight();
	}

	void setMode(int slot, int mode, boolean reset) {
		modes[slot] = mode;
		if (reset) {
			ticks[slot] = 0;
		}
	}

	// point index of layout mode, read from /layout<mode>.txt into an empty items
	short[] layoutPoint(short[] out, Vector items, int cx, int cy, int mode, int index) {
		// The cache is only filled when it is empty, so callers must clear items before asking for
		// a different mode's layout.
		if (items.isEmpty()) {
			readLayout(items, mode);
		}
		short[] p = (short[]) items.elementAt(index);
		if (out == null) {
			out = new short[2];
		}
		out[0] = (short) (cx + p[0]);
		out[1] = (short) (cy + p[1]);
		return out;
	}

	private void readLayout(Vector items, int mode) {
		try {
			InputStream in = getClass().getResourceAsStream("/layout" + mode + ".txt");
			short[] p = new short[2];
			// Each run of digits ends at any non-digit, a minus seen before it makes it negative,
			// and every two numbers form one point, so "-3,12" yields {-3, 12}.
			int n = 0, v = 0, sign = 1, c;
			boolean digits = false;
			do {
				c = in.read();
				if (c == '-') {
					sign = -1;
				} else if (c >= '0' && c <= '9') {
					v = v * 10 + c - '0';
					digits = true;
				} else if (digits) {
					p[n++] = (short) (sign * v);
					if (n == 2) {
						items.addElement(p);
						p = new short[2];
						n = 0;
					}
					v = 0;
					sign = 1;
					digits = false;
				}
			} while (c != -1);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	// a rounded panel with a shadow offset by shadow and a frame thick pixels wide
	void drawPanel(Graphics g, int x, int y, int w, int h, int fill, int arcW, int arcH, int border, int shadow, int thick) {
		g.setColor(border);
		g.fillRoundRect(x + shadow, y + shadow, w, h, arcW, arcH);
		g.fillRoundRect(x, y, w, h, arcW, arcH);
		g.setColor(fill);
		// The fill is inset by thick on every side, leaving a border-coloured frame; the shadow
		// rectangle is drawn first so the panel covers it.
		g.fillRoundRect(x + thick, y + thick, w - (thick << 1), h - (thick << 1), arcW, arcH);
	}

	// clip is the frame's x, y, w, h in the sheet; null takes frame number frame of a strip of square frames
	void drawImage(Graphics g, Image sheet, int x, int y, int frame, int transform, short[] clip) {
		int s = sheet.getHeight();
		if (clip == null) {
			// Square frames sit side by side, so frame 2 of a sheet 16 pixels high is the region
			// at x 32, y 0, 16 by 16.
			clip = new short[] {(short) (frame * s), 0, (short) s, (short) s};
		}
		g.drawRegion(sheet, clip[0], clip[1], clip[2], clip[3], transform, x, y, Graphics.TOP | Graphics.LEFT);
	}

	void redraw() {
		repaint();
	}

	protected void paint(Graphics g) {
		if (screen == null) {
			g.setColor(0);
			g.fillRect(0, 0, getWidth(), getHeight());
		} else {
			screen.drawMenu(g);
		}
	}

	protected void keyPressed(int keyCode) {
		if (screen != null) {
			screen.handleKeyPress(keyCode);
		}
	}

	public void run() {
		while (true) {
			ticks[0]++;
			repaint();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
