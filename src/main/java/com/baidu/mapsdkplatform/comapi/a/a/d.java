/*
 * Runnable that lists the directory at path c.a_3 when g.a().b() is non-null, sorts the entries
 * with the comparator e, and passes each plain file among the first ten whose name contains c.b
 * and ends in .txt or .zip to c.access$3600. When the directory holds more than ten entries, the
 * whole array then goes to c.access$3500.
 */
package com.baidu.mapsdkplatform.comapi.a.a;

import com.baidu.mapsdkplatform.comapi.util.g;

import java.io.File;
import java.util.Arrays;

class d implements Runnable {
   final c a;

   d(c outer) {
      this.a = outer;
   }

   @Override
   public void run() {
      if(g.a().b() != null) {
         File dir = new File(c.a_3);
         if(dir.exists()) {
            File[] files = dir.listFiles();
            if(files != null && files.length != 0) {
               try {
                  // If sorting throws, the array keeps the listFiles order, which has no defined
                  // order, so the first ten can be any entries.
                  Arrays.sort(files, new e());
               } catch (Exception ignored) {
                  ;
               }

               // only the first 10 entries are handled here
               int count = files.length;
               if(count > 10) {
                  count = 10;
               }

               for(int i = 0; i < count; ++i) {
                  File file = files[i];
                  // Directories still use up one of the ten slots, so fewer than ten files may be
                  // passed on.
                  if(!file.isDirectory()) {
                     if(file.exists() && file.isFile() && file.getName().contains(c.b) && (file.getName().endsWith(".txt") || file.getName().endsWith(".zip") && file.exists())) {
                        c.access$3600(this.a, file);
                     }
                  }
               }

               // This check uses the full length, not count: with 12 entries, up to ten per-file
               // calls run, then one call gets all 12.
               if(files.length > 10) {
                  c.access$3500(this.a, files);
               }

            }
         }
      }
   }
}
