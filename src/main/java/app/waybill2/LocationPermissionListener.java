/*
 * Handles the two buttons of the WayBillFragment popup asking for location permission: both
 * dismiss it, and the right one opens this app's system details settings page.
 */
package app.waybill2;

import android.content.Intent;
import android.net.Uri;

import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;

class LocationPermissionListener implements TitleDescDialog.TitleDescListener {
    final WayBillFragment waybillFragment;

    LocationPermissionListener(WayBillFragment waybillFragment) {
        this.waybillFragment = waybillFragment;
    }

    @Override
    public void onLeftClick () {
        waybillFragment.getPopupDialog().dismiss();
    }

    @Override
    public void onRightClick () {
        waybillFragment.getPopupDialog().dismiss();
        //授权设置页
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" +
                waybillFragment.getActivity().getPackageName()));
        waybillFragment.startActivity(localIntent);
    }
}
