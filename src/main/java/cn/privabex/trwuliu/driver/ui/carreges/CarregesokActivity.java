/*
 * Shows a registration-success screen that counts down and then closes itself. A Timer thread
 * posts to handler once a second, and handler updates the label on the main thread.
 */
package cn.privabex.trwuliu.driver.ui.carreges;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：车辆注册成功页面
 */
public class CarregesokActivity extends Activity {
	
	private ImageView img_back;
	
	private Timer timer;
	
	private TextView tv_timer;
	
	private int second = 5;

	/**
	 * The first tick fires at once and shows 4. At -1, on the sixth tick about five seconds in,
	 * the timer is cancelled and the screen finishes.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			second--;
			if(second == -1){
				timer.cancel();
				finish();
			}else{
				tv_timer.setText(second + "秒后");
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carregesok);
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_timer = (TextView) findViewById(R.id.tv_timer);
		
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 0, 1000);
	}
}
