/*
 * Base serializer for collections whose elements all share one element serializer. serialize
 * writes the size through beginCollection, then each element in iterator order, then ends the
 * structure. readAll and readElement decode each element at its index with that same serializer
 * and hand it, with the index, to the subclass's insertElement to place into a builder object.
 */
package unnamed;

import java.util.Iterator;

public abstract class CollectionSerializer extends AbstractSerializer {
    private final ElementSerializer serializer;

    public CollectionSerializer(ElementSerializer eSerializer, DefaultConstructorMarker marker) {
        this(eSerializer);
    }

    public static final ElementSerializer getSerializer(CollectionSerializer collectionSerializer) {
        return collectionSerializer.serializer;
    }

    @Override
    protected final void readAll(Decoder decoder, Object builder, int startIndex, int size) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Reading everything at once needs the element count up front; a negative size means
        // unknown and is rejected. Elements are read at startIndex, startIndex + 1, and so on up
        // to size of them.
        if (!(size >= 0)) {
            throw new IllegalArgumentException("Size must be known in advance when using READ_ALL".toString());
        }
        for (int index = 0; index < size; index++) {
            readElement(decoder, startIndex + index, builder, false);
        }
    }

    @Override
    protected void readElement(Decoder decoder, int index, Object builder, boolean checkIndex) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // checkIndex is not used here; the decoded element always goes straight to insertElement
        // with its index.
        insertElement(builder, index, Decoder.DefaultImpls.decodeSerializableElement$default(decoder, getDescriptor(), index, this.serializer, null, 8, null));
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        int collectionSize = collectionSize(value);
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder beginCollection = encoder.beginCollection(descriptor, collectionSize);
        Iterator collectionIterator = collectionIterator(value);
        // Exactly collectionSize elements are pulled from the iterator, so collectionSize and
        // collectionIterator must agree: fewer elements make next() throw NoSuchElementException,
        // more are never written.
        for (int i = 0; i < collectionSize; i++) {
            beginCollection.encodeSerializableElement(getDescriptor(), i, getSerializer(this), collectionIterator.next());
        }
        beginCollection.endStructure(descriptor);
    }

    private CollectionSerializer(ElementSerializer eSerializer) {
        super(null);
        this.serializer = eSerializer;
    }

    @Override
    public abstract SerialDescriptor getDescriptor();

    protected abstract void insertElement(Object obj, int i, Object obj2);
}
