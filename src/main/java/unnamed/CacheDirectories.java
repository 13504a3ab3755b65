package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public abstract class CacheDirectories {
    private static final String[] cacheDirNames;

    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[9];
        String encoded = "";
        int encodedLength = 95;
        char chunkLength = '\b';
        int offset = -1;
        int index = 0;
        outer: while (true) {
            int start = offset + 1;
            String chunk = encoded.substring(start, start + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int pos = 0;
                int decode;
                if (length <= 1) {
                    decode = 1;
                } else {
                    decode = 0;
                }
                while (true) {
                    if (decode != 0) {
                        int keyPos = pos;
                        while (true) {
                            char ch = chars[pos];
                            int mod = keyPos % 7;
                            int key;
                            if (mod != 0) {
                                if (mod != 1) {
                                    if (mod != 2) {
                                        key = 44;
                                        if (mod != 3) {
                                            if (mod != 4) {
                                                if (mod != 5) {
                                                    key = 68;
                                                }
                                            } else {
                                                key = 61;
                                            }
                                        }
                                    } else {
                                        key = 93;
                                    }
                                } else {
                                    key = 25;
                                }
                            } else {
                                key = 106;
                            }
                            chars[pos] = (char) (ch ^ key);
                            keyPos++;
                            if (length != 0) {
                                break;
                            }
                            pos = length;
                        }
                        pos = keyPos;
                        decode = 0;
                        continue;
                    }
                    if (length <= pos) {
                        String value = new String(chars).intern();
                        int end;
                        if (stage != 0) {
                            int nextIndex = index + 1;
                            decoded[index] = value;
                            offset = start + chunkLength;
                            if (offset < encodedLength) {
                                chunkLength = encoded.charAt(offset);
                                index = nextIndex;
                                continue outer;
                            }
                            encoded = "";
                            encodedLength = 12;
                            chunkLength = '\u0006';
                            index = nextIndex;
                            end = -1;
                        } else {
                            int nextIndex = index + 1;
                            decoded[index] = value;
                            end = start + chunkLength;
                            if (end >= encodedLength) {
                                cacheDirNames = decoded;
                                break outer;
                            }
                            chunkLength = encoded.charAt(end);
                            index = nextIndex;
                        }
                        start = end + 1;
                        chunk = encoded.substring(start, start + chunkLength);
                        stage = 0;
                        break;
                    }
                    decode = 1;
                }
            }
        }
    }

    public static void createNoMediaFile(File baseDir) {
        try {
            new File(baseDir, cacheDirNames[0]).createNewFile();
        } catch (Throwable th) {
        }
    }

    public static File getCacheDir(Context context) {
        return getCacheDirectory(context, true);
    }

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (Throwable th) {
        }
        File cacheDir = null;
        if (preferExternal && cacheDirNames[6].equals(externalStorageState) && hasStoragePermission(context)) {
            cacheDir = getExternalCacheDirectory(context);
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir == null ? context.getFilesDir() : cacheDir;
    }

    private static File getExternalCacheDirectory(Context context) {
        boolean allowed = StreamUtils.EXTERNAL_CACHE_ALLOWED;
        File dataDir;
        resolved: {
            if (Build.VERSION.SDK_INT >= 29) {
                dataDir = context.getExternalCacheDir();
                if (!allowed) {
                    break resolved;
                }
            }
            File dataDir2 = new File(new File(Environment.getExternalStorageDirectory(), cacheDirNames[1]), cacheDirNames[5]);
            dataDir = new File(new File(dataDir2, context.getPackageName()), cacheDirNames[8]);
        }
        if (dataDir == null) {
            return null;
        }
        if (!dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                return null;
            }
            createNoMediaFile(dataDir);
        }
        return dataDir;
    }

    public static boolean hasStoragePermission(Context context) {
        return Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT >= 33 || context.checkCallingOrSelfPermission(cacheDirNames[3]) == 0;
    }
}
