/**
 * Disconnects the screen's client, then shows the shared Dialog instance.
 */
final class DisconnectAction implements Action {

    private ServerScreen owner;

    DisconnectAction(ServerScreen screen) {
        owner = screen;
    }

    public final void execute() {
        ServerScreen screen = owner;
        screen.client.disconnect();
        Dialog.getInstance().show();
    }
}
