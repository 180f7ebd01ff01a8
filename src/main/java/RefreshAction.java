final class RefreshAction implements Action {
   RefreshAction(ParentScreen screen) {
   }

   public final void run() {
      Loader.getInstance().reload();
   }
}
