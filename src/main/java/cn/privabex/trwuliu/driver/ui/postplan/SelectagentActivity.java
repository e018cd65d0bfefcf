/*
 * Lets the user pick a vehicle owner and hands the choice back to the calling activity. onCreate
 * posts the member's id to MYVENDS through XUtilsPost; the reply arrives on handler, which checks
 * the code and passes the JSON to pressJson. pressJson drops each entry whose status is not "1"
 * and shows the rest; mData and the adapter share that list, so a tapped position indexes both. A
 * tap returns the chosen owner as a one-element CarNative list under "resulto" with RESULT_OK and
 * closes the screen, while the phone icon opens a call confirmation.
 */
package cn.privabex.trwuliu.driver.ui.postplan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.CarNative;
import cn.privabex.trwuliu.driver.bean.MyVenderPost;
import cn.privabex.trwuliu.driver.bean.MyVenderreturn;
import cn.privabex.trwuliu.driver.bean.PlanChoiceCarReturn;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车主选择界面
 */
public class SelectagentActivity extends Activity implements View.OnClickListener {
	private ImageView img_back;
	private TextView btn_back;
	private Context context;
	private XUtilsPost post;
	private Dialog dialog;
	private SharedPreferences sp;
	private ListView lv_car_owner;
	private ChoiceCarAdapter carAdapter;
	private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private PlanChoiceCarReturn planChoiceCarReturn;
	private List<MyVenderreturn.ReturnData> mData = null;
	App app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car_owner);
		app = (App) this.getApplication();
		sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
		context = this;
		post = new XUtilsPost(context, handler, sp);
		dialog = MyDialog.MyDialogloading(context);
		initView();
		// getData uses post and dialog, created just above; its reply is handled later on handler,
		// after addlistener has run.
		getData();
		addlistener();
	}


	private void addlistener() {
		lv_car_owner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The result is always a list holding exactly one owner, carrying ownerId as the
				// car id along with the name and phone.
				ArrayList<CarNative> orderlist = new ArrayList<CarNative>();
				CarNative carnative = new CarNative();
				carnative.setCarid(mData.get(position).ownerId);
				carnative.setName(mData.get(position).ownerName);
				carnative.setTelephone(mData.get(position).ownerTel);
				orderlist.add(carnative);
	    		Intent remarkIntent = new Intent();
	    		Bundle bundlesend=new Bundle();
	    		bundlesend.putParcelableArrayList("resulto", orderlist);
	    		remarkIntent.putExtras(bundlesend);
	    		SelectagentActivity.this.setResult(RESULT_OK, remarkIntent);
	    		finish();
			}
			
		});
	}

	private void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		btn_back = (TextView) findViewById(R.id.btn_back);
		lv_car_owner = (ListView) findViewById(R.id.lv_car_owner);
		img_back.setOnClickListener(this);
		btn_back.setVisibility(View.GONE);
	}

	/**
	 * 请求数据
	 */
	private void getData() {// 获得车主
		// When offline, nothing is requested and the list stays empty.
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(),"请检查网络");
			return;
		}
		AppParam<MyVenderPost> appParam = new AppParam<MyVenderPost>();
		MyVenderPost body = new MyVenderPost();
		body.setMemberid(MyContents.ID);
		appParam.setBody(body);
		dialog.show();
		post.doPost(TRurl.MYVENDS, appParam);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Gson gson = new Gson();
			switch (msg.what) {
			case 300:
				dialog.dismiss();
				String resultone = (String) msg.obj;
				// Only code is read from this parse; pressJson parses the same text again as
				// MyVenderreturn.
				planChoiceCarReturn = gson.fromJson(resultone,
						PlanChoiceCarReturn.class);
				if ("000000".equals(planChoiceCarReturn.code)) {
					pressJson((String) msg.obj);
				}else{
					Utils.toastShort(App.getContext(),"请求失败");
				}
				break;
			case 301:
				dialog.dismiss();
				Utils.toastShort(App.getContext(),"请求失败");// 没有网络
				break;
			default:
				break;
			}

		};
	};


	/**
	 * 车主问题
	 * 
	 * @param resultone
	 */
	private void pressJson(String resultone) {
		Gson gson = new Gson();
		MyVenderreturn myVenderBean = gson.fromJson(resultone,
				MyVenderreturn.class);
		// A null returnData leaves the list and the screen unchanged.
		if (myVenderBean.returnData != null) {
			mData = myVenderBean.returnData;
			// Removing an entry shifts later entries left, so i steps back to recheck the same
			// index; for example, statuses 1, 2, 2, 1 become 1, 1.
			for (int i = 0; i < mData.size(); i++) {
				if (!mData.get(i).status.equals("1")) {// 已安排车、
					mData.remove(mData.get(i));
					i--;
				}
			}
			// If nothing is left after filtering, a no-idle-vehicle toast is shown and no adapter
			// is set.
			if (mData.size() > 0) {
				carAdapter = new ChoiceCarAdapter(this, mData);
				lv_car_owner.setAdapter(carAdapter);
			} else {
				Utils.toastShort(App.getContext(),"没有空闲车辆");
			}
		}

	}


	/**
	 * Confirm sends ACTION_CALL with a tel: URI for the given number; cancel closes the dialog.
	 */
	private void phonedialog(String phone) {

		final Dialog dialog = new Dialog(this,
				R.style.FullHeightDialog);
		dialog.setContentView(R.layout.dialog_phone);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(R.color.touming);
		TextView tv_phone_title = (TextView) dialog
				.findViewById(R.id.tv_phone_title);
		TextView bt_phone_ok = (TextView) dialog.findViewById(R.id.bt_phone_ok);
		TextView bt_phone_quite = (TextView) dialog
				.findViewById(R.id.bt_phone_quite);
		final String number = phone;
		tv_phone_title.setText("呼叫" + "\n" + number);
		bt_phone_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + number));
				startActivity(intent);
			}
		});
		bt_phone_quite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		Bundle bundlesend = new Bundle();
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}
	}

	public class ViewHolder {
		TextView tv_car_name, tv_car_phone;
		ImageView iv_car_phone;
	}

	/**
	 * Reads the filtered mData list, which is the same list that item clicks index.
	 */
	private class ChoiceCarAdapter extends BaseAdapter {
		private Context mContext;
		private List<MyVenderreturn.ReturnData> mycars;
		private ViewHolder vh = null;
		private LayoutInflater inflater;

		public ChoiceCarAdapter(Context mContext,
				List<MyVenderreturn.ReturnData> mycars) {
			this.mContext = mContext;
			this.mycars = mycars;
		}

		@Override
		public int getCount() {
			return mycars.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.item_car_owner, null);
				vh = new ViewHolder();
				vh.tv_car_name = (TextView) convertView
						.findViewById(R.id.tv_car_name);
				vh.tv_car_phone = (TextView) convertView
						.findViewById(R.id.tv_car_phone);
				vh.iv_car_phone = (ImageView) convertView
						.findViewById(R.id.iv_car_phone);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.tv_car_name.setText(mycars.get(position).ownerName);
			vh.tv_car_phone.setText(mycars.get(position).ownerTel);
			// The listener is set on every bind, so a recycled row calls the number for its
			// current position.
			vh.iv_car_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					phonedialog(mycars.get(position).ownerTel);
				}
			});
			return convertView;
		}

	}
}
