package cn.privabex.trwuliu.driver.fragment;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.MainActivity;
import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.business.waybill.unload.UnSubmitListActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * 运单页签列出司机的运单, 点一行打开运单详情; 另测磅单未提交的提示条和详情里的取消运单。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabWayBillFragmentTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        AppDriver.openTab("运单");
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    /** 进行中这一行的状态。 */
    private static String status(String orderNo) throws Exception {
        return ((TextView) ((View) view(orderNo).getParent()).findViewById(R.id.status_text)).getText().toString();
    }

    /** 点进行中的第一行 (最新的待接单运单), 打开它的详情。 */
    private static WayBillDetailActivity openFirstRow() throws Exception {
        WayBillDetailActivity detail = AppDriver.open("YD20240616000087", WayBillDetailActivity.class);
        return detail;
    }

    /** 打开第二主页 (DriverMainActivity) 的运单页签。 */
    private static void openSecondHomeWaybillTab() throws Exception {
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), DriverMainActivity.class));
        settle(2000);
        tap("tv_waybill");
        settle(1500);
    }

    @Test
    public void inProgressPageListsTheDriversOpenWaybills() throws Exception {
        // 进行中: 待接单、待卸货、待签收两张, 最新的在前
        assertEquals(4, AppDriver.rows("YD20240616000087"));
        assertEquals("待接单", status("YD20240616000087"));
    }

    @Test
    public void secondHomeWaybillTabListsOpenWaybillsOnFirstShow() throws Exception {
        // 第二主页的运单页签第一次显示就列出进行中的运单 (待卸货的 6001 也在)
        openSecondHomeWaybillTab();
        view("YD20240615000121");
    }

    @Test
    public void secondHomeStatusChipNarrowsTheList() throws Exception {
        // 第二主页运单页签的全部下, 状态标签并排在一行: 点待接单只剩待接单的 6002
        openSecondHomeWaybillTab();
        tap("全部");
        settle(1500);
        tap("待接单");
        settle(1500);
        assertEquals(1, AppDriver.rows("order_no_tv"));
    }

    @Test
    public void secondHomeUnsettledFilterListsPoundCheckedWaybills() throws Exception {
        // 未结清有待签收的 6005 (磅单被驳回)、6009 (磅单审核通过) 和已签收的 6003; 筛选只列磅单审核状态为 1 或 3 的, 再点一下又都列出
        openSecondHomeWaybillTab();
        tap("未结清");
        settle(1500);
        assertEquals(3, AppDriver.rows("order_no_tv"));
        tap("筛选");
        settle(1500);
        assertEquals(2, AppDriver.rows("order_no_tv"));
        assertEquals(View.VISIBLE, ((View) view("YD20240613000055").getParent()).findViewById(R.id.pound_check_iv).getVisibility());
        AppDriver.scroll("YD20240613000055");
        assertEquals(View.VISIBLE, ((View) view("YD20240608000186").getParent()).findViewById(R.id.pound_check_iv).getVisibility());
        tap("筛选");
        settle(1500);
        assertEquals(3, AppDriver.rows("order_no_tv"));
    }

    @Test
    public void secondHomeUnsettledFilterDoesNotNarrowInProgress() throws Exception {
        // 未结清下开了筛选再回进行中: 进行中没有筛选, 仍列出全部进行中的运单
        openSecondHomeWaybillTab();
        int inProgress = AppDriver.rows("order_no_tv");
        tap("未结清");
        settle(1500);
        tap("筛选");
        settle(1500);
        tap("进行中");
        settle(1500);
        assertEquals(inProgress, AppDriver.rows("order_no_tv"));
    }

    @Test
    public void settledPageShowsTheFreightReceived() throws Exception {
        // 已结清: 联盟结算的 6004 显示司机实得的运费
        tap("已结清");
        settle(1500);
        View row = (View) view("YD20240604000219").getParent();
        assertEquals("已完成", ((TextView) row.findViewById(R.id.status_text)).getText().toString());
        assertEquals("5693.60元", ((TextView) row.findViewById(R.id.price_text)).getText().toString());
    }

    @Test
    public void rowOpensDetailWithOrderNoAndStatus() throws Exception {
        openFirstRow();
        assertEquals("YD20240616000087", text("order_no_text"));
        assertEquals("待接单", text("status_button"));
        assertEquals("铁矿石", text("goods_name_text"));
    }

    @Test
    public void cancelInDetailCancelsTheWaybill() throws Exception {
        WayBillDetailActivity detail = openFirstRow();
        tap("cancel_order_button");
        // 连点一秒内的第二下不算
        settle(1000);
        tap("确定");
        settle(1000);
        assertEquals("7", server.state.row("waybills", "6002").get("status").getAsString());
        assertTrue(detail.isFinishing());
        // 详情关上, 运单页刷新: 取消的运单不再在进行中
        opened(MainActivity.class);
        settle(1500);
        assertEquals(3, AppDriver.rows(server.state.row("waybills", "6001").get("orderNo").getAsString()));
    }

    @Test
    public void unsubmittedPoundSlipStripOpensItsList() throws Exception {
        // 待签收的 6005 已卸货却没有磅单
        tap("您共有1条单据尚未提交磅单，点击查看");
        settle(300);
        opened(UnSubmitListActivity.class);
    }
}
