"""Maps the old Android support library names in an unpacked library class to their AndroidX
names, as the Android build's jetifier does, for AARs published before AndroidX (SmartRefreshLayout
2.0.6). Only the class file's UTF-8 constants change; each keeps its place in the constant pool."""
import struct

PAIRS = [("android/support/annotation/", "androidx/annotation/"),
         ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
         ("android/support/v4/view/", "androidx/core/view/"),
         ("android/support/v4/content/", "androidx/core/content/"),
         ("android/support/v4/widget/", "androidx/core/widget/"),
         ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
         ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
         ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
         ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout")]
RULES = [(a.encode(), b.encode()) for a, b in PAIRS] + [(a.replace("/", ".").encode(), b.replace("/", ".").encode())
                                                         for a, b in PAIRS]
# Bytes after the tag of each constant kind other than UTF-8 (1).
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(path):
    with open(path, "rb") as f:
        data = f.read()
    if b"android/support/" not in data and b"android.support." not in data:
        return
    out = bytearray(data[:10])
    count, i, n = struct.unpack(">H", data[8:10])[0], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in RULES:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + 1 + SIZES[tag]]
            i += 1 + SIZES[tag]
            n += 1 if tag in (5, 6) else 0
        n += 1
    out += data[i:]
    with open(path, "wb") as f:
        f.write(out)
