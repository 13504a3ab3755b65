/*
 * Stores versioned fields in an android Parcel as size-prefixed records, each laid out as a total
 * byte size, then the field id, then the payload. When writing, w remembers in d where each record
 * begins, and a() later goes back to fill in that record's size. When reading, m hops from record
 * to record by those sizes until it reaches the wanted id, leaving the Parcel at that field's
 * payload. b opens a nested instance on the same Parcel and passes along the caches given to the
 * constructor.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import unnamed.CacheMap;

class a extends VersionedParcel {
    private final int g;
    /**
     * Id of the record m last stepped into; -1 until a record has been read.
     */
    private int k;
    private final Parcel e;
    /**
     * Offset of the next unread record header; it starts at the region's start and grows by each
     * record's stored size.
     */
    private int j;
    /**
     * Maps a field id to the offset of its record header, so a() knows where to write the size.
     */
    private final SparseIntArray d = new SparseIntArray();
    private final int f;
    /**
     * Id of the field currently being written; -1 until w is first called.
     */
    private int i;
    private final String h;

    a(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap(), new CacheMap(), new CacheMap());
    }

    private a(Parcel parcel, int startOffset, int endOffset, String prefix, CacheMap readCache, CacheMap writeCache, CacheMap parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.k = -1;
        this.i = -1;
        this.e = parcel;
        this.f = startOffset;
        this.g = endOffset;
        this.j = startOffset;
        this.h = prefix;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void a() {
        int i = this.i;
        if (i >= 0) {
            // Go back and store the size of the field that was just written
            int offset = this.d.get(i);
            // The size covers header and payload. For example, field 3 with one int whose header
            // starts at offset 100 ends at 112, so 12 is written at 100. Returning to 112
            // afterwards lets writing continue.
            int pos = this.e.dataPosition();
            this.e.setDataPosition(offset);
            this.e.writeInt(pos - offset);
            this.e.setDataPosition(pos);
        }
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    protected VersionedParcel b() {
        Parcel parcel = this.e;
        int dataPosition = parcel.dataPosition();
        int i = this.j;
        // If j still equals the start, no record has been stepped through, so the child may read
        // up to this region's end instead of the next record boundary.
        if (i == this.f) {
            i = this.g;
        }
        return new a(parcel, dataPosition, i, this.h + "  ", this.a, this.b, this.c);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public boolean g() {
        return this.e.readInt() != 0;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public byte[] i() {
        int length = this.e.readInt();
        // A negative length is the marker A writes for a null array.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        this.e.readByteArray(bytes);
        return bytes;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    protected CharSequence k() {
        Parcel parcel = this.e;
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public int o() {
        return this.e.readInt();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public Parcelable q() {
        return this.e.readParcelable(getClass().getClassLoader());
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public String s() {
        return this.e.readString();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    protected void C(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.e, 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void E(int i) {
        this.e.writeInt(i);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void G(Parcelable parcelable) {
        this.e.writeParcelable(parcelable, 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void I(String str) {
        this.e.writeString(str);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public boolean m(int i) {
        // Skip forward field by field until the requested id is found or passed
        while (true) {
            int i2 = this.j;
            if (i2 >= this.g) {
                return this.k == i;
            } else if (this.k == i) {
                return true;
            } else if (String.valueOf(this.k).compareTo(String.valueOf(i)) > 0) {
                return false;
            } else {
                // Reads the header at j and advances j past the whole record. The Parcel is left
                // just after the id, at the payload, which is where the caller reads when the id
                // matches.
                this.e.setDataPosition(i2);
                int size = this.e.readInt();
                this.k = this.e.readInt();
                this.j += size;
            }
        }
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void w(int i) {
        a();
        this.i = i;
        // Records the header offset, then writes a zero size placeholder and the id; a()
        // overwrites the zero later. Calling a() first closes the previous field.
        this.d.put(i, this.e.dataPosition());
        E(0);
        E(i);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void y(boolean value) {
        // Stored as an int; g reads any nonzero value as true.
        this.e.writeInt(value ? 1 : 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void A(byte[] bytes) {
        if (bytes != null) {
            this.e.writeInt(bytes.length);
            this.e.writeByteArray(bytes);
            return;
        }
        this.e.writeInt(-1);
    }
}
