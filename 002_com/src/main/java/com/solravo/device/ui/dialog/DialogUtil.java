/*
 * Static helpers that build and show dialogs through AlertDialog and MaterialDialog, with no
 * shared state between calls. Text arguments are typed Object. An Integer is used as a string
 * resource id, a String as literal text, and null or any other type is left out of the dialog.
 * Most public AlertDialog helpers fill in default button labels from Rstring and pass everything
 * to mBaseAlertDialog, which sets only the parts that are present and shows the dialog.
 * mAlertDialog instead reports clicks through ResultListener with the caller's kindId and a fixed
 * result code. The MaterialDialog list helpers show at once, while mMaterialBaseDialog only builds
 * its dialog and returns it.
 */
package com.solravo.device.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;

import device.ui.Rstring;

public class DialogUtil {
    /**
     * kindId is passed back unchanged, so one listener can serve several dialogs. For example,
     * with kindId 5, tapping the save button calls positiveListener.isResult(5, "0"), and tapping
     * cancel calls negativeListener.isResult(5, "1"). A button is added only when its listener is
     * non-null, so passing both as null gives a dialog with no buttons.
     */
    public static void mAlertDialog(Context context, final int kindId, Object title, Object message, final DialogInterfaceListener.ResultListener positiveListener, final DialogInterfaceListener.ResultListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if(title != null){
            if(title instanceof String){
                builder.setTitle((String)title);
            }else if(title instanceof Integer){
                builder.setTitle((int)title);
            }
        }
        if(message != null){
            if(message instanceof String){
                builder.setMessage((String)message);
            }else if(message instanceof Integer){
                builder.setMessage((int)message);
            }
        }
        if(positiveListener != null){
            // The dialog is dismissed before the listener runs, so the listener is free to open
            // another dialog.
            builder.setPositiveButton(context.getResources().getString(Rstring.save()), (dialogInterface, i) -> {
                dialogInterface.dismiss();
                positiveListener.isResult(kindId,"0");
            });
        }
        if(negativeListener != null){
            builder.setNegativeButton(context.getResources().getString(Rstring.cancel()), (dialogInterface, i) -> {
                dialogInterface.dismiss();
                negativeListener.isResult(kindId,"1");
            });
        }
        builder.show();
    }

    /*****************
     * 对话框
     *****************/

    /**
     * 选择对话框,无 标题,不可取消,不可点击周围取消
     */
    public static void mMaterialCancelDialog(Context thiz, @NonNull @ArrayRes int resArrId, MaterialDialog.ListCallback callback){
        // callback receives the index and text of the picked item from the array resource. No
        // title or buttons are set here.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(thiz);
        builder.items(resArrId)
                .itemsCallback(callback)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }

    /**
     * 选择对话框 + 标题
     */
    public static void mMaterialItemsDialog(Context thiz,int titleId,String[] arr,MaterialDialog.ListCallback callback){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(thiz);
        // -1 is the only value that skips the title. Any other int, 0 included, is handed to the
        // builder as a string resource id.
        if(titleId != -1){
            builder.title(titleId);
        }
        builder.items(arr)
                .itemsCallback(callback)
                .show();
    }

    /**
     * 标题、内容、所有操作回调监听
     */
    private static MaterialDialog mMaterialBaseDialog(Context thiz,Object title, Object content,
                                                      Object positiveButton, Object negativeButton, Object neutralButton,
                                                      MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback,
                                                      MaterialDialog.SingleButtonCallback neutralCallback, DialogInterface.OnDismissListener dismissCallback){
        // Integer is checked before String here, the reverse of the AlertDialog helpers, but the
        // outcome is the same because the two types never overlap. Each button and callback is set
        // only when non-null, so a label without a callback gives a button that reports nothing.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(thiz);
        if(title != null){
            if(title instanceof Integer){
                builder.title((Integer)title);
            }else if(title instanceof String){
                builder.title((String)title);
            }
        }
        if(content != null){
            if(content instanceof Integer){
                builder.content((Integer)content);
            }else if(content instanceof String){
                builder.content((String)content);
            }
        }
        if(positiveButton != null){
            if(positiveButton instanceof Integer){
                builder.positiveText((Integer)positiveButton);
            }else if(positiveButton instanceof String){
                builder.positiveText((String)positiveButton);
            }
        }
        if(negativeButton != null){
            if(negativeButton instanceof Integer){
                builder.negativeText((Integer)negativeButton);
            }else if(negativeButton instanceof String){
                builder.negativeText((String)negativeButton);
            }
        }
        if(neutralButton != null){
            if(neutralButton instanceof Integer){
                builder.neutralText((Integer)neutralButton);
            }else if(neutralButton instanceof String){
                builder.neutralText((String)neutralButton);
            }
        }
        if(positiveCallback != null){
            builder.onPositive(positiveCallback);
        }
        if(negativeCallback != null){
            builder.onNegative(negativeCallback);
        }
        if(neutralCallback != null){
            builder.onNeutral(neutralCallback);
        }
        if(dismissCallback != null){
            builder.dismissListener(dismissCallback);
        }
        // The dialog is built but not shown, so the caller must call show() on the returned
        // dialog.
        return builder.build();
    }

    /***********对话框***********/
    public static void mNullCancelAlertDialog(Context c, Object title, Object msg, DialogInterface.OnClickListener listener){
        // Shows a confirm button that reports to listener and a cancel button with no listener,
        // which simply closes the dialog.
        mBaseAlertDialog(c,title,msg, Rstring.confirm(), Rstring.cancel(),null,listener,null,null,null);
    }

    public static void mNullCancelAlertDialog1(Context c, Object title, Object msg, DialogInterface.OnClickListener listener){
        // Same as mNullCancelAlertDialog, except the positive button uses the Rstring.upgrade()
        // label.
        mBaseAlertDialog(c,title,msg, Rstring.upgrade(), Rstring.cancel(),null,listener,null,null,null);
    }

    public static void mNullCancelAlertDialog2(Context c, Object title, Object msg, Object bt0, DialogInterface.OnClickListener listener){
        // The caller chooses the positive label in bt0. The cancel label stays fixed.
        mBaseAlertDialog(c,title,msg,bt0,Rstring.cancel(),null,listener,null,null,null);
    }

    /**
     * 2个按钮
     */
    public static void mNullCancelAlertDialog3(Context c, Object title, Object msg, Object bt0, Object bt1, DialogInterface.OnClickListener listener){
        // Both labels come from the caller, but only the positive button reports a click. bt1 just
        // closes the dialog.
        mBaseAlertDialog(c,title,msg,bt0,bt1,null,listener,null,null,null);
    }

    public static void mCancelDialog(Context c, Object title, Object msg, DialogInterface.OnClickListener saveCallback, DialogInterface.OnClickListener cancelCallback){
        // Unlike the mNullCancel variants, the cancel button also reports, through cancelCallback.
        mBaseAlertDialog(c,title,msg, Rstring.confirm(), Rstring.cancel(),null,saveCallback,cancelCallback,null,null);
    }

    public static void mCancelDialog1(Context c, Object title, Object msg, DialogInterface.OnClickListener saveCallback, DialogInterface.OnDismissListener dismissCallback){
        // dismissCallback runs on every dismissal, including after either button is tapped, so it
        // also fires after saveCallback.
        mBaseAlertDialog(c,title,msg, Rstring.confirm(), Rstring.cancel(),null,saveCallback,null,null,dismissCallback);
    }

    public static void mCancelDialog2(Context c, Object title, Object msg, Object bt0, Object bt1,DialogInterface.OnClickListener saveCallback, DialogInterface.OnClickListener cancelCallback){
        // Both labels and both click callbacks come from the caller.
        mBaseAlertDialog(c,title,msg, bt0, bt1,null,saveCallback,cancelCallback,null,null);
    }

    public static void mDismissAlertDialog(Context c, Object title, Object msg, Object bt0, Object bt1,DialogInterface.OnDismissListener dismissListener){
        // No click listeners are set, so dismissListener is the only signal. It cannot tell which
        // button, if any, closed the dialog.
        mBaseAlertDialog(c,title,msg,bt0,bt1,null,null,null,null,dismissListener);
    }

    public static void mNullCancelAndDismissAlertDialog(Context c,Object title,Object msg,DialogInterface.OnClickListener listener,DialogInterface.OnDismissListener dismissListener){
        // Like mNullCancelAlertDialog, but the positive label is Rstring.config() and
        // dismissListener also runs on every close.
        mBaseAlertDialog(c,title,msg,Rstring.config(),Rstring.cancel(),null,listener,null,null,dismissListener);
    }

    /**
     * Each label is resolved the same way as title and msg. A button appears whenever its label is
     * non-null, even if its listener is null, and then tapping it only closes the dialog. The
     * neutral button appears only when ntStr is non-null.
     */
    private static void mBaseAlertDialog(Context c, Object title, Object msg,
                                         Object okStr, Object negStr, Object ntStr,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener negListener,
                                         DialogInterface.OnClickListener ntListener,
                                         DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        if(title != null){
            if(title instanceof Integer){
                builder.setTitle((int)title);
            }else if(title instanceof String){
                builder.setTitle((String) title);
            }
        }
        if(msg != null){
            if(msg instanceof Integer){
                builder.setMessage((int)msg);
            }else if(msg instanceof String){
                builder.setMessage((String) msg);
            }
        }
        if(okStr != null){
            if(okStr instanceof Integer){
                // The cast unboxes the Integer to the int resource-id overload, so the label is
                // looked up in resources rather than shown as a number.
                builder.setPositiveButton((int) okStr,okListener);
            }else if(okStr instanceof String){
                builder.setPositiveButton((String) okStr,okListener);
            }
        }
        if(negStr != null){
            if(negStr instanceof Integer){
                builder.setNegativeButton((int) negStr,negListener);
            }else if(negStr instanceof String){
                builder.setNegativeButton((String)negStr,negListener);
            }
        }
        if(ntStr != null){
            if(ntStr instanceof Integer){
                builder.setNeutralButton((int) ntStr,ntListener);
            }else if(ntStr instanceof String){
                builder.setNeutralButton((String)ntStr,ntListener);
            }
        }
        if(dismissListener != null){
            builder.setOnDismissListener(dismissListener);
        }
        // show() creates and displays the dialog in one step. Nothing is returned, so callers
        // cannot dismiss it from code.
        builder.show();
    }


}
