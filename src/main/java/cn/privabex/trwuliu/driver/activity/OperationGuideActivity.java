/*
 * Shows one of two guide panels, chosen by the "type" extra, and sends the user on to the next
 * screen. onCreate inflates the layout, looks up the views, picks the panel and then attaches the
 * listeners. initViews has to run first because the other two steps use the fields it sets. Each
 * button starts its target screen and then finishes this one, so the guide does not stay on the
 * back stack.
 */
package cn.privabex.trwuliu.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.privabex.trwuliu.driver.business.calendar.CalenderActivity;
import cn.privabex.trwuliu.driver.business.sub.SubscriberGoodsActivity;

import com.umeng.union.R;

public class OperationGuideActivity extends Activity {

    private ConstraintLayout firstGuideLayout;

    private ConstraintLayout secondGuideLayout;

    private ConstraintLayout calendarButton;

    private TextView subscriberButton;

    private void showGuide(){
        // Type 1, which is also the default when the extra is missing, shows the first panel. Any
        // other value, such as 2 or 0, shows the second panel instead.
        int type = getIntent().getIntExtra("type", 1);
        if(type==1){
            firstGuideLayout.setVisibility(View.VISIBLE);
            secondGuideLayout.setVisibility(View.GONE);
        }else{
            secondGuideLayout.setVisibility(View.VISIBLE);
            firstGuideLayout.setVisibility(View.GONE);
        }
    }

    private void bindClicks(){
        subscriberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the subscriber goods screen with its own type extra set to 1.
                startActivity(new Intent(OperationGuideActivity.this, SubscriberGoodsActivity.class).putExtra("type", 1));
                finish();
            }
        });
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OperationGuideActivity.this, CalenderActivity.class));
                finish();
            }
        });
    }

    private void initViews(){
        firstGuideLayout = (ConstraintLayout) findViewById(R.id.first_guide);
        secondGuideLayout = (ConstraintLayout) findViewById(R.id.operation_detail);
        calendarButton = (ConstraintLayout) findViewById(R.id.operation_date);
        subscriberButton = (TextView) findViewById(R.id.operation_submit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       this.setContentView(R.layout.activity_operation_guide);
       initViews();
       showGuide();
       bindClicks();
    }
}
