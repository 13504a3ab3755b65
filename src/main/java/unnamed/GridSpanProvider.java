/*
 * Extends LayoutProvider with one query: the column span for a position.
 */
package unnamed;

public interface GridSpanProvider extends LayoutProvider {
    public int getColumnSpan(int position);
}
