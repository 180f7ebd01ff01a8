/**
 * A soft-key or menu entry: its label and the action it runs.
 */
public final class MenuCommand {
    public String label;
    public Action action;

    public MenuCommand(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
