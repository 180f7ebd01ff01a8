/*
 * Logs in as "an", opens the "Bạn bè" entry of the main menu, and exercises the friends list, a
 * RoomRequests screen, through its soft-key menu. Row 0 of that menu adds a friend by name and row
 * 1 refreshes the list. addFriend waits for the server's exact reply in GameState.message and
 * dismisses it with fire.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class FriendsTest {
    /**
     * Fetched once. Waits compare GameState.current to it by identity, so getInstance must keep
     * returning this same object.
     */
    static RoomRequests list = RoomRequests.getInstance();

    @BeforeClass
    public static void openFriends() throws Exception {
        GameHarness.start();
        GameHarness.login("an", "123456");
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameState.current == ParentScreen.getInstance();
            }
        });
        ParentScreen m = ParentScreen.getInstance();
        synchronized (AppHolder.canvas) {
            // Moves the cursor by label rather than by index, so the order of the main menu does
            // not matter.
            while (!((MenuCommand) m.menuItems.elementAt(m.menuCursor)).label.equals("Bạn bè")) {
                m.menuCursor++;
            }
        }
        GameHarness.press(5);
        waitForList("BẠN BÈ");
    }

    static void waitForList(final String title) throws InterruptedException {
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                // Requiring no open message means any loading or error dialog has closed before
                // the list is used.
                return GameState.current == list && list.title.equals(title) && GameState.message == null;
            }
        });
    }

    static void menu(int row) throws InterruptedException {
        // Soft key 10 opens the menu, key 8 moves down one row per press, and fire picks the row.
        GameHarness.press(10);
        for (int i = 0; i < row; i++) {
            GameHarness.press(8);
        }
        GameHarness.press(5);
    }

    static void addFriend(String name, final String answer) throws InterruptedException {
        menu(0);
        GameHarness.type(name);
        GameHarness.press(5);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return answer.equals(GameState.message);
            }
        });
        GameHarness.press(5);
    }

    @Test
    public void anAddedFriendIsListedAfterARefreshAndAnUnknownNameIsAnswered() throws Exception {
        addFriend("binh", "Đã thêm binh vào danh sách bạn bè.");
        addFriend("khongco", "Tài khoản khongco không tồn tại.");
        menu(1);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return list.seats.size() == 1;
            }
        });
        // The row label combines the friend's name with their money in the display format.
        assertEquals("binh - 50.000$", ((MenuCommand) list.menuItems.elementAt(0)).label);
        // Fire on the only row opens the "THÔNG TIN" view for that seat.
        GameHarness.press(5);
        waitForList("THÔNG TIN");
        assertEquals("binh", ((Seat) list.seats.elementAt(0)).name);
    }
}
