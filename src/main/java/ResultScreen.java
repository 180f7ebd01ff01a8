import java.util.Vector;

/** The result of a Mậu binh round. */
public final class ResultScreen extends BaseScreen {
    public static ResultScreen instance = new ResultScreen();

    public final void show(Vector cards, int roomId, int tableId) {
        show();
    }
}
