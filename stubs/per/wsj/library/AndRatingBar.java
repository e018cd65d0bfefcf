// 替身: 代替 AndRatingBar (per.wsj.library, 未发布到可用的仓库): 就是系统的 RatingBar。
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class AndRatingBar extends RatingBar {

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
