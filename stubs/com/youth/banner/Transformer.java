// 替身: 代替 youth Banner 1.4 的 Transformer: 翻页效果。Default 即 ViewPager 本来的平移。
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class Transformer implements ViewPager.PageTransformer {

    public static final Transformer Default = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
