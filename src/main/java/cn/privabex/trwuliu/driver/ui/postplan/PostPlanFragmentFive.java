/*
 * Shows a paged list of plans for one status value, loading ten per page from the MYPOSTPLANS
 * endpoint through XUtilsPost, whose replies arrive on planhandler. Page 1 is requested when the
 * fragment becomes visible, on pull-to-refresh and from PostRequest_updata; later pages come from
 * a footer button. The handler passes a successful body to parseJson, which either replaces the
 * adapter's rows or appends to them depending on rate_flash (6 replace, 5 append). It also
 * attaches or removes the footer depending on whether a full page came back. The fields pageNo,
 * count, rate_flash and loading_lv are shared state that these paths must keep consistent.
 */
package cn.privabex.trwuliu.driver.ui.postplan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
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
import cn.privabex.trwuliu.driver.bean.MyPlan;
import cn.privabex.trwuliu.driver.bean.PlanBean;
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.ViewHolder;

import com.google.gson.Gson;

import java.util.List;

/**
 * Implements OnClickListener only for the load-more footer button, handled in onClick under
 * R.id.load.
 */
public class PostPlanFragmentFive extends Fragment implements View.OnClickListener {

    public App app;                 //存放数据的载体
    public Context context;			//上下文对象
    
    //基本信息
    private PullToRefreshLayout refreshable_view,refresh;	//刷新控件
    private PullableListView lv_unplan;			//计划列表的listview
    private TextView tv_no_message;				//无数据的时候的操作
    private SharedPreferences sp;				//SharedPreferences对象
    
    // 网络请求
    private XUtilsPost post;				//post请求的业务逻辑处理对象
    private Dialog dialog;					//自定义的提示框
    private Button load;					//自定义的加载按钮
    
    private PlanBean planBean;				//计划信息bean
    private View loadMoreView;				//自定义的加载更多控件
    /**
     * True while loadMoreView is attached as a list footer; most add and remove calls consult it
     * to avoid attaching the footer twice or removing it when it is absent.
     */
    private boolean loading_lv = true;		//展示按钮是否显示
    private OngoingPlanAdapter adapter = null;

    private int pageNo = 1;					//请求的页数
    private int pageSize=10;				//每页的数量
    /**
     * Sent as the status filter in every request and passed on to PlandetailActivity; nothing in
     * this class changes it, so it stays -1.
     */
    private int status=-1;					
    private boolean hasStarted = false;		//当前页面是否已经可见过
    
    /**
     * SUCCESS and FAILTURE are the values handed to PullToRefreshLayout.refreshFinish.
     */
    protected static final int SUCCESS = 0;
    protected static final int FAILTURE = 1;
    protected static final int ERROR = 2;

    //网络请求的Handler
    private Handler planhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            Gson gson = new Gson();

            // Case 300 carries a response body and case 301 is treated as a network failure; both
            // dismiss the loading dialog first so it is closed whatever the outcome.
            switch (msg.what) {
                case 300:

                	dialog.dismiss();
                    try {
                        planBean = gson.fromJson(result, PlanBean.class);
                        // Only code "000000" counts as success; any other code ends the refresh as
                        // failed and leaves the list untouched.
                        if("000000".equals(planBean.code)){
                        	//数据请求成功,解析数据
                        	parseJson(result);
                        	
                        	if(refresh != null){		//下拉刷新触发的请求才结束刷新状态
                            	refresh.refreshFinish(SUCCESS);
                            }
                        }else{
                        	if(refresh != null){		//下拉刷新触发的请求才结束刷新状态
                            	refresh.refreshFinish(FAILTURE);
                            }
                        	Toast.makeText(context, "请求失败",Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                    	if(refresh != null){		//下拉刷新触发的请求才结束刷新状态
                        	refresh.refreshFinish(FAILTURE);
                        }
                    }
                    break;
                case 301:
                    dialog.dismiss();
                	if(refresh != null){
                    	refresh.refreshFinish(FAILTURE);
                    }
                    // After a first-page result parseJson sets rate_flash to 5, so a failure on a
                    // later page rolls back the increment made in onClick; e.g. failing to fetch
                    // page 3 resets pageNo to 2, so the next click asks for page 3 again.
                    if (rate_flash == 5 && pageNo > 1) {	//加载更多失败,恢复页码
                        pageNo--;
                        load.setText("点击加载更多");
                    }
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;

                default:
                    break;
            }

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME, getActivity().MODE_PRIVATE);

        //网络请求的初始化
        post = new XUtilsPost(context, planhandler, sp);
        //提示框的初始化
        dialog=MyDialog.MyDialogloading(context);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_list_view, container, false);
        
        //初始化控件
        refreshable_view = (PullToRefreshLayout)view.findViewById(R.id.refreshable_view);
        lv_unplan = (PullableListView) view.findViewById(R.id.lv_waybill_all);
        tv_no_message=(TextView)view.findViewById(R.id.tv_no_message);
        // Cleared so the empty-state text appears only after a reply whose total is zero.
        tv_no_message.setText("");
        
        initView();		//代码添加listview的点击事件
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it reloads page 1 in replace mode (rate_flash 6,
        // count 0) with the loading dialog shown; this relies on dialog having been created in
        // onCreate.
        if (isVisibleToUser) {			//当前页面可见的时候
            hasStarted = true;
            rate_flash=6;
    		count=0;
    		//默认把页码设置为初始值
            pageNo = 1;		//请求第一页的数据
            dialog.show();
            getData(pageNo,status);
        } else {
            if (hasStarted) {	//当前页面已经可见过
                hasStarted = false;
            }

        }
    }

    private void initView() {
        //loadmore加载更多
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);

        // The reload is posted 500 ms later on a new Handler, and the layout is stored in refresh
        // so the response handler can call refreshFinish on it. Unlike the other page-1 paths, no
        // loading dialog is shown here.
        refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新操作
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refresh=pullToRefreshLayout;
                        rate_flash=6;
                		count=0;
                		//默认把页码设置为初始值
                        pageNo = 1;		//请求第一页的数据
                        getData(pageNo,status);
                    }
                };
                // 延迟500毫秒后发送handler信息
                handler.sendEmptyMessageDelayed(0, 500);
            }
        });

        lv_unplan.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                // position indexes straight into the adapter's list; the plan id and the status go
                // to PlandetailActivity under the keys "key" and "status".
                Intent intent = new Intent(getActivity(), PlandetailActivity.class);
                String id2 = adapter.getPlanlist().get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putString("key",id2);
                bundle.putInt("status", status);
                intent.putExtras(bundle);
                startActivity(intent);
			}
        });
    }

    //重新请求第一页数据
    public void PostRequest_updata(){
    	// Public entry that resets to replace mode and requests page 1, the same steps as becoming
    	// visible.
    	rate_flash=6;
		count=0;
		//默认把页码设置为初始值
        pageNo = 1;		//请求第一页的数据
        if (dialog!=null){
            dialog.show();	
        }
        getData(pageNo,status);
    }
    
    //请求数据
    private void getData(int pageNo,int status){
    	//检查网络状况
    	if(!Utils.isNetworkConnected(context)){
    		refreshable_view.setVisibility(View.GONE);
    		dialog.dismiss();
    		if(refresh != null){
    			refresh.refreshFinish(FAILTURE);
    		}
    		Utils.toastShort(App.getContext(), "请检查网络");
    	}else{
    		refreshable_view.setVisibility(View.VISIBLE);
    		AppParam<MyPlan> appParam = new AppParam<MyPlan>();
    		MyPlan myPlan = new MyPlan();
    		myPlan.setPageNo(pageNo+"");
    		myPlan.setStatus(status+"");
            myPlan.setPlanId(app.getPlanId());

    		appParam.setBody(myPlan);
    		post.doPost(TRurl.MYPOSTPLANS, appParam);
    	}
    }
    
    //解析Json数据
	private void parseJson(String json){
		// Re-parses the body into a local PlanBean; total drives the branch, and zero or less
		// empties the list. With no adapter yet (first load, or after onDestroyView) a new adapter
		// wraps the returned list; otherwise rate_flash 6 replaces the rows and 5 appends them. A
		// page shorter than pageSize means no more pages, so the footer is removed, while a full
		// page keeps or attaches it.
		Gson gson = new Gson();
		PlanBean planBean = gson.fromJson(json, PlanBean.class);
		count = Integer.parseInt(planBean.total);			//获取请求数据的数量
		if (count > 0){
			tv_no_message.setText("");
			List<PlanBean.ReturnData> planlist = planBean.returnData;
			if (adapter == null) {
				//初始化数据
				adapter = new OngoingPlanAdapter(context, planlist);
				lv_unplan.setAdapter(adapter);
				adapter.notifyDataSetChanged();     //通知适配器改变数据
				
				//设置下拉刷新和加载更多不显示
				lv_unplan.setLoadmoreVisible(false);
				lv_unplan.setHasMoreData(false);
				
				//根据返回的集合作判断
				if (planlist.size() < pageSize) {	//已经没了更多的数据了,不需要显示加载更多
					rate_flash=5;
					loading_lv = false;
                } else {                            //数据可能还有更多
                    lv_unplan.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                    rate_flash=5;
                }
			}else{
				// Replace mode: both outcomes switch rate_flash back to 5, so the next reply
				// appends unless another page-1 request sets it to 6 again.
				if (rate_flash == 6) {			//确定就是刷新操作
					adapter.setPlanlist(planlist);  //重新设置数据
					adapter.notifyDataSetChanged();
					
					//根据返回的集合作判断
					if (planlist.size() < pageSize) {    //已经没了更多的数据了,则不需要显示加载更多
						rate_flash=5;
						if (loading_lv) {
                            lv_unplan.removeFooterView(loadMoreView);
                            loading_lv = false;
                        }
                    } else {
                    	rate_flash=5;
                        if (loading_lv) {	//如果已经加了loading加载更多了
                            load.setText("点击加载更多");   //重置一下文本
                        } else {
                            lv_unplan.addFooterView(loadMoreView);
                            loading_lv = true;
                            load.setText("点击加载更多");
                        }
                    }
                    rate_flash=5;
				}else{
					// Append mode: rows go into the adapter's existing list through addItem.
					for (int i = 0; i < planlist.size(); i++) {
						adapter.addItem(planlist.get(i));
					}
					adapter.notifyDataSetChanged();

					//根据返回的集合作判断
					if (planlist.size() < pageSize) {    //已经没了更多的数据了,则不需要显示加载更多
						if (loading_lv) {
                            lv_unplan.removeFooterView(loadMoreView);
                            loading_lv = false;
                            Utils.toastShort(App.getContext(), "没有更多数据了");

                        }
                    } else {
                        if (loading_lv) {
                            load.setText("点击加载更多");
                        } else {
                            lv_unplan.addFooterView(loadMoreView);
                            loading_lv = true;
                            load.setText("点击加载更多");
                        }
                    }
				}
			}
		}else{
			// A zero total clears the existing rows in place and drops the footer before showing
			// the empty text.
			if (adapter != null) {
				adapter.getPlanlist().clear();
                adapter.notifyDataSetChanged();
			}
            if (loading_lv) {
                loading_lv = false;
                lv_unplan.removeFooterView(loadMoreView);
            }
            tv_no_message.setText("没有数据");
		}
	}
	
	//销毁的时候所有的Adapter对象为null
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list view is rebuilt in the next onCreateView, so the adapter is dropped and the
        // footer detached; the next result then takes the first-load branch of parseJson, which
        // re-adds the footer when needed.
        pageNo = 1;
        adapter=null;	
        loading_lv = true;
        lv_unplan.removeFooterView(loadMoreView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load:
                load.setText("正在加载...");
                // count is the server total and adapter.getCount() the rows shown, so a next page
                // is requested only while rows remain. With a total of 23, after page 1 the
                // difference is 23-10=13 and page 2 is fetched. After page 2 it is 23-20=3 and
                // page 3 is fetched; page 3 returns 3 rows, fewer than pageSize, so parseJson
                // removes the footer.
                if (count - adapter.getCount() > 0) {
                    pageNo++;
                    getData(pageNo,status);
                } else {        //数据已经加载入
                    if (loading_lv) {
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                        Utils.toastShort(App.getContext(), "没有更多数据了");
                    }

                }

                break;

            default:
                break;
        }
    }

    /**
     * Adapter for the plan rows; it keeps and mutates the list it is given, so addItem appends to
     * the list Gson produced for the first page.
     */
    private class OngoingPlanAdapter extends BaseAdapter {
        private Context context;
        private List<PlanBean.ReturnData> planlist;
        private LayoutInflater mInflater  = null;

        public OngoingPlanAdapter(Context context,
                               List<PlanBean.ReturnData> planlist) {
            super();
            this.context = context;
            this.planlist = planlist;
            mInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public List<PlanBean.ReturnData> getPlanlist() {
            return planlist;
        }

        public void setPlanlist(List<PlanBean.ReturnData> planlist) {
            this.planlist = planlist;
        }

        @Override
        public int getCount() {
            return planlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // View recycling: a new row inflates item_plan_list and caches its views in a
            // ViewHolder tag, and a recycled row reuses that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_plan_list, null);
                holder.planCode = (TextView)convertView.findViewById(R.id.plan_code);
                holder.cookCar = (ImageView) convertView.findViewById(R.id.cook_car);
                holder.status = (TextView)convertView.findViewById(R.id.status);
                holder.goods = (TextView)convertView.findViewById(R.id.goods);
                holder.dateGoods = (TextView)convertView.findViewById(R.id.date_goods);
                holder.ownerCar = (TextView)convertView.findViewById(R.id.owner_car);
                holder.callPhone = (ImageView)convertView.findViewById(R.id.call_phone);
                holder.dynamic = (TextView)convertView.findViewById(R.id.dynamic);
                holder.owner_road = (TextView)convertView.findViewById(R.id.owner_road);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.planCode.setText("计划编码：" +planlist.get(position).plancode);
            // The cook_car icon shows only when isfamily is the string "1"; otherwise it is hidden
            // explicitly, because a recycled row may still carry the icon from an earlier item.
            if ("1".equals(planlist.get(position).isfamily)){
                holder.cookCar.setImageResource(R.drawable.cook_car);
                holder.cookCar.setVisibility(View.VISIBLE);
            }else{
                holder.cookCar.setVisibility(View.GONE);
            }
            holder.goods.setText(planlist.get(position).cargoname);
            holder.dateGoods.setText(planlist.get(position).createtimeStr);
            holder.ownerCar.setText(planlist.get(position).vehicleownername+"   "+planlist.get(position).vehicleownerphone);
            holder.owner_road.setText(planlist.get(position).startcity+"—"+planlist.get(position).endcity);
            // The status column gets fixed text rather than a value from the row.
            holder.dynamic.setText("已回收");



            return convertView;
        }

        public void addItem(PlanBean.ReturnData info) {
        	planlist.add(info);
        }
    }

    /**
     * Total reported by the server in the last successful reply; reset to 0 on each page-1 request
     * and compared with the adapter's row count in onClick.
     */
    private int count=0;
    /**
     * Paging mode read by parseJson: 6 means the next reply replaces the list, and 5 means it
     * appends. Page-1 requests set 6 and parseJson returns it to 5; the handler's 301 case also
     * checks it to undo a load-more page increment.
     */
    private int rate_flash=5;
}
