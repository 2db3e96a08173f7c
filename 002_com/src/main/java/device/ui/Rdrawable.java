/*
 * Static accessor for a drawable id in the generated R class.
 */
package device.ui;

import com.solravo.device.ui.R;

public class Rdrawable {
    public static int list_divider() { return R.drawable.list_divider; }
}
