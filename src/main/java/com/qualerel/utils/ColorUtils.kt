package com.qualerel.utils

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import androidx.annotation.ColorInt

class ColorUtils {
   companion object {
      /**
       * Switches the status bar/navigation bar between light and dark appearance based on background color
       *
       * @param colorBackgroundStatusBar background color for status bar (AKA action/tool bar color)
       * @param colorBackgroundNavigationBar navigation bar background color (api 26 and higher)
       * @param window window object
       * @param adjustStatusBar set true to modify status bar appearance
       * @param adjustNavigationBar set true to modify nav bar appearance
       * @param sensitivity Color sensitivity, [1..255] higher values means light end will occur at earlier stage
       * (255 - means it is always light, 1 - always dark)
       */
      fun adjustSystemUiVisibility(
         @ColorInt colorBackgroundStatusBar: Int,
         @ColorInt colorBackgroundNavigationBar: Int,
         window: Window,
         adjustStatusBar: Boolean = true,
         adjustNavigationBar: Boolean = true,
         sensitivity: Int = 10) {

         // Each flag is set with "or" and cleared with "and inv()", which leaves the other system
         // UI visibility flags as they are.
         if (isLightColor(colorBackgroundStatusBar, sensitivity)) {
            // The light status bar flag needs API 23 (M). Below that, the status bar is left
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && adjustStatusBar)
               window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
         }
         else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && adjustStatusBar)
               window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
         }

         if (isLightColor(colorBackgroundNavigationBar, sensitivity)) {
            // The light navigation bar flag needs API 26 (O).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && adjustNavigationBar) {
               window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
         }
         else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && adjustNavigationBar)
               window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
         }
      }



      /**
       * Gets color and returns whether it is light or no
       *
       * @param color color
       * @param tolerance Color sensitivity, [1..255] higher values means light end will occur at earlier stage
       * (255 - means it is always light, 1 - always dark)
       *
       * @return if [color] is light or no
       */
      @JvmOverloads
      fun isLightColor(@ColorInt color: Int, tolerance: Int = 15): Boolean {
         // A tolerance outside 1..255 throws. adjustSystemUiVisibility passes 10 by default, not
         // this default of 15.
         if (tolerance < 1 || tolerance > 255)
            throw Exception()

         // avg is the mean distance of the RGB channels from white, 0 for white and 255 for black,
         // and alpha is ignored. Example: 0xFFF0F0F0 gives (15+15+15)/3 = 15, which is light at
         // tolerance 15 and dark at tolerance 10.
         val avg = (255 - Color.red(color) + (255 - Color.green(color)) + (255 - Color.blue(color))) / 3
         return if (avg > tolerance) false else true
      }
   }
}
