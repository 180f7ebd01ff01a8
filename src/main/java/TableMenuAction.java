import java.util.Vector;

/*
 * The table's menu (mode 0), the owner's typed stake (1), the owner's list of players to remove
 * (2) and leaving the table (3), which asks first and, during a round, warns of the loss.
 */
final class TableMenuAction implements Action {
    private static final int[] STAKES = {1000, 5000};
    private final BaseGame owner;
    private final int mode;

    TableMenuAction(BaseGame owner) {
        this(owner, 0);
    }

    TableMenuAction(BaseGame owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    /** The table's menu: chat, emoticons, leaving the table, and for the owner the stake and removing a player. */
    public final void execute() {
        if (mode == 1) {
            GameState.dialog.showInput("Tiền cược:", new BuyQuantityAction(owner), 2);
            return;
        }
        if (mode == 2) {
            RoomRequests.getInstance().openPlayers();
            return;
        }
        if (mode == 3) {
            if (owner.playing && !owner.finished) {
                owner.pendingAction = owner.exitCommand.action;
                GameState.showConfirm("Ván đang chơi, rời bàn bây giờ sẽ bị xử thua. Bạn có chắc không?", new CleanupAction(owner));
            } else {
                GameState.showConfirm("Bạn có muốn rời bàn không?", new ReturnToLobbyCallback(ParentScreen.getInstance()));
            }
            return;
        }
        Vector items = new Vector();
        items.addElement(new MenuCommand("Chat", new ShowScreenAction(ChatScreen.getInstance())));
        items.addElement(new MenuCommand("Biểu tượng", new EmoticonAction(owner)));
        items.addElement(new MenuCommand(owner.exitCommand.label, new TableMenuAction(owner, 3)));
        if (GameMidlet.player.playerId == BaseGame.ownerId) {
            for (int i = 0; i < STAKES.length; i++) {
                items.addElement(new MenuCommand("Cược " + GameState.formatMoney(STAKES[i]) + "$", new BuyCountAction(owner, STAKES[i])));
            }
            items.addElement(new MenuCommand("Cược x2 mức phòng", new BuyOffsetAction(owner, 0)));
            items.addElement(new MenuCommand("Cược khác", new TableMenuAction(owner, 1)));
            items.addElement(new MenuCommand("Mời ra", new TableMenuAction(owner, 2)));
        }
        GameState.menu.showMenu(items, 1);
    }
}
