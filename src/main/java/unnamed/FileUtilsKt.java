/*
 * Tells whether a File's path begins with a root, by measuring the root prefix length with the
 * platform separator character.
 */
package unnamed;

import java.io.File;

abstract class FileUtilsKt {
    public static final boolean hasRoot(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        String path = file.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        return getRootLength(path) > 0;
    }

    // Length of the path's root prefix ("/", "C:\", "\\host\share\" and the like), 0 for a relative path.
    private static final int getRootLength(String path) {
        // With '/' as separator: "/a" gives 1; "//host/share/x" gives 13, through the separator
        // after share; "//host" gives 1; "C:/x" gives 3; "C:" with no separator gives its whole
        // length 2; "a/b" gives 0.
        int separatorIndex = StringsKt.indexOf$default(path, File.separatorChar, 0, false, 4, null);
        if (separatorIndex == 0) {
            if (path.length() > 1 && path.charAt(1) == File.separatorChar) {
                int hostEnd = StringsKt.indexOf$default(path, File.separatorChar, 2, false, 4, null);
                if (hostEnd < 0) {
                    return 1;
                }
                int shareEnd = StringsKt.indexOf$default(path, File.separatorChar, hostEnd + 1, false, 4, null);
                // A host and share with no separator after the share, as in "//host/share", make
                // the whole path the root.
                return shareEnd >= 0 ? shareEnd + 1 : path.length();
            }
            return 1;
        } else {
            if (separatorIndex <= 0 || path.charAt(separatorIndex - 1) != ':') {
                return (separatorIndex == -1 && StringsKt.contains$default((CharSequence) path, ':', false, 2, (Object) null)) ? path.length() : 0;
            }
            return separatorIndex + 1;
        }
    }
}
