/**
 * Empties the owning chat screen's input text and hides the input.
 */
final class ClearInputCallback implements Action {
    private ChatScreen owner;

    ClearInputCallback(ChatScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.input.setText("");
        this.owner.inputVisible = false;
    }
}
