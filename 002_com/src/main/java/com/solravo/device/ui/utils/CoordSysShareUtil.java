/*
 * Shows two dialogs that move coordinate-system transform parameters around as plain text. Export
 * turns a CoordinateSystem into a string through CoordinateSystemUtil and shows it with a copy
 * button that puts it on the clipboard. Import shows an edit box and keeps its confirm button
 * enabled only while the trimmed text is non-blank. On confirm it parses the text back into a
 * CoordinateSystem and hands it to the caller's callback. An Import instance holds the views of
 * the dialog it last showed.
 */
package com.solravo.device.ui.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.coordlib.util.CoordinateSystemUtil;
import com.solravo.utils.ClipboardUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

public class CoordSysShareUtil {
    public static class Export {
        public Export() {
        }

        /**
         * Converts the system to its exported string form and delegates to the string overload, so
         * both entry points show the same dialog.
         */
        public void showSharedDialog(Context context, CoordinateSystem currentCoordSys) {
            String parameters = CoordinateSystemUtil.exportCoordSysString(currentCoordSys);
            showSharedDialog(context, parameters);
        }

        public void showSharedDialog(Context context, String parameters) {
            new MaterialDialog.Builder(context)
                    .title(Rstring.share_transform_parameters())
                    .content(parameters)
                    .positiveText(Rstring.copy())
                    .onPositive((dialog, which) -> {
                        // The literal-first comparison does not throw when parameters is null;
                        // only an exact empty string is refused, and any other value is copied.
                        if ("".equals(parameters)) {
                            ToastUtils.showShort(Rstring.cannot_be_empty());
                        } else {
                            ClipboardUtils.copyText(parameters);
                            ToastUtils.showShort(Rstring.has_copy_to_clipboard());
                        }
                    })
                    .negativeText(Rstring.cancel())
                    .show();
        }
    }

    public interface IImportCallback {
        void onImported(CoordinateSystem coordinateSystem);
    }

    public static class Import {
        /**
         * Both view fields are assigned in showImportDialog before the watcher is attached, and
         * they always refer to the most recently shown dialog.
         */
        private MaterialEditText met_parameter;
        private View mPositiveAction;

        public Import() {

        }

        TextWatcher tw_allow_open = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming means text made only of spaces, such as "   ", keeps the import button
                // disabled.
                mPositiveAction.setEnabled(!("".equals(met_parameter.getText().toString().trim())));
            }
        };

        public void showImportDialog(Context context, IImportCallback callback) {

            MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .title(Rstring.import_transform_parameters())
                    .customView(Rlayout.dialog_import_parameters(), true)
                    .onPositive((dialog1, which) -> {
                        // Parses the full edit text, passes the result to the callback when one
                        // was given, and shows the success toast whether or not a callback exists.
                        if ("".equals(met_parameter.getText().toString())) {
                            ToastUtils.showShort(Rstring.cannot_be_empty());
                        } else {
                            CoordinateSystem importedCoordinateSystem = CoordinateSystemUtil.importCoordSysString(met_parameter.getText().toString());

                            if (callback != null) {
                                callback.onImported(importedCoordinateSystem);
                            }

                            ToastUtils.showShort(Rstring.import_transform_parameters_successful());
                        }
                    })
                    .positiveText(context.getString(Rstring.import_parameter()))
                    .negativeText(context.getString(Rstring.cancel()))
                    .build();
            // The views are looked up after build() and before the watcher is attached, so both
            // fields are set by the time afterTextChanged can first run.
            met_parameter = dialog.getCustomView().findViewById(Rid.met_dialog_parameters());
            mPositiveAction = dialog.getActionButton(DialogAction.POSITIVE);
            met_parameter.addTextChangedListener(tw_allow_open);
            dialog.show();
        }
    }

}
