/*
 * Shows a near full-height bottom popup where a vehicle number is typed or picked from a list.
 * Typed text triggers searches through the listener, and the caller feeds results back through
 * showVehicleNoList. Tapping a result fills the field and records the chosen entity for confirm.
 * The ignoreTextChange flag is shared by the item-click handler and the text watcher, so filling
 * the field from a tapped result does not start another search. All handlers are wired in
 * initListener, which runs from generateCustomView after the adapter exists.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.adapter.VehicleNoAdapter;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleNoEntity;

import java.util.List;

import screen.ScreenUtils;

public class VehicleNoPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow {

    private EditText etVehicleNo;
    private ZRecyclerView recyclerView;
    private VehicleNoAdapter adapter;
    private TextView tvConfirm;
    private TextView tvCancel;

    private boolean ignoreTextChange;
    private OnVehicleNoListener listener;
    private VehicleNoEntity selectedEntity;

    public VehicleNoPopup(Context context) {
        super(context);
        setOutsideTouch(false);
        // The height is the screen height minus the status bar height minus 46 dp, which leaves a
        // strip at the top uncovered.
        int popHeight = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0F);
        setHeight(popHeight);
    }

    private void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing until a list item has been tapped, because selectedEntity
                // is set only by the item-click handler.
                if (listener != null && selectedEntity != null)
                    listener.onSelect(selectedEntity);
            }
        });
        adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View itemView, int data, int position) {
                // The flag must be set before setText. setText fires afterTextChanged, which then
                // clears the flag and returns instead of searching for the number just picked.
                ignoreTextChange = true;
                selectedEntity = adapter.getData().get(position);
                String vehicleNo = selectedEntity.getVehicleNo();
                etVehicleNo.setText(vehicleNo);
                if (!TextUtils.isEmpty(vehicleNo)) {
                    // This moves the cursor to the end of the filled text. It is skipped when the
                    // number is null or empty.
                    etVehicleNo.setSelection(vehicleNo.length());
                }
            }
        });
        etVehicleNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search, using the trimmed text.
                // Returning false lets the default editor-action handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Editable text = etVehicleNo.getText();
                    if (text != null) {
                        String query = text.toString().trim();
                        if (listener != null) {
                            listener.onSearch(query);
                        }
                    }
                }
                return false;
            }
        });
        etVehicleNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Bold is applied once, when text appears and the typeface is still the
                    // default. Clearing the field restores the default typeface.
                    if (etVehicleNo.getTypeface().equals(Typeface.DEFAULT)) {
                        etVehicleNo.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                } else {
                    etVehicleNo.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag works once: it skips only the next text change after an item tap, and
                // later typing searches as usual.
                if (ignoreTextChange) {
                    ignoreTextChange = false;
                    return;
                }
                String text = s.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    // Trimmed text shorter than three characters starts no search. For example,
                    // "A1" waits, while "A12" calls onSearch("A12"). Empty text is also ignored,
                    // so clearing the field does not search.
                    if (text.length() < 3) {
                        return;
                    }
                    if (listener != null) {
                        listener.onSearch(text);
                    }
                }

            }
        });
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.layout_vehicle_no_dialog, null);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);
        etVehicleNo = contentView.findViewById(R.id.et_vehicle_no);
        recyclerView =  contentView.findViewById(R.id.recyclerView);
        // The adapter must exist before initListener runs, because initListener registers the
        // item-click handler on it.
        adapter = new VehicleNoAdapter();
        recyclerView.setAdapter(adapter);
        initListener();
        return contentView;
    }

    public void showVehicleNoList(List<VehicleNoEntity> entities, String input) {
        // Each non-null entity is given the current input, and null entries are skipped. With an
        // empty input the entities keep whatever input value they already had.
        if (!TextUtils.isEmpty(input)) {
            for (VehicleNoEntity entity : entities) {
                if (entity != null) {
                    entity.setInput(input);
                }
            }
        }
        adapter.setData(entities);
        adapter.notifyDataSetChanged();
    }

    public void setOnClickListener(OnVehicleNoListener listener) {
        this.listener = listener;
    }

    public interface OnVehicleNoListener {
        void onSearch(String keyWord);

        void onDismiss();

        void onSelect(VehicleNoEntity entity);
    }

}
