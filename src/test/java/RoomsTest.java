/*
 * Walks the room picker and table settings of game 0 as one session. The a_ to e_ prefixes with
 * NAME_ASCENDING make each test begin on the screen the previous one left. The tests cover the
 * room list order, a password-locked table, the stake limit, a full table, and a kick by the table
 * owner. expectMessage waits for a message by its prefix and closes it with fire.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomsTest {
    private static void waitFor(final Object screen) throws InterruptedException {
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameState.current == screen;
            }
        });
    }

    private static void expectMessage(final String text) throws InterruptedException {
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                // A prefix match lets the end of the message, such as an amount, vary.
                return GameState.message != null && GameState.message.startsWith(text);
            }
        });
        GameHarness.press(5);
    }

    @Test
    public void a_roomsComeSortedUnderTheirCategoryHeaders() throws Exception {
        GameHarness.start();
        GameHarness.login("an", "123456");
        waitFor(ParentScreen.getInstance());
        GameHarness.press(5);
        GameHarness.press(5);
        waitFor(RoomPickerScreen.getInstance());
        StringBuffer list = new StringBuffer();
        for (int i = 0; i < RoomPickerScreen.getInstance().items.size(); i++) {
            RoomEntry room = (RoomEntry) RoomPickerScreen.getInstance().items.elementAt(i);
            // Header entries have id -1 and print as "|category"; rooms print as " id". The
            // expected string is categories 0 to 3, each followed by its two rooms in ascending
            // id.
            list.append(room.id == -1 ? "|" + room.category : " " + room.id);
        }
        assertEquals("|0 1 2|1 3 4|2 5 6|3 7 8", list.toString());
    }

    @Test
    public void b_theLockedTableSeatsOnlyWithItsPassword() throws Exception {
        // Fire in the room opens the table list. Key 8 moves down one row to the locked table,
        // which refuses "12" and takes "123", seating the player at table 2.
        GameHarness.press(5);
        waitFor(GameSettings.getInstance());
        GameHarness.press(8);
        GameHarness.press(5);
        GameHarness.type("12");
        GameHarness.press(5);
        expectMessage("Sai mật khẩu bàn.");
        // After the error is closed, fire again and then retype the password.
        GameHarness.press(5);
        GameHarness.type("123");
        GameHarness.press(5);
        waitFor(TienLenMode.instance);
        assertEquals(2, BaseGame.tableId);
    }

    /**
     * Opens the table menu with soft key 11, moves up twice, picks the stake entry with fire, and
     * submits the amount.
     */
    private static void typeStake(String amount) throws InterruptedException {
        GameHarness.press(11);
        GameHarness.press(2);
        GameHarness.press(2);
        GameHarness.press(5);
        GameHarness.type(amount);
        GameHarness.press(5);
    }

    @Test
    public void c_aStakeOverTheMaximumIsRefusedWithItsMessage() throws Exception {
        // 20000 is over the limit, so the bet stays at 100. The smaller 2000 is then accepted.
        typeStake("20000");
        expectMessage("Bạn chỉ có 100000.");
        assertEquals(100, BaseGame.bet);
        typeStake("2000");
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return BaseGame.bet == 2000;
            }
        });
    }

    @Test
    public void d_aFullTableWaitsUntilASeatIsFree() throws Exception {
        // Table 3 of room 1 is filled with a bot while the server is locked.
        StubTable full = GameHarness.server.table(0, 1, 3);
        synchronized (GameHarness.server) {
            full.sit(GameHarness.server.newBot());
        }
        // Leaves the current table through its menu and returns to the table list, then moves one
        // row down and picks a table.
        GameHarness.press(11);
        GameHarness.press(8);
        GameHarness.press(8);
        GameHarness.press(5);
        GameHarness.press(10);
        waitFor(GameSettings.getInstance());
        GameHarness.press(8);
        GameHarness.press(5);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameState.current instanceof WaitingScreen;
            }
        });
        // From the waiting screen, fire tries to sit and gets the full-table message. Once
        // seats[1] leaves, the next fire seats the player at table 3.
        GameHarness.press(5);
        expectMessage("Bàn đã đủ người.");
        synchronized (GameHarness.server) {
            full.leave(full.seats[1]);
        }
        GameHarness.press(5);
        waitFor(TienLenMode.instance);
        assertEquals(3, BaseGame.tableId);
    }

    @Test
    public void e_aPlayerRemovedByTheOwnerSeesWhyOverTheTableList() throws Exception {
        StubTable table = GameHarness.server.table(0, 1, 3);
        synchronized (GameHarness.server) {
            // The owner is whichever of the first two seats is not "an". The private kick method
            // is then called as that owner against "an".
            StubPlayer owner = table.seats[0].name.equals("an") ? table.seats[1] : table.seats[0];
            table.owner = owner;
            Method kick = StubServer.class.getDeclaredMethod("kick", StubPlayer.class, String.class);
            kick.setAccessible(true);
            kick.invoke(GameHarness.server, owner, "an");
        }
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                // A kicked player is expected back on the table list with the reason shown.
                return GameState.current == GameSettings.getInstance()
                        && "Bạn đã bị chủ bàn mời ra khỏi bàn.".equals(GameState.message);
            }
        });
    }
}
