/*
 * Row view for the explanation list. It inflates item_auth_note into itself and keeps references
 * to two text views and two image views. On each bindData it sizes both images from the screen
 * width, fills the texts and image backgrounds, and makes each image open a full-screen previewer
 * for its own drawable. Sizing is recomputed on every bind instead of once in the constructor.
 */
package cn.privabex.trwuliu.driver.auth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.Utils;
import preview.ImagePreview;
import screen.ScreenUtils;

public class AuthNoteItemView extends FrameLayout {
    private Context context;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private TextView titleView;
    private TextView contentView;

    public AuthNoteItemView(Context context) {
        this(context, null);
    }

    public AuthNoteItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthNoteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With attachToRoot set to true, the layout is added as a child of this FrameLayout and
        // the call returns this frame, so the lookups below search the inflated children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_auth_note, this, true);
        titleView = rootView.findViewById(R.id.top_text);
        contentView = rootView.findViewById(R.id.bottom_text);

        leftImageView = rootView.findViewById(R.id.iv_example);
        rightImageView = rootView.findViewById(R.id.iv_demo);
    }

    public void bindData(final AuthNoteData data) {
        // A null item leaves the row showing whatever was bound to it last, including its old
        // click listeners.
        if (data == null) {
            return;
        }
        // 初始化样式信息
        int imageWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 80)) / 2;
        // The two images share the screen width minus 80dp and keep a 156:96 width-to-height
        // ratio. For example, a 1080px screen at density 3 gives (1080 - 240) / 2 = 420 wide and
        // 420 * 96 / 156 = 258 tall, using integer division.
        int imageHeight = imageWidth * 96 / 156;
        // The cast requires the image's parent to be a LinearLayout. The same params object is
        // then given to both images, so both share one instance and one size.
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) leftImageView.getLayoutParams();
        imageParams.width = imageWidth;
        imageParams.height = imageHeight;
        leftImageView.setLayoutParams(imageParams);
        rightImageView.setLayoutParams(imageParams);

        // 给控件赋值
        titleView.setText(data.getTitle());
        leftImageView.setBackground(context.getResources().getDrawable(data.getLeftImageRes()));
        contentView.setText(data.getContent());
        rightImageView.setBackground(context.getResources().getDrawable(data.getRightImageRes()));

        // The final data reference is captured, so each listener previews the drawable of the item
        // bound at that moment. Binding again replaces both listeners.
        leftImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImagePreview.ImagePreviewBuilder(context)
                        .asImageViewer(null, data.getLeftImageRes(), false, -1, -1, -1, false, new Utils.ImageLoader(R.drawable.icon_load_fail))
                        .show();
            }
        });
        rightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImagePreview.ImagePreviewBuilder(context)
                        .asImageViewer(null, data.getRightImageRes(), false, -1, -1, -1, false, new Utils.ImageLoader(R.drawable.icon_load_fail))
                        .show();
            }
        });
    }
}
