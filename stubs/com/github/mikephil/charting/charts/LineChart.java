// Stand-in for MPAndroidChart 3.x, which is not served here: a view that draws its LineData as
// lines with circles and values at the points, the left y axis, and x labels given by the XAxis's
// ValueFormatter, following the axis settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Unlike MPAndroidChart's LineChart, this view has no right axis, legend, description or touch
 * handling; it draws only what onDraw shows.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private LineData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn, whereas MPAndroidChart draws its no-data text.
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) return;
        float spanY = maxY > minY ? (maxY - minY) * 0.1f : 1f;
        minY -= spanY;
        maxY += spanY;

        float density = getResources().getDisplayMetrics().density;
        float labelSize = 10 * density;
        float valueSize = data.getValueTextSize() * density;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = 8 * density + (axisLeft.isDrawLabelsEnabled() ? 4 * labelSize : 0);
        float right = getWidth() - 8 * density;
        float top = 8 * density + valueSize + (xBottom ? 0 : 2 * labelSize);
        float bottom = getHeight() - 8 * density - (xBottom ? 2 * labelSize : 0);
        float scaleX = maxX > minX ? (right - left) / (maxX - minX) : 0;
        float scaleY = (bottom - top) / (maxY - minY);

        // The left axis: five levels.
        paint.setStrokeWidth(density);
        paint.setTextSize(labelSize);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i <= 4; i++) {
            float value = minY + i * (maxY - minY) / 4;
            float y = bottom - (value - minY) * scaleY;
            paint.setColor(Color.LTGRAY);
            if (axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(left, y, right, y, paint);
            paint.setColor(Color.DKGRAY);
            if (axisLeft.isDrawLabelsEnabled()) canvas.drawText(String.format("%.1f", value), 8 * density, y, paint);
        }
        paint.setColor(Color.DKGRAY);
        if (axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(left, top, left, bottom, paint);

        // The x axis: about six labels; with granularity, steps are whole multiples of it.
        float axisY = xBottom ? bottom : top;
        // Always drawn here; the library draws the x axis line only when that axis's drawAxisLine
        // setting is on, which this XAxis lacks.
        canvas.drawLine(left, axisY, right, axisY, paint);
        float step = maxX > minX ? (maxX - minX) / 5 : 1;
        if (xAxis.isGranularityEnabled()) {
            step = (float) Math.ceil(step / xAxis.getGranularity()) * xAxis.getGranularity();
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (float value = (float) Math.ceil(minX / step) * step; value <= maxX; value += step) {
            float x = left + (value - minX) * scaleX;
            paint.setColor(Color.LTGRAY);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, top, x, bottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(value), x,
                    xBottom ? bottom + 1.5f * labelSize : top - 0.5f * labelSize, paint);
        }

        // The lines, their circles and the values above the points.
        paint.setTextSize(valueSize);
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - minX) * scaleX;
                float y = bottom - (e.getY() - minY) * scaleY;
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - minX) * scaleX;
                float y = bottom - (e.getY() - minY) * scaleY;
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, 3 * density, paint);
                paint.setColor(Color.BLACK);
                // Values are written with String.valueOf, not through a value formatter as in the
                // library.
                canvas.drawText(String.valueOf(e.getY()), x, y - 5 * density, paint);
            }
        }
    }
}
