/*
 * Runs the coordinate-system share dialogs on a live CoordinateSystemActivity under Robolectric
 * and checks the round trip through the clipboard. The first test exports a UTM system and checks
 * that the dialog shows exactly the exporter's text. It then copies that text with the positive
 * button, pastes it into the import dialog, and expects the same projection, zone and correctN
 * back. The second test covers a null export, which must leave the clipboard untouched, and the
 * import dialog's handling of empty and blank text. Every step acts on whichever dialog was shown
 * last.
 */
package com.solravo.example;

import static com.solravo.example.SurveyTsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.coordlib.enums.ProjectionEnum;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.coordlib.util.CoordinateSystemUtil;
import com.solravo.device.ui.R;
import com.solravo.device.ui.utils.CoordSysShareUtil;
import com.solravo.utils.ClipboardUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Job D8: a coordinate system shared as text from the example's coordinate-system screen, and
 * imported back from pasted text.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinateSystemShareTest {
    private ActivityController<CoordinateSystemActivity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the activity to resumed so dialogs can attach to it, and idling the main
        // looper runs work posted during startup before any test step.
        controller = Robolectric.buildActivity(CoordinateSystemActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // Walks the activity back down through the lifecycle so each test starts from a fresh
        // screen.
        controller.pause().stop().destroy();
    }

    @Test
    public void d8_exportToTheClipboardAndImportThePastedText() {
        CoordinateSystem system = new CoordinateSystem();
        system.setProjection(ProjectionEnum.UTM);
        system.utmZone = 50;
        system.correctN = 0.25;
        // The expected text comes from the library's own exporter, so the test follows whatever
        // format exportCoordSysString produces rather than a fixed string.
        String text = CoordinateSystemUtil.exportCoordSysString(system);

        new CoordSysShareUtil.Export().showSharedDialog(activity, system);
        assertEquals(text, dialog().getContentView().getText().toString());
        click(DialogAction.POSITIVE);
        assertEquals(text, String.valueOf(ClipboardUtils.getText()));
        assertEquals(activity.getString(R.string.has_copy_to_clipboard), toast());

        List<CoordinateSystem> imported = new ArrayList<>();
        new CoordSysShareUtil.Import().showImportDialog(activity, imported::add);
        EditText field = dialog().getCustomView().findViewById(R.id.met_dialog_parameters);
        // Pastes what the export just copied, so the import parses exactly the exported text.
        field.setText(ClipboardUtils.getText());
        click(DialogAction.POSITIVE);
        assertEquals(1, imported.size());
        assertEquals(ProjectionEnum.UTM, imported.get(0).getProjection());
        assertEquals(50, imported.get(0).utmZone);
        assertEquals(0.25, imported.get(0).correctN, 0);
        assertEquals(activity.getString(R.string.import_transform_parameters_successful), toast());
    }

    @Test
    public void emptyExportIsNotCopied_blankImportIsRefused() {
        ClipboardUtils.copyText("before");
        // The cast picks the CoordinateSystem overload for a null argument; copying then must not
        // replace "before" and must toast cannot_be_empty instead.
        new CoordSysShareUtil.Export().showSharedDialog(activity, (CoordinateSystem) null);
        click(DialogAction.POSITIVE);
        assertEquals("before", String.valueOf(ClipboardUtils.getText()));
        assertEquals(activity.getString(R.string.cannot_be_empty), toast());

        // nothing typed yet: the button is on, and the import refuses the empty field
        List<CoordinateSystem> imported = new ArrayList<>();
        new CoordSysShareUtil.Import().showImportDialog(activity, imported::add);
        assertTrue(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        // The export step already toasted the same cannot_be_empty message, so without this reset
        // the next assertion would pass even if the import showed no toast.
        ShadowToast.reset();
        click(DialogAction.POSITIVE);
        assertTrue(imported.isEmpty());
        assertEquals(activity.getString(R.string.cannot_be_empty), toast());

        new CoordSysShareUtil.Import().showImportDialog(activity, imported::add);
        EditText field = dialog().getCustomView().findViewById(R.id.met_dialog_parameters);
        // Whitespace-only text turns the button off, unlike the untouched field above, so the
        // button state follows edits rather than the initial content.
        field.setText("  ");
        assertFalse("blank text keeps the button off", dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        field.setText("x");
        assertTrue(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
    }

    /**
     * Always the most recently shown dialog, cast on the assumption that it is a MaterialDialog.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling after the click lets handlers and toasts posted to the main looper run before the
     * caller asserts.
     */
    private static void click(DialogAction action) {
        dialog().getActionButton(action).performClick();
        ShadowLooper.idleMainLooper();
    }
}
