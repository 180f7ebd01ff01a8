import java.util.Vector;

final class TableMenuAction implements Action {
    private final BaseGame owner;

    TableMenuAction(BaseGame owner) {
        this.owner = owner;
    }

    /** The table's menu: leave the table. */
    public final void execute() {
        Vector items = new Vector();
        items.addElement(owner.exitCommand);
        GameState.menu.showMenu(items, 1);
    }
}
