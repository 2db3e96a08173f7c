/*
 * Draws a polar sky plot from the shared SatelliteData list on each onDraw and keeps no satellite
 * state, so a redraw is all an update needs. The geometry comes from the padded view size, while
 * the constructor fixes the density-scaled paints and icon size once.
 */
package com.solravo.device.ui.rtk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solravo.rtk.parser.nmea0183.SatInfo;
import com.solravo.rtk.parser.nmea0183.SatelliteData;

import device.ui.Rmipmap;

/**
 * Sky plot of the satellites in SatelliteData: north up, the rim is elevation 0 and the centre 90,
 * with rings at 30 and 60 degrees. Each satellite is its system's icon, the valid one when it is
 * used in the solution, with its PRN beside it. Call invalidate() to redraw after an update.
 */
public class SatelliteSkyView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Edge length of each satellite icon in pixels, 16dp scaled by the screen density.
     */
    private final int iconSize;

    public SatelliteSkyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconSize = Math.round(16 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Leaves one text height outside the outer ring for the compass letters, e.g. a 300×300
        // view without padding and 36px text gives 150 - 36 = 114.
        float radius = Math.min(cx - getPaddingLeft(), cy - getPaddingTop()) - textPaint.getTextSize();
        // A view too small for that margin draws nothing instead of a negative circle.
        if (radius <= 0)
            return;
        // Rings at a third, two thirds and the full radius, which at 90 degrees per radius are the
        // 60, 30 and 0 degree elevation circles.
        for (int ring = 1; ring <= 3; ring++)
            canvas.drawCircle(cx, cy, radius * ring / 3, linePaint);
        canvas.drawLine(cx - radius, cy, cx + radius, cy, linePaint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, linePaint);
        // The letters are offset by fractions of the text size because drawText places the
        // baseline, not the centre, at the given y.
        float textOffset = textPaint.getTextSize() / 3;
        canvas.drawText("N", cx, cy - radius - textOffset, textPaint);
        canvas.drawText("S", cx, cy + radius + 3 * textOffset, textPaint);
        canvas.drawText("E", cx + radius + 1.5f * textOffset, cy + textOffset, textPaint);
        canvas.drawText("W", cx - radius - 1.5f * textOffset, cy + textOffset, textPaint);

        // A copy, since the receiver's thread replaces the list's content while the view draws.
        for (SatInfo satInfo : SatelliteData.getInstance().getSatInfoArray().toArray(new SatInfo[0])) {
            if (satInfo == null)
                continue;
            // Elevation is clamped to 0..90 and mapped linearly to distance from the centre, so
            // 90° sits at the centre, 0° on the rim and 45° halfway.
            double distance = radius * (90 - Math.max(0, Math.min(90, satInfo.elevation))) / 90.0;
            double azimuth = Math.toRadians(satInfo.azimuth);
            // Azimuth runs clockwise from north, so sin gives the east offset, and the y offset is
            // subtracted because screen y grows downward; 90° lands on the right.
            int x = Math.round((float) (cx + distance * Math.sin(azimuth)));
            int y = Math.round((float) (cy - distance * Math.cos(azimuth)));
            // A missing drawable skips the icon, but the PRN is still drawn.
            Drawable icon = ContextCompat.getDrawable(getContext(), iconOf(satInfo));
            if (icon != null) {
                icon.setBounds(x - iconSize / 2, y - iconSize / 2, x + iconSize / 2, y + iconSize / 2);
                icon.draw(canvas);
            }
            // The PRN sits below the icon, one text size under its bottom edge.
            canvas.drawText(String.valueOf(satInfo.prn), x, y + iconSize / 2f + textPaint.getTextSize(), textPaint);
        }
    }

    private static int iconOf(SatInfo satInfo) {
        // locked alone selects the valid icon, and the null check comes first because a switch on
        // a null enum throws.
        boolean used = satInfo.locked;
        if (satInfo.sateSystem == null)
            return used ? Rmipmap.icon_other_valid() : Rmipmap.icon_other_invalid();
        switch (satInfo.sateSystem) {
            case GPS:
                return used ? Rmipmap.icon_gps_valid() : Rmipmap.icon_gps_invalid();
            case BDS:
                return used ? Rmipmap.icon_beidou_valid() : Rmipmap.icon_beidou_invalid();
            case GLONASS:
                return used ? Rmipmap.icon_glonass_valid() : Rmipmap.icon_glonass_invalid();
            case GALILEO:
                return used ? Rmipmap.icon_galileo_valid() : Rmipmap.icon_galileo_invalid();
            default:
                return used ? Rmipmap.icon_other_valid() : Rmipmap.icon_other_invalid();
        }
    }
}
