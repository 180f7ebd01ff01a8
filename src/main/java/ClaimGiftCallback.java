/**
 * Sends a gift claim to the server with fixed arguments, then closes the dialog.
 */
final class ClaimGiftCallback implements Action {
    ClaimGiftCallback(ParentScreen parentScreen) {
    }

    public final void execute() {
        GameServer.getInstance().claimGift(3, 0);
        GameState.closeDialog();
    }
}
