/**
 * Makes the shared Loader reload when run.
 */
final class RefreshAction implements Action {
   RefreshAction(ParentScreen screen) {
   }

   public final void execute() {
      Loader.getInstance().reload();
   }
}
