package app.screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import b9.b0_2;
import b9.d0_2;
import b9.e0_2;
import b9.e_2;
import b9.g_2;
import b9.k_2;
import b9.m_2;
import b9.n_2;
import b9.o_2;
import b9.r_2;
import b9.t_2;
import b9.u_2;
import b9.v_2;
import b9.x_2;
import b9.y_2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class PhotoFilter
{
    /**
     * Runs the source bitmap through each of the 19 listed filters and adds one rounded result per
     * filter to copiedBitmapList.
     */
    public static void applyFilterChain(Bitmap bitmapList,k_2 filter,final ArrayList<Bitmap> copiedBitmapList)
    {
        final List<k_2> filters = new LinkedList<k_2>();
        final PointF pointF = new PointF();
        pointF.x = 0.5f;
        pointF.y = 0.5f;

        filters.add(new n_2());
        filters.add(new e_2());
        filters.add(new t_2());
        filters.add(new y_2(1.6f));
        filters.add(new b9.i_2());
        filters.add(new u_2());
        filters.add(new b9.j_2(0.5f));
        filters.add(new o_2(0.5f, 1.0f));
        filters.add(new b9.q_2(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}));
        filters.add(new r_2(1.0f));
        filters.add(new v_2(1.5f, 1.0f, 1.0f));
        filters.add(new v_2(1.0f, 1.5f, 1.0f));
        filters.add(new v_2(1.0f, 1.0f, 1.5f));
        filters.add(new e0_2(3000.0f, 0.0f));
        filters.add(new d0_2(pointF, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
        filters.add(new b0_2());
        filters.add(new x_2());
        filters.add(new m_2(0.3f));
        filters.add(new g_2(2.0f));

        GPUImage.getBitmapForMultipleFilters(bitmapList, filters, new GPUImage.ResponseListener<Bitmap>() {
            @Override
            public void response(Bitmap bitmap)
            {
                // The rounded copy is made before the filtered bitmap is recycled, since drawing a
                // recycled bitmap fails.
                Bitmap bitmap_new = toRoundedBitmap(bitmap);
                if(bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                    System.gc();
                }
                copiedBitmapList.add(bitmap_new);
            }
        });
    }

    /**
     * Gives a copy with 12 px rounded corners. ARGB_8888 is needed so the corners can stay
     * transparent.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap)
    {
        Bitmap output = Bitmap.createBitmap(bitmap
                .getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap
                .getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // The canvas is cleared to transparent so only the rounded rectangle becomes opaque.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, 12, 12, paint);

        // SRC_IN keeps source pixels only where the opaque rectangle was painted, so the paint
        // colour never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
