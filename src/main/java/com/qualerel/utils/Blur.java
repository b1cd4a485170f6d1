/*
 * Blurs a bitmap with RenderScript's intrinsic blur, reusing one RenderScript context across calls
 * and writing the result into a mutable copy that it returns.
 */
package com.qualerel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class Blur {

    /**
     * Created lazily on the first call and kept for all later calls; this class never destroys it.
     */
    private static RenderScript mRs;

    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {

        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);

        if (mRs == null) {
            mRs = RenderScript.create(context);
        }
        // The output allocation takes the input's type, so its size and format match the copy made
        // above that receives the result.
        Allocation input = Allocation.createFromBitmap(mRs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(mRs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(mRs, Element.U8_4(mRs));
        // The intrinsic accepts radii above 0 and up to 25; setRadius throws for other values.
        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);
        input.destroy();
        output.destroy();
        script.destroy();
        return bitmap;
    }
}
