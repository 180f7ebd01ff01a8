/*
 * The loop runs on its own thread; each pass runs one frame and then sleeps for the rest of a 50
 * ms budget. A frame locks the canvas, dispatches pending server messages, passes input to an open
 * dialog or else to the current screen, updates the screen that is current afterwards, ends the
 * frame in GameState, and then repaints. paint takes the same lock, so drawing never overlaps a
 * frame's changes. Key and pointer events go straight to GameState.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/*
 * The canvas and its frame loop: the server's answers, then the keys and the pointer into the
 * open dialog or the current screen, then update and paint, twenty times a second.
 */
public final class AppHolder extends Canvas implements Runnable {
    public static AppHolder canvas;
    /**
     * Clearing this ends the loop after the current pass; an interrupted sleep also ends it.
     */
    public static boolean running = true;
    private static final int SPLASH_FRAMES = 30;

    public final void run() {
        while (running) {
            long start = System.currentTimeMillis();
            frame();
            long spent = System.currentTimeMillis() - start;
            try {
                // The sleep is never shorter than 10 ms: a 45 ms frame sleeps 10 ms, not 5, and a
                // 70 ms frame also sleeps 10 ms.
                Thread.sleep(Math.max(10, 50 - spent));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void frame() {
        // When no screen is current after SPLASH_FRAMES frames, the dialog is shown in its place.
        if (GameState.current == null && GameState.frameCount >= SPLASH_FRAMES) {
            Dialog.getInstance().show();
        }
        synchronized (this) {
            ServerReader.dispatchPending();
            BaseScreen screen = GameState.current;
            if (screen != null) {
                // When handleDialogs returns true, the current screen gets no input in this frame.
                if (!GameState.handleDialogs()) {
                    screen.handleInput();
                }
                // GameState.current is read again because handleInput may have switched screens,
                // so the screen now current gets the update.
                GameState.current.update();
            }
            GameState.endFrame();
        }
        repaint();
        // serviceRepaints waits until the pending paint has run, so the next frame starts only
        // after drawing.
        serviceRepaints();
    }

    protected final void paint(Graphics g) {
        synchronized (this) {
            if (GameState.current == null) {
                GameState.ui.drawSplash(g);
                return;
            }
            GameState.current.paint(g);
            GameState.paintDialogs(g);
        }
    }

    protected final void keyPressed(int keyCode) {
        int action = 0;
        try {
            // getGameAction throws for a key code that is not valid; the action then stays 0.
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
        }
        GameState.keyPressed(keyCode, action);
    }

    protected final void keyRepeated(int keyCode) {
        // A held key repeats as fresh presses.
        keyPressed(keyCode);
    }

    protected final void pointerPressed(int x, int y) {
        // Pointer phases go to GameState as codes: 0 press, 1 drag, 2 release.
        GameState.pointer(0, x, y);
    }

    protected final void pointerDragged(int x, int y) {
        GameState.pointer(1, x, y);
    }

    protected final void pointerReleased(int x, int y) {
        GameState.pointer(2, x, y);
    }
}
