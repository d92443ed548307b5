/*
 * Scales and fades each ViewPager page by its offset from center, hiding pages more than one page
 * away.
 */
package com.velnevio.mydefaultpname.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer that shrinks and fades pages as they move away from the center.
 */
public final class ScaleTransformer implements ViewPager.PageTransformer {

    @Override
    public final void transformPage(View view, float position) {

        final float normalizedposition = Math.abs(position);

        final int pageWidth = view.getWidth();
        final int pageHeight = view.getHeight();
        final float SCALE_MAX = 0.85f;
        final float SCALE_MIN = 1f;

        if(position < -1 || position > 1)
        {
            view.setAlpha(0);
        }
        else
        {
            // Scale falls from 1 at center to a floor of 0.85, reached at offset 0.15; at position
            // 0.1 it is 0.9.
            final float scaleFactor = Math.max(SCALE_MAX, SCALE_MIN - normalizedposition);

            final float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            final float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            if (position < 0) {
                // Shifts the page by the horizontal shrink margin minus half the vertical one,
                // mirrored for pages on the other side.
                view.setTranslationX(horzMargin - vertMargin / 2);
            }
            else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Alpha then maps scale 0.85 to 0.5 and scale 1 to 1; a scale of 0.9 gives about 0.67.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(0.5f + ((scaleFactor - SCALE_MAX) / (1 - SCALE_MAX)) * (1 - 0.5f));
        }

    }

}
