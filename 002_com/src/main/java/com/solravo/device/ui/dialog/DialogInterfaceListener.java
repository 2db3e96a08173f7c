/*
 * Declares ResultListener, a callback that receives a kind id and a result string.
 */
package com.solravo.device.ui.dialog;

public interface DialogInterfaceListener {
    interface ResultListener{
        void isResult(int kindId,String result);
    }
}
