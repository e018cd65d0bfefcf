/*
 * Shows a centered dialog that cannot be cancelled, with a version line, a vertical list of
 * strings, a confirm button and a later button. The view and the DiyDialog are built the first
 * time show runs and reused after that. Every show installs a new list adapter. Confirm and later
 * each notify the ListDialogListener first and then dismiss the dialog.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.StringItemAdapter;

import cc.solrevel.zdialoglib.DiyDialog;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.List;

/**
 * 列表dialog
 */
public class ListDialog implements View.OnClickListener {
    private final Context context;
    private ListDialogListener listener;
    private TextView versionText;
    private ZRecyclerView recyclerView;
    private DiyDialog dialog;
    private View view;
    private TextView closeButton;
    private Button confirmButton;
    private StringItemAdapter adapter;

    public ListDialog(Context context) {
        this.context = context;
    }

    public ListDialog dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return this;
    }

    /**
     * versionText is only looked up inside show, so show must run before this. Empty text is
     * ignored.
     */
    public ListDialog setVersionText(String text) {
        if (!TextUtils.isEmpty(text)) {
            versionText.setText(text);
        }
        return this;
    }

    /**
     * Takes a View visibility constant, such as View.GONE, to hide the later button. Like the
     * other setters, it needs show to have run first.
     */
    public ListDialog setCancelVisibility(int visibility) {
        closeButton.setVisibility(visibility);
        return this;
    }

    /**
     * Each show replaces the adapter with a new empty one, so items must be set after every show,
     * not before it.
     */
    public ListDialog setItems(List<String> items) {
        adapter.setData(items);
        adapter.notifyDataSetChanged();
        return this;
    }

    public ListDialog setListener(ListDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public ListDialog show() {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
            versionText = view.findViewById(com.umeng.union.R.id.tv_app_version);
            closeButton = view.findViewById(R.id.tv_later);
            recyclerView = view.findViewById(R.id.rv_list);
            confirmButton = view.findViewById(R.id.btn_confirm);
            confirmButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }
        if (dialog == null) {
            dialog = new DiyDialog(context, view);
            // The dialog takes 85 percent of the width, and neither the back key nor an outside
            // tap closes it, so only the buttons can close it.
            dialog.setWidthPercent(85);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        // Calling show again while the dialog is visible does not reopen it, but the adapter setup
        // below still runs.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context , LinearLayoutManager.VERTICAL , false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StringItemAdapter();
        recyclerView.setAdapter(adapter);

        return this;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The listener is notified before the dialog closes.
                if (listener != null) {
                    listener.onConfirm();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_later:
                if (listener != null) {
                    listener.onCancel();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface ListDialogListener {
        void onConfirm();
        void onCancel();
    }
}
