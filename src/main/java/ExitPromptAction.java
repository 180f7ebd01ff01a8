/**
 * Opens a confirmation prompt asking whether to quit the game, with a ConfirmExitAction built from
 * this action as its follow-up.
 */
final class ExitPromptAction implements Action {
   ExitPromptAction(ParentScreen screen) {
   }

   public final void execute() {
      GameState.showConfirm("Bạn có muốn thoát game không ?", new ConfirmExitAction(this));
   }
}
