package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

// Stand-in for SmartRefreshLayout 1.0.x's BezierRadarHeader: a bezier-edged band with a radar dot.
public class BezierRadarHeader extends View implements RefreshHeader {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BezierRadarHeader(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), d = getResources().getDisplayMetrics().density;
        path.reset();
        path.lineTo(0, h * 0.6f);
        path.quadTo(w / 2, h, w, h * 0.6f);
        path.lineTo(w, 0);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(25, 118, 210));
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(w / 2, h / 2, 6 * d, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * d);
        canvas.drawCircle(w / 2, h / 2, 16 * d, paint);
    }
}
