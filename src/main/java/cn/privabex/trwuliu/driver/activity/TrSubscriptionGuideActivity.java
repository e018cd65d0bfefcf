/*
 * A two-step guide. The first view group shows at start, and tapping the expand text swaps it for
 * the second. The next button reports RESULT_OK to its caller, opens TrLinesActivity with type 1
 * and closes this screen.
 */
package cn.privabex.trwuliu.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.privabex.trwuliu.driver.business.sub.add.TrLinesActivity;

import com.umeng.union.R;

public class TrSubscriptionGuideActivity extends Activity {
    private Group firstGroup;
    private TextView expandText;
    private Group secondGroup;
    private ConstraintLayout nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tr_subscription_guide);
        initViews();
        initExtras();
        bindListeners();
    }

    private void initViews() {
        firstGroup = (Group) findViewById(R.id.first_group);
        expandText = (TextView) findViewById(R.id.expand_text);
        secondGroup = (Group) findViewById(R.id.second_group);
        nextButton = (ConstraintLayout) findViewById(R.id.btn_next);
        // The starting visibility is set in code, so the first group shows whatever the layout
        // file declares.
        secondGroup.setVisibility(View.GONE);
        firstGroup.setVisibility(View.VISIBLE);

    }

    private void initExtras() {


    }

    private void bindListeners() {

        expandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondGroup.setVisibility(View.VISIBLE);
                firstGroup.setVisibility(View.GONE);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish for the caller to receive RESULT_OK.
                setResult(RESULT_OK);
                startActivityForResult(new Intent(TrSubscriptionGuideActivity.this, TrLinesActivity.class).putExtra("type", 1), 100);
                finish();
            }

        });
    }
}
