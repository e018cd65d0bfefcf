/*
 * Offers a fixed grid of class codes from A1 to C4. Tapping one returns it to the calling activity
 * under the "return" extra with result code 1 and closes this screen. The confirm button only
 * shows a toast asking for a choice.
 */
package cn.privabex.trwuliu.driver.ui.carreges;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZjcxActivity extends Activity {
	private ImageView img_back;
	private TextView tv_ok;
	private GridView gv_zjcx;
	/**
	 * The array order fixes the grid positions, and the item click reads the code back by
	 * position, so an added entry both appears and returns with no other change.
	 */
	private String[] legths = new String[] { "A1", "A2", "A3", "B1", "B2", "C1","C2","C3","C4"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zjcx);
		init();
		loaddata();
		setcrtl();
	}

	private void init() {
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		gv_zjcx = (GridView) findViewById(R.id.gv_zjcx);
	}

	private void loaddata() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < legths.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", legths[i]);
			list.add(map);
		}
		// Each map's "title" key is bound to the mybill TextView of item_mybillstatus_list, so one
		// cell shows one code.
		SimpleAdapter gadapter = new SimpleAdapter(this, list,
				R.layout.item_mybillstatus_list, new String[] { "title" },
				new int[] { R.id.mybill });
		gv_zjcx.setAdapter(gadapter);
	}

	private void setcrtl() {
		img_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing without setResult leaves the caller with RESULT_CANCELED and no extra.
				ZjcxActivity.this.finish();

			}
		});
		tv_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.toastShort(App.getContext(), "请选择准驾车型");

			}
		});
		gv_zjcx.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i=new Intent();
				i.putExtra("return", legths[position]);
				// The result code is 1, not RESULT_OK, so the caller must check for 1 before
				// reading the chosen code.
				setResult(1, i);
				finish();
		
			}
		});

	}

}
