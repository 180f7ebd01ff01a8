/**
 * Sends the chosen item's level id to the server with a second argument of 1, then closes the
 * menu. On platform type 1 the id is cast to int, and on type 2 it is passed as is. For any other
 * type nothing is sent, but the menu still closes.
 */
final class SelectItemAction implements Action {
   private final AvatarInfo item;

   SelectItemAction(BuyItemConfirmCallback buyItemConfirmCallback, AvatarInfo selectedItem) {
      this.item = selectedItem;
   }

   public final void execute() {
      if(Platform.platformType == 1) {
         GameServer.getInstance().selectItem((int)this.item.level.id, 1);
      } else if(Platform.platformType == 2) {
         GameServer.getInstance().selectItem(this.item.level.id, 1);
      }

      GameState.closeMenu();
   }
}
