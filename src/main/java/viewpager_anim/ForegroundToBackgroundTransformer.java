package viewpager_anim;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The page leaving to the back stays in place and shrinks, while the page coming forward slides
 * over it (SingleRow sets it with reversed drawing order, so the right-hand page is drawn on top).
 */
public class ForegroundToBackgroundTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        if (position < 0 && position > -1) {
            float scale = 1 + position * (1 - MIN_SCALE);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(-position * page.getWidth());
        } else {
            page.setScaleX(1);
            page.setScaleY(1);
            page.setTranslationX(0);
        }
    }
}
