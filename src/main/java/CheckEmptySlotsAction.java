/**
 * For each occupied seat other than the table owner that holds at least 2 cards but whose first
 * slot value is still -1, sends a check for that player.
 */
final class CheckEmptySlotsAction implements Action {

    private Table table;

    CheckEmptySlotsAction(Table owner) {
        table = owner;
    }

    public final void execute() {
        for (int i = 0; i < BaseGame.seats.size(); i++) {
            Seat s = (Seat) BaseGame.seats.elementAt(i);
            if (s.playerId == -1) {
                continue;
            }
            if (s.playerId != table.ownerId && Table.getCardCounts(table)[i] >= 2) {
                if (Table.getSlots(table)[i][0].value == -1) {
                    table.sendCheck(s.playerId);
                }
            }
        }
    }
}
