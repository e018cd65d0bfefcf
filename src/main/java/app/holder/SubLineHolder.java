/*
 * Shows a sub-line as two slash-joined lists of names. Ore names are parsed from the JSON text in
 * getOreInfo and plant names from getPlantInfo, each parsed with fastjson into its entity class. A
 * null entry stops right after the base bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.OreInfoEntity;
import cn.privabex.trwuliu.driver.bean.PlantInfoEntity;
import cn.privabex.trwuliu.driver.bean.SubLinesEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class SubLineHolder extends BaseViewHolder<View, SubLinesEntity> {

    private final Context context;

    private final TextView oreText;
    private final TextView plantText;
    private final ImageView iconImage;

    public SubLineHolder(View view) {
        super(view);
        context = view.getContext();
        oreText = view.findViewById(R.id.tv_ore);
        plantText = view.findViewById(R.id.tv_plant);
        iconImage = view.findViewById(R.id.ivPlantList);
    }

    @Override
    public void onBind(SubLinesEntity data) {
        super.onBind(data);
        if (data == null) return;

        JSONArray jsonArray = new JSONArray();

        // Both JSON strings are parsed again on every bind; nothing is cached between binds.
        List<OreInfoEntity> oreList = JSON.parseArray(data.getOreInfo(), OreInfoEntity.class);
        List<PlantInfoEntity> plantList = JSON.parseArray(data.getPlantInfo(), PlantInfoEntity.class);

        StringBuilder oreData = new StringBuilder();
        // A null list, which fastjson returns for null input, skips the loop and leaves that text
        // empty.
        if (oreList != null)
            for (OreInfoEntity item : oreList) {
                // A slash goes before every name unless the builder is still empty, so names A, B,
                // C give "A/B/C". An empty first name leaves the builder empty, so the second name
                // gets no slash.
                if (oreData.length() > 0) oreData.append("/");
                oreData.append(item.getName());
            }

        StringBuilder plantData = new StringBuilder();

        if (plantList != null)
            for (PlantInfoEntity item : plantList) {
                if (plantData.length() > 0) plantData.append("/");
                plantData.append(item.getName());
            }

        oreText.setText(oreData.toString());
        plantText.setText(plantData.toString());
    }
}
