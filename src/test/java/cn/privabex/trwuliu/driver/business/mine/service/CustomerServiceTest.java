package cn.privabex.trwuliu.driver.business.mine.service;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.type;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import cn.privabex.trwuliu.driver.business.mine.help.HelpAndFeedbackActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 在线客服: 帮助与反馈 → 咨询客服 → 在线客服; 发出的消息留在客服 SDK 的会话里, 再进来时列出。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerServiceTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startTestServer();
        AppDriver.openTab("我的");
        AppDriver.open("layout_help", HelpAndFeedbackActivity.class);
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    private static Conversation conversation() {
        return ChatClient.getInstance().chatManager().getConversation(ChatClient.getInstance().currentUserName());
    }

    @Test
    public void chatMessagesStayInTheConversation() throws Exception {
        tap("txtConsult");
        settle(500);
        tap("在线客服");
        opened(CustomerServiceActivity.class);
        settle(500);
        int before = conversation().getAllMessages().size();
        type("et_sendmessage", "运费什么时候到账");
        tap("btn_send");
        // 空消息不发
        tap("btn_send");
        type("et_sendmessage", "回单怎么上传");
        tap("btn_send");
        assertEquals(before + 2, conversation().getAllMessages().size());
        AppDriver.back();
        settle(500);
        tap("txtConsult");
        settle(1000);
        tap("在线客服");
        opened(CustomerServiceActivity.class);
        settle(500);
        assertEquals(before + 2, ((ViewGroup) view("message_list")).getChildCount());
        view("回单怎么上传");
    }
}
