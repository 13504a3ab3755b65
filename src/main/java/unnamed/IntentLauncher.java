/*
 * Rebuilds a fixed table of strings when the class loads, and uses its entries as intent actions,
 * component names, extra keys and types for two Android helpers. launch tries an explicit
 * component intent carrying the URI and extra, then an implicit intent with data and type, then
 * one whose URI is assembled from table entries, and finally shows a toast. Each step runs only if
 * the previous startActivity threw. share sends text through a system chooser and ignores any
 * failure. Both helpers index into the static table, so they depend on the static initializer
 * having completed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public abstract class IntentLauncher {
   /**
    * Filled once by the static initializer; every entry is read by a fixed index.
    */
   private static final String[] strings;
   /**
    * Set to entry 11 of the decoded table.
    */
   private static final String tag;

   // Decodes the packed string table into individual entries
   static {
      // Each chunk's length is taken from the character just before it in the packed text. The
      // chunk's characters are XORed with a key chosen by their position modulo 7, and the result
      // is interned into the next slot of the table.
      String[] decoded = new String[35];
      String packed = "";
      int packedLength = 596;
      char chunkLength = 7;
      int offset = -1;
      int count = 0;

      decodeLoop:
      while (true) {
         int start = offset + 1;
         String chunk = packed.substring(start, start + chunkLength);
         int pass = -1;

         while (true) {
            char[] chars = chunk.toCharArray();
            int length = chars.length;
            int index = 0;
            int decode;
            if (length <= 1) {
               decode = 1;
            } else {
               decode = 0;
            }

            while (true) {
               if (decode != 0) {
                  int position = index;

                  while (true) {
                     char value = chars[index];
                     int key = 0;
                     switch(position % 7) {
                     case 0:
                        key = 40;
                        break;
                     case 1:
                        key = 114;
                        break;
                     case 2:
                        key = 107;
                        break;
                     case 3:
                        key = 10;
                        break;
                     case 4:
                        key = 64;
                        break;
                     case 5:
                        key = 68;
                        break;
                     default:
                        key = 109;
                     }

                     chars[index] = (char)(key ^ value);
                     ++position;
                     if (length != 0) {
                        break;
                     }

                     index = length;
                  }

                  index = position;
                  decode = 0;
                  continue;
               }

               if (length <= index) {
                  String text = new String(chars).intern();
                  int next;
                  // pass tells the two packed sources apart: once the first source is used up, the
                  // loop switches to a second source with its own length and first chunk size.
                  if (pass != 0) {
                     int nextCount = count + 1;
                     decoded[count] = text;
                     offset = start + chunkLength;
                     if (offset < packedLength) {
                        chunkLength = packed.charAt(offset);
                        count = nextCount;
                        continue decodeLoop;
                     }

                     packed = "";
                     count = nextCount;
                     packedLength = 35;
                     chunkLength = 25;
                     next = -1;
                  } else {
                     int nextCount = count + 1;
                     decoded[count] = text;
                     next = start + chunkLength;
                     // When the second source runs out, the table is published, tag is set and
                     // Bootstrap.run is called, which ends the initializer.
                     if (next >= packedLength) {
                        strings = decoded;
                        tag = strings[11];
                        Bootstrap.run();
                        break decodeLoop;
                     }

                     chunkLength = packed.charAt(next);
                     count = nextCount;
                  }

                  start = next + 1;
                  chunk = packed.substring(start, start + chunkLength);
                  pass = 0;
                  break;
               }

               decode = 1;
            }
         }
      }

   }

   public static void launch(Context context, String uri, String extra) {
      try {
         Intent intent = new Intent();
         // The first attempt targets an explicit component named by the table; any Throwable,
         // including an activity that cannot be resolved, moves on to the next attempt.
         intent.setClassName(strings[31], strings[2]);
         intent.setData(Uri.parse(uri));
         intent.putExtra(strings[10], extra);
         context.startActivity(intent);
      } catch (Throwable error) {
         try {
            // The second attempt uses an implicit action with the URI as data, the same URI in a
            // one-element string array extra, and a MIME type from the table.
            Intent fallback = new Intent(strings[8]);
            fallback.putExtra(strings[25], new String[]{uri});
            fallback.setDataAndType(Uri.parse(uri), strings[6]);
            fallback.putExtra(strings[16], extra);
            context.startActivity(fallback);
         } catch (Throwable fallbackError) {
            Intent lastResort = new Intent(strings[29]);
            // The last attempt builds a new URI by placing the URI and the extra between table
            // entries. If that also fails, a short toast is shown (duration 0 is
            // Toast.LENGTH_SHORT).
            Uri data = Uri.parse(strings[5] + uri + strings[17] + extra);
            lastResort.setData(data);

            try {
               context.startActivity(lastResort);
            } catch (Throwable lastError) {
               Toast.makeText(context, strings[14], 0).show();
            }
         }
      }

   }

   public static void share(Context context, String text, String title) {
      try {
         Intent intent = new Intent(strings[13]);
         intent.setType(strings[21]);
         intent.putExtra(strings[33], text);
         // title is the chooser's prompt. Any failure is swallowed, so callers get no signal that
         // sharing did not start.
         Intent chooser = Intent.createChooser(intent, title);
         context.startActivity(chooser);
      } catch (Throwable error) {
         ;
      }
   }
}
