/*
 * Binds a vehicle and its documents to a list row: the plate split into two parts, an in-transit
 * marker and a wrapping list of document names. onBind maps each document's type code to a name
 * through getDocTypeName. It then builds a list holding each known name once, in a fixed order,
 * and hands that list to the nested StringAdapter.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.StringAdapter;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DocList;
import cn.privabex.trwuliu.driver.bean.VehicleDocs;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class VehicleDocsHolder extends BaseViewHolder<View, VehicleDocs> {

    private Context context;
    private TextView plateProvinceText;
    private TextView plateNumberText;
    private ZRecyclerView docRecyclerView;
    /**
     * Created once in the constructor. Each onBind replaces its data and calls
     * notifyDataSetChanged.
     */
    private StringAdapter docAdapter;
    private TextView intransText;
    private RelativeLayout plateLayout;

    public VehicleDocsHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        plateProvinceText = itemView.findViewById(R.id.plate_province_text);
        plateNumberText = itemView.findViewById(R.id.plate_number_text);
        docRecyclerView = itemView.findViewById(R.id.doc_recycler_view);
        intransText = itemView.findViewById(R.id.driver_name_text2);
        plateLayout = itemView.findViewById(R.id.plate_layout);

        // FlexboxLayoutManager lays the document names out in a row that wraps onto new lines.
        docRecyclerView.setLayoutManager(new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP));
        docAdapter = new StringAdapter();
        docRecyclerView.setAdapter(docAdapter);
    }

    @Override
    public void onBind(VehicleDocs bean) {
        super.onBind(bean);
        if (bean == null){
            return;
        }
        String plate = bean.getVehicleNo();

        if (bean.isIntrans()) {
            intransText.setVisibility(View.VISIBLE);
        } else {
            intransText.setVisibility(View.GONE);
        }

        // split the plate into its two-character prefix and the rest
        String plate0 = "";
        String plate1 = "";
        // A null or empty plate, or one of two characters or fewer, leaves both parts empty. For
        // example, a seven-character plate gives a two-character prefix and a five-character rest.
        if (!TextUtils.isEmpty(plate) && plate.length() > 2) {
            plate0 = plate.substring(0, 2);
            plate1 = plate.substring(2);
        }

        // Only a rest longer than five characters, meaning a plate of eight or more characters,
        // gets the green background. Shorter plates clear the background, which also resets reused
        // rows.
        if (plate1 != null && plate1.length() > 5) {
            plateLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_green_two_radius));
        } else {
            plateLayout.setBackground(null);
        }

        plateProvinceText.setText(plate0);
        plateNumberText.setText(plate1);


        List<DocList> list = bean.getDocList();
        List<String> docList = new ArrayList<>();
        List<String> docListResult = new ArrayList<>();

        // Null entries are skipped. Unknown type codes still add an empty string, which the
        // filtering below never picks up.
        if(list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                DocList l = list.get(i);
                if (l != null){
                    String s = getDocTypeName(l.getType());
                    docList.add(s);
                }
            }
        }
        // The result is built in a fixed order with duplicates removed. Types 1, 4, 5 and 6 all
        // map to the same name, but that name is added once. For example, types 4, 9 and 1 yield
        // two entries: first the name for type 1, then the name for type 9.
        if(docList.size() > 0){
            if (docList.contains("主车行驶证")){
                docListResult.add("主车行驶证");
            }
            if (docList.contains("挂车行驶证")){
                docListResult.add("挂车行驶证");
            }
            if (docList.contains("主车道路运输证")){
                docListResult.add("主车道路运输证");
            }
            if (docList.contains("挂车道路运输证")){
                docListResult.add("挂车道路运输证");
            }
        }
        // The list is rebuilt on each bind, so a reused row never shows the previous vehicle's
        // documents.
        docAdapter.setData(docListResult);
        docAdapter.notifyDataSetChanged();

    }

    /**
     * Maps a document type code to its display name. Codes 1, 4, 5 and 6 share one name, 7 and 8
     * share another, and 2 and 9 each have their own. Any other code gives an empty string.
     */
    private String getDocTypeName(int type){
        String s = "";
        switch (type){
            case 1:
                s = "主车行驶证";
                break;
            case 4:
                s = "主车行驶证";
                break;
            case 5:
                s = "主车行驶证";
                break;
            case 6:
                s = "主车行驶证";
                break;
            case 2:
                s = "主车道路运输证";
                break;
            case 7:
                s = "挂车行驶证";
                break;
            case 8:
                s = "挂车行驶证";
                break;
            case 9:
                s = "挂车道路运输证";
                break;
        }

        return s;
    }

}
