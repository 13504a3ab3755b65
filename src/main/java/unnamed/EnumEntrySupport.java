/*
 * Wraps an enum constant array, after a null check, in an array-backed entry list.
 */
package unnamed;

public abstract class EnumEntrySupport {
   public static final EnumEntryList entriesOf(Enum[] entries) {
      NullChecks.checkNotNullParameter(entries, "entries");
      return new ArrayEnumEntryList(entries);
   }
}
