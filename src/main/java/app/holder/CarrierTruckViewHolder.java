/*
 * Binds a carrier truck entry to a list row. Both vehicle numbers are shown with a bullet inserted
 * after their first two characters, along with the two drivers' names and phone numbers. The
 * verification status then decides the look of the status button, the verify group, the reason
 * text and the divider. The constructor caches every view once, and onBind only reads the entity
 * and the cached context's resources. Each status branch sets all four status views, so a recycled
 * row does not keep the previous item's look unless the status falls outside the handled values.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CarrierTruckEntity;

public class CarrierTruckViewHolder extends BaseViewHolder<View, CarrierTruckEntity> {
    private Context context;
    private final View rootView;
    private final TextView vehicleNoText;
    private final TextView secondVehicleNoText;
    private final TextView driverNameText;
    private final TextView driverTelText;
    private final TextView secondDriverNameText;
    private final TextView secondDriverTelText;
    private final Group verifyGroup;
    private final TextView reasonText;
    private final TextView statusButton;
    private final View statusDivider;

    public CarrierTruckViewHolder(View rootView) {
        super(rootView);
        // The context is kept for the drawable, string and color lookups done on every bind.
        context = rootView.getContext();
        this.rootView=rootView;
        vehicleNoText=rootView.findViewById(R.id.tv_vehicle_no1);
        secondVehicleNoText=rootView.findViewById(R.id.tv_vehicle_no2);
        driverNameText=rootView.findViewById(R.id.driver_name);
        driverTelText=rootView.findViewById(R.id.driver_tel);
        secondDriverNameText=rootView.findViewById(R.id.second_driver_name);
        secondDriverTelText=rootView.findViewById(R.id.second_driver_tel);
        verifyGroup=rootView.findViewById(R.id.verify_group);
        reasonText=rootView.findViewById(R.id.reason_text);
        statusButton=rootView.findViewById(R.id.control_button);
        statusDivider=rootView.findViewById(R.id.status_divider);
    }

    @Override
    public void onBind(CarrierTruckEntity carrierTruckEntity) {
        // The base class is called before the null check, so it sees null items too. A null item
        // leaves every view as the previous binding set it.
        super.onBind(carrierTruckEntity);
        if(carrierTruckEntity==null){
           return;
        }
        String vehicleNo = carrierTruckEntity.getVehicleNo();
        StringBuilder builder1=new StringBuilder();
        // A number longer than two characters gets a bullet after its first two, so "XY1234"
        // becomes "XY•1234". A null, empty or two-character number yields empty text, which clears
        // any stale value on a recycled row.
        if(!TextUtils.isEmpty(vehicleNo) && vehicleNo.length() > 2){
            builder1.append(vehicleNo.substring(0,2));
            builder1.append("•");
            builder1.append(vehicleNo.substring(2));
        }
        vehicleNoText.setText(builder1.toString());

        String secondVehicleNo = carrierTruckEntity.getSecondVehicleNo();
        StringBuilder builder2=new StringBuilder();
        // The second vehicle number follows the same rule, so a truck without one shows blank
        // text.
        if(!TextUtils.isEmpty(secondVehicleNo) && secondVehicleNo.length() > 2){
            builder2.append(secondVehicleNo.substring(0,2));
            builder2.append("•");
            builder2.append(secondVehicleNo.substring(2));
        }
        secondVehicleNoText.setText(builder2.toString());

        driverNameText.setText(carrierTruckEntity.getDriverName());
        driverTelText.setText(carrierTruckEntity.getDriverTel());
        secondDriverNameText.setText(carrierTruckEntity.getSecondDriverName());
        secondDriverTelText.setText(carrierTruckEntity.getSecondDriverTel());

        // The status is a boxed Integer, so null is checked first. Null and 1 both take the
        // unverified branch at the end.
        Integer verifyStatus = carrierTruckEntity.getVerifyStatus();
        if(verifyStatus != null && verifyStatus != 1 ){
            // Status 3 hides the verify group, shows the reason text and styles the button with
            // the refused background, title, color and left icon.
            if(verifyStatus == 3){
                statusDivider.setVisibility(View.VISIBLE);
                verifyGroup.setVisibility(View.GONE);
                reasonText.setVisibility(View.VISIBLE);
                statusButton.setBackground(context.getResources().getDrawable(R.drawable.bg_con_no_able));
                statusButton.setText(context.getResources().getString(R.string.carrier_verify_refused_title));
                statusButton.setTextColor(context.getResources().getColor(R.color.verify_refused));
                statusButton.setCompoundDrawablesWithIntrinsicBounds(
                        context.getResources().getDrawable(R.mipmap.refuse_icon),
                        null,
                        null,
                        null
                );
            }else if(verifyStatus == 2){
                // Status 2 does the reverse of status 3: it shows the verify group, hides the
                // reason and uses the verified styling. A non-null status other than 1, 2 or 3
                // matches neither inner branch and changes nothing.
                statusDivider.setVisibility(View.VISIBLE);
                verifyGroup.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.GONE);
                statusButton.setBackground(context.getResources().getDrawable(R.drawable.bg_driver_perfect_btn));
                statusButton.setText(context.getResources().getString(R.string.carrier_veited));
                statusButton.setTextColor(context.getResources().getColor(R.color.done));
                statusButton.setCompoundDrawablesWithIntrinsicBounds(
                        context.getResources().getDrawable(R.mipmap.register_success),
                        null,
                        null,
                        null
                );
            }
        }else{
            // INVISIBLE rather than GONE keeps the divider's space in the layout while hiding it.
            // The button then invites the user to start verification.
            statusDivider.setVisibility(View.INVISIBLE);
            verifyGroup.setVisibility(View.GONE);
            reasonText.setVisibility(View.GONE);
            statusButton.setBackground(context.getResources().getDrawable(R.drawable.bg_button_send_code));
            statusButton.setText(context.getResources().getString(R.string.do_carrier_verified));
            statusButton.setTextColor(context.getResources().getColor(R.color.login_title));
            statusButton.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.mipmap.driver_identi),
                    null,
                    null,
                    null
            );
        }
    }
}
