import java.io.File;
import java.io.FileWriter;

/*
 * Starts the game-server stand-in on a free port and the MIDlet under MicroEmulator's headless
 * device (240x320, pointer on) pointed at it, and lets a test act between two frames.
 */
final class GameHarness {
    static StubServer server;

    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = new StubServer("stubs/accounts.txt");
        server.listen(0);
        File jad = File.createTempFile("game", ".jad");
        jad.deleteOnExit();
        FileWriter w = new FileWriter(jad);
        w.write("MIDlet-1: Game, , GameMidlet\nMIDlet-Name: Game\nMIDlet-Vendor: Game\nMIDlet-Version: 1.0.8\n"
                + "Server-Host: 127.0.0.1\nServer-Port: " + server.port() + "\n");
        w.close();
        org.microemu.app.Headless.main(new String[] {"--propertiesjad", jad.getPath(), "--appclassloader", "system",
            "--resizableDevice", "240", "320", "--rms", "memory", "GameMidlet"});
        waitFor(new Condition() {
            public boolean holds() {
                return GameState.current != null;
            }
        });
    }

    interface Condition {
        boolean holds();
    }

    /** Waits up to ten seconds, checking between frames. */
    static void waitFor(Condition c) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (AppHolder.canvas != null) {
                synchronized (AppHolder.canvas) {
                    if (c.holds()) {
                        return;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out on " + GameState.current + ", message: " + GameState.message);
    }

    /** Waits until the frame loop has run more than this many frames. */
    static void waitFrames(int frames) throws InterruptedException {
        final int frame = GameState.frameCount + frames;
        waitFor(new Condition() {
            public boolean holds() {
                return GameState.frameCount > frame;
            }
        });
    }

    /** Types text as the phone's keys would, into the field or dialog that has the focus. */
    static void type(String text) throws InterruptedException {
        synchronized (AppHolder.canvas) {
            for (int i = 0; i < text.length(); i++) {
                GameState.keyPressed(text.charAt(i), 0);
            }
        }
        Thread.sleep(150);
    }

    /** Presses a key slot (2, 4, 6, 8, 5 fire, 10 and 11 the soft keys) for one frame. */
    static void press(int slot) throws InterruptedException {
        int[] codes = {2, -1, javax.microedition.lcdui.Canvas.UP, 8, -2, javax.microedition.lcdui.Canvas.DOWN,
            4, -3, javax.microedition.lcdui.Canvas.LEFT, 6, -4, javax.microedition.lcdui.Canvas.RIGHT,
            5, -5, javax.microedition.lcdui.Canvas.FIRE, 10, -6, 0, 11, -7, 0};
        for (int i = 0; i < codes.length; i += 3) {
            if (codes[i] == slot) {
                synchronized (AppHolder.canvas) {
                    GameState.keyPressed(codes[i + 1], codes[i + 2]);
                }
            }
        }
        Thread.sleep(150);
    }

    /** Logs in as "an", opens game (0 Tiến lên, 4 Xì dách, 5 3 cây, 6 Mậu binh, 7 Xì tố), room 1, table 1. */
    static BaseGame sitAt(int game) throws Exception {
        start();
        login("an", "123456");
        waitFor(new Condition() {
            public boolean holds() {
                return GameState.current == ParentScreen.getInstance();
            }
        });
        synchronized (AppHolder.canvas) {
            GameState.menu.selected = game;
            GameState.menu.execute();
        }
        waitFor(new Condition() {
            public boolean holds() {
                return GameState.current == RoomPickerScreen.getInstance();
            }
        });
        synchronized (AppHolder.canvas) {
            RoomPickerScreen.getInstance().openRoom();
        }
        waitFor(new Condition() {
            public boolean holds() {
                return GameState.current == GameSettings.getInstance();
            }
        });
        synchronized (AppHolder.canvas) {
            GameSettings.getInstance().execute();
        }
        waitFor(new Condition() {
            public boolean holds() {
                return GameState.current instanceof BaseGame;
            }
        });
        return (BaseGame) GameState.current;
    }

    /** Logs in from the login screen as a user of stubs/accounts.txt. */
    static void login(String name, String password) throws InterruptedException {
        type(name);
        press(8);
        type(password);
        press(5);
    }
}
