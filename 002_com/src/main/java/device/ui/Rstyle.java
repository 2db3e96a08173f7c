/*
 * Returns style resource ids from the module's generated R class for APIs that take a style id.
 */
package device.ui;

import com.solravo.device.ui.R;

/**
 * 用于获取 com.solravo.device.ui 模块中样式资源 id 的帮助类。
 */
public class Rstyle {

    public static int progress_dialog() {
        return R.style.progress_dialog;
    }
    public static int gif_dialog(){
        return R.style.gif_dialog;
    }
}
