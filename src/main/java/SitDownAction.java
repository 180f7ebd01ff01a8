/**
 * Joins the table selected in the lobby's list for its room, passing the shared dialog's input
 * text; the text is read before the dialog closes.
 */
final class SitDownAction implements Action {

    private GameSettings lobby;

    SitDownAction(GameSettings lobby) {
        this.lobby = lobby;
    }

    public final void execute() {
        Account table = (Account) lobby.tables.elementAt(lobby.selectedIndex);
        GameServer.getInstance().joinTable(lobby.roomId, table.id, GameState.dialog.input.getText());
        GameState.showStatus("Vào bàn với password..");
        GameState.closeDialog();
    }
}
