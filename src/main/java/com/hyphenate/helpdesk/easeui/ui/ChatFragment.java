package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.R;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.bean.WayBillEntity;
import com.hyphenate.helpdesk.easeui.widget.ConsultOrderPopupWindow;

/**
 * 客服聊天页: 消息列表, 输入框和发送, "咨询订单" 选一条运单发给客服。
 * 打开时带了运单号就先把它发出去。消息经客服 SDK 发出, 列表是 SDK 里这位访客会话的全部消息。
 */
public class ChatFragment extends Fragment {
    private String orderId;
    private LinearLayout messageList;
    private ScrollView scrollView;
    private ConsultOrderPopupWindow orderPopupWindow;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hd_fragment_chat, container, false);
        scrollView = root.findViewById(R.id.scroll_message);
        messageList = root.findViewById(R.id.message_list);
        root.findViewById(R.id.btn_consult_order).setOnClickListener(v -> showOrderPopup());
        final EditText etMessage = root.findViewById(R.id.et_sendmessage);
        root.findViewById(R.id.btn_send).setOnClickListener(v -> {
            // 空消息不发
            if (TextUtils.isEmpty(etMessage.getText().toString().trim())) return;
            sendText(etMessage.getText().toString().trim());
            etMessage.setText("");
        });

        // 先列出会话里已有的消息, 从运单进入时再发出运单号
        for (Message message : conversation().getAllMessages()) {
            addMessage(message.body().getMessage());
        }
        if (!TextUtils.isEmpty(orderId)) {
            sendText("咨询运单：" + orderId);
        }
        return root;
    }

    /**
     * 选择运单发送
     */
    private void showOrderPopup() {
        if (orderPopupWindow == null) {
            orderPopupWindow = new ConsultOrderPopupWindow(getActivity());
            orderPopupWindow.setOnClickListener(new ConsultOrderPopupWindow.OnClickListener() {
                @Override
                public void onDismiss() {
                    orderPopupWindow.dismiss();
                }

                @Override
                public void onSend(WayBillEntity wayBillEntity) {
                    orderPopupWindow.dismiss();
                    sendText("咨询运单：" + wayBillEntity.getOrderNo() + "\n" + wayBillEntity.getLoadAddr() + " → " + wayBillEntity.getUnloadAddr());
                }
            });
        }
        orderPopupWindow.showBottom();
        orderPopupWindow.onRefresh();
    }

    /** 这位访客 (登录客服的账号) 的会话。 */
    private Conversation conversation() {
        return ChatClient.getInstance().chatManager().getConversation(ChatClient.getInstance().currentUserName());
    }

    /** 发一条文字消息, 发出后加进列表。 */
    private void sendText(final String text) {
        Message message = Message.createTxtSendMessage(text, ChatClient.getInstance().currentUserName());
        ChatClient.getInstance().chatManager().sendMessage(message, new Callback() {
            @Override
            public void onSuccess() {
                addMessage(text);
            }

            @Override
            public void onError(int code, String error) {
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void addMessage(String text) {
        TextView tvMessage = new TextView(getContext());
        tvMessage.setText(text);
        tvMessage.setPadding(24, 16, 24, 16);
        messageList.addView(tvMessage);
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }
}
