/*
 * Collection serializer that decodes into a LinkedHashSet builder, so elements keep their
 * first-seen order and duplicates collapse. The overrides for builder creation, capacity,
 * insertion, size and conversion each delegate to the protected helpers below. toBuilder and
 * toResult convert between a plain Set and the builder, reusing the same instance where they can
 * instead of copying.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LinkedHashSetSerializer extends AbstractCollectionSerializer {
    private final SerialDescriptor descriptor;

    @Override
    public Object toBuilder(Object obj) {
        return toLinkedSet((Set) obj);
    }

    @Override
    public Object toResult(Object obj) {
        return toSet((LinkedHashSet) obj);
    }

    public LinkedHashSetSerializer(ElementSerializer eSerializer) {
        super(eSerializer);
        Intrinsics.checkNotNullParameter(eSerializer, "eSerializer");
        this.descriptor = new LinkedHashSetDescriptor(eSerializer.getDescriptor());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void insertElement(Object obj, int i, Object obj2) {
        addElement((LinkedHashSet) obj, i, obj2);
    }

    @Override
    public void checkCapacity(Object obj, int i) {
        ensureCapacity((LinkedHashSet) obj, i);
    }

    @Override
    public int builderSize(Object obj) {
        return sizeOf((LinkedHashSet) obj);
    }

    @Override
    protected LinkedHashSet createBuilder() {
        return new LinkedHashSet<>();
    }

    protected int sizeOf(LinkedHashSet builder) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        return builder.size();
    }

    /**
     * Does nothing beyond the null check; the set is never presized.
     */
    protected void ensureCapacity(LinkedHashSet builder, int size) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
    }

    /**
     * The index is ignored. add drops a duplicate element, so the builder can end up smaller than
     * the encoded count.
     */
    protected void addElement(LinkedHashSet builder, int index, Object element) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        builder.add(element);
    }

    /**
     * A set that is already a LinkedHashSet is returned as is, so later inserts change the
     * caller's set; any other Set is copied into a new one.
     */
    protected LinkedHashSet toLinkedSet(Set set) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        LinkedHashSet linkedHashSet = set instanceof LinkedHashSet ? (LinkedHashSet) set : null;
        return linkedHashSet == null ? new LinkedHashSet<>(set) : linkedHashSet;
    }

    /**
     * Returns the builder itself with no copy.
     */
    protected Set toSet(LinkedHashSet builder) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        return builder;
    }
}
