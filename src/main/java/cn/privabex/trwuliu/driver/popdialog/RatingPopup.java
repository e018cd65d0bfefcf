/*
 * A full-height bottom popup in which the user scores four named items on RatingBars and submits
 * four integer scores. bindScores labels up to four rows from a ScoreBean list. It also installs
 * change listeners that clamp each bar value to 0–10 and halve it into rating1 to rating4, which
 * onClick checks before handing them to the RatingListener. bindScores uses views set by
 * generateCustomView, so it must run after that method. Closing and submitting are only reported
 * to the listener, which is left to dismiss the popup.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ScoreBean;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.view.ratingbar.RatingBar;

import java.util.ArrayList;

import screen.ScreenUtils;

public class RatingPopup extends BottomPopupWindow implements View.OnClickListener {
    private View contentView;
    private ImageView closeButton;
    private Button confirmButton;
    private TextView scoreName1, scoreValue1, scoreName2, scoreValue2, scoreName3, scoreValue3, scoreName4, scoreValue4;
    private RatingBar ratingBar1, ratingBar2, ratingBar3, ratingBar4;
    private RatingListener listener;
    /**
     * Each score starts at 5, so an item whose bar never reports a change is submitted as 5.
     */
    private int rating1 = 5, rating2 = 5, rating3 = 5, rating4 = 5;
    private Context context;

    public RatingPopup(Context context) {
        super(context, false);
        this.context = context;

        // The height leaves the status bar plus a further 46 dp (38 + 8) uncovered. For example,
        // if dp2px returns 138 px, a 2340 px screen with an 80 px status bar gives 2340 − 80 − 138
        // = 2122 px.
        int height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 38f+8f);
        setHeight(height);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_rating, null);
        scoreName1 = contentView.findViewById(R.id.txt_rating_banner_first);
        scoreName2 = contentView.findViewById(R.id.txt_rating_banner_second);
        scoreName3 = contentView.findViewById(R.id.txt_rating_banner_third);
        scoreName4 = contentView.findViewById(R.id.txt_rating_banner_fourth);
        scoreValue1 = contentView.findViewById(R.id.txt_rating_score_first);
        scoreValue2 = contentView.findViewById(R.id.txt_rating_score_second);
        scoreValue3 = contentView.findViewById(R.id.txt_rating_score_third);
        scoreValue4 = contentView.findViewById(R.id.txt_rating_score_fourth);
        ratingBar1 = contentView.findViewById(R.id.rb_rating_first);
        ratingBar2 = contentView.findViewById(R.id.rb_rating_second);
        ratingBar3 = contentView.findViewById(R.id.rb_rating_third);
        ratingBar4 = contentView.findViewById(R.id.rb_rating_fourth);
        confirmButton = contentView.findViewById(R.id.btn_rating_confirm);
        closeButton = contentView.findViewById(com.umeng.union.R.id.iv_close);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        return contentView;
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    public void bindScores(ArrayList<ScoreBean> scores) {
        // Each bar is made editable and given a star radius of 40 before its value is set.
        ratingBar1.setIsIndicator(false);
        ratingBar1.setStarRadius(40);

        ratingBar2.setIsIndicator(false);
        ratingBar2.setStarRadius(40);

        ratingBar3.setIsIndicator(false);
        ratingBar3.setStarRadius(40);

        ratingBar4.setIsIndicator(false);
        ratingBar4.setStarRadius(40);


        // Every bar starts full at 10, the top of the range the change listeners accept.
        ratingBar1.setRating(10);
        ratingBar2.setRating(10);
        ratingBar3.setRating(10);
        ratingBar4.setRating(10);

        // With fewer than four scores, the remaining names keep their layout text. Entries past
        // the fourth are ignored, and an empty list changes no name.
        if (scores.size() >= 1) scoreName1.setText(scores.get(0).getScoreName());
        if (scores.size() >= 2) scoreName2.setText(scores.get(1).getScoreName());
        if (scores.size() >= 3) scoreName3.setText(scores.get(2).getScoreName());
        if (scores.size() >= 4) scoreName4.setText(scores.get(3).getScoreName());

        ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                System.out.println("rating1 = " + rating);
                // The value is clamped to 0–10, truncated to int and halved with integer division.
                // So 10 gives 5, 7.5 gives 7 and then 3, and 1 gives 0, which the confirm check
                // rejects.
                if (rating > 10) {
                    rating = 10;
                } else if (rating < 0) {
                    rating = 0;
                }

                rating1 = ((int) rating)/2;
                // The row shows the halved score, not the raw bar value.
                scoreValue1.setText(rating1 + "");
            }
        });

        ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                System.out.println("rating2 = " + rating);
                // Same clamping and halving as the first bar, stored in rating2.
                if (rating > 10) {
                    rating = 10;
                } else if (rating < 0) {
                    rating = 0;
                }

                rating2 = ((int) rating)/2;
                scoreValue2.setText(rating2 + "");
            }
        });

        ratingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                System.out.println("rating3 = " + rating);
                if (rating > 10) {
                    rating = 10;
                } else if (rating < 0) {
                    rating = 0;
                }

                rating3 = ((int) rating)/2;
                scoreValue3.setText(rating3 + "");
            }
        });

        ratingBar4.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                System.out.println("rating4 = " + rating);
                if (rating > 10) {
                    rating = 10;
                } else if (rating < 0) {
                    rating = 0;
                }

                rating4 = ((int) rating)/2;
                scoreValue4.setText(rating4 + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.btn_rating_confirm) {
            // With no listener set, confirm does nothing, not even the zero check.
            if (listener != null) {
                // Any item left at 0 blocks submission with a toast asking the user to rate every
                // item, and the popup stays open.
                if (rating1 == 0 || rating2 == 0 || rating3 == 0 || rating4 == 0) {
                    ToastUtil.showMessage("请完成所有项目的打分", context);
                    return;
                }

                listener.onSubmit(rating1, rating2, rating3, rating4);
            }
        } else if (v.getId() == com.umeng.union.R.id.iv_close) {
            // Close only notifies the listener; the popup is not dismissed here.
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    public interface RatingListener {
        void onDismiss();
        void onSubmit(int rating1, int rating2, int rating3, int rating4);
    }
}
