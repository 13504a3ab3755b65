/*
 * Serializes ArrayList collections by supplying the hooks that CollectionSerializer calls. Each
 * one-letter override casts its Object argument to ArrayList or List and delegates to the matching
 * typed helper r, s, t, u or v. The descriptor wraps the element serializer's descriptor in an
 * ArrayListClassDesc, built once in the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ArrayListSerializer extends CollectionSerializer {
    private final SerialDescriptor descriptor;

    public ArrayListSerializer(KSerializer element) {
        super(element);
        Intrinsics.e(element, "element");
        this.descriptor = new ArrayListClassDesc(element.getDescriptor());
    }

    /**
     * Reports the current element count, which is also the next append index for t.
     */
    protected int r(ArrayList arrayList) {
        Intrinsics.e(arrayList, "<this>");
        return arrayList.size();
    }

    @Override
    protected ArrayList a() {
        return new ArrayList();
    }

    /**
     * Grows the backing array to hold at least capacity elements without changing size, so later
     * inserts need not reallocate.
     */
    protected void s(ArrayList arrayList, int capacity) {
        Intrinsics.e(arrayList, "<this>");
        arrayList.ensureCapacity(capacity);
    }

    /**
     * Inserts at index and shifts later elements right; ArrayList throws IndexOutOfBoundsException
     * unless 0 <= index <= size.
     */
    protected void t(ArrayList arrayList, int index, Object obj) {
        Intrinsics.e(arrayList, "<this>");
        arrayList.add(index, obj);
    }

    /**
     * An ArrayList argument is returned as the same object, not copied, so later changes to the
     * result also change the caller's list. Any other List is copied into a new ArrayList.
     */
    protected ArrayList u(List list) {
        Intrinsics.e(list, "<this>");
        if (list instanceof ArrayList) {
            return (ArrayList) list;
        }
        return new ArrayList((Collection) list);
    }

    /**
     * Returns the same list object typed as List, with no copy.
     */
    protected List v(ArrayList arrayList) {
        Intrinsics.e(arrayList, "<this>");
        return arrayList;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }


    @Override
    public int b(Object arrayList) {
        return r((ArrayList) arrayList);
    }

    @Override
    public void c(Object arrayList, int i) {
        s((ArrayList) arrayList, i);
    }

    @Override
    public Object k(Object obj) {
        return u((List) obj);
    }

    @Override
    public Object l(Object arrayList) {
        return v((ArrayList) arrayList);
    }

    @Override
    public void n(Object arrayList, int i, Object obj) {
        t((ArrayList) arrayList, i, obj);
    }
}
