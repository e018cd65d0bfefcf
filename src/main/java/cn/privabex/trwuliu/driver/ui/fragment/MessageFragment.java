/*
 * Shows the signed-in user's messages as a paged list with pull-to-refresh and a tap-to-load-more
 * footer, and opens a screen chosen by each message's numeric code when a row is tapped. getData
 * posts a page request through the shared XUtilsPost, and listhandler receives the reply and hands
 * successful JSON to parseJson. parseJson either builds the adapter, replaces its list (refresh
 * mode, rf 6) or appends to it (load-more mode, rf 5), and adds or removes the footer to match.
 * Several fields are static so that the static getnewData and getData can reach them, which means
 * onCreate and onCreateView must have run before either is called. A tap on an unread row also
 * sends a separate mark-as-read request handled by readhandler.
 */
package cn.privabex.trwuliu.driver.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MessageBean;
import cn.privabex.trwuliu.driver.bean.MessageBean.ReturnData;
import cn.privabex.trwuliu.driver.bean.MyMessage;
import cn.privabex.trwuliu.driver.bean.MyPlan;
import cn.privabex.trwuliu.driver.bean.MyWayBillTrain;
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
import cn.privabex.trwuliu.driver.ui.MainActivity;
import cn.privabex.trwuliu.driver.ui.MessageActivity;
import cn.privabex.trwuliu.driver.ui.MyPlan.PlanCompleteActivity;
import cn.privabex.trwuliu.driver.ui.MyPlan.PlanOngoingActivity;
import cn.privabex.trwuliu.driver.ui.MyPlan.PlanRefuseActivity;
import cn.privabex.trwuliu.driver.ui.MyPlan.UnconfirmPlanActivity;
import cn.privabex.trwuliu.driver.ui.OfferActivity;
import cn.privabex.trwuliu.driver.ui.waybillMy.WbDetailActivity;
import cn.privabex.trwuliu.driver.ui.waybillMy.WbDetailOkActivity;
import cn.privabex.trwuliu.driver.ui.waybillMy.WbDetailRefuseActivity;
import cn.privabex.trwuliu.driver.ui.waybillfor.WaybillforTrankActivity;
import cn.privabex.trwuliu.driver.ui.waybillfor.WbDetailForActivity;
import cn.privabex.trwuliu.driver.ui.waybillfor.WbDetailForNoActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.ViewHolder;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * Description:消息管理
 */
@SuppressLint("HandlerLeak")
public class MessageFragment extends Fragment implements View.OnClickListener{

	private View layout;
	private SharedPreferences sp;
	/**
	 * Static so the static getData can post with it; replies go to listhandler of whichever
	 * instance last ran onCreate.
	 */
	private static XUtilsPost post;
	private static XUtilsPost readpost;
	/**
	 * Loading dialog built in onCreate; the list reply handler and getData's offline branch
	 * dismiss it.
	 */
	private static Dialog dialog;
	private static ViewPager va;
	private Context context;
	private Button load;
	private View loadMoreView;
	/**
	 * True while loadMoreView is attached as the list footer; checked before every add or remove
	 * so the footer is attached at most once.
	 */
	private boolean loading_lv = true;
	private PullableListView lv_unplan;
	/**
	 * Set only by the pull-to-refresh callback, so it stays null until the first pull; the reply
	 * handler checks for null before finishing it.
	 */
	private PullToRefreshLayout refresh;
	private static PullToRefreshLayout refreshable_view;
	private MyWayBillTrain myWayBillTrain;
	/**
	 * Page number to request, starting at 1; onClick sets it from the adapter's current size.
	 */
	private static int pageNo=1;
	private OngoingPlanAdapter adapter = null;
	/**
	 * Total message count reported by the server; onClick compares it with the adapter size to
	 * decide whether another page exists.
	 */
	private static int count=0;
	private MessageBean messageBean;
	/**
	 * Mode flag read by parseJson: 6 means the next reply replaces the list, 5 means it is
	 * appended; parseJson sets it back to 5 only after a replace.
	 */
	private static int rf=5;
	public App app;
	/**
	 * Set to 0 on every row tap and to 1 again only when the tapped message was unread, so onStart
	 * reloads page 1 only after an unread message was opened.
	 */
	private int readed=1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=(App) getActivity().getApplication();
		sp = getActivity().getSharedPreferences(MyContents.SP_NAME, getActivity().MODE_PRIVATE);
		context=getActivity();
	    dialog=MyDialog.MyDialogloading(context);
		post = new XUtilsPost(context, listhandler, sp);
		adapter = null;
	}
	@Override
	public void onStart() {
		super.onStart();
		// When readed is 0 the last tapped message was already read, so the list is left as it is;
		// otherwise it reloads so new read states appear.
		if(readed==0){
			
		}else{
			rf=6;
			count=0;
			pageNo=1;
			getData(pageNo);
		}
	}
	/**
	 * Static entry point for reloading page 1 in replace mode with the loading dialog shown; it
	 * depends on dialog, post and refreshable_view already being set by an instance.
	 */
	public static void getnewData(){
		rf=6;
		count=0;
		pageNo=1;
		dialog.show();
		getData(pageNo);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_message, container, false);
		initView();
		// Requests the current page right after the views exist, because getData touches
		// refreshable_view, which initView sets.
		getData(pageNo);
		addlistener();
		return layout;
	}

	private void initView() {
		va = (ViewPager) getActivity().findViewById(R.id.vp_main);
		refreshable_view=(PullToRefreshLayout) layout.findViewById(R.id.refreshable_view);
		lv_unplan = (PullableListView) layout.findViewById(R.id.lv_waybill_all);
		// The footer view is inflated once and reused; only its attachment to the list changes.
		loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
		load = (Button) loadMoreView.findViewById(R.id.load);
		load.setOnClickListener(this);
	}

	/**
	 * Sends a mark-as-read request for one message id; a new XUtilsPost bound to readhandler is
	 * made each time so the reply does not reach listhandler.
	 */
	private void readmessage(String id) {
		 readpost = new XUtilsPost(context, readhandler, sp);
		AppParam<MyMessage> appParam=new AppParam<MyMessage>();
	   	MyMessage body=new MyMessage();
	   	body.setId(id);
	   	appParam.setBody(body);
		readpost.doPost(TRurl.MESSAGREAD, appParam);
	}
	/**
	 * Handles the mark-as-read reply: 300 carries the response text, 301 is a network failure; a
	 * success code does nothing, any other code shows a toast, and a parse error is ignored.
	 */
	private  Handler readhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			Gson gs = new Gson();
			switch (msg.what) {
			case 300:
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					String code = jsonObject.getString("code");
					if("000000".equals(code)){
						
					}else{
						Utils.toastShort(App.getContext(), "请求失败");
					}
				} catch (Exception e) {
				}
				break;
			case 301:
				Utils.toastShort(App.getContext(), "请检查网络");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds a MyPlan body carrying only the page number as text and posts it to the message list
	 * URL; with no network it hides the list and shows a toast instead of posting.
	 */
	private static void getData(int pageNo){
		if(Utils.isNetworkConnected(App.getContext())){
			AppParam<MyPlan> appParam=new AppParam<MyPlan>();
			MyPlan body=new MyPlan();
			body.setPageNo(pageNo+"");
			appParam.setBody(body);
			refreshable_view.setVisibility(View.VISIBLE);
			post.doPost(TRurl.MESSAGELIST, appParam);
		}else{
			refreshable_view.setVisibility(View.GONE);
			dialog.dismiss();
			Utils.toastShort(App.getContext(), "请检查网络");
		}
	}
	
	/**
	 * Receives list replies: on 300 with code "000000" it parses the page and finishes a pending
	 * pull with 0, otherwise finishes it with 1 and shows a toast; 301 does the same as a failure.
	 * Exceptions while parsing are swallowed.
	 */
	private Handler listhandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			Gson gs = new Gson();
			switch (msg.what) {
			case 300:
				dialog.dismiss();
				try {
					messageBean=gs.fromJson(result, MessageBean.class);
				       // The reply is parsed here only to read its code; parseJson parses the same
				       // text again for the data.
				       if("000000".equals(messageBean.code)){
				    	   parseJson(result);
							if(refresh!=null){
								refresh.refreshFinish(0);
							}
				       }else{
				    	   if(refresh!=null){
								refresh.refreshFinish(1);
							}
				    	   Utils.toastShort(App.getContext(), "请求失败！");
				       }    
				} catch (Exception e) {
				}
				break;
			case 301:
				dialog.dismiss();
				if(refresh!=null){
					refresh.refreshFinish(1);
				}
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Server page size used to tell a full page from the last one: fewer than 10 items means no
	 * further page.
	 */
	private int pageSize=10;
	@SuppressLint("UseValueOf")
	private void parseJson(String result) {
		Gson gson = new Gson();
		MessageBean messageBean = gson.fromJson(result, MessageBean.class);
		count=messageBean.total;
		// A total of 0 leaves the list and footer exactly as they were, so an emptied server list
		// keeps showing old rows.
		if(count>0){
		List<ReturnData> messagelist = messageBean.returnData;
	
			// First reply after the view was created or rebuilt: the adapter is made around the
			// reply's own list, so later appends change that list.
			if (adapter == null) {
				adapter = new OngoingPlanAdapter(context,messagelist);
				lv_unplan.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				lv_unplan.setLoadmoreVisible(false);
				lv_unplan.setHasMoreData(false);
				if(messagelist.size()>=pageSize){
			    	lv_unplan.addFooterView(loadMoreView);
		    		loading_lv = true;
		    		load.setText("点击加载更多");
			    }else{
			    	loading_lv = false;
			    }
			}else{
				 // Refresh mode: the adapter takes the new page-1 list, and the footer is attached
				 // or detached depending on whether that page was full.
				 if(rf==6){
					 adapter.setMessagelist(messagelist);
					 adapter.notifyDataSetChanged();
					 if(messagelist.size()<pageSize){
						 if(loading_lv) {
								lv_unplan.removeFooterView(loadMoreView);
								loading_lv = false;
							}
					 }else{
						 if(loading_lv){
							load.setText("点击加载更多");
						 }else{
						    lv_unplan.addFooterView(loadMoreView);
			    		    loading_lv = true;
			    		    load.setText("点击加载更多");
						 }
						 
					 } 
					 rf=5;
				 }else{
						// Load-more mode: each item of the new page is appended to the adapter's
						// list before the list is redrawn.
						for (int i = 0; i < messagelist.size(); i++) {
						    adapter.addItem(messagelist.get(i));
					   }
							adapter.notifyDataSetChanged();
							if(messagelist.size()<pageSize){
								 if(loading_lv) {
										lv_unplan.removeFooterView(loadMoreView);
										loading_lv = false;
										Toast.makeText(App.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
									}
							 }else{
								 if(loading_lv){
									load.setText("点击加载更多");
								 }else{
								    lv_unplan.addFooterView(loadMoreView);
					    		    loading_lv = true;
					    		    load.setText("点击加载更多");
								 }
								 
							 }
				 }
			}
		}
	}

	/**
	 * Wires pull-to-refresh and row taps; it must run after initView because both listeners attach
	 * to views found there.
	 */
	private void addlistener() {
		refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
						// The reload runs 500 ms after the pull on the main thread; since getData
						// posts nothing when offline, the pull is finished with 1 here so its
						// spinner does not wait for a reply.
						new Handler() {
							@Override
							public void handleMessage(android.os.Message msg) {
								refresh=pullToRefreshLayout;
								rf=6;
								count=0;
								pageNo=1;
                                getData(pageNo);
                                if(!Utils.isNetworkConnected(App.getContext())){
                                	pullToRefreshLayout.refreshFinish(1);
                                }
                                MainActivity.getnewmessage();
							}
						}.sendEmptyMessageDelayed(0, 500);
					}
				});
		lv_unplan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				readed=0;
		    	// Status "1" marks an unread message; the tapped row's icon is switched to the
		    	// read image directly because the adapter data still says "1" until the list
		    	// reloads in onStart.
		    	if(adapter.getMessagelist().get(position).status.equals("1")){
		    		readed=1;
					readmessage(adapter.getMessagelist().get(position).id);
		    		// getChildAt takes the index among visible rows, so the first visible position
		    		// is subtracted; for a tap on position 12 with position 10 at the top, child 2
		    		// is used.
		    		View itemView = lv_unplan.getChildAt(position - lv_unplan.getFirstVisiblePosition());
		    		ImageView messagelogo=(ImageView) itemView.findViewById(R.id.message_logo);
		    		messagelogo.setImageResource(R.drawable.icon_xx1x);
		    	}
		    	Intent intent = new Intent();
				Bundle bundle = new Bundle();
				String keyid=adapter.getMessagelist().get(position).keyid;
				// The code text is turned into an int to pick the target screen; a code that is
				// not a number throws here, and any code not listed returns without opening a
				// screen.
				switch (Integer.valueOf(adapter.getMessagelist().get(position).code)) {
				// Plan codes 30 to 53 store the key as the current plan id in the application
				// object before opening the plan screen.
				case 30:
					intent.setClass(getActivity(), UnconfirmPlanActivity.class);
					bundle.putString("key", keyid);
					app.setPlanId(keyid);
					break;
				case 31:
					intent.setClass(getActivity(), PlanCompleteActivity.class);
					bundle.putString("key", keyid);
					app.setPlanId(keyid);
					break;
				case 32:
					intent.setClass(getActivity(), UnconfirmPlanActivity.class);
					bundle.putString("key", keyid);
					app.setPlanId(keyid);
					break;
				case 50:
					intent.setClass(getActivity(), PlanOngoingActivity.class);
					bundle.putString("key", keyid);
					app.setPlanId(keyid);
					break;
				case 51:
					intent.setClass(getActivity(), PlanOngoingActivity.class);
					bundle.putString("key", keyid);
					app.setPlanId(keyid);
					break;
				case 52:
					intent.setClass(getActivity(), PlanOngoingActivity.class);
					bundle.putString("key", keyid);
					app.setPlanId(keyid);
					break;
				case 53:
					intent.setClass(getActivity(), PlanRefuseActivity.class);
					bundle.putString("key", keyid);
					app.setPlanId(keyid);
					break;
				// Waybill codes 101 to 108 store the waybill id and set the going flag, true for
				// every one of them except 108.
				case 101:
					intent.setClass(getActivity(), WbDetailForActivity.class);
					bundle.putString("key", keyid);
					app.setWaybillid(keyid);
					app.setGoing(true);
					break;
				case 102:
					intent.setClass(getActivity(), WaybillforTrankActivity.class);
					bundle.putString("key", keyid);
					app.setWaybillid(keyid);
					app.setGoing(true);
					break;
				case 103:
					intent.setClass(getActivity(), WbDetailRefuseActivity.class);
					bundle.putString("key", keyid);
					app.setWaybillid(keyid);
					app.setGoing(true);
					break;
				case 104:
					intent.setClass(getActivity(), WaybillforTrankActivity.class);
					bundle.putString("key", keyid);
					app.setWaybillid(keyid);
					app.setGoing(true);
					break;
				case 105:
					intent.setClass(getActivity(), WaybillforTrankActivity.class);
					bundle.putString("key", keyid);
					app.setWaybillid(keyid);
					app.setGoing(true);
					break;
				case 106:
					intent.setClass(getActivity(), WaybillforTrankActivity.class);
					bundle.putString("key", keyid);
					app.setWaybillid(keyid);
					app.setGoing(true);
					break;
				case 107:
					intent.setClass(getActivity(), WaybillforTrankActivity.class);
					bundle.putString("key", keyid);
					app.setWaybillid(keyid);
					app.setGoing(true);
					break;
				case 108:
					intent.setClass(getActivity(), WaybillforTrankActivity.class);
					bundle.putString("key", keyid);
					app.setWaybillid(keyid);
					app.setGoing(false);
					break;
				case 121:
					intent.setClass(getActivity(), WbDetailForNoActivity.class);
					bundle.putString("key", keyid);
					app.setWaybillid(keyid);
					break;
				case 140:
					intent.setClass(getActivity(), WbDetailActivity.class);
					bundle.putString("key", keyid);
					app.setWaybillid(keyid);
					break;
				case 141:
					intent.setClass(getActivity(), WbDetailActivity.class);
					bundle.putString("key", keyid);
					app.setWaybillid(keyid);
					break;
				case 145:
					intent.setClass(getActivity(), WbDetailRefuseActivity.class);
					bundle.putString("key", keyid);
					app.setWaybillid(keyid);
					break;
				case 146:
					intent.setClass(getActivity(), WbDetailOkActivity.class);
					bundle.putString("key", keyid);
					app.setWaybillid(keyid);
					break;
				// Reply-type messages pass the message id, content and isreply flag to
				// OfferActivity instead of an entity key.
				case 161:
					intent.setClass(getActivity(), OfferActivity.class);
					bundle.putString("id", adapter.getMessagelist().get(position).id);
				    bundle.putString("context", adapter.getMessagelist().get(position).content);
				    bundle.putString("isreply", adapter.getMessagelist().get(position).isreply);
					break;
				case 162:
					intent.setClass(getActivity(), OfferActivity.class);
					bundle.putString("id", adapter.getMessagelist().get(position).id);
				    bundle.putString("context", adapter.getMessagelist().get(position).content);
				    bundle.putString("isreply", adapter.getMessagelist().get(position).isreply);
					break;
				case 163:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 164:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 165:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 181:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 182:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 183:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 184:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 201:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 202:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 203:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 204:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 205:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 206:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 207:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 208:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				case 221:
					intent.setClass(getActivity(), OfferActivity.class);
					bundle.putString("id", adapter.getMessagelist().get(position).id);
				    bundle.putString("context", adapter.getMessagelist().get(position).content);
				    bundle.putString("isreply", adapter.getMessagelist().get(position).isreply);
					break;
				case 222:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					bundle.putString("isreply", adapter.getMessagelist().get(position).isreply);
					break;
				case 223:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					bundle.putString("isreply", adapter.getMessagelist().get(position).isreply);
					break;
				case 241:
					intent.setClass(getActivity(), OfferActivity.class);
					bundle.putString("id", adapter.getMessagelist().get(position).id);
				    bundle.putString("context", adapter.getMessagelist().get(position).content);
					bundle.putString("isreply", adapter.getMessagelist().get(position).isreply);
					break;
				case 244:
					intent.setClass(getActivity(), MessageActivity.class);
					bundle.putString("context", adapter.getMessagelist().get(position).content);
					break;
				default:
					return;
				}
				// Runs for every listed code, so "key" is always present, even for screens that
				// only read the content.
				bundle.putString("key", keyid);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
	}

	/**
	 * Handles the footer button: when the server total exceeds what is shown, it requests the next
	 * page, computed as shown count divided by 10 plus 1 (20 shown gives page 3); otherwise it
	 * detaches the footer. rf stays 5 here, so the reply is appended.
	 */
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.load:
				load.setText("正在加载...");
				if((count-adapter.getCount())>0){
					pageNo=adapter.getCount()/pageSize+1;
                    getData(pageNo);
				}else{
					if(loading_lv) {
						lv_unplan.removeFooterView(loadMoreView);
						loading_lv = false;
						Toast.makeText(App.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
						}

					}
				break;
			default:
				break;
			}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		pageNo=1;
		adapter=null;
		loading_lv=true;
		lv_unplan.removeFooterView(loadMoreView);
		lv_unplan.addFooterView(null);
	}
	/**
	 * 
	 * Description: 消息列表适配器
	 */
	private class OngoingPlanAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private Context context;
		private List<ReturnData> messagelist;

		public OngoingPlanAdapter(Context context,	List<ReturnData> messagelist) {
			this.context = context;
			this.messagelist = messagelist;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		/**
		 * parseJson and the tap handler read rows through this list, so its order must match the
		 * displayed positions.
		 */
		public List<ReturnData> getMessagelist() {
			return messagelist;
		}

		public void setMessagelist(List<ReturnData> messagelist) {
			this.messagelist = messagelist;
		}

		@Override
		public int getCount() {
			return messagelist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for every position; callers read rows through getMessagelist instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			// Rows are inflated only when the list has no view to recycle, and the ViewHolder
			// stored as the tag saves the findViewById calls on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.item_message, null);
				holder.messageLogo = (ImageView) view.findViewById(R.id.message_logo);
				holder.notice = (TextView) view.findViewById(R.id.notice);
				holder.noticeDate = (TextView) view.findViewById(R.id.notice_date);
				holder.noticeMessage = (TextView) view.findViewById(R.id.notice_message);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			}
            // Status "1" shows the unread icon and "2" the read icon; any other status keeps
            // whatever icon the recycled view already had.
            if("1".equals(messagelist.get(position).status)){
            	holder.messageLogo.setImageResource(R.drawable.icon_xx2x);
            }else if("2".equals(messagelist.get(position).status)){
            	holder.messageLogo.setImageResource(R.drawable.icon_xx1x);
            }
			holder.noticeDate.setText(messagelist.get(position).sendtimeStr);
			holder.noticeMessage.setText(messagelist.get(position).content);
			return view;
		}

		/**
		 * Appends to the list the adapter holds, which is the list of the first reply after a
		 * rebuild or of the last refresh.
		 */
		public void addItem(ReturnData returnData) {
			messagelist.add(returnData);
		}

	}
	
}
