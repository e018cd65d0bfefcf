/*
 * Builds a toolbar from one inflated layout that holds four text views: a back button, a title and
 * two right-hand buttons. The three-argument constructor reads every styling value from the
 * ZToolBarView attributes into fields, then pushes those fields onto the matching view, applying
 * most of them only when they differ from their "unset" default. Text alignment codes pass through
 * applyGravity. The view listens for clicks on all four children itself; only the back button has
 * an action, which finishes the hosting Activity, while the getters hand out the children so
 * callers can change them afterwards.
 */
package cn.privabex.trwuliu.driver.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.driver.adapter.GridSpacingDecoration;

import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.R;

import screen.ScreenUtils;

/**
 * A FrameLayout that inflates its own children and acts as their shared click listener, so the
 * four text views exist and are wired once the constructor returns.
 */
public class ToolBarView extends FrameLayout implements View.OnClickListener {

    /**
     * The four child views, looked up once in the constructor and returned unchanged by the
     * getters; every later styling call targets one of them.
     */
    private TextView backTv;
    private TextView titleTv;
    private TextView rightOneTv;
    private TextView rightTwoTv;
    private boolean backVisible;    //左边按钮是否显示
    private float backTextSize;    //左边按钮的文本字体大小
    private int backTextColor;    //左边按钮的文本字体颜色
    private float backDrawablePadding;        //左边按钮的文本与图标间padding
    private int backPadding;        //左边按钮的四周padding
    private int backMargin;    //左边按钮的四周margin
    private int backLeftDrawableId; //左边按钮左边的图标id
    private int backRightDrawableId;     //左边按钮右边的图标id
    private int backTopDrawableId; //左边按钮顶部的图标id
    private int backBottomDrawableId;     //左边按钮底部的图标id
    private String backText; //左边按钮的文本
    private boolean backBold; //左边按钮的文本是否加粗
    private int backBackgroundId;   //左边按钮的background
    /**
     * Holds a code from 0 to 7 that applyGravity turns into a Gravity constant; like the other
     * three gravity fields it falls back to 5, which maps to CENTER_VERTICAL.
     */
    private int backGravity;   //左边按钮的文本对齐方式

    private boolean titleVisible;    //中间文本是否显示
    private float titleTextSize;    //中间文本字体大小
    private int titleTextColor;    //中间文本颜色
    private float titleDrawablePadding;        //中间文本与图标间padding
    private int titlePadding;        //中间文本四周的padding
    private int titleMargin;    //中间文本四周的margin
    private int titleLeftDrawableId; //中间文本左边的图标id
    private int titleRightDrawableId;     //中间文本右边的图标id
    private int titleTopDrawableId; //中间文本顶部的图标id
    private int titleBottomDrawableId;     //中间文本底部的图标id
    private String titleText; //中间文本的文本
    private boolean titleBold; //中间文本是否加粗
    private int titleBackgroundId;   //中间文本的background
    private int titleGravity;   //中间文本的文本对齐方式

    private boolean rightOneVisible;    //右边第一个按钮是否显示
    private float rightOneTextSize;    //右边第一个按钮字体大小
    private int rightOneTextColor;    //右边第一个按钮文本颜色
    private float rightOneDrawablePadding;        //右边第一个按钮文本与图标间padding
    private int rightOnePadding;        //右边第一个按钮的四周padding
    private int rightOneMargin;    //右边第一个按钮的四周margin
    private int rightOneLeftDrawableId; //右边第一个按钮左边的图标id
    private int rightOneRightDrawableId;     //右边第一个按钮右边的图标id
    private int rightOneTopDrawableId; //右边第一个按钮顶部的图标id
    private int rightOneBottomDrawableId;     //右边第一个按钮底部的图标id
    private String rightOneText; //右边第一个按钮的文本
    private boolean rightOneBold; //右边第一个按钮的文本是否加粗
    private int rightOneBackgroundId;   //右边第一个按钮的background
    private int rightOneGravity;   //右边第一个按钮的文本对齐方式
    /**
     * Read with getInt and applied through setWidth only when positive, so the default of 0 keeps
     * the width the layout gives.
     */
    private int rightOneWidth;   //右边第一个按钮的宽度
    private int rightOneHeight;   //右边第一个按钮的高度

    private boolean rightTwoVisible;    //右边第二个按钮是否显示
    private float rightTwoTextSize;    //右边第二个按钮字体大小
    private int rightTwoTextColor;    //右边第二个按钮字体颜色
    private float rightTwoDrawablePadding;        //右边第二个按钮文本与图标间padding
    private int rightTwoPadding;        //右边第二个按钮四周的padding
    private int rightTwoMargin;    //右边第二个按钮四周的margin
    private int rightTwoLeftDrawableId; //右边第二个按钮左边的图标id
    private int rightTwoRightDrawableId;     //右边第二个按钮右边的图标id
    private int rightTwoTopDrawableId; //右边第二个按钮顶部的图标id
    private int rightTwoBottomDrawableId;     //右边第二个按钮底部的图标id
    private String rightTwoText; //右边第二个按钮的文本
    private boolean rightTwoBold; //右边第二个按钮的文本是否加粗
    private int rightTwoBackgroundId;   //右边第二个按钮的background
    private int rightTwoGravity;   //右边第二个按钮的文本对齐方式
    private int rightTwoWidth;   //右边第二个按钮的宽度
    private int rightTwoHeight;   //右边第二个按钮的高度

    /**
     * Chains to the attribute constructor with null attributes, so every styling field takes the
     * fallback written in the three-argument constructor.
     */
    public ToolBarView(Context context) {
        this(context, null);
    }

    /**
     * Used when the view is inflated from XML; chains on with no default style attribute.
     */
    public ToolBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because attachToRoot is true, inflate returns this view itself, and the four lookups
        // below search the freshly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.commonlib_layout_toolbar, this, true);
        backTv = view.findViewById(R.id.tv_back);
        titleTv = view.findViewById(R.id.tv_title);
        rightOneTv = view.findViewById(R.id.tv_right_one);
        rightTwoTv = view.findViewById(R.id.tv_right_two);

        // attribute indices of the ZToolBarView styleable
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ZToolBarView);
        // Each read below pairs one styleable index with a fallback; an index must point at the
        // attribute its field expects, or a value of the wrong type or meaning is read.
        if (typedArray != null) {
            backVisible = typedArray.getBoolean(13, true);
            backTextSize = typedArray.getDimension(9, ScreenUtils.dp2px(context, 14));
            backTextColor = typedArray.getColor(2, Color.parseColor("#6d7278"));
            backDrawablePadding = typedArray.getDimension(3, 0);
            // getDimension returns its fallback unchanged, so when the attribute is absent the
            // padding is a raw 10 pixels rather than a dp value, and it is truncated to int.
            backPadding =(int) typedArray.getDimension(7, 10);
            backMargin = (int) typedArray.getDimension(6, 0);
            // Unlike the other icons the back button's start icon has a non-zero fallback, so it
            // shows the black back image even when no attribute is set.
            backLeftDrawableId = typedArray.getResourceId(5, R.mipmap.ic_back_black);
            backRightDrawableId = typedArray.getResourceId(8, 0);
            backTopDrawableId = typedArray.getResourceId(11, 0);
            backBottomDrawableId = typedArray.getResourceId(1, 0);
            backText = typedArray.getString(10);
            backBold = typedArray.getBoolean(12, false);
            backBackgroundId = typedArray.getResourceId(0, 0);
            // A missing attribute gives 5, which applyGravity turns into CENTER_VERTICAL; a value
            // of 0 would instead clear gravity to NO_GRAVITY.
            backGravity = typedArray.getInt(4, 5);

            titleVisible = typedArray.getBoolean(19, true);
            // The title falls back to the 18 value from dp2px, larger than the 14 used by the
            // other three views.
            titleTextSize = typedArray.getDimension(57, ScreenUtils.dp2px(context, 18));
            titleTextColor = typedArray.getColor(50, Color.parseColor("#000000"));
            titleDrawablePadding = typedArray.getDimension(51, 0);
            titlePadding =(int) typedArray.getDimension(55, 0);
            titleMargin = (int) typedArray.getDimension(54, 0);
            titleLeftDrawableId = typedArray.getResourceId(53, 0);
            titleRightDrawableId = typedArray.getResourceId(56, 0);
            titleTopDrawableId = typedArray.getResourceId(59, 0);
            titleBottomDrawableId = typedArray.getResourceId(49, 0);
            titleText = typedArray.getString(58);
            titleBold = typedArray.getBoolean(18, false);
            titleBackgroundId = typedArray.getResourceId(48, 0);
            titleGravity = typedArray.getInt(52, 5);

            rightOneVisible = typedArray.getBoolean(15, true);
            rightOneTextSize = typedArray.getDimension(30, ScreenUtils.dp2px(context, 14));
            rightOneTextColor = typedArray.getColor(22, Color.parseColor("#FA3A00"));
            rightOneDrawablePadding = typedArray.getDimension(23, 0);
            rightOnePadding =(int) typedArray.getDimension(28, 0);
            rightOneMargin = (int) typedArray.getDimension(27, 0);
            rightOneLeftDrawableId = typedArray.getResourceId(26, 0);
            rightOneRightDrawableId = typedArray.getResourceId(29, 0);
            rightOneTopDrawableId = typedArray.getResourceId(32, 0);
            rightOneBottomDrawableId = typedArray.getResourceId(21, 0);
            rightOneText = typedArray.getString(31);
            rightOneBold = typedArray.getBoolean(14, false);
            rightOneBackgroundId = typedArray.getResourceId(20, 0);
            rightOneGravity = typedArray.getInt(24, 5);
            // Width and height are read as plain integers, not dimensions, and a missing value
            // gives 0, which the apply step treats as not set.
            rightOneWidth = typedArray.getInt(33, 0);
            rightOneHeight = typedArray.getInt(25, 0);

            rightTwoVisible = typedArray.getBoolean(17, true);
            rightTwoTextSize = typedArray.getDimension(44, ScreenUtils.dp2px(context, 14));
            rightTwoTextColor = typedArray.getColor(36, Color.parseColor("#FA3A00"));
            rightTwoDrawablePadding = typedArray.getDimension(37, 0);
            rightTwoPadding =(int) typedArray.getDimension(42, 0);
            rightTwoMargin = (int) typedArray.getDimension(41, 0);
            rightTwoLeftDrawableId = typedArray.getResourceId(40, 0);
            rightTwoRightDrawableId = typedArray.getResourceId(43, 0);
            rightTwoTopDrawableId = typedArray.getResourceId(46, 0);
            rightTwoBottomDrawableId = typedArray.getResourceId(35, 0);
            rightTwoText = typedArray.getString(45);
            rightTwoBold = typedArray.getBoolean(16, false);
            rightTwoBackgroundId = typedArray.getResourceId(34, 0);
            rightTwoGravity = typedArray.getInt(38, 5);
            rightTwoWidth = typedArray.getInt(47, 0);
            rightTwoHeight = typedArray.getInt(39, 0);
            // Recycled once all values are copied into fields; nothing reads the TypedArray after
            // this.
            typedArray.recycle();
        }
        //左边按钮
        backTv.setVisibility(backVisible ? VISIBLE : GONE);
        // The size from getDimension is already in pixels, so COMPLEX_UNIT_PX stops TextView from
        // scaling it a second time; a size of 0 or less keeps the layout's size.
        if (backTextSize > 0) {
            backTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, backTextSize);
        }
        // A color of 0 counts as unset and is skipped, so a fully transparent color of value 0 can
        // never be applied through the attribute.
        if (backTextColor != 0)
            backTv.setTextColor(backTextColor);
        // A zero value is skipped; any other value is passed through ScreenUtils.dp2px before it
        // reaches setCompoundDrawablePadding.
        if (backDrawablePadding != 0)
            backTv.setCompoundDrawablePadding(ScreenUtils.dp2px(context, backDrawablePadding));
        // The same value goes on all four sides; 0 is skipped, which leaves the layout's own
        // padding instead of clearing it.
        if (backPadding != 0)
            backTv.setPadding(backPadding, backPadding, backPadding, backPadding);
        // The cast relies on the inflated child's layout params being MarginLayoutParams;
        // setLayoutParams is called again so the changed margins take effect in layout.
        if (backMargin != 0) {
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) backTv.getLayoutParams();
            layoutParams.bottomMargin = backMargin;
            layoutParams.topMargin = backMargin;
            layoutParams.leftMargin = backMargin;
            layoutParams.rightMargin = backMargin;
            backTv.setLayoutParams(layoutParams);
        }
        // The drawables are only reloaded when at least one id is set; each id of 0 becomes a null
        // drawable, which leaves that side empty.
        if (backLeftDrawableId != 0 || backTopDrawableId != 0 || backRightDrawableId != 0 || backBottomDrawableId != 0) {
            Drawable backLeftDrawable = (backLeftDrawableId != 0 ? context.getResources().getDrawable(backLeftDrawableId) : null);
            Drawable backTopDrawable = (backTopDrawableId != 0 ? context.getResources().getDrawable(backTopDrawableId) : null);
            Drawable backRightDrawable = (backRightDrawableId != 0 ? context.getResources().getDrawable(backRightDrawableId) : null);
            Drawable backBottomDrawable = (backBottomDrawableId != 0 ? context.getResources().getDrawable(backBottomDrawableId) : null);
            // The relative setter places the "left" and "right" drawables at start and end, so in
            // a right-to-left layout they swap sides.
            backTv.setCompoundDrawablesRelativeWithIntrinsicBounds(backLeftDrawable, backTopDrawable, backRightDrawable, backBottomDrawable);
        }
        // Null or empty text keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(backText))
            backTv.setText(backText);
        // Only switches bold on; a false value does not reset a typeface the layout already set.
        if (backBold)
            backTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (backBackgroundId != 0)
            backTv.setBackgroundResource(backBackgroundId);
        // Called every time, so alignment is always set from the code, even with the fallback 5.
        applyGravity(backTv, backGravity);

        //中间按钮
        titleTv.setVisibility(titleVisible ? VISIBLE : GONE);
        // The title follows the same rules as the back button: non-positive sizes, zero colors,
        // zero paddings, zero margins, zero ids and empty text all keep the layout's values.
        if (titleTextSize > 0) {
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        if (titleTextColor != 0)
            titleTv.setTextColor(titleTextColor);
        if (titleDrawablePadding != 0)
            titleTv.setCompoundDrawablePadding(ScreenUtils.dp2px(context, titleDrawablePadding));
        if (titlePadding != 0)
            titleTv.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
        if (titleMargin != 0) {
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) titleTv.getLayoutParams();
            layoutParams.bottomMargin = titleMargin;
            layoutParams.topMargin = titleMargin;
            layoutParams.leftMargin = titleMargin;
            layoutParams.rightMargin = titleMargin;
            titleTv.setLayoutParams(layoutParams);
        }
        if (titleLeftDrawableId != 0 || titleTopDrawableId != 0 || titleRightDrawableId != 0 || titleBottomDrawableId != 0) {
            Drawable titleLeftDrawable = (titleLeftDrawableId != 0 ? context.getResources().getDrawable(titleLeftDrawableId) : null);
            Drawable titleTopDrawable = (titleTopDrawableId != 0 ? context.getResources().getDrawable(titleTopDrawableId) : null);
            Drawable titleRightDrawable = (titleRightDrawableId != 0 ? context.getResources().getDrawable(titleRightDrawableId) : null);
            Drawable titleBottomDrawable = (titleBottomDrawableId != 0 ? context.getResources().getDrawable(titleBottomDrawableId) : null);
            titleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(titleLeftDrawable, titleTopDrawable, titleRightDrawable, titleBottomDrawable);
        }
        if (!TextUtils.isEmpty(titleText))
            titleTv.setText(titleText);
        if (titleBold)
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (titleBackgroundId != 0)
            titleTv.setBackgroundResource(titleBackgroundId);
        // Alignment for the title comes from its own gravity code, defaulting to 5 as well.
        applyGravity(titleTv, titleGravity);

        //右边第一个按钮
        rightOneTv.setVisibility(rightOneVisible ? VISIBLE : GONE);
        // The first right-hand button follows the same pattern, plus optional width and height at
        // the end of its block.
        if (rightOneTextSize > 0) {
            rightOneTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightOneTextSize);
        }
        if (rightOneTextColor != 0)
            rightOneTv.setTextColor(rightOneTextColor);
        if (rightOneDrawablePadding != 0)
            rightOneTv.setCompoundDrawablePadding(ScreenUtils.dp2px(context, rightOneDrawablePadding));
        if (rightOnePadding != 0)
            rightOneTv.setPadding(rightOnePadding, rightOnePadding, rightOnePadding, rightOnePadding);
        if (rightOneMargin != 0) {
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) rightOneTv.getLayoutParams();
            layoutParams.bottomMargin = rightOneMargin;
            layoutParams.topMargin = rightOneMargin;
            layoutParams.leftMargin = rightOneMargin;
            layoutParams.rightMargin = rightOneMargin;
            rightOneTv.setLayoutParams(layoutParams);
        }
        if (rightOneLeftDrawableId != 0 || rightOneTopDrawableId != 0 || rightOneRightDrawableId != 0 || rightOneBottomDrawableId != 0) {
            Drawable rightOneLeftDrawable = (rightOneLeftDrawableId != 0 ? context.getResources().getDrawable(rightOneLeftDrawableId) : null);
            Drawable rightOneTopDrawable = (rightOneTopDrawableId != 0 ? context.getResources().getDrawable(rightOneTopDrawableId) : null);
            Drawable rightOneRightDrawable = (rightOneRightDrawableId != 0 ? context.getResources().getDrawable(rightOneRightDrawableId) : null);
            Drawable rightOneBottomDrawable = (rightOneBottomDrawableId != 0 ? context.getResources().getDrawable(rightOneBottomDrawableId) : null);
            rightOneTv.setCompoundDrawablesRelativeWithIntrinsicBounds(rightOneLeftDrawable, rightOneTopDrawable, rightOneRightDrawable, rightOneBottomDrawable);
        }
        if (!TextUtils.isEmpty(rightOneText))
            rightOneTv.setText(rightOneText);
        if (rightOneBold)
            rightOneTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (rightOneBackgroundId != 0)
            rightOneTv.setBackgroundResource(rightOneBackgroundId);
        applyGravity(rightOneTv, rightOneGravity);
        // setWidth and setHeight take pixels, so an attribute value of 48 makes the view exactly
        // 48 pixels wide, overriding wrap or match sizing.
        if (rightOneWidth > 0)
            rightOneTv.setWidth(rightOneWidth);
        if (rightOneHeight > 0)
            rightOneTv.setHeight(rightOneHeight);

        //右边第二个按钮
        rightTwoTv.setVisibility(rightTwoVisible ? VISIBLE : GONE);
        // The second right-hand button repeats the first one's rules with its own fields.
        if (rightTwoTextSize > 0) {
            rightTwoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTwoTextSize);
        }
        if (rightTwoTextColor != 0)
            rightTwoTv.setTextColor(rightTwoTextColor);
        if (rightTwoDrawablePadding != 0)
            rightTwoTv.setCompoundDrawablePadding(ScreenUtils.dp2px(context, rightTwoDrawablePadding));
        if (rightTwoPadding != 0)
            rightTwoTv.setPadding(rightTwoPadding, rightTwoPadding, rightTwoPadding, rightTwoPadding);
        if (rightTwoMargin != 0) {
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) rightTwoTv.getLayoutParams();
            layoutParams.bottomMargin = rightTwoMargin;
            layoutParams.topMargin = rightTwoMargin;
            layoutParams.leftMargin = rightTwoMargin;
            layoutParams.rightMargin = rightTwoMargin;
            rightTwoTv.setLayoutParams(layoutParams);
        }
        if (rightTwoLeftDrawableId != 0 || rightTwoTopDrawableId != 0 || rightTwoRightDrawableId != 0 || rightTwoBottomDrawableId != 0) {
            Drawable rightTwoLeftDrawable = (rightTwoLeftDrawableId != 0 ? context.getResources().getDrawable(rightTwoLeftDrawableId) : null);
            Drawable rightTwoTopDrawable = (rightTwoTopDrawableId != 0 ? context.getResources().getDrawable(rightTwoTopDrawableId) : null);
            Drawable rightTwoRightDrawable = (rightTwoRightDrawableId != 0 ? context.getResources().getDrawable(rightTwoRightDrawableId) : null);
            Drawable rightTwoBottomDrawable = (rightTwoBottomDrawableId != 0 ? context.getResources().getDrawable(rightTwoBottomDrawableId) : null);
            rightTwoTv.setCompoundDrawablesRelativeWithIntrinsicBounds(rightTwoLeftDrawable, rightTwoTopDrawable, rightTwoRightDrawable, rightTwoBottomDrawable);
        }
        if (!TextUtils.isEmpty(rightTwoText))
            rightTwoTv.setText(rightTwoText);
        if (rightTwoBold)
            rightTwoTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (rightTwoBackgroundId != 0)
            rightTwoTv.setBackgroundResource(rightTwoBackgroundId);
        applyGravity(rightTwoTv, rightTwoGravity);
        // As for the first right button, only positive sizes are applied.
        if (rightTwoWidth > 0)
            rightTwoTv.setWidth(rightTwoWidth);
        if (rightTwoHeight > 0)
            rightTwoTv.setHeight(rightTwoHeight);
        //初始化点击事件
        backTv.setOnClickListener(this);
        // All four children report to this view's onClick; a caller can replace any of them by
        // setting a new listener on the view a getter returns.
        titleTv.setOnClickListener(this);
        rightOneTv.setOnClickListener(this);
        rightTwoTv.setOnClickListener(this);
    }

    /**
     * Maps a code to a Gravity constant and applies it; codes outside 0 to 7 match no case and
     * leave the view's gravity as it was. For example, 3 gives CENTER and 9 changes nothing.
     */
    private void applyGravity(TextView textView, int gravity) {
        switch (gravity) {
            case 0:
                textView.setGravity(Gravity.NO_GRAVITY);
                break;
            case 1:
                textView.setGravity(Gravity.START);
                break;
            case 2:
                textView.setGravity(Gravity.END);
                break;
            case 3:
                textView.setGravity(Gravity.CENTER);
                break;
            case 4:
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case 5:
                textView.setGravity(Gravity.CENTER_VERTICAL);
                break;
            case 6:
                textView.setGravity(Gravity.TOP);
                break;
            case 7:
                textView.setGravity(Gravity.BOTTOM);
                break;
        }
    }

    public void setToolBarClickListener(GridSpacingDecoration listener) {
    }

    /**
     * Returns the back button so callers can change its text, icons or listener after
     * construction.
     */
    public TextView getBackTv() {
        return backTv;
    }

    public TextView getRightOneTv() {
        return rightOneTv;
    }

    public TextView getRightTwoTv() {
        return rightTwoTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    @Override
    public void onClick(View v) {
        // Clicks for which ActionThrottle.isFastClick returns true are dropped before any id is
        // checked.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        // Only the back button has an action here; clicks on the title or right buttons pass
        // through with no effect unless a caller sets its own listener.
        if (v.getId() == R.id.tv_back) {
            // The cast requires this view to be built with an Activity as its context; any other
            // context makes the cast throw.
            Activity activity = (Activity) getContext();
            activity.finish();
        }
    }
}
