package cn.privabex.trwuliu.driver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;

/**
 * Each call builds a new Toast and overwrites the static field; an earlier toast is not cancelled
 * and may still be showing.
 */
public class MyToast {

    private static Toast mToast;
    @SuppressLint("ShowToast")
    public static void makeText(Context context) {
        LayoutInflater toastInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = toastInflater.inflate(R.layout.toast_location, null);
        mToast = new Toast(context);
        mToast.setView(v);
        mToast.setDuration(Toast.LENGTH_LONG);
        // Pinned to the top edge with no offset, shown for the long duration.
        mToast.setGravity(Gravity.TOP, 0, 0);
        mToast.show();
    }
}
