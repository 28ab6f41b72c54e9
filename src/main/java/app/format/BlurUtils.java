/*
 * Produces blurred bitmaps with RenderScript's intrinsic blur. The input is either a given bitmap
 * or a View first drawn into a new bitmap. The View entry points capture the view and then hand
 * the bitmap to blurBitmap, which does all the blurring.
 */
package app.format;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public class BlurUtils {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context context, Bitmap sourceBitmap, float radius) {
        // Scales the source down to 40% before blurring, so 1000x500 becomes 400x200. The returned
        // bitmap keeps this smaller size, not the source size.
        Bitmap bitmap = Bitmap.createScaledBitmap(sourceBitmap, Math.round(sourceBitmap.getWidth() * 0.4F), Math.round(sourceBitmap.getHeight() * 0.4F), false);

        RenderScript rsInstance = RenderScript.create(context);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(
                rsInstance,
                Element.U8_4(rsInstance)
        );
        // A copy of the scaled bitmap with the same size and config, used as the buffer that
        // receives the blurred pixels.
        Bitmap output = Bitmap.createBitmap(bitmap);

        Allocation alloc = Allocation.createFromBitmap(rsInstance, bitmap);
        Allocation outAlloc = Allocation.createFromBitmap(rsInstance, output);

        // ScriptIntrinsicBlur accepts a radius only in the range above 0 up to 25; any other value
        // throws.
        script.setRadius(radius);
        script.setInput(alloc);
        script.forEach(outAlloc);

        // The result is copied into the output bitmap before the allocations, script and context
        // are destroyed. Each call creates and frees its own RenderScript context.
        outAlloc.copyTo(output);
        alloc.destroy();
        outAlloc.destroy();
        script.destroy();
        rsInstance.destroy();
        return output;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurViewWithDefaultRadius(View view) {
        return blurView(view, 9.0f);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurView(View view, float radius) {
        return blurBitmap(view.getContext(), captureViewBitmap(view), radius);
    }

    private static Bitmap captureViewBitmap(View view) {
        // The view must already be laid out. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
