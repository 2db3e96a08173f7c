// Stands in for Colorful's ColorfulActivity (org.polaric.colorful, not served): the base of the
// project's screens. The colour theme stays the one the host app's manifest gives the activity.
package org.polaric.colorful;

import androidx.appcompat.app.AppCompatActivity;

public class ColorfulActivity extends AppCompatActivity {
}
