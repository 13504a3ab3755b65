package unnamed;

public abstract class ViewIds2 {
   /**
    * These are non-final, so they cannot serve as switch case labels.
    */
   public static int report_drawn = 2131362749;
   public static int view_tree_on_back_pressed_dispatcher_owner = 2131362990;
}
