final class ClearInputCallback implements Action {
    private ChatScreen owner;

    ClearInputCallback(ChatScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.inputField.setText("");
        this.owner.typing = false;
    }
}
