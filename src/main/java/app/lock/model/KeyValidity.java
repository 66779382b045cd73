/*
 * Lists the three key validity kinds with their label resources.
 */
package app.lock.model;

import static app.format.StringIds.*;

public enum KeyValidity {
   OneTime(1, SC_ttlock_oneTime),
   Permanent(2, SC_ttlock_permanent),
   Timed(3, SC_ttlock_timed);
   
   public int code;
   
   KeyValidity(int code, int labelRes) {
      // only the label resource is stored
      this.code = labelRes;
   }
}
