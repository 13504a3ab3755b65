/*
 * Immutable holder for an Identifier; the constructor checks through Preconditions that the id is
 * non-null.
 */
package unnamed;

public final class RequestId {

    private final Identifier id;

    public RequestId(Identifier id) {
        Preconditions.checkNotNullParameter(id, "id");
        this.id = id;
    }

    public final Identifier getId() {
        return this.id;
    }
}
