package app.core;

import com.valrerex.with.music.R;

/**
 * Tables of resource attribute ids, used as they stand.
 */
public final class StyleIds {

   public static final int[] themeAttrIds = new int[]{
      16842948, 16842964, 2130903167, 2130903347, 2130903563, 2130903595, 2130903659, 2130903682, 2130903683
   };
   /**
    * Zero-length array; any index read on it throws.
    */
   public static final int[] emptyIds = new int[]{

   };
   /**
    * Slide_ProportionalRelativeLayout's one attribute, its aspect ratio.
    */
   public static final int[] proportionalLayoutAttrs = new int[]{
      R.attr.aspectRatio
   };
   public static final int[] scaleCardLayoutAttrs = new int[]{
      2130903090, 2130903091
   };
}
